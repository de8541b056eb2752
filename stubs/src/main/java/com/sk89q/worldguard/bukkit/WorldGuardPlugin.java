// Stand-in for the WorldGuard plug-in: cuboids protected from the stand-in server's console, where
// nobody may build.
package com.sk89q.worldguard.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	private final List<int[]> regions = new ArrayList<int[]>();

	/** Protects the cuboid between the corners c[0..2] and c[3..5]. */
	public void protect(int[] c) {
		regions.add(c);
	}

	public boolean canBuild(Player player, Block block) {
		for (int[] c : regions) {
			if (within(block.x, c[0], c[3]) && within(block.y, c[1], c[4]) && within(block.z, c[2], c[5])) {
				return false;
			}
		}
		return true;
	}

	private static boolean within(int v, int a, int b) {
		return v >= Math.min(a, b) && v <= Math.max(a, b);
	}
}
