// Stand-in for Bukkit's JavaPlugin: a plugin's link to the server, its commands, logger and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		for (String name : description.getCommands()) {
			commands.put(name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		// A logger named after the plugin, unlike Bukkit, which gives each plugin its own logger
		// instance.
		return Logger.getLogger(description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Reads only the file; Bukkit also sets the jar's config.yml as defaults.
			config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}

	/** Copies the jar's config.yml into the data folder, where the folder has none and the jar has one. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
			// A jar without config.yml is passed over here, whereas Bukkit throws
			// IllegalArgumentException.
			if (!file.exists() && in != null) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config.yml", e);
		}
	}
}
