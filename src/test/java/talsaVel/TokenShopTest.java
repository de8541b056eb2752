/*
 * Each test builds a fresh Server on a temporary folder, drives it with console lines through run,
 * and checks the printed output, the held item, the open menu and the token balances. Balances are
 * read back from plugins/TokenShop/config.yml on disk, so a check sees only what the plug-in has
 * saved. A restart is a new Server on the same folder, which keeps the config file and
 * players.txt, so a later join counts as a return visit. Clicks act on whatever menu is open at
 * that moment, so the order of /tshop and click lines matters.
 */
package talsaVel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What the plug-in does, run through the stand-in server as the plug-in is really enabled. */
public class TokenShopTest {
	/**
	 * Each test gets an empty root, so no config file or players.txt carries over from another
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Replaced when a test restarts; the Server constructor also points Bukkit at the newest one,
	 * so the static Bukkit calls below follow it.
	 */
	private Server server;

	@Before
	public void start() throws Exception {
		// The first test reads the config file with no other step, so it relies on enabling to
		// write that file here.
		server = new Server(folder.getRoot());
	}

	private String run(String line) {
		return server.run(line);
	}

	private File configFile() {
		return new File(folder.getRoot(), "plugins/TokenShop/config.yml");
	}

	/**
	 * A new FileConfiguration is read on each call, so the value comes from disk; a name with no
	 * entry gives 0 through getInt.
	 */
	private int tokens(String name) {
		return new FileConfiguration(configFile()).getInt("TokensEconomy.users." + name);
	}

	/**
	 * Returns the player's live item, not a copy, so a test can change it in place, as the
	 * efficiency test does with addUnsafeEnchantment.
	 */
	private ItemStack hand(String name) {
		return Bukkit.getPlayer(name).getItemInHand();
	}

	/**
	 * The lore is set on the meta and then written back, because getItemMeta hands out a copy and
	 * changing it alone would leave the pickaxe without lore.
	 */
	private void holdExplosive(String name, int level) {
		ItemStack pickaxe = new ItemStack(Material.DIAMOND_PICKAXE);
		ItemMeta meta = pickaxe.getItemMeta();
		meta.setLore(Arrays.asList("§7Explosive " + level));
		pickaxe.setItemMeta(meta);
		Bukkit.getPlayer(name).setItemInHand(pickaxe);
	}

	/**
	 * Null when no menu is open, for example after a purchase or a click that closes the menu.
	 */
	private String title(String name) {
		Inventory open = Bukkit.getPlayer(name).getOpenInventory();
		return open == null ? null : open.getTitle();
	}

	@Test
	public void enablingWritesEveryDefaultAndFileValuesWin() throws Exception {
		FileConfiguration saved = new FileConfiguration(configFile());
		for (String path : new String[] { "prefix", "TokensEconomy.firstjoinamount", "TokenShopGUI.name", "TokenShopGUI.backgrounditem", "TokenShopGUI.catagories" }) {
			assertTrue(path, saved.get(path) != null);
		}
		for (String shop : new String[] { "enchantment_upgrades", "keys", "pets" }) {
			assertTrue(saved.getInt("TokenShop." + shop + ".shopsize") == 9 && saved.getString("TokenShop." + shop + ".shopname") != null);
		}
		assertEquals(7, saved.getStringList("TokenShop.pets.items").size());

		// The whole file is replaced, so after the restart firstjoinamount is the only value the
		// file holds.
		Files.write(configFile().toPath(), Arrays.asList("TokensEconomy:", "  firstjoinamount: 250"));
		server = new Server(folder.getRoot());
		run("join Carol");
		// Carol gets 250 rather than the default 100, so a value in the file wins over the
		// default; the three categories come back because the defaults the file lacked are written
		// again.
		assertEquals(250, tokens("Carol"));
		assertEquals(3, new FileConfiguration(configFile()).getStringList("TokenShopGUI.catagories").size());
	}

	@Test
	public void firstJoinGivesTokensAndReturningPlayersKeepTheirBalance() throws Exception {
		// The first join pays 100; after the balance is set to 42 and the server restarts,
		// players.txt marks Alice as seen before, so her rejoin keeps 42.
		run("join Alice");
		assertEquals(100, tokens("Alice"));
		run("/tokens set Alice 42");
		server = new Server(folder.getRoot());
		run("join Alice");
		assertEquals(42, tokens("Alice"));
		assertTrue(run("Alice /tokens").contains("You currently have §c42§7 token(s)."));
	}

	@Test
	public void tokensWithoutPermissionOnlyShowsBalances() {
		run("join Alice");
		run("join Bob");
		assertTrue(run("Alice /tokens").contains("[Alice] §7You currently have §c100§7 token(s)."));
		// The name lookup ignores case: "bob" finds Bob.
		assertTrue(run("Alice /tokens bob").contains("[Alice] §7Player§c Bob§7 has§c 100§7 token(s)."));
		assertTrue(run("Alice /tokens Zed").contains("§cCould not find user Zed"));
		// Without op, give is refused with the invalid-arguments message and Bob's balance stays
		// at 100.
		assertTrue(run("Alice /tokens give Bob 5").contains("§cInvalid Arugments!"));
		assertEquals(100, tokens("Bob"));
	}

