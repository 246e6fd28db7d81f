// Stand-in for mcMMO's SkillType: the twelve skills the plugin shows.
package com.gmail.nossr50.datatypes;

public enum SkillType {
	ACROBATICS, ARCHERY, AXES, EXCAVATION, FISHING, HERBALISM, MINING, REPAIR, SWORDS, TAMING, UNARMED, WOODCUTTING
}
