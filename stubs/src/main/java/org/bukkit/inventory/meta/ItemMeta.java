// Stand-in for Bukkit's ItemMeta: display name and lore, copied on the way in and out.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta {
	private String displayName;
	private List<String> lore;

	public ItemMeta(ItemMeta from) {
		if (from != null) {
			displayName = from.displayName;
			setLore(from.lore);
		}
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public boolean hasLore() {
		return lore != null;
	}

	@Override
	public String toString() {
		return "'" + displayName + "' " + lore;
	}
}
