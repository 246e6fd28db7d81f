/*
 * Shows a player's balance when they right-click while holding paper whose display name contains
 * "Wallet". It reuses PaperExecutor.sendMoneyMessage for the message. The AllowCreative config
 * flag decides whether creative-mode players are excluded. It also greets every player who joins.
 */
package com.renlalix.plugins.usefulpaper;

import com.renlalix.plugins.commands.PaperExecutor;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class UsefulPaperPluginRightClickListener implements Listener{
	
	private UsefulPaperPlugin plugin;
	private boolean canBeCreative;
	
	public UsefulPaperPluginRightClickListener(UsefulPaperPlugin plugin){
		this.plugin = plugin;
		// The flag is read once here, so later config changes take effect only when a new listener
		// is built.
		this.canBeCreative = plugin.getConfig().getBoolean("AllowCreative");
	}
	
	ChatColor white = ChatColor.WHITE;
	ChatColor aqua = ChatColor.AQUA;
	ChatColor green = ChatColor.GREEN;
	String pluginName = "UsefulPaper";
	private String prefix = white + "[" + green + pluginName + white + "] ";
	
	/**
	 * Only right-clicks are handled. Events already cancelled by another listener are skipped.
	 */
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onRightClick(PlayerInteractEvent event){
		 // Both right-click actions count; left-clicks and physical actions return early.
		 if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK){
			 return;
		 }
		 Player player = event.getPlayer();
		 
		 ItemStack item = player.getItemInHand();
		 
		 
		 // When creative is not allowed, creative-mode players get no message. The else branch
		 // makes the same check for any game mode.
		 if(!this.canBeCreative){
			 if(!(player.getGameMode() == GameMode.CREATIVE)){
				 // hasItemMeta is checked first so that only paper with metadata reaches the
				 // display-name read.
				 if(item.hasItemMeta() && player.getItemInHand().getType() == Material.PAPER){
					String itemName = event.getPlayer().getItemInHand().getItemMeta().getDisplayName();
					// The check uses contains, so a name like "My Wallet" also counts. Paper
					// without a custom name has a null display name and is skipped.
					if(itemName != null && itemName.contains("Wallet")){
						// A new executor is created on each matching click and used only for its
						// message helper.
						PaperExecutor paperExecutor = new PaperExecutor(this.plugin);
						
						paperExecutor.sendMoneyMessage(player);
					}
				 }
			 }
		 }else{
			 if(item.hasItemMeta() && player.getItemInHand().getType() == Material.PAPER){
					String itemName = event.getPlayer().getItemInHand().getItemMeta().getDisplayName();
					if(itemName != null && itemName.contains("Wallet")){
						PaperExecutor paperExecutor = new PaperExecutor(this.plugin);
						
						paperExecutor.sendMoneyMessage(player);
					}
				}
		}
	}
	
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onPlayerLogin(PlayerJoinEvent event){
		// The greeting is sent on every join, including a player's first.
		event.getPlayer().sendMessage("Welcome back!");
	}
}
