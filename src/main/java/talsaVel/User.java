package talsaVel;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class User {
	
	private Player player;
	
	public User(Player player) {
		this.player = player;
	}
	
	public User(String player) {
		// Bukkit.getPlayer finds only online players, so player may be null.
		this.player = Bukkit.getPlayer(player);
	}
	
	public Player player() {
		return player;
	}
	
	public int getTokens() {
		// Balances are keyed by player name; a missing entry reads as 0.
		return Main.get().getConfig().getInt("TokensEconomy.users." + player.getName());
	}
	
	public void setTokens(int tokens) {
		Main.get().getConfig().set("TokensEconomy.users." + player.getName(), tokens);
		// Each change writes the config to disk.
		Main.get().saveConfig();
	}
	
	public void addTokens(int tokens) {
		setTokens(getTokens() + tokens);
	}
	
	public void removeTokens(int tokens) {
		setTokens(getTokens() - tokens);
	}
}
