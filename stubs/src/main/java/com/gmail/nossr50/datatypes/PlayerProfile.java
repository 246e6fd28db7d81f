// Stand-in for mcMMO's PlayerProfile: a level and the XP within it for each skill.
package com.gmail.nossr50.datatypes;

import java.util.EnumMap;
import java.util.Map;

public class PlayerProfile {
	private final Map<SkillType, Integer> levels = new EnumMap<>(SkillType.class);
	private final Map<SkillType, Integer> xp = new EnumMap<>(SkillType.class);

	public int getSkillLevel(SkillType skill) {
		return levels.getOrDefault(skill, 0);
	}

	public int getSkillXpLevel(SkillType skill) {
		return xp.getOrDefault(skill, 0);
	}

	/** The XP that the current level needs: 1000, and 20 more for each level reached. */
	public int getXpToLevel(SkillType skill) {
		return 1000 + 20 * getSkillLevel(skill);
	}

	/** Each time the XP reaches what the level needs, the level rises and the rest is kept. */
	public void addXp(SkillType skill, int amount) {
		int total = getSkillXpLevel(skill) + amount;
		while (total >= getXpToLevel(skill)) {
			total -= getXpToLevel(skill);
			levels.merge(skill, 1, Integer::sum);
		}
		xp.put(skill, total);
	}
}
