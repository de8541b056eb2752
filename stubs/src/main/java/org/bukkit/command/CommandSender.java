// Stand-in for Bukkit's CommandSender: its messages go to the stand-in server's console output,
// and an op (or the console) has every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
	private final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}
}
