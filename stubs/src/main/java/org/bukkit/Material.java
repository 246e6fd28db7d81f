// Stand-in for Bukkit's Material: paper, an empty hand and one other item.
package org.bukkit;

public enum Material {
	AIR, PAPER, STONE
}
