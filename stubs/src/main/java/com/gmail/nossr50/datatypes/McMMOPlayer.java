// Stand-in for mcMMO's McMMOPlayer: a player's skill profile.
package com.gmail.nossr50.datatypes;

public class McMMOPlayer {
	private final PlayerProfile profile = new PlayerProfile();

	public PlayerProfile getProfile() {
		return profile;
	}
}
