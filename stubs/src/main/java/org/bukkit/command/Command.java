// Stand-in for Bukkit's Command: a command from plugin.yml and the plug-in that owns it.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name;
	public final JavaPlugin owner;

	public Command(String name, JavaPlugin owner) {
		this.name = name;
		this.owner = owner;
	}

	public String getName() {
		return name;
	}
}
