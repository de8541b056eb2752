// Stand-in for the Minecraft server that hosts the plug-in. It reads plugin.yml, enables the
// WorldGuard stand-in and the plug-in, and feeds them players, commands, menu clicks and block
// breaks typed on its console (see README.md for the console lines).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * A class built by the tests and by main here, whereas Bukkit's Server is an interface the server
 * software implements.
 */
public class Server {
	final Map<String, Player> players = new HashMap<String, Player>();
	final CommandSender console = new CommandSender("console", true);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final WorldGuardPlugin worldguard = new WorldGuardPlugin();
	private final File folder;
	private StringBuilder out = new StringBuilder();

	@SuppressWarnings("unchecked")
	public Server(File folder) throws Exception {
		Bukkit.server = this;
		Block.BROKEN.clear();
		this.folder = folder;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.get("commands");
		for (String name : cmds.keySet()) {
			Command command = new Command(name, plugin);
			commands.put(name, command);
			if (cmds.get(name) != null && cmds.get(name).get("aliases") != null) {
				for (String alias : (List<String>) cmds.get(name).get("aliases")) {
					commands.put(alias, command);
				}
			}
		}
		enable("WorldGuard", worldguard);
		enable((String) yml.get("name"), plugin);
	}

	private void enable(String name, JavaPlugin plugin) {
		plugin.dataFolder = new File(folder, "plugins/" + name);
		pluginManager.plugins.put(name, plugin);
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * The holder argument is ignored in this stub; in Bukkit the created inventory keeps its
	 * holder.
	 */
	public Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, title);
	}

	public void print(String line) {
		out.append(line).append('\n');
	}

	void command(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			print("Unknown command");
			return;
		}
		command.owner.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Runs one console line and returns what it printed. */
	public String run(String line) {
		out = new StringBuilder();
		String[] w = line.trim().split(" ");
		try {
			if (w[0].startsWith("/")) {
				command(console, line.trim());
			} else if (w[0].equals("join")) {
				File names = new File(folder, "players.txt");
				boolean before = names.exists() && Files.readAllLines(names.toPath()).contains(w[1]);
				Player p = new Player(w[1], before);
				players.put(w[1].toLowerCase(), p);
				if (!before) {
					Files.write(names.toPath(), Arrays.asList(w[1]), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
				}
				pluginManager.callEvent(new PlayerJoinEvent(p));
			} else if (w[0].equals("op")) {
				Bukkit.getPlayer(w[1]).op = true;
			} else if (w[0].equals("protect")) {
				worldguard.protect(numbers(w, 1, 7));
			} else if (w[0].equals("stop")) {
				for (JavaPlugin p : pluginManager.plugins.values()) {
					p.onDisable();
				}
			} else if (w[1].startsWith("/")) {
				command(Bukkit.getPlayer(w[0]), line.substring(line.indexOf('/')));
			} else if (w[1].equals("hold")) {
				Bukkit.getPlayer(w[0]).setItemInHand(new ItemStack(Material.valueOf(w[2])));
			} else if (w[1].equals("hand")) {
				print(Bukkit.getPlayer(w[0]).getItemInHand().toString());
			} else if (w[1].equals("click")) {
				Player p = Bukkit.getPlayer(w[0]);
				if (p.getOpenInventory() == null) {
					print("No menu is open");
				} else {
					pluginManager.callEvent(new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(w[2])));
				}
			} else if (w[1].equals("break")) {
				int[] at = numbers(w, 2, 5);
				Block block = new Block(at[0], at[1], at[2]);
				int broken = Block.BROKEN.size();
				BlockBreakEvent event = new BlockBreakEvent(block, Bukkit.getPlayer(w[0]));
				pluginManager.callEvent(event);
				if (!event.isCancelled()) {
					block.breakNaturally();
				}
				print((Block.BROKEN.size() - broken) + " blocks turned to AIR");
			}
		} catch (Exception e) {
			print("Error: " + (e.getCause() != null ? e.getCause() : e));
		}
		return out.toString();
	}

	private static int[] numbers(String[] words, int from, int to) {
		int[] n = new int[to - from];
		for (int i = from; i < to; i++) {
			n[i - from] = Integer.parseInt(words[i]);
		}
		return n;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		System.out.println("Ready; type stop to end.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			System.out.print(line.trim().isEmpty() ? "" : server.run(line));
			if (line.trim().equals("stop")) {
				return;
			}
		}
	}
}