	@Test
	public void tokensAsOpChangesBalances() {
		run("join Alice");
		run("join Bob");
		run("op Alice");
		String usage = run("Alice /tokens");
		assertTrue(usage.startsWith("[Alice] §7You currently have §c100§7 token(s).\n"));
		assertTrue(usage.contains("§7/tokens §c<player>") && usage.contains("§cgive <player> <amount>") && usage.contains("§cremove <player> <amount>") && usage.contains("§cset <player> <amount>"));

		// Worked balances: 100 + 50 = 150, then 150 - 30 = 120, then set to 7; the three malformed
		// commands after that each leave 7.
		String give = run("Alice /tokens give Bob 50");
		assertTrue(give.contains("[Alice] §7You have given §cBob§7 50 token(s)."));
		assertTrue(give.contains("[Bob] §7You have been given §c50 §7token(s) from §cAlice§7."));
		assertEquals(150, tokens("Bob"));
		String remove = run("Alice /tokens remove Bob 30");
		assertTrue(remove.contains("[Alice] §7You have taken §c30§7 token(s) from §cBob§7.") && remove.contains("[Bob] §cAlice§7 has taken  §c30 §7token(s) from you."));
		assertEquals(120, tokens("Bob"));
		String set = run("Alice /tokens set Bob 7");
		assertTrue(set.contains("[Alice] §7You have set §cBob§7's balance to §c7 §7token(s).") && set.contains("[Bob] §cAlice§7 has set your balance to §c7§7 token(s)."));
		assertEquals(7, tokens("Bob"));

		assertTrue(run("Alice /tokens give Bob").contains("§cMore arguments needed!"));
		assertTrue(run("Alice /tokens set Bob lots").contains("§cPlease define a valid number!"));
		assertTrue(run("Alice /tokens give Zed 5").contains("§cCould not find user Zed"));
		assertEquals(7, tokens("Bob"));
	}

	@Test
	public void shopCommandsOpenTheMainMenu() {
		run("join Alice");
		for (String label : new String[] { "tshop", "tokenshop" }) {
			run("Alice /" + label);
			Inventory menu = Bukkit.getPlayer("Alice").getOpenInventory();
			assertEquals("§eToken Shop", menu.getTitle());
			assertEquals(27, menu.getSize());
			for (int slot = 0; slot < 27; slot++) {
				// Every slot is filled, so getItem never returns null here: icons at 10, 13 and 16
				// and ender pearls elsewhere.
				Material expected = slot == 10 ? Material.NAME_TAG : slot == 13 ? Material.TRIPWIRE_HOOK : slot == 16 ? Material.SHEARS : Material.ENDER_PEARL;
				assertEquals(expected, menu.getItem(slot).getType());
			}
		}
	}

	@Test
	public void menusLeadToCategoriesAndBack() {
		run("join Alice");
		// Icon slot, title, and a slot of the Back filler in that menu.
		String[][] categories = { { "10", "§6Enchantment Upgrades", "0" }, { "13", "§6Keys", "0" }, { "16", "§6Pets", "3" } };
		for (String[] category : categories) {
			run("Alice /tshop");
			run("Alice click " + category[0]);
			assertEquals(category[1], title("Alice"));
			run("Alice click " + category[2]);
			assertEquals("§eToken Shop", title("Alice"));
		}
		// Slot 0 of the main menu is a filler that closes the menu and charges nothing.
		run("Alice click 0");
		assertNull(title("Alice"));
		assertEquals(100, tokens("Alice"));

		// A click outside the window has no current item.
		run("Alice /tshop");
		// Slot -999 gives a null current item; the Server prints an Error line for any exception,
		// so its absence means the click handler coped with null.
		assertFalse(run("Alice click -999").contains("Error"));
		run("Alice /tshop");
		run("Alice click 10");
		assertFalse(run("Alice click -999").contains("Error"));
	}

	@Test
	public void enchantmentUpgradesRaiseTheHeldToolAndCharge() {
		run("join Bob");
		run("Bob hold DIAMOND_PICKAXE");
		run("Bob /tshop");
		run("Bob click 10");
		run("Bob click 1");
		assertTrue(run("Bob click 1").contains("§aSuccess!"));
		run("Bob click 3");
		run("Bob click 5");
		assertEquals(2, hand("Bob").getEnchantmentLevel(Enchantment.DIG_SPEED));
		assertEquals(1, hand("Bob").getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS));
		assertEquals(1, hand("Bob").getEnchantmentLevel(Enchantment.DURABILITY));
		// 74 is 100 less 4, 4, 7 and 11, the prices of the four purchases in the order they were
		// made.
		assertEquals(100 - 4 - 4 - 7 - 11, tokens("Bob"));

