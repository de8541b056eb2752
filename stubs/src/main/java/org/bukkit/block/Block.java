// Stand-in for Bukkit's Block: a position in the stand-in world, where every block is STONE
// until it is broken and AIR after.
package org.bukkit.block;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;

public class Block {
	/** The positions broken so far; the stand-in server clears it when it starts. */
	public static final Set<List<Integer>> BROKEN = new HashSet<List<Integer>>();

	public final int x, y, z;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(int dx, int dy, int dz) {
		return new Block(x + dx, y + dy, z + dz);
	}

	public Material getType() {
		return BROKEN.contains(Arrays.asList(x, y, z)) ? Material.AIR : Material.STONE;
	}

	public boolean breakNaturally() {
		return BROKEN.add(Arrays.asList(x, y, z));
	}
}
