package talsaVel;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Listener for the shop's custom Explosive enchantment. Its level N is kept as the lore line
 * "§7Explosive N" on the tool in hand, and each break has a chance of N in 200 to break the
 * blocks around the broken one too.
 */
public class CustomEnchantments implements Listener {
	
	private Random random = new Random();
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		ItemStack i = p.getItemInHand();
		
		if(!Main.get().isTool(i) || !i.hasItemMeta() || !i.getItemMeta().hasLore()){
			return;
		}
		
		for(String line : i.getItemMeta().getLore()){
			String level = line.replace("§7Explosive ", "");
			
			if(line.startsWith("§7Explosive ") && Main.get().isInt(level)){
				
				if(random.nextInt(200) < Integer.parseInt(level)){
					explode(p, e.getBlock());
				}
				return;
			}
		}
	}
	
	/**
	 * Breaks the 3x3x3 cube about the block, less the block itself, where WorldGuard lets the
	 * player build.
	 */
	private void explode(Player p, Block b){
		for(int x = -1; x <= 1; x++){
			for(int y = -1; y <= 1; y++){
				for(int z = -1; z <= 1; z++){
					Block r = b.getRelative(x, y, z);
					
					if((x != 0 || y != 0 || z != 0) && r.getType() != Material.AIR && Main.canBuild(p, r)){
						r.breakNaturally();
					}
				}
			}
		}
	}
}
