/*
 * Reacts to players right-clicking named paper items. A paper named Wallet hands the player to
 * PaperExecutor for a money message, and one named Character Sheet prints an mcMMO skill summary
 * built from the plugin's level and experience lookups. One matching a configured name makes the
 * player chat a configured command, but it is checked only when creative use is disallowed. Config
 * values read once in the constructor decide these cases, each use is gated by a per-item
 * permission, and players also get a fixed greeting on join.
 */
package com.renlalix.plugins.usefulpaper;

import com.renlalix.plugins.commands.PaperExecutor;
import com.gmail.nossr50.datatypes.SkillType;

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
	
	/**
	 * Supplies the config, the hasMcMMO flag and the skill lookups, and is passed on to each
	 * PaperExecutor.
	 */
	private UsefulPaperPlugin plugin;
	/**
	 * When true, the game mode is never checked, so creative players can use the papers too.
	 */
	private boolean canBeCreative;
	/**
	 * Label and command are read only when this is true; otherwise they stay null, and
	 * itemName.equals(null) is always false, so the custom paper never matches.
	 */
	private boolean customCommand1Use;
	private String customCommand1Label;
	private String customCommand1Cmd;
	
	public UsefulPaperPluginRightClickListener(UsefulPaperPlugin plugin) {
		this.plugin=plugin;
		// Config is read once here, so later config changes do not affect an existing listener.
		canBeCreative = plugin.getConfig().getBoolean("AllowCreative");
		customCommand1Use = plugin.getConfig().getBoolean("CustomCommand1.Use");
		if(customCommand1Use) {
			customCommand1Label = plugin.getConfig().getString("CustomCommand1.PaperName");
			customCommand1Cmd = plugin.getConfig().getString("CustomCommand1.Command");
		}
	}
	
	/**
	 * Field initializers run before the constructor body, in declaration order; prefix reads these
	 * colors and pluginName, so it must stay declared after them.
	 */
	ChatColor white = ChatColor.WHITE;
	ChatColor aqua = ChatColor.AQUA;
	ChatColor green = ChatColor.GREEN;
	ChatColor yellow = ChatColor.YELLOW;
	String pluginName = "UsefulPaper";
	/**
	 * Builds a white bracket, the green plugin name and a white closing bracket; messages append
	 * their own color after it.
	 */
	private String prefix = white+"["+green+pluginName+white+"] ";
	
	/**
	 * Only right-clicks are handled, and cancelled interactions are skipped. Running at HIGH lets
	 * most lower-priority cancellations take effect first.
	 */
	@EventHandler( priority = EventPriority.HIGH, ignoreCancelled = true )
	public void onRightClick(PlayerInteractEvent event)
	{
		// Left clicks and physical actions end here with no effect.
		if(event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		Player player = event.getPlayer();
		ItemStack item = player.getItemInHand();
		
		// This branch never checks for the custom command paper, only for Wallet and Character
		// Sheet.
		if(canBeCreative) {		
			// A paper with no item meta or no display name is skipped here, so the equals calls
			// below are made on a name.
			if(item.hasItemMeta() && player.getItemInHand().getType() == Material.PAPER && item.getItemMeta().getDisplayName() != null) {
				String itemName = event.getPlayer().getItemInHand().getItemMeta().getDisplayName();
				// Matching is exact and case-sensitive on the display name, so a paper named
				// "wallet" does nothing.
				if(itemName.equals("Wallet")) {		
					if(player.hasPermission("paper.use.wallet")) {
						walletMessage(player);
					}
					else {
						player.sendMessage(prefix+ChatColor.RED+"You do not have permission to use this item.");
					}
				}
				if(itemName.equals("Character Sheet")) {
					// mcMMO availability is checked before permission, so a player without
					// permission still sees the mcMMO message when it is absent.
					if(plugin.hasMcMMO) {
						if(player.hasPermission("paper.use.charactersheet")) {
							statsMessage(player);
						}
						else {
							player.sendMessage(prefix+ChatColor.RED+"You do not have permission to use this item.");
						}
					}
					else {
						player.sendMessage(prefix+ChatColor.RED+"The server must be running mcMMO in order to use the character sheet.");
					}
				}
			}
		}
		else {
			// Creative players fail this test and get no message at all.
			if(player.getGameMode() != GameMode.CREATIVE && item.hasItemMeta() && player.getItemInHand().getType() == Material.PAPER && item.getItemMeta().getDisplayName() != null) {
				String itemName = event.getPlayer().getItemInHand().getItemMeta().getDisplayName();
				if(itemName.equals("Wallet")) {		
					if(player.hasPermission("paper.use.wallet")) {
						walletMessage(player);
					}
					else {
						player.sendMessage(prefix+ChatColor.RED+"You do not have permission to use this item.");
					}
				}
				if(itemName.equals("Character Sheet")) {
					if(plugin.hasMcMMO) {
						if(player.hasPermission("paper.use.charactersheet")) {
							statsMessage(player);
						}
						else {
							player.sendMessage(prefix+ChatColor.RED+"You do not have permission to use this item.");
						}
					}
					else {
						player.sendMessage(prefix+ChatColor.RED+"The server must be running mcMMO in order to use the character sheet.");
					}
				}
				// These checks are separate ifs, not else-ifs: if PaperName is configured as
				// "Wallet", one click both sends the wallet message and runs the command.
				if(itemName.equals(customCommand1Label)){
					if(player.hasPermission("paper.use.customsheet")) {
						// The configured text is sent as if the player typed it, so a value
						// starting with a slash runs as a command under the player's own
						// permissions.
						player.chat(customCommand1Cmd);
					}
					else {
						player.sendMessage(prefix+ChatColor.RED+"You do not have permission to use this item.");
					}
				}
			}
		}
	}
		
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onPlayerLogin(PlayerJoinEvent event){
		// Sent on every join, with no permission or config check.
		event.getPlayer().sendMessage("Welcome back!");
	}
	
	public void walletMessage(Player player) {
		// A new executor is made per click; this listener keeps no executor state.
		PaperExecutor paperExecutor = new PaperExecutor(plugin);
		paperExecutor.sendMoneyMessage(player);
	}
	
	public void statsMessage(Player player) {
		// Callers reach this only when hasMcMMO is true, since it reads twelve mcMMO skill levels
		// through the plugin.
		int archSkill = plugin.getSkillLevel(SkillType.ARCHERY, player);
		int axesSkill = plugin.getSkillLevel(SkillType.AXES, player);
		int swordsSkill = plugin.getSkillLevel(SkillType.SWORDS, player);
		int unarmedSkill = plugin.getSkillLevel(SkillType.UNARMED, player);
		int tamingSkill = plugin.getSkillLevel(SkillType.TAMING, player);	
		int acroSkill = plugin.getSkillLevel(SkillType.ACROBATICS, player);
		int repairSkill = plugin.getSkillLevel(SkillType.REPAIR, player);		
		int exavSkill = plugin.getSkillLevel(SkillType.EXCAVATION, player);
		int fishSkill = plugin.getSkillLevel(SkillType.FISHING, player);
		int herbSkill = plugin.getSkillLevel(SkillType.HERBALISM, player);
		int miningSkill = plugin.getSkillLevel(SkillType.MINING, player);
		int woodSkill = plugin.getSkillLevel(SkillType.WOODCUTTING, player);
		
		// The shown level is the plain sum of the twelve skill levels; for example eleven skills
		// at 5 and mining at 20 give 11*5+20 = 75.
		int playerLevel = archSkill+axesSkill+swordsSkill+unarmedSkill+tamingSkill+acroSkill+repairSkill+exavSkill+fishSkill+herbSkill+miningSkill+woodSkill;
		
		// The value fetched with true is shown after the slash and the one fetched with false
		// before it, so 30 and 100 render as Xp: {30/100}.
		int archerNExp = plugin.getSkillExp(SkillType.ARCHERY, player, true);
		int archerExp = plugin.getSkillExp(SkillType.ARCHERY, player, false);
		String archerText = white+" | "+"Xp: {"+green+archerExp+white+"/"+green+archerNExp+white+"}";
		
		int axesNExp = plugin.getSkillExp(SkillType.AXES, player, true);
		int axesExp = plugin.getSkillExp(SkillType.AXES, player, false);
		String axesText = white+" | "+"Xp: {"+green+axesExp+white+"/"+green+axesNExp+white+"}";
		
		int swordsNExp = plugin.getSkillExp(SkillType.SWORDS, player, true);
		int swordsExp = plugin.getSkillExp(SkillType.SWORDS, player, false);
		String swordsText = white+" | "+"Xp: {"+green+swordsExp+white+"/"+green+swordsNExp+white+"}";
		
		int unarmedNExp = plugin.getSkillExp(SkillType.UNARMED, player, true);
		int unarmedExp = plugin.getSkillExp(SkillType.UNARMED, player, false);
		String unarmedText = white+" | "+"Xp: {"+green+unarmedExp+white+"/"+green+unarmedNExp+white+"}";
		
		int tamingNExp = plugin.getSkillExp(SkillType.TAMING, player, true);
		int tamingExp = plugin.getSkillExp(SkillType.TAMING, player, false);
		String tamingText = white+" | "+"Xp: {"+green+tamingExp+white+"/"+green+tamingNExp+white+"}";
		
		int acroNExp = plugin.getSkillExp(SkillType.ACROBATICS, player, true);
		int acroExp = plugin.getSkillExp(SkillType.ACROBATICS, player, false);
		String acroText = white+" | "+"Xp: {"+green+acroExp+white+"/"+green+acroNExp+white+"}";
		
		int repairNExp = plugin.getSkillExp(SkillType.REPAIR, player, true);
		int repairExp = plugin.getSkillExp(SkillType.REPAIR, player, false);
		String repairText = white+" | "+"Xp: {"+green+repairExp+white+"/"+green+repairNExp+white+"}";
		
		int miningNExp = plugin.getSkillExp(SkillType.MINING, player, true);
		int miningExp = plugin.getSkillExp(SkillType.MINING, player, false);
		String miningText = white+" | "+"Xp: {"+green+miningExp+white+"/"+green+miningNExp+white+"}";
		
		int woodNExp = plugin.getSkillExp(SkillType.WOODCUTTING, player, true);
		int woodExp = plugin.getSkillExp(SkillType.WOODCUTTING, player, false);
		String woodText = white+" | "+"Xp: {"+green+woodExp+white+"/"+green+woodNExp+white+"}";
		
		int exavNExp = plugin.getSkillExp(SkillType.EXCAVATION, player, true);
		int exavExp = plugin.getSkillExp(SkillType.EXCAVATION, player, false);
		String exavText = white+" | "+"Xp: {"+green+exavExp+white+"/"+green+exavNExp+white+"}";
		
		int fishNExp = plugin.getSkillExp(SkillType.FISHING, player, true);
		int fishExp = plugin.getSkillExp(SkillType.FISHING, player, false);
		String fishText = white+" | "+"Xp: {"+green+fishExp+white+"/"+green+fishNExp+white+"}";
		
		int herbNExp = plugin.getSkillExp(SkillType.HERBALISM, player, true);
		int herbExp = plugin.getSkillExp(SkillType.HERBALISM, player, false);
		String herbText = white+" | "+"Xp: {"+green+herbExp+white+"/"+green+herbNExp+white+"}";
		
		// Lines go out in the fixed order below, grouped as Combat, Misc and Gathering, which
		// differs from the order the values were fetched.
		player.sendMessage("||======== " + prefix + "========");
		player.sendMessage("||");
		player.sendMessage("||             Your Level: "+green+playerLevel);
		player.sendMessage("||");
		player.sendMessage("||-----------["+yellow+"Combat"+white+"]-----------");
		player.sendMessage("|| Archery: "+green+archSkill+archerText);
		player.sendMessage("|| Axes: "+green+axesSkill+axesText);
		player.sendMessage("|| Swords: "+green+swordsSkill+swordsText);
		player.sendMessage("|| Unarmed: "+green+unarmedSkill+unarmedText);
		player.sendMessage("|| Taming: "+green+tamingSkill+tamingText);
		player.sendMessage("||------------["+yellow+"Misc"+white+"]-------------");
		player.sendMessage("|| Acrobatics: "+green+acroSkill+acroText);
		player.sendMessage("|| Repair: "+green+repairSkill+repairText);
		player.sendMessage("||----------["+yellow+"Gathering"+white+"]----------");
		player.sendMessage("|| Mining: "+green+miningSkill+miningText);
		player.sendMessage("|| Woodcutting: "+green+woodSkill+woodText);
		player.sendMessage("|| Excavation: "+green+exavSkill+exavText);
		player.sendMessage("|| Fishing: "+green+fishSkill+fishText);
		player.sendMessage("|| Herbalism: "+green+herbSkill+herbText);
		player.sendMessage("||=============================");
	}
}
