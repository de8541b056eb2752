// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the player's open menu, or
// outside its window at slot -999, where there is no current item.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private boolean cancelled;
	private Result result = Result.DEFAULT;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getCurrentItem() {
		return slot < 0 ? null : inventory.getItem(slot);
	}

	public int getRawSlot() {
		return slot;
	}

	public int getSlot() {
		return slot;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
