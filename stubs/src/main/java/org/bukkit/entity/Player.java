// Stand-in for Bukkit's Player: a player on the stand-in server who keeps every message sent to them while online.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final List<String> messages = new ArrayList<>();
	private ItemStack itemInHand = new ItemStack(Material.AIR, 0);
	private GameMode gameMode = GameMode.SURVIVAL;

	/** An op holds every permission; anyone else only the ones named. */
	public Player(Server server, String name, boolean op, String... permissions) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String node) {
		// Ops hold every node here; in Bukkit ops lack permissions that default to false.
		return op || permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		if (server.getOnlinePlayers().contains(this)) {
			messages.add(message);
		}
	}

	public List<String> getMessages() {
		return messages;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	/** A text starting with "/" runs as this player's command; any other reaches every online player. */
	public void chat(String message) {
		if (message.startsWith("/")) {
			server.dispatchCommand(this, message.substring(1));
		} else {
			for (Player player : server.getOnlinePlayers()) {
				player.sendMessage("<" + name + "> " + message);
			}
		}
	}
}
