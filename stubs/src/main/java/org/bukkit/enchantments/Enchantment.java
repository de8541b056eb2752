// Stand-in for Bukkit's Enchantment: the enchantments the shop sells.
package org.bukkit.enchantments;

public enum Enchantment {
	DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS
}
