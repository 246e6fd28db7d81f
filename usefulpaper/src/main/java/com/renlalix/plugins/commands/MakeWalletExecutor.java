/*
 * Turns the unnamed paper in a player's hand into a wallet by setting its display name to
 * "Wallet", the name the right-click listener looks for. The command takes no arguments and needs
 * paper.makewallet. Messages use a prefix built from the plugin's description name.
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

public class MakeWalletExecutor implements CommandExecutor{
	private UsefulPaperPlugin plugin;
	
	public MakeWalletExecutor(UsefulPaperPlugin plugin){
		this.plugin = plugin;
		// Built here because the plugin is only available once it has been assigned
		pluginName = plugin.getDescription().getName();
		prefix = white + "[" + green + pluginName + white + "] ";
	}
	/**
	 * Field initializers run before the constructor body, so these colors are set when the
	 * constructor builds the prefix, even though they are declared below it.
	 */
	ChatColor white = ChatColor.WHITE;
	ChatColor aqua = ChatColor.AQUA;
	ChatColor green = ChatColor.GREEN;
	String pluginName;
	private String prefix;
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage(prefix + "" + ChatColor.RED + "You must be a player to do this.");
			return true;
		}
		Player player = (Player)sender;
		if(player.hasPermission("paper.makewallet")){
			// Any argument at all is rejected.
			if(args.length > 0){
				sender.sendMessage(prefix + "" + ChatColor.RED + "Too many arguments.");
				return true;
			}else{
				ItemStack item = player.getItemInHand();
				if(item.getType() == Material.PAPER){
					// Paper that already has a custom display name is refused, as in /paper
					// makewallet.
					if(item.getItemMeta().getDisplayName() == null){
						ItemMeta meta = player.getItemInHand().getItemMeta();
						meta.setDisplayName("Wallet");
						player.getItemInHand().setItemMeta(meta);
						// The held stack's amount is set to one, so a stack becomes a single
						// wallet.
						item.setAmount(1);
						player.sendMessage(prefix + "Created new wallet");
						return true;
					}else{
						player.sendMessage(prefix + "" + ChatColor.RED + "Please use paper with no custom name already.");
						return true;
					}
				}else{
					player.sendMessage(prefix + "" + ChatColor.RED + "You can only make paper into a wallet.");
					return true;
				}
			}
		}else{
			player.sendMessage(prefix + "" + ChatColor.RED + "You do not have permission to make a wallet.");
			return true;
		}
	}

}
