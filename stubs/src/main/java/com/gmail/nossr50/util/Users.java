// Stand-in for mcMMO's Users: the mcMMO player of each server player.
package com.gmail.nossr50.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

import com.gmail.nossr50.datatypes.McMMOPlayer;

public class Users {
	private static final Map<Player, McMMOPlayer> players = new HashMap<>();

	public static McMMOPlayer getPlayer(Player player) {
		return players.computeIfAbsent(player, key -> new McMMOPlayer());
	}
}
