package com.renlalix.plugins.usefulpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.gmail.nossr50.datatypes.SkillType;
import com.gmail.nossr50.util.Users;

import net.milkbowl.vault.economy.Economy;
import stubs.Bank;

public class UsefulPaperPluginTest {
	/**
	 * Every plugin message starts with this, so tests compare PREFIX plus the text; with the stub
	 * ChatColor each colour prints as its section-sign code.
	 */
	private static final String PREFIX = ChatColor.WHITE + "[" + ChatColor.GREEN + "UsefulPaper" + ChatColor.WHITE + "] ";
	private static final String NO_PERMISSION = PREFIX + ChatColor.RED + "You do not have permission to do this.";
	private static final String NO_USE = PREFIX + ChatColor.RED + "You do not have permission to use this item.";
	/**
	 * Turns on the first custom sheet, named Teleporter, whose command is /paper; with it, using a
	 * Teleporter sheet answers like /paper does.
	 */
	private static final String CUSTOM = "CustomCommand1:\n  Use: true\n  PaperName: Teleporter\n  Command: /paper\n";

	/**
	 * A new folder for each test, so start finds an empty plugins folder each time it is called
	 * once per test.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Registered as the Economy in start; tests deposit into it under the name Steve to set the
	 * balance the plugin reports.
	 */
	private final Bank bank = new Bank("Dollar", "Dollars");
	/**
	 * Gets the message of each record logged to the UsefulPaper logger once start adds its
	 * handler; tests compare it as a whole list, so a start must log exactly the expected lines.
	 */
	private final List<String> log = new ArrayList<>();
	/** Held here so that the logger, and the handler on it, outlive a garbage collection. */
	private final Logger logger = Logger.getLogger("UsefulPaper");
	/**
	 * Set by start; act fires right-click events through its plugin manager.
	 */
	private Server server;
	/**
	 * The data folder is the plugins folder plus the name in plugin.yml, so this is where the
	 * plugin reads and saves its config.
	 */
	private File config;

