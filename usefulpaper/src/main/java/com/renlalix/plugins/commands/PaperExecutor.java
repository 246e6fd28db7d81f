/*
 * Handles the /paper command for players. With no argument it reports the player's economy
 * balance. With one argument it either prints a help list coloured by permission, or renames a
 * held, unnamed paper item into a wallet, a character sheet or the configured custom sheet. The
 * constructor reads the CustomCommand1 settings once, so an existing instance does not see later
 * config changes. Balance lookups go through the plugin's getMoney and getMoneyName. Every path
 * returns true, so the server never falls back to printing the command's usage text.
 */
package com.renlalix.plugins.commands;

import com.renlalix.plugins.usefulpaper.UsefulPaperPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PaperExecutor implements CommandExecutor {

	private UsefulPaperPlugin plugin = null;

	ChatColor white = ChatColor.WHITE;
	ChatColor aqua = ChatColor.AQUA;
	ChatColor green = ChatColor.GREEN;
	ChatColor yellow = ChatColor.YELLOW;

	/**
	 * A coloured tag that goes before most messages; its colour codes are fixed when the instance
	 * is built.
	 */
	private String prefix = white + "[" + green + "UsefulPaper" + white + "] ";

	// CustomCommand1
	private boolean customCommand1Use;
	/**
	 * The display name that the custom1 subcommand gives to paper, taken from
	 * CustomCommand1.PaperName.
	 */
	private String customCommand1Label;

	/**
	 * Needs the plugin whose config is read right here; the reference is kept for the balance
	 * lookups in sendMoneyMessage.
	 */
	public PaperExecutor(UsefulPaperPlugin plugin) {
		this.plugin = plugin;
		// An absent key reads as false, which leaves the custom1 subcommand disabled.
		this.customCommand1Use = plugin.getConfig().getBoolean("CustomCommand1.Use");
		if (customCommand1Use) {
			// Left null when CustomCommand1.Use is false; the custom1 branch is skipped then.
			this.customCommand1Label = plugin.getConfig().getString("CustomCommand1.PaperName");
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Console and other non-player senders are turned away first, because every branch below
		// uses a player's hand, permissions or name.
		if (!(sender instanceof Player)) {
			sender.sendMessage(prefix + ChatColor.RED + "You must be a player to do this.");
			return true;
		}
		Player player = (Player) sender;
		// With more than one argument, neither branch runs and control falls through to the final
		// return with no message.
		if (args.length == 0) {
			if (player.hasPermission("paper.getbalance")) {
				sendMoneyMessage(player);
			} else {
				player.sendMessage(prefix + ChatColor.RED
						+ "You do not have permission to do this.");
			}
			return true;
		} else if (args.length == 1) {
			String arg = args[0];
			// Because the argument is lowercased here, every match below is case-insensitive, so
			// "MakeWallet" and "MCS" are accepted.
			arg = arg.toLowerCase();
			// This uses contains rather than equality, so any argument holding "makewallet", such
			// as "mymakewallet2", takes this branch before help is checked.
			if (arg.contains("makewallet")) {
				if (player.hasPermission("paper.make.wallet")) {
					ItemStack item = player.getItemInHand();
					// Any other material skips this block and reaches the refusal message after
					// it.
					if (item.getType() == Material.PAPER) {
						// Only paper with no custom display name qualifies, so an item already
						// named Wallet or Character Sheet cannot be renamed again this way.
						if (item.getItemMeta().getDisplayName() == null) {
							ItemMeta meta = player.getItemInHand().getItemMeta();
							meta.setDisplayName("Wallet");
							player.getItemInHand().setItemMeta(meta);
							item.setAmount(1);
							player.sendMessage(prefix + "Created new wallet");
							return true;
						} else {
							player.sendMessage(prefix
									+ ChatColor.RED
									+ "Please use paper with no custom name already.");
							return true;
						}
					}
					player.sendMessage(prefix + ChatColor.RED
							+ "You can only make paper into a wallet.");
					return true;
				} else {
					player.sendMessage(prefix + ChatColor.RED
							+ "You do not have permission to do this.");
					return true;
				}
			} else if (arg.equalsIgnoreCase("help")) {
				// Each subcommand line is green when the player holds its permission and red
				// otherwise. The custom1 line is listed even when CustomCommand1.Use is false.
				player.sendMessage("||======== " + prefix + "========");
				// Technical
				player.sendMessage("|| " + this.green + "Green" + this.white
						+ " - Can Use");
				player.sendMessage("|| " + ChatColor.RED + "Red" + this.white
						+ " - Can't Use");
				// Choices
				if (player.hasPermission("paper.getbalance")) {
					player.sendMessage("||" + ChatColor.GREEN + " /paper: "
							+ this.white + "Gets your current balance.");
				} else {
					player.sendMessage("||" + ChatColor.RED + " /paper: "
							+ this.white + " Gets your current balance.");
				}
				if (player.hasPermission("paper.make.wallet")) {
					player.sendMessage("||" + ChatColor.GREEN + " /paper makewallet: " + this.white + "Creates a wallet from paper.");
				} else {
					player.sendMessage("||" + ChatColor.RED + " /paper makewallet: " + this.white + "Creates a wallet from paper.");
				}
				if (player.hasPermission("paper.make.charactersheet")) {
					player.sendMessage("||" + ChatColor.GREEN + " /paper makecharactersheet | mcs: " + this.white + "Creates a character sheet from paper.");
				} else {
					player.sendMessage("||" + ChatColor.RED + " /paper makecharactersheet | mcs: " + this.white + "Creates a character sheet from paper.");
				}
				if (player.hasPermission("paper.make.customsheet")) {
					player.sendMessage("||" + ChatColor.GREEN + " /paper custom1: " + this.white + "Creates a custom command sheet from paper. (Defined in config file)");
				} else {
					player.sendMessage("||" + ChatColor.RED + " /paper custom1: " + this.white + "Creates a custom command sheet from paper. (Defined in config file)");
				}
				// End
				player.sendMessage("||=============================");
				return true;
			} else if (arg.equalsIgnoreCase("makecharactersheet")
					|| arg.equalsIgnoreCase("mcs")) {
				if (player.hasPermission("paper.make.charactersheet")) {
					ItemStack item = player.getItemInHand();
					if (item.getType() == Material.PAPER) {
						if (item.getItemMeta().getDisplayName() == null) {
							ItemMeta meta = player.getItemInHand().getItemMeta();
							meta.setDisplayName("Character Sheet");
							player.getItemInHand().setItemMeta(meta);
							item.setAmount(1);
							player.sendMessage(prefix + "Created new character sheet");
							return true;
						} else {
							player.sendMessage(prefix + ChatColor.RED + "Please use paper with no custom name already.");
							return true;
						}
					}
					player.sendMessage(prefix + ChatColor.RED
							+ "You can only make paper into a character sheet.");
					return true;
				} else {
					player.sendMessage(prefix + ChatColor.RED
							+ "You do not have permission to do this.");
					return true;
				}
			} else if (arg.equalsIgnoreCase("custom1") && customCommand1Use) {
				// This branch is reached only when CustomCommand1.Use was true at construction.
				// Otherwise "custom1" matches nothing and the command ends silently.
				if (player.hasPermission("paper.make.customsheet")) {
					ItemStack item = player.getItemInHand();
					if (item.getType() == Material.PAPER) {
						if (item.getItemMeta().getDisplayName() == null) {
							ItemMeta meta = player.getItemInHand().getItemMeta();
							// The configured PaperName is used as is. For example, a PaperName of
							// "Quest" gives an item named Quest and the reply "Created a new Quest
							// sheet".
							meta.setDisplayName(this.customCommand1Label);
							player.getItemInHand().setItemMeta(meta);
							item.setAmount(1);
							player.sendMessage(prefix + "Created a new "
									+ this.customCommand1Label + " sheet");
							return true;
						} else {
							player.sendMessage(prefix
									+ ChatColor.RED
									+ "Please use paper with no custom name already.");
							return true;
						}
					}
					player.sendMessage(prefix + ChatColor.RED
							+ "You can only make paper into a custom sheet.");
					return true;
				} else {
					player.sendMessage(prefix + ChatColor.RED
							+ "You do not have permission to do this.");
					return true;
				}
			}
		}
		// A single argument that matches no subcommand also ends here, returning true with no
		// reply.
		return true;
	}

	/**
	 * The singular currency name is used only when the balance is exactly 1. For example, 1.0
	 * reads with the singular name, while 0.0 or 2.5 read with the plural.
	 */
	public void sendMoneyMessage(Player player) {
		// getMoney returns a primitive double, which is boxed here and unboxed again for the
		// comparison below.
		Double money = this.plugin.getMoney(player.getName());
		String moneyName = "";
		if (money == 1) {
			moneyName = this.plugin.getMoneyName(false);
		} else {
			moneyName = this.plugin.getMoneyName(true);
		}
		player.sendMessage(prefix + "Your wallet has " + aqua + money + " "
				+ moneyName + white + " in it.");
	}

}
