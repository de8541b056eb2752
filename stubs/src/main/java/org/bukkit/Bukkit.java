// Stand-in for the Bukkit API's static entry point: every call goes to the stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static Inventory createInventory(Object holder, int size, String title) {
		return server.createInventory(holder, size, title);
	}

	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	/**
	 * Prints a Dispatched line before running the command, which Bukkit's dispatchCommand does
	 * not.
	 */
	public static void dispatchCommand(CommandSender sender, String commandLine) {
		server.print("Dispatched: " + commandLine);
		server.command(sender, commandLine);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}
}
