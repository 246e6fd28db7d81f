/*
 * Serves as the plugin's entry class. On enable, it looks up a Vault economy provider, binds
 * executors to /paper and /makewallet, and registers a listener. It also records whether mcMMO is
 * loaded and writes the CustomCommand1 defaults into config.yml. The other methods are helpers for
 * the executors: balance and currency name come from the static economy field, and skill levels
 * and XP come from mcMMO player profiles.
 */
package com.renlalix.plugins.usefulpaper;

import com.renlalix.plugins.commands.MakeWalletExecutor;
import com.renlalix.plugins.commands.PaperExecutor;
import com.gmail.nossr50.datatypes.McMMOPlayer;
import com.gmail.nossr50.datatypes.PlayerProfile;
import com.gmail.nossr50.datatypes.SkillType;
import com.gmail.nossr50.util.Users;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class UsefulPaperPlugin extends JavaPlugin{
	
	/**
	 * Set in onEnable when a plugin named mcMMO is loaded. The skill helpers below do not read it;
	 * they call mcMMO directly.
	 */
	public boolean hasMcMMO = false;
	
	@Override
	public void onEnable(){
		 // Runs before the executors are built. If Vault offers no provider, economy stays null
		 // and startup continues.
		 this.setupEconomy();
		// Each command name must be declared in the plugin's plugin.yml, since getCommand looks it
		// up there.
		this.getCommand("paper").setExecutor(new PaperExecutor(this));
		this.getCommand("makewallet").setExecutor(new MakeWalletExecutor(this));
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new UsefulPaperPluginRightClickListener(this), this);
		
		// mcMMO is detected by name in the plugin manager, so this shows only whether it is loaded
		// at this moment.
		if (pm.getPlugin("mcMMO") != null){
			hasMcMMO = true;
			this.getLogger().info("Hooked into mcMMO successfully!");
		}else{
			this.getLogger().info("Could not hook into mcMMO, skipping.");
		}
		
		//Custom 1 Defaults
		this.getConfig().addDefault("CustomCommand1.Use", false);
		this.getConfig().addDefault("CustomCommand1.PaperName", "Default Name");
		this.getConfig().addDefault("CustomCommand1.Command", "Default Command");
		
		// copyDefaults(true) folds the added defaults into the live values, so saveConfig writes
		// any missing CustomCommand1 keys while keeping existing ones.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.saveDefaultConfig();
	}
	
	@Override
	public void onDisable(){
		
	}
	
	/**
	 * Static and shared. It stays null until setupEconomy finds a registered Economy, and getMoney
	 * and getMoneyName use it without a null check.
	 */
	public static Economy economy = null;

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer()
				.getServicesManager().getRegistration(
						net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		// Returns true only when a registration existed and supplied a non-null Economy.
		return (economy != null);
	}
	
	/**
	 * The balance is looked up by player name through the Vault Economy interface.
	 */
	public double getMoney(String playerName){
		return economy.getBalance(playerName);
	}
	
	/**
	 * A null Boolean would throw on unboxing in this test.
	 */
	public String getMoneyName(Boolean plural){
		if(plural){
			return economy.currencyNamePlural();
		}else{
			return economy.currencyNameSingular();
		}
	}
	
	/**
	 * Each of the twelve listed skill types returns the profile's level for that skill. Any other
	 * type returns 9999 without reading the level. The mcMMO player is fetched and dereferenced on
	 * every call, whatever the type.
	 */
	public int getSkillLevel(SkillType st, Player player){
		McMMOPlayer mmoPlayer = Users.getPlayer(player);
		PlayerProfile profile = mmoPlayer.getProfile();
		if(st == SkillType.ACROBATICS){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.ARCHERY){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.AXES){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.SWORDS){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.UNARMED){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.TAMING){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.REPAIR){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.EXCAVATION){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.FISHING){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.HERBALISM){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.MINING){
			return profile.getSkillLevel(st);
		} else if(st == SkillType.WOODCUTTING){
			return profile.getSkillLevel(st);
		}else{
			return 9999;
		}
	}

	/**
	 * When needed is true, this asks the profile's getXpToLevel; when false, its getSkillXpLevel.
	 * Both cover the same twelve skill types as getSkillLevel.
	 */
	public int getSkillExp(SkillType st, Player player, boolean needed) {
		McMMOPlayer mmoPlayer = Users.getPlayer(player);
		PlayerProfile profile = mmoPlayer.getProfile();
		if(needed){
			if(st == SkillType.ACROBATICS){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.ARCHERY){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.AXES){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.SWORDS){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.UNARMED){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.TAMING){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.REPAIR){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.EXCAVATION){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.FISHING){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.HERBALISM){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.MINING){
				return profile.getXpToLevel(st);
			} else if(st == SkillType.WOODCUTTING){
				return profile.getXpToLevel(st);
			}
		} else{
			if(st == SkillType.ACROBATICS){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.ARCHERY){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.AXES){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.SWORDS){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.UNARMED){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.TAMING){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.REPAIR){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.EXCAVATION){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.FISHING){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.HERBALISM){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.MINING){
				return profile.getSkillXpLevel(st);
			} else if(st == SkillType.WOODCUTTING){
				return profile.getSkillXpLevel(st);
			}
		}
		// Any skill type outside the twelve listed ends here, in either mode.
		return 1045550;
	}

}
