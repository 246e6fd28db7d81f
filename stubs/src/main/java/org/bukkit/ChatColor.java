// Stand-in for Bukkit's ChatColor: the colours the plugin uses, each printing as its colour code.
package org.bukkit;

public enum ChatColor {
	WHITE('f'), AQUA('b'), GREEN('a'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
