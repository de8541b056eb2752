/*
 * Keeps each player's token balance in the plugin config under "TokensEconomy.users." plus the
 * player's name, and saves the config on every change.
 */
package talsaVel;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class User {
	
	private Player player;
	private String name;
	
	public User(Player player) {
		this.player = player;
		this.name = player.getName();
	}
	
	/**
	 * player() returns null when no online player has this name.
	 */
	public User(String player) {
		this.player = Bukkit.getPlayer(player);
		// An offline player's balance is still kept under the name given.
		this.name = this.player != null ? this.player.getName() : player;
	}
	
	public Player player() {
		return player;
	}
	
	public int getTokens() {
		// A name with no stored entry reads as 0.
		return Main.get().getConfig().getInt("TokensEconomy.users." + name);
	}
	
	public void setTokens(int tokens) {
		Main.get().getConfig().set("TokensEconomy.users." + name, tokens);
		Main.get().saveConfig();
	}
	
	public void addTokens(int tokens) {
		// With a balance of 5, addTokens(3) stores 8 and saves.
		setTokens(getTokens() + tokens);
	}
	
	public void removeTokens(int tokens) {
		setTokens(getTokens() - tokens);
	}
}
