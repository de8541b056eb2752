// Stand-in for Bukkit's Player: an online player of the stand-in server, with the item in hand
// and the open menu, which is printed when it opens.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final boolean playedBefore;
	private ItemStack hand = new ItemStack(Material.AIR);
	private Inventory open;

	public Player(String name, boolean playedBefore) {
		super(name, false);
		this.playedBefore = playedBefore;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		sendMessage("Menu " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				sendMessage("  " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		open = null;
	}
}
