// Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.util.Map;
import java.util.Set;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(Map<String, Object> yaml) {
		this.yaml = yaml;
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public Set<String> getCommands() {
		// Names only; Bukkit's getCommands maps each name to its settings.
		return ((Map<String, ?>) yaml.getOrDefault("commands", Map.of())).keySet();
	}
}
