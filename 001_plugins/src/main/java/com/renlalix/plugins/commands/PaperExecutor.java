/*
 * Handles the player command this executor is registered for. With no arguments it reports the
 * player's wallet balance. With one argument it either turns the paper in the player's hand into a
 * wallet or prints a help list. Balance and currency name come from the plugin passed to the
 * constructor. The public sendMoneyMessage is also called from the right-click listener.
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
	/**
	 * Field initializers run in order, so white and green are already set when the prefix is
	 * built.
	 */
	private String prefix = white + "[" + green + "UsefulPaper" + white + "] ";
	
	public PaperExecutor(UsefulPaperPlugin plugin){
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Non-player senders are refused because every branch below needs a held item or a player
		// name.
		if(!(sender instanceof Player)){
			sender.sendMessage(prefix + "" + ChatColor.RED + "You must be a player to do this.");
			return true;
		}
		Player player = (Player)sender;
		// With no arguments the command shows the balance, but only to holders of
		// paper.getbalance.
		if(args.length == 0){
			if(player.hasPermission("paper.getbalance")){
				sendMoneyMessage(player);
				return true;
			}else{
				player.sendMessage(prefix + "" + ChatColor.RED + "You do not have permission to do this.");
				return true;
			}
		}else if(args.length == 1){
			String arg = args[0].toLowerCase();
			// The lowercased argument is matched with contains, so "MakeWallet" and "xmakewalletx"
			// both take this branch, while "help" must match exactly, ignoring case.
			if(arg.contains("makewallet")){
				if(player.hasPermission("paper.makewallet")){
					ItemStack item = player.getItemInHand();
					if(item.getType() == Material.PAPER){
						// Only paper without a custom display name becomes a wallet, so renamed
						// paper is refused.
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
				}else{
					player.sendMessage(prefix + "" + ChatColor.RED + "You do not have permission to do this.");
					return true;
				}
			}else if(arg.equalsIgnoreCase("help")){
				player.sendMessage("||======== " + prefix + "========");
				player.sendMessage("|| " + green + "Green" + white +" - Can Use");
				player.sendMessage("|| " + ChatColor.RED + "Red" + white + " - Can't Use");
				// Each help entry is green when the player has the matching permission and red
				// otherwise.
				if(player.hasPermission("paper.getbalance")){
					player.sendMessage("||" + ChatColor.GREEN + " /paper: " + white + "Gets your current balance.");
				}else{
					player.sendMessage("||" + ChatColor.RED + " /paper: " + white + " Gets your current balance.");
				}
				if(player.hasPermission("paper.makewallet")){
					player.sendMessage("||" + ChatColor.GREEN + " /paper makewallet: " + white + "Creates a wallet from paper.");
				}else{
					player.sendMessage("||" + ChatColor.RED + " /paper makewallet: " + white + "Creates a wallet from paper.");
				}
				player.sendMessage("||=============================");
				return true;
			}
		}
		// Other argument counts and unknown arguments return true with no message, so Bukkit
		// prints no usage text.
		return true;
	}
	
	public void sendMoneyMessage(Player player){
		// The balance is looked up by player name, not by UUID.
		Double money = this.plugin.getMoney(player.getName());
		String moneyName;
		// getMoneyName(false) is used only for a balance of exactly 1 (1.0). For 0.0 or 2.5,
		// getMoneyName(true) is used.
		if(money == 1){
			moneyName = this.plugin.getMoneyName(false);
		}else{
			moneyName = this.plugin.getMoneyName(true);	
		}
		player.sendMessage(prefix + "Your wallet has " + aqua + money + " " + moneyName + white + " in it.");
	}
}
