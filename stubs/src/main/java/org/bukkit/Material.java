// Stand-in for Bukkit's Material: the materials the plug-in and its menus use, with legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GOLD_BLOCK(41), IRON_BLOCK(42), DIAMOND_BLOCK(57), TRIPWIRE_HOOK(131), DIAMOND_SWORD(276),
	DIAMOND_SPADE(277), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), DIAMOND_HOE(293), SHEARS(359), ENDER_PEARL(368),
	MONSTER_EGG(383), ENCHANTED_BOOK(403), NAME_TAG(421);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