		// Efficiency 75 makes the next efficiency purchase refused, with the level and the balance
		// of 74 unchanged.
		hand("Bob").addUnsafeEnchantment(Enchantment.DIG_SPEED, 75);
		assertTrue(run("Bob click 1").contains("§cYou have the highest efficiency level possiable."));
		assertEquals(75, hand("Bob").getEnchantmentLevel(Enchantment.DIG_SPEED));
		assertEquals(74, tokens("Bob"));

		run("Bob hold SHEARS");
		// Shears are not taken as a tool, so no fortune is added and no tokens are taken.
		assertTrue(run("Bob click 3").contains("§cPlease hold a tool in your hand!"));
		assertFalse(hand("Bob").containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS));

		// A bare /tokens line runs as the console, which is op, so no permission is needed.
		run("/tokens set Bob 3");
		run("Bob hold DIAMOND_PICKAXE");
		assertTrue(run("Bob click 1").contains("§cYou dont have enough tokens for this!"));
		assertFalse(hand("Bob").containsEnchantment(Enchantment.DIG_SPEED));
		assertEquals(3, tokens("Bob"));
	}

	@Test
	public void explosiveUpgradeCountsInTheLore() {
		run("join Bob");
		run("Bob hold DIAMOND_PICKAXE");
		run("Bob /tshop");
		run("Bob click 10");
		run("Bob click 7");
		assertEquals(Arrays.asList("§7Explosive 1"), hand("Bob").getItemMeta().getLore());
		run("Bob click 7");
		assertEquals(Arrays.asList("§7Explosive 2"), hand("Bob").getItemMeta().getLore());
		// Two Explosive purchases cost 18, 9 each, and the lore number goes 1, then 2.
		assertEquals(82, tokens("Bob"));

		holdExplosive("Bob", 199);
		// At level 199 the purchase is refused, leaving the lore and the balance of 82 as they
		// were.
		assertTrue(run("Bob click 7").contains("§cYou have the highest explosive level possiable."));
		assertEquals(Arrays.asList("§7Explosive 199"), hand("Bob").getItemMeta().getLore());
		assertEquals(82, tokens("Bob"));
	}

	@Test
	public void petsChargeAndRunTheirCommands() {
		run("join Bob");
		run("/tokens set Bob 1500");
		run("Bob /tshop");
		run("Bob click 16");
		String out = run("Bob click 0");
		// Dispatched lines come from Bukkit.dispatchCommand, so these prove the pet's commands ran
		// for Bob.
		assertTrue(out.contains("Dispatched: /pex user Bob add echopet.pet.ride.cow\n"));
		assertTrue(out.contains("Dispatched: /pex user Bob add echopet.pet.hat.cow\n"));
		// 1500 - 500 = 1000, the price of the pet in slot 0; the menu closes after the purchase.
		assertEquals(500, tokens("Bob"));
		assertNull(title("Bob"));
	}

	@Test
	public void keysAreDisabled() {
		run("join Bob");
		run("Bob /tshop");
		run("Bob click 13");
		assertTrue(run("Bob click 1").contains("§cSorry but this section is currently disabled!"));
		assertEquals(100, tokens("Bob"));
	}

	@Test
	public void otherPluginsUseUserAndTheCategoryMenus() {
		run("join Bob");
		// User writes balances straight to the config: 100 + 5 - 10 = 95, and Dave, who never
		// joined, still gets an entry of 5.
		new User("Bob").addTokens(5);
		new User("Bob").removeTokens(10);
		assertEquals(95, tokens("Bob"));
		new User("Bob").setTokens(3);
		assertEquals(3, tokens("Bob"));
		new User("Dave").addTokens(5);
		assertEquals(5, tokens("Dave"));
		Main.get().openCatagory("pets", Bukkit.getPlayer("Bob"));
		assertEquals("§6Pets", title("Bob"));
		// After stop, Main.get() returns null.
		run("stop");
		assertNull(Main.get());
	}

	/**
	 * Five breaks ten blocks apart along z, so their cubes never overlap; at level 199 each has a
	 * 199 in 200 chance, so the chance that none explodes is (1/200)^5.
	 */
	private String breaks(String name, int z) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			out.append(run(name + " break 0 64 " + (z + 10 * i)));
		}
		return out.toString();
	}

	@Test
	public void explosiveBreaksTheCubeOutsideProtectedRegions() {
		run("join Bob");
		holdExplosive("Bob", 199);
		// 27 is the broken block plus its 26 neighbours.
		assertTrue(breaks("Bob", 0).contains("27 blocks turned to AIR"));

		// The region spans x 1 to 5, y 60 to 70 and z 100 to 200, so from a cube about x 0 it
		// holds the x = 1 layer of 9 blocks, leaving 27 - 9 = 18.
		run("protect 1 60 100 5 70 200");
		String protectedBreaks = breaks("Bob", 100);
		assertTrue(protectedBreaks.contains("18 blocks turned to AIR") && !protectedBreaks.contains("27 blocks"));

		run("Bob hold DIAMOND_PICKAXE");
		// A plain pickaxe has no item meta, so the listener returns at once and only the block
		// itself breaks.
		assertEquals("1 blocks turned to AIR\n", run("Bob break 0 64 300"));
	}
}