	/** Starts the server with config.yml as given (none when null), and joins Steve with the permissions. */
	private Player start(String configText, boolean mcMMO, String... permissions) throws Exception {
		// newFolder throws if the folder already exists, so calling start twice in one test fails
		// here.
		File plugins = temp.newFolder("plugins");
		config = new File(plugins, "UsefulPaper/config.yml");
		// With null no file is written, and the plugin starts from its own defaults;
		// startWritesDefaultsAndHooksMcMMO reads back what it saves then.
		if (configText != null) {
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), configText);
		}
		// Added before the plugin loads, so lines logged while it enables, such as the mcMMO hook
		// message, reach log.
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		server = new Server();
		// Registered before loading, so the service is in place from onEnable on.
		server.getServicesManager().register(Economy.class, bank);
		// An empty plugin under the name mcMMO; with it the tests expect "Hooked into mcMMO
		// successfully!", without it "Could not hook into mcMMO, skipping.".
		if (mcMMO) {
			server.getPluginManager().addPlugin("mcMMO", new org.bukkit.plugin.java.JavaPlugin());
		}
		server.getPluginManager().loadPlugin(getClass().getClassLoader(), plugins).onEnable();
		// Not an op, so hasPermission is true only for the nodes named.
		Player steve = new Player(server, "Steve", false, permissions);
		// Messages sent during the login event are dropped because Steve is not yet online; those
		// sent on join are kept, which is why loginGreetsThePlayer sees only "Welcome back!".
		server.join(steve);
		return steve;
	}

	/**
	 * A null name leaves the stack with no item meta, like plain paper. The same stack object
	 * stays in Steve's hand, so the returned reference shows what the plugin did to it.
	 */
	private static ItemStack hold(Player player, Material type, int amount, String name) {
		ItemStack item = new ItemStack(type, amount);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		player.setItemInHand(item);
		return item;
	}

	/** The player's last message after the chat line or right-click (line null). */
	private String act(Player player, String line) {
		// A right-click in the air is how every test uses a held sheet.
		if (line == null) {
			server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		} else {
			player.chat(line);
		}
		List<String> messages = player.getMessages();
		// If the action sends nothing, this is an older message, so tests that expect silence
		// count messages instead of reading this value.
		return messages.get(messages.size() - 1);
	}

	/** Paper with lore and no display name. */
	private static void holdWithLore(Player player) {
		// hasItemMeta is true here while the display name stays null; the tests expect such paper
		// to give no reply on right-click.
		ItemStack item = new ItemStack(Material.PAPER, 1);
		ItemMeta meta = item.getItemMeta();
		meta.setLore(List.of("Signed"));
		item.setItemMeta(meta);
		player.setItemInHand(item);
	}

	/**
	 * Checks that the stack became a single named item, for example 64 plain paper turning into
	 * one Wallet, and that the plugin's reply matched.
	 */
	private void assertNamed(ItemStack item, String name, String message, String got) {
		assertEquals(name, item.getItemMeta().getDisplayName());
		assertEquals(1, item.getAmount());
		assertEquals(PREFIX + message, got);
	}

	@Test
	public void startWritesDefaultsAndHooksMcMMO() throws Exception {
		// With no config file, the saved file holds only the default CustomCommand1 section, and
		// exactly one line is logged.
		start(null, true);
		assertEquals("CustomCommand1:\n  Use: false\n  PaperName: Default Name\n  Command: Default Command\n",
				Files.readString(config.toPath()));
		assertEquals(List.of("Hooked into mcMMO successfully!"), log);
	}

	@Test
	public void startKeepsTheOwnersValues() throws Exception {
		// The owner's keys keep their values and order; the missing Use and Command are appended
		// inside the existing CustomCommand1 section, after PaperName.
		start("AllowCreative: true\nCustomCommand1:\n  PaperName: Teleporter\n", true);
		assertEquals("AllowCreative: true\nCustomCommand1:\n  PaperName: Teleporter\n  Use: false\n  Command: Default Command\n",
				Files.readString(config.toPath()));
	}

	@Test
	public void paperShowsTheBalance() throws Exception {
		Player steve = start(null, true, "paper.getbalance");
		bank.deposit("Steve", 5);
		// A deposit of 5 is shown as the double 5.0 followed by the plural currency name.
		assertEquals(PREFIX + "Your wallet has " + ChatColor.AQUA + "5.0 Dollars" + ChatColor.WHITE + " in it.", act(steve, "/paper"));
	}

	@Test
	public void currencyNameIsSingularOnlyAtExactlyOne() throws Exception {
		Player steve = start(null, true, "paper.getbalance");
		bank.deposit("Steve", 1);
		// 1.0 must read "Dollar" followed directly by the white code; "Dollars" would not match.
		assertTrue(act(steve, "/paper").contains("1.0 Dollar" + ChatColor.WHITE));
	}

	@Test
	public void paperMakewalletNamesTheStack() throws Exception {
		Player steve = start(null, true, "paper.make.wallet");
		ItemStack paper = hold(steve, Material.PAPER, 64, null);
		assertNamed(paper, "Wallet", "Created new wallet", act(steve, "/paper makewallet"));
	}

	@Test
	public void paperMakecharactersheetAndMcs() throws Exception {
		Player steve = start(null, true, "paper.make.charactersheet");
		ItemStack paper = hold(steve, Material.PAPER, 64, null);
		assertNamed(paper, "Character Sheet", "Created new character sheet", act(steve, "/paper makecharactersheet"));
		paper = hold(steve, Material.PAPER, 2, null);
		// mcs is the short form of makecharactersheet; a stack of 2 also ends as one sheet.
		assertNamed(paper, "Character Sheet", "Created new character sheet", act(steve, "/paper mcs"));
	}

	@Test
	public void paperCustom1UsesTheConfiguredName() throws Exception {
		Player steve = start(CUSTOM, true, "paper.make.customsheet");
		ItemStack paper = hold(steve, Material.PAPER, 10, null);
		// The reply and the new name both come from PaperName in the config.
		assertNamed(paper, "Teleporter", "Created a new Teleporter sheet", act(steve, "/paper custom1"));
	}

	@Test
	public void paperCustom1DoesNothingWhenNotInUse() throws Exception {
		Player steve = start(null, true, "paper.make.customsheet");
		ItemStack paper = hold(steve, Material.PAPER, 10, null);
		act(steve, "/paper custom1");
		assertEquals(null, paper.getItemMeta().getDisplayName());
		assertEquals(10, paper.getAmount());
		// Only the greeting is there: with the default Use of false, custom1 neither renames the
		// paper nor replies.
		assertEquals(1, steve.getMessages().size());
	}

	@Test
	public void paperHelpColoursEachCommandByPermission() throws Exception {
		Player steve = start(null, true, "paper.getbalance", "paper.make.customsheet");
		act(steve, "/paper help");
		// Index 0 is the greeting and 1 to 3 are the help's opening lines, so 4 to 7 are the four
		// command lines. Steve holds paper.getbalance and paper.make.customsheet, so only the
		// first and last lines are green.
		List<String> lines = steve.getMessages().subList(4, 8);
		assertEquals("||" + ChatColor.GREEN + " /paper: " + ChatColor.WHITE + "Gets your current balance.", lines.get(0));
		assertTrue(lines.get(1).startsWith("||" + ChatColor.RED + " /paper makewallet: "));
		assertTrue(lines.get(2).startsWith("||" + ChatColor.RED + " /paper makecharactersheet | mcs: "));
		assertTrue(lines.get(3).startsWith("||" + ChatColor.GREEN + " /paper custom1: "));
	}

	@Test
	public void makewalletNamesTheStack() throws Exception {
		// /makewallet checks paper.makewallet, a different node from the paper.make.wallet that
		// /paper makewallet needs.
		Player steve = start(null, true, "paper.makewallet");
		ItemStack paper = hold(steve, Material.PAPER, 64, null);
		assertNamed(paper, "Wallet", "Created new wallet", act(steve, "/makewallet"));
	}

	@Test
	public void makewalletRefusesAnArgument() throws Exception {
		Player steve = start(null, true, "paper.makewallet");
		ItemStack paper = hold(steve, Material.PAPER, 64, null);
		assertEquals(PREFIX + ChatColor.RED + "Too many arguments.", act(steve, "/makewallet now"));
		assertEquals(null, paper.getItemMeta().getDisplayName());
	}

	@Test
	public void rightClickedWalletShowsTheBalance() throws Exception {
		Player steve = start(null, true, "paper.make.wallet", "paper.use.wallet");
		bank.deposit("Steve", 7);
		hold(steve, Material.PAPER, 1, null);
		// Messages so far: greeting and "Created new wallet"; the wallet's balance reply makes 3.
		// Paper with only lore then adds nothing, so the count stays 3.
		act(steve, "/paper makewallet");
		assertEquals(PREFIX + "Your wallet has " + ChatColor.AQUA + "7.0 Dollars" + ChatColor.WHITE + " in it.", act(steve, null));
		holdWithLore(steve);
		act(steve, null);
		assertEquals(3, steve.getMessages().size());
	}

	@Test
	public void rightClickedCharacterSheetShowsTheSkills() throws Exception {
		Player steve = start(null, true, "paper.use.charactersheet");
		// 1000 XP takes every skill from level 0 (which needs 1000) to level 1 with 0 left over.
		// Archery then has 30 of the 1020 that level 1 needs, and Mining's 1020 lifts it to level
		// 2, so the levels sum to 11 × 1 + 2 = 13.
		for (SkillType skill : SkillType.values()) {
			// The stub Users keys profiles by the Player object, so this is the profile the plugin
			// reads for Steve.
			Users.getPlayer(steve).getProfile().addXp(skill, 1000);
		}
		Users.getPlayer(steve).getProfile().addXp(SkillType.ARCHERY, 30);
		Users.getPlayer(steve).getProfile().addXp(SkillType.MINING, 1020);
		hold(steve, Material.PAPER, 1, "Character Sheet");
		act(steve, null);
		List<String> messages = steve.getMessages();
		assertEquals("||             Your Level: " + ChatColor.GREEN + 13, messages.get(3));
		assertEquals("|| Archery: " + ChatColor.GREEN + 1 + ChatColor.WHITE + " | Xp: {" + ChatColor.GREEN + 30 + ChatColor.WHITE + "/"
				+ ChatColor.GREEN + 1020 + ChatColor.WHITE + "}", messages.get(6));
		assertTrue(messages.get(15).startsWith("|| Mining: " + ChatColor.GREEN + 2));
	}

	@Test
	public void characterSheetNeedsMcMMO() throws Exception {
		// No mcMMO plugin is present, so the sheet refuses and the log holds only the skip line.
		Player steve = start(null, false, "paper.use.charactersheet");
		hold(steve, Material.PAPER, 1, "Character Sheet");
		assertEquals(PREFIX + ChatColor.RED + "The server must be running mcMMO in order to use the character sheet.", act(steve, null));
		assertEquals(List.of("Could not hook into mcMMO, skipping."), log);
	}

	@Test
	public void rightClickedCustomSheetRunsItsCommand() throws Exception {
		Player steve = start(CUSTOM, true, "paper.use.customsheet", "paper.getbalance");
		hold(steve, Material.PAPER, 1, "Teleporter");
		// The Teleporter sheet runs /paper as Steve, who holds paper.getbalance, so the reply is
		// his balance.
		assertTrue(act(steve, null).startsWith(PREFIX + "Your wallet has "));
	}

	@Test
	public void loginGreetsThePlayer() throws Exception {
		Player steve = start(null, true);
		assertEquals(List.of("Welcome back!"), steve.getMessages());
	}

	@Test
	public void eachActionNeedsItsPermission() throws Exception {
		// No permissions at all; CUSTOM puts custom1 in use, so its permission check is reached
		// too.
		Player steve = start(CUSTOM, true);
		hold(steve, Material.PAPER, 1, null);
		assertEquals(NO_PERMISSION, act(steve, "/paper"));
		assertEquals(NO_PERMISSION, act(steve, "/paper makewallet"));
		assertEquals(NO_PERMISSION, act(steve, "/paper mcs"));
		assertEquals(NO_PERMISSION, act(steve, "/paper custom1"));
		assertEquals(PREFIX + ChatColor.RED + "You do not have permission to make a wallet.", act(steve, "/makewallet"));
		for (String name : List.of("Wallet", "Character Sheet", "Teleporter")) {
			hold(steve, Material.PAPER, 1, name);
			assertEquals(NO_USE, act(steve, null));
		}
	}

	@Test
	public void consoleIsToldToBeAPlayer() throws Exception {
		start(null, true);
		List<String> said = new ArrayList<>();
		// A lambda is a CommandSender that is not a Player, and its lines are collected in said;
		// dispatchCommand takes the line without the leading slash.
		server.dispatchCommand(said::add, "paper");
		server.dispatchCommand(said::add, "makewallet");
		assertEquals(List.of(PREFIX + ChatColor.RED + "You must be a player to do this.", PREFIX + ChatColor.RED + "You must be a player to do this."), said);
	}

	@Test
	public void onlyPaperCanBeNamed() throws Exception {
		Player steve = start(CUSTOM, true, "paper.make.wallet", "paper.make.charactersheet", "paper.make.customsheet", "paper.makewallet");
		ItemStack stone = hold(steve, Material.STONE, 5, null);
		assertEquals(PREFIX + ChatColor.RED + "You can only make paper into a wallet.", act(steve, "/paper makewallet"));
		assertEquals(PREFIX + ChatColor.RED + "You can only make paper into a character sheet.", act(steve, "/paper mcs"));
		assertEquals(PREFIX + ChatColor.RED + "You can only make paper into a custom sheet.", act(steve, "/paper custom1"));
		assertEquals(PREFIX + ChatColor.RED + "You can only make paper into a wallet.", act(steve, "/makewallet"));
		// The refused commands leave the stone stack untouched.
		assertEquals(5, stone.getAmount());
	}

	@Test
	public void namedPaperIsNotRenamed() throws Exception {
		Player steve = start(CUSTOM, true, "paper.make.wallet", "paper.make.charactersheet", "paper.make.customsheet", "paper.makewallet");
		ItemStack paper = hold(steve, Material.PAPER, 5, "Wallet");
		// Each naming command, including the /makewallet shortcut, refuses paper that already has
		// a name, and the stack keeps its name and size.
		for (String line : List.of("/paper mcs", "/paper custom1", "/makewallet", "/paper makewallet")) {
			assertEquals(PREFIX + ChatColor.RED + "Please use paper with no custom name already.", act(steve, line));
		}
		assertEquals("Wallet", paper.getItemMeta().getDisplayName());
		assertEquals(5, paper.getAmount());
	}

	@Test
	public void creativePlayersGetNothingUnlessAllowed() throws Exception {
		// CUSTOM sets no AllowCreative, so in creative mode neither the wallet nor the Teleporter
		// sheet replies, and only the greeting remains.
		Player steve = start(CUSTOM, true, "paper.use.wallet", "paper.use.customsheet", "paper.getbalance");
		steve.setGameMode(GameMode.CREATIVE);
		hold(steve, Material.PAPER, 1, "Wallet");
		act(steve, null);
		hold(steve, Material.PAPER, 1, "Teleporter");
		act(steve, null);
		assertEquals(1, steve.getMessages().size());
	}

	@Test
	public void allowCreativeLetsCreativePlayersUseWalletsButNotCustomSheets() throws Exception {
		// The greeting plus one wallet reply make 2. The Teleporter sheet still gives nothing in
		// creative mode even with AllowCreative, and the lore-only paper gives nothing either.
		Player steve = start("AllowCreative: true\n" + CUSTOM, true, "paper.use.wallet", "paper.use.customsheet", "paper.getbalance");
		steve.setGameMode(GameMode.CREATIVE);
		hold(steve, Material.PAPER, 1, "Wallet");
		assertTrue(act(steve, null).startsWith(PREFIX + "Your wallet has "));
		hold(steve, Material.PAPER, 1, "Teleporter");
		act(steve, null);
		holdWithLore(steve);
		act(steve, null);
		assertEquals(2, steve.getMessages().size());
	}
}
