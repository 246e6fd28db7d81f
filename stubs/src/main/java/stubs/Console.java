// Stand-in server console: loads the jars in ./plugins, joins the player Steve and reads his actions from standard input.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import com.gmail.nossr50.datatypes.SkillType;
import com.gmail.nossr50.util.Users;

import net.milkbowl.vault.economy.Economy;

public class Console {
	/** The arguments are Steve's permissions; with none he holds them all. */
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bank bank = new Bank("Dollar", "Dollars");
		server.getServicesManager().register(Economy.class, bank);
		server.getPluginManager().addPlugin("mcMMO", new JavaPlugin());
		File folder = new File("plugins");
		List<JavaPlugin> plugins = new ArrayList<>();
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Console.class.getClassLoader());
			plugins.add(server.getPluginManager().loadPlugin(loader, folder));
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
		Player steve = new Player(server, "Steve", args.length == 0, args);
		server.join(steve);
		int shown = print(steve, 0);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] words = line.trim().split(" ");
			switch (words[0]) {
			case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.valueOf(words.length > 1 ? words[1] : "RIGHT_CLICK_AIR")));
			case "hold" -> steve.setItemInHand(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
			case "mode" -> steve.setGameMode(GameMode.valueOf(words[1]));
			case "pay" -> bank.deposit(steve.getName(), Double.parseDouble(words[1]));
			case "xp" -> Users.getPlayer(steve).getProfile().addXp(SkillType.valueOf(words[1]), Integer.parseInt(words[2]));
			default -> steve.chat(line);
			}
			shown = print(steve, shown);
		}
	}

	private static int print(Player player, int shown) {
		List<String> messages = player.getMessages();
		for (; shown < messages.size(); shown++) {
			System.out.println(messages.get(shown));
		}
		return shown;
	}
}
