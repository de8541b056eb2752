/*
 * Runs a token economy and a menu-driven token shop on a Bukkit server. On enable it registers
 * config defaults for the prefix, the first-join balance, the main shop menu and three category
 * menus, writes them to disk and registers itself as a listener. The /tshop and /tokenshop
 * commands open the main menu. Clicking a category item there opens that category; clicking an
 * item in a category checks its price against the balance from User, then either runs console
 * commands or raises an enchantment or a lore-based level on the held tool. Menus are told apart
 * only by their titles and are rebuilt from the config each time they are needed, while /tokens
 * shows balances and lets permitted senders give, remove or set them.
 */
package talsaVel;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Colour-translated copy of the configured prefix, set once in onEnable, so later changes to
	 * the config value are not reflected here.
	 */
	public static String prefix;
	
	/**
	 * Set in onEnable and cleared in onDisable, so get() returns null before enabling and after
	 * disabling.
	 */
	private static Main main;
	/**
	 * Null when no plugin named WorldGuard is loaded, since getPlugin returns null for an unknown
	 * name.
	 */
	private static WorldGuardPlugin worldguard;
	
	public static Main get(){
		return main;
	}
	
	public static WorldGuardPlugin getWorldGuard(){
		return worldguard;
	}
	
	public void onEnable(){
		saveConfig();
		
		main = this;
		
		worldguard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
				
		Bukkit.getPluginManager().registerEvents(new CustomEnchantments(), this);
		
		// add only registers a default; a value already in config.yml takes precedence, and the
		// defaults reach disk through the saveConfig call at the end of this method.
		add("prefix", "&7[&cServer&7]");
		
		add("TokensEconomy.firstjoinamount",100);
		// Read after its default is registered, so a missing key falls back to it, e.g.
		// "&7[&cServer&7]" becomes "§7[§cServer§7]".
		prefix = getConfig().getString("prefix").replace("&", "§");
		
		List<String> catagories = new ArrayList<String>();
		//Data: Slot:Catagory Item ID:Display name:Descripiton/Lore:Catagory Name in yml file
		catagories.add("11:421:&6Enchantment Upgrades:&eI think you need a little upgrade!:enchantment_upgrades");
		// Entries are split on ':', so no field may contain a colon. Here slot 14 becomes index 13
		// in the 27-slot menu, and the last field, keys, must match a TokenShop section name.
		catagories.add("14:131:&6Keys:&eWill you need a boost?:keys");
		catagories.add("17:359:&6Pets:&eI can be your friend for life!:pets");
		
		List<String> items = new ArrayList<String>();
		List<String> items1 = new ArrayList<String>();
		List<String> items2 = new ArrayList<String>();
		
		add("TokenShopGUI.name", "&eToken Shop");
		add("TokenShopGUI.backgrounditem",368);
		add("TokenShopGUI.catagories", catagories);

		add("TokenShop.enchantment_upgrades.shopsize", 9);
		add("TokenShop.enchantment_upgrades.shopname", "&6Enchantment Upgrades");
		//Setup: Slot:ID:Display:Amount
		items.add("2:403:&6Efficiency +1:4");
		// Slots are one-based; the menu builders subtract one, and onClick's enchantment branch
		// expects these four entries at indexes 1, 3, 5 and 7.
		items.add("4:403:&6Fortune +1:7");
		items.add("6:403:&6Unbreaking +1:11");
		items.add("8:403:&6Explosive +1:9");
				

		add("TokenShop.enchantment_upgrades.items", items);
		
		
		add("TokenShop.keys.shopsize", 9);
		add("TokenShop.keys.shopname", "&6Keys");
		// The fifth field is a console command with a %player% placeholder, which onClick reads
		// only for clicked types whose name contains _EGG or _BLOCK.
		items1.add("2:42:&6VIP:50:/cratekey give %player% vip 1");
		items1.add("5:57:&6MVP:100:/cratekey give %player% mvp 1");
		items1.add("8:41:&6PRO:200:/cratekey give %player% pro 1");
		
		add("TokenShop.keys.items", items1);
		
		
		add("TokenShop.pets.shopsize", 9);
		add("TokenShop.pets.shopname", "&6Pets");
		//Eggs
		items2.add("1:383:&6Cow:1000:/pex user %player% add echopet.pet.ride.cow-/pex user %player% add echopet.pet.hat.cow");
		// All seven pet entries share one item id, so onClick tells them apart by slot.
		items2.add("2:383:&6Sheep:1000:/pex user %player% add echopet.pet.ride.sheep-/pex user %player% add echopet.pet.hat.sheep");
		items2.add("3:383:&6Pig:1000:/pex user %player% add echopet.pet.ride.pig-/pex user %player% add echopet.pet.hat.pig");
		items2.add("5:383:&6Wolf:1000:/pex user %player% add echopet.pet.ride.wolf-/pex user %player% add echopet.pet.hat.wolf");
		items2.add("7:383:&6Villager:1000:/pex user %player% add echopet.pet.ride.villager-/pex user %player% add echopet.pet.hat.villager");
		items2.add("8:383:&6Chicken:1000:/pex user %player% add echopet.pet.ride.chicken-/pex user %player% add echopet.pet.hat.chicken");
		items2.add("9:383:&6Iron Golem:1000:/pex user %player% add echopet.pet.ride.irongolem-/pex user %player% add echopet.pet.hat.irongolem");
		
		//(: = seperate data!) (- = seperate commands (1= add ride perm, 2= add hat perm))
		add("TokenShop.pets.items", items2);
	

		
		// Copies every registered default into the live config, so the saveConfig call below
		// writes a complete file that includes any key the existing config.yml lacks.
		getConfig().options().copyDefaults(true);
        saveConfig();
        
		// Registers this class for onJoin and onClick; CustomEnchantments was registered
		// separately above.
		getServer().getPluginManager().registerEvents(this, this);
		
	}
	
	/**
	 * Registers a single default. copyDefaults is set again before the final save, so the order of
	 * add calls does not matter.
	 */
	private void add(String path, Object obj){
		getConfig().addDefault(path, obj);
		getConfig().options().copyDefaults(true);

	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		// hasPlayedBefore is false only on a player's first join, so the starting balance is
		// granted once; with the default of 100, a new player starts with 100 tokens.
		if(e.getPlayer().hasPlayedBefore()){
			return;
		}
		new User(e.getPlayer()).setTokens(getConfig().getInt("TokensEconomy.firstjoinamount"));
	}
	
	public void onDisable(){
		main = null;
	}
	
	/**
	 * Builds a new 27-slot main menu from the config on every call; onClick also calls it just to
	 * compare titles.
	 */
	public Inventory getTokenShopGUI(){
		
		String iname = getConfig().getString("TokenShopGUI.name").replace('&', '§');
		
		//Create new inventory
		Inventory i = Bukkit.getServer().createInventory(null, 27, iname);
		
		
		// For "14:131:&6Keys:...:keys" the item goes to index 13 with the name Keys. The fifth
		// field is ignored here and used by onClick to open the category.
		for(String s : getConfig().getStringList("TokenShopGUI.catagories")){
			String[] d = s.split(":");
			
			//DATA
			//Slot:Catagory Item ID:Display name:Descripiton/Lore:Catagory Name in yml file
			int slot = Integer.parseInt(d[0]) -1;
			// Each configured slot must lie between 1 and 27 to fit this menu once it is made
			// zero-based.
			int id = Integer.parseInt(d[1]);
			String name = d[2];
			String  lore = d[3];
			
			ItemStack catagory = new ItemStack(id);
			ItemMeta im = catagory.getItemMeta();
			im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			im.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', lore)));
			catagory.setItemMeta(im);
			// This enchantment only adds a glint. It must differ from DIG_SPEED, which onClick
			// uses to skip background clicks.
			catagory.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
			
			i.setItem(slot, catagory);
			
		}
		
		//Set backgrounditem
				ItemStack is = new ItemStack(getConfig().getInt("TokenShopGUI.backgrounditem"));
				ItemMeta im = is.getItemMeta();
				//display
				im.setDisplayName(" ");
				//lore
				im.setLore(Arrays.asList(" "));
				
				is.setItemMeta(im);
				// DIG_SPEED marks the filler, so onClick can return early when it is clicked in
				// the main menu.
				is.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		
		//set background
		fill(i, is);
		
		return i;
	}
	
	
	/**
	 * Only null slots are filled, so items placed earlier keep their slots and every remaining
	 * slot gets the same filler.
	 */
	private void fill(Inventory i, ItemStack is){
		for(int x = 0; x < i.getSize(); x++){
			if(i.getItem(x) == null){
				i.setItem(x, is);
			}
		}
	}
	
	public void openCatagory(String catagory, Player p){
		// Builds the same menu as getCatagory and then opens it for the player. The configured
		// shopsize must be a multiple of 9, as Bukkit chest inventories require.
		Inventory i = Bukkit.createInventory(null,  getConfig().getInt("TokenShop." + catagory + ".shopsize"), ChatColor.translateAlternateColorCodes('&', getConfig().getString("TokenShop." + catagory + ".shopname")));
		
		for(String s : getConfig().getStringList("TokenShop." + catagory + ".items")){
			String[] d = s.split(":");
			
			//Slot:ID:Display:Amount
			int slot = Integer.parseInt(d[0]) - 1;
			int id = Integer.parseInt(d[1]);
			String name = d[2];
			int price = Integer.parseInt(d[3]);
			
			ItemStack is = new ItemStack(id);
			ItemMeta im = is.getItemMeta();
			
			im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			// The lore comes from the fourth field; for the VIP key entry, 50 gives "50 tokens
			// needed to purchase this item." in yellow.
			im.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&e" + price + " tokens needed to purchase this item.")));
			is.setItemMeta(im);
			
			i.setItem(slot, is);	
		}
		
		
				//Set backgrounditem
				ItemStack is = new ItemStack(getConfig().getInt("TokenShopGUI.backgrounditem"));
				ItemMeta im = is.getItemMeta();
				//display
				im.setDisplayName("§eBack");
				//lore
				im.setLore(Arrays.asList(" "));
				
				is.setItemMeta(im);
				// This is the same DIG_SPEED marker as in the main menu; here the filler also acts
				// as Back, which onClick detects by its type id.
				is.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
				
		//Set background
		fill(i, is);
				
		p.openInventory(i);
	}
	
	/**
	 * Builds the same layout as openCatagory but returns it unopened. onClick uses it both to open
	 * a category and to get a category's title for matching.
	 */
	private Inventory getCatagory(String catagory){
		Inventory i = Bukkit.createInventory(null,  getConfig().getInt("TokenShop." + catagory + ".shopsize"), ChatColor.translateAlternateColorCodes('&', getConfig().getString("TokenShop." + catagory + ".shopname")));
		
		for(String s : getConfig().getStringList("TokenShop." + catagory + ".items")){
			String[] d = s.split(":");
			
			//Slot:ID:Display:Amount
			int slot = Integer.parseInt(d[0]) - 1;
			int id = Integer.parseInt(d[1]);
			String name = d[2];
			int price = Integer.parseInt(d[3]);
			
			ItemStack is = new ItemStack(id);
			ItemMeta im = is.getItemMeta();
			
			im.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
			im.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&e" + price + " tokens needed to purchase this item.")));
			is.setItemMeta(im);
			
			i.setItem(slot, is);	
		}
		
	
				//Set backgrounditem
				ItemStack is = new ItemStack(getConfig().getInt("TokenShopGUI.backgrounditem"));
				ItemMeta im = is.getItemMeta();
				//display
				im.setDisplayName("§eBack");
				//lore
				im.setLore(Arrays.asList(" "));
				
				is.setItemMeta(im);
				is.addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
		
				
		//Set background
				fill(i, is);
		return i;
	}
	
	private static WorldGuardPlugin getWG(){
    	return worldguard;
    }
    
    /**
     * Requires WorldGuard to be loaded, since getWG returns the field set in onEnable.
     */
    public static boolean canBuild(Player p, Block b){
    	return getWG().canBuild(p, b);
    }
	
	/**
	 * Commands are matched by the label typed, so each alias has to be listed here. The sender is
	 * cast to Player where it opens the shop or reads its own balance; the console, which has every
	 * permission, skips both.
	 */
	public boolean onCommand(CommandSender p, Command command, String label, String[] args){
		
		if(label.equalsIgnoreCase("tshop")){
			if(p instanceof Player) ((Player) p).openInventory(getTokenShopGUI());
			return true;
		}
		
		if(label.equalsIgnoreCase("tokenshop")){
			if(p instanceof Player) ((Player) p).openInventory(getTokenShopGUI());
			return true;
		}
		
		if(label.equalsIgnoreCase("tokens")){
			
			//DEFAULT VIEW
			if(!p.hasPermission("btoken(s).tokens")){
				
				if(args.length == 0){
					p.sendMessage("§7You currently have §c" + new User((Player) p).getTokens() + "§7 token(s).");
					return true;
				}if(args.length == 1){
					
				    // Bukkit.getPlayer searches only online players, so an offline name lands in
				    // the null branch.
				    Player t = Bukkit.getPlayer(args[0]);
					
					if(t == null){
						p.sendMessage("§cCould not find user " + args[0]);
						return true;
					}
					
					p.sendMessage("§7Player§c " + t.getName() + "§7 has§c " + new User(t).getTokens() + "§7 token(s).");
					return true;
				}
				
				
				
				p.sendMessage("§cInvalid Arugments!");
				return true;
			}
			
			//ADMIN VIEW
			if(args.length == 0){
				// The console skips its own balance line but still receives the usage lines.
				if(p instanceof Player) p.sendMessage("§7You currently have §c" + new User((Player) p).getTokens() + "§7 token(s).");
				p.sendMessage(" ");
				p.sendMessage("§7/tokens §c<player>");
				p.sendMessage("§7/tokens §cgive <player> <amount>");
				p.sendMessage("§7/tokens §cremove <player> <amount>");
				p.sendMessage("§7/tokens §cset <player> <amount>");
					return true;
			}else if(args.length == 1){
				
				// A bare keyword prints that subcommand's usage; any other single word is treated
				// as a player name.
				if(args[0].equalsIgnoreCase("give")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cgive <player> <amount>");
					return true;
				}else if(args[0].equalsIgnoreCase("remove")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cremove <player> <amount>");
					return true;
				}else if(args[0].equalsIgnoreCase("set")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cset <player> <amount>");
					return true;
				}else{
					Player t = Bukkit.getPlayer(args[0]);
					
					if(t == null){
						p.sendMessage("§cCould not find user " + args[0]);
						return true; 
					}
					
					p.sendMessage("§7Player§c " + t.getName() + "§7 has§c " + new User(t).getTokens() + "§7 token(s).");
					return true;
				}
				
				
			}else if(args.length == 2){
				
				if(args[0].equalsIgnoreCase("give")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cgive <player> <amount>");
					return true;
				}else if(args[0].equalsIgnoreCase("remove")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cremove <player> <amount>");
					return true;
				}else if(args[0].equalsIgnoreCase("set")){
					p.sendMessage("§cMore arguments needed!");
					p.sendMessage("§7/tokens §cset <player> <amount>");
					return true;
				}else{
					// Two arguments that do not start with a known keyword end without any
					// message.
					return true;
				}
			}else if(args.length == 3){
				
				// The target is looked up before the amount is parsed, so an unknown player is
				// reported even when the amount is also invalid.
				Player t = Bukkit.getPlayer(args[1]);
				
				if(t == null){
					p.sendMessage("§cCould not find user " + args[1]);
					return true; 
				}
				
				User u = new User(t);
				
				try{
					
					// parseInt accepts a leading minus sign, so "-5" reaches User unchanged, while
					// "5x" jumps to the catch below.
					int amount = Integer.parseInt(args[2]);
					
					if(args[0].equalsIgnoreCase("give")){
						u.addTokens(amount);
						
						p.sendMessage("§7You have given §c" + t.getName() + "§7 " + amount + " token(s).");
						t.sendMessage("§7You have been given §c" + amount + " §7token(s) from §c" + p.getName() + "§7.");
						return true;
						
					}else if(args[0].equalsIgnoreCase("remove")){
						
						u.removeTokens(amount);
						
						p.sendMessage("§7You have taken §c" + amount + "§7 token(s) from §c" + t.getName() + "§7.");
						t.sendMessage("§c" + p.getName() + "§7 has taken  §c" + amount + " §7token(s) from you.");
						
						return true;
						
					}else if(args[0].equalsIgnoreCase("set")){
						
						u.setTokens(amount);
						
						p.sendMessage("§7You have set §c" + t.getName() + "§7's balance to §c" + amount + " §7token(s).");
						t.sendMessage("§c" +p.getName() + "§7 has set your balance to §c" + amount + "§7 token(s).");
						
						
						return true;
					}else{
						
						// Three arguments with an unrecognised keyword also end silently, after
						// the amount has parsed.
						return true;
					}
					
				}catch(NumberFormatException nfe){
					p.sendMessage("§cPlease define a valid number!");
					return true;
				}
									
				
				
				
			}
				
				
			
			// Reached only with four or more arguments.
			p.sendMessage("§cInvalid Arugments!");
			
			return true;
			
		}
		
		// Returning false for any other label lets Bukkit show the command's usage text.
		return false;
	}
	
	
	/**
	 * Matches on the material name: DIAMOND_PICKAXE and IRON_SPADE pass while STICK does not.
	 * "_AXE" does not match PICKAXE, because no underscore comes directly before its AXE.
	 */
	public boolean isTool(ItemStack i){
		String s = i.getType().toString();
		
		if((s.contains("_PICKAXE")) || (s.contains("_AXE")) || (s.contains("_SPADE")) ||  (s.contains("_SWORD")) || (s.contains("_HOE"))){
			return true;
		}
		
		return false;
	}
	

	@EventHandler
	public void onClick(InventoryClickEvent e){
		// Only clicks by players are handled; other clickers are ignored.
		if(!(e.getWhoClicked() instanceof Player)){
			return;
		}
		
		Player p = (Player) e.getWhoClicked();
		
		
		
		// The main menu is recognised by title alone, so any other inventory with the same title
		// is handled as the shop.
		if(e.getInventory().getTitle().equals(getTokenShopGUI().getTitle())){
			
			//GUI
			e.setCancelled(true);
			// The menu closes before the clicked item is inspected, so a click on an empty slot or
			// the filler simply closes it.
			p.closeInventory();
			
			// Background items carry DIG_SPEED and category items carry DURABILITY, so only
			// category items get past this check.
			if(e.getCurrentItem() == null || e.getCurrentItem().containsEnchantment(Enchantment.DIG_SPEED)) return;
			
			for(String s : getConfig().getStringList("TokenShopGUI.catagories")){
				String[] d = s.split(":");
				
				int id = Integer.parseInt(d[1]);
				
				// Categories are matched by item id, not by slot, and the loop does not stop at a
				// match; if two categories share an id, the last one in the list is the one left
				// open.
				if(e.getCurrentItem().getTypeId() == id){
					p.openInventory(getCatagory(d[4]));
				}
				
			}
		
		}else{
			
			
			 // Each category menu is rebuilt here only to compare its title with the clicked
			 // inventory's title.
			 for(String s : getConfig().getStringList("TokenShopGUI.catagories")){
				String[] d = s.split(":");
				
				if(e.getInventory().getTitle().equals(getCatagory(d[4]).getTitle())){
					//User has clicked this catagory
					e.setCancelled(true);
					
					if(e.getCurrentItem() == null) return;
					
					// The Back filler is found by type id, so any shop item that uses the
					// background id would also act as Back.
					if(e.getCurrentItem().getTypeId() == getConfig().getInt("TokenShopGUI.backgrounditem")){
						p.openInventory(getTokenShopGUI());
						return;
					}
					
				
					User u = new User(p);
					for(String str : getConfig().getStringList("TokenShop." + d[4] + ".items")){
					
						String[] data = str.split(":");
						
						//If this is the item (items may share an id, so the slot must match too, and it must be a slot of this menu)
						if(e.getCurrentItem().getTypeId() == Integer.parseInt(data[1]) && e.getRawSlot() == Integer.parseInt(data[0]) - 1){
							
							//DATA
							//Slot:ID:Display:Amount:Commands (Commands seperated by - if multiple)
							//AMOUNT startswith 3
							
							int cost = Integer.parseInt(data[3]);
							
							// The price is checked before any type-specific branch; for example, a
							// balance of 5 against a cost of 7 stops here and nothing is taken.
							if(u.getTokens() < cost){
								
								p.sendMessage("§cYou dont have enough tokens for this!");
								
								
								return;
							}
							
							//Does block items section (currently disabled)
							if(e.getCurrentItem().getType().toString().contains("_BLOCK")){
								
								
								boolean pause = true;
								if(pause){
									p.closeInventory();
									p.sendMessage("§cSorry but this section is currently disabled!");
									return;
								}
								
								p.sendMessage("§aSuccess!");
								u.removeTokens(cost);
								e.setResult(Event.Result.DENY);
								
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), data[3].replace("%player%", p.getName()));
								p.closeInventory();
							}
							
							//Does pets section
							//PEtS
							if(e.getCurrentItem().getType().toString().contains("_EGG")){
								
								
								//ECHO PETS
								
								p.sendMessage("§aSuccess!");
								e.setResult(Event.Result.DENY);
								u.removeTokens(cost);
								
								p.closeInventory();
								
								// A command with no '-' runs whole. Otherwise only the first two
								// parts run, as the console with %player% replaced, and a '-'
								// inside a command would split it too.
								if(data[4].contains("-")){
									String[] j = data[4].split("-");
									
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), j[0].replace("%player%", p.getName()));
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), j[1].replace("%player%", p.getName()));
									
								}else{
									Bukkit.dispatchCommand(Bukkit.getConsoleSender(), data[4].replace("%player%", p.getName()));
								}
								e.setResult(Event.Result.DENY);
								return;
							}
							
							
							
							//Does enchantment section
							
							//ENCHANTMENTS
							if(e.getCurrentItem().getType().getId() == 403){
								
								
								//DATA
								//Slot:ID:Display:Amount
								
								if(!isTool(p.getItemInHand())){
									// This check comes before any slot branch, so without a tool
									// in hand nothing is charged.
									p.sendMessage("§cPlease hold a tool in your hand!");
									return;
								}
									
									    
								
								// The caps are fixed here rather than read from the config.
								// Efficiency stops at 75: level 74 is raised to 75, and the next
								// click is refused with no charge.
								int effcap = 75;
								int unbreakingcap = 20;
								int fortunecap = 50;
								int explosivecap = 200;
								
								// getSlot is the zero-based index, so config slot 2 is index 1;
								// fortune, unbreaking and explosive follow at 3, 5 and 7, and any
								// other index falls through with no charge.
								if(e.getSlot() == 1){				
								
									//EFFICIENCY
									//Does efficiency
									
									
									//Already efficiency evel 1 on
									if(p.getItemInHand().containsEnchantment(Enchantment.DIG_SPEED)){
										
									
										int i = p.getItemInHand().getEnchantmentLevel(Enchantment.DIG_SPEED);
										//cap
										if(i == effcap){
											p.sendMessage("§cYou have the highest efficiency level possiable.");
											return;
										}
										
										
										// The old level is removed before i+1 is added;
										// addUnsafeEnchantment allows levels above the vanilla
										// maximum.
										p.getItemInHand().removeEnchantment(Enchantment.DIG_SPEED);
										p.getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, i+1);
										
										p.sendMessage("§aSuccess!");
										u.removeTokens(cost);
										e.setResult(Event.Result.DENY);
										return;
									}else{
										//DOesnt have enchantment on hand
										
										
										p.sendMessage("§aSuccess!");
										u.removeTokens(cost);
										e.setResult(Event.Result.DENY);
												
										p.getItemInHand().addUnsafeEnchantment(Enchantment.DIG_SPEED, 1);
										return;
									}
									
								}else if(e.getSlot() == 5){
									//UNBREAKING
									//DOes unbreaking
									
									
									//Already unbreaking evel 1 on
									if(p.getItemInHand().containsEnchantment(Enchantment.DURABILITY)){
										
										
										int i = p.getItemInHand().getEnchantmentLevel(Enchantment.DURABILITY);
										//cap
										if(i == unbreakingcap){
											p.sendMessage("§cYou have the highest unbreaking level possiable.");
											return;
										}
										
										
										p.getItemInHand().removeEnchantment(Enchantment.DURABILITY);
										p.getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, i+1);
										

										p.sendMessage("§aSuccess!");
										u.removeTokens(cost);
										e.setResult(Event.Result.DENY);
										return;
										
									}else{
										//DOesnt have enchantment on hand
										
										
										p.getItemInHand().addUnsafeEnchantment(Enchantment.DURABILITY, 1);
										
										p.sendMessage("§aSuccess!");
										e.setResult(Event.Result.DENY);
										u.removeTokens(cost);
									
										
										return;
									}
									
								}else if(e.getSlot() == 3){
									//FORTUNE
									//DOes fortune
		
									
									//Already fortune level 1 on
									if(p.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS)){
										
										
										int i = p.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
										if(i == fortunecap){
											p.sendMessage("§cYou have the highest fortune level possiable.");
											return;
										}
										
										
										p.getItemInHand().removeEnchantment(Enchantment.LOOT_BONUS_BLOCKS);
										p.getItemInHand().addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, i+1);
										
										p.sendMessage("§aSuccess!");
										u.removeTokens(cost);
										e.setResult(Event.Result.DENY);
				
										
										return;
										
									}else{
										//DOesnt have enchantment on hand
									
										
										
										p.getItemInHand().addUnsafeEnchantment(Enchantment.LOOT_BONUS_BLOCKS, 1);
										
										p.sendMessage("§aSuccess!");
										u.removeTokens(cost);
										e.setResult(Event.Result.DENY);
			
										return;
									}
									
								}else if(e.getSlot() == 7){
									//EXPLOSIVE CUSTOM ENCHANTMENT
									
									
									
									
									ItemStack i = p.getItemInHand();
									
									// Explosive is stored as a lore line "§7Explosive <n>" rather
									// than as an enchantment, so its level is read back by parsing
									// that line.
									if((i.hasItemMeta()) && (i.getItemMeta().hasLore())){
										
										//DOes explosive
										ItemMeta im = i.getItemMeta();
										
										List<String> lore = im.getLore();
										boolean contains = false;
										String replace = "";
										// Only the first line containing the marker is taken out;
										// the replacement is appended, so it ends up as the last
										// lore line.
										for(int l = 0; l < lore.size(); l++){
											String line = lore.get(l);
											if(line.contains("§7Explosive ")){
												contains = true;
												replace = line;
												lore.remove(line);
												break;
											}
										}
										
										//if enchantment already there add level up
										if((contains) && (replace != null)){
											
											//Already explosive 1 on
											String num = replace.replace("§7Explosive ", "");
											
											// A marker line whose remainder is not a number, such
											// as "§7Explosive x", is reset to level 1 and still
											// charged. isInt sees the untrimmed text, while the
											// parse below trims it.
											if(!isInt(num)){
												//not integer
												//add as 1
												
												e.setResult(Event.Result.DENY);
												
												p.sendMessage("§aSuccess!");
												u.removeTokens(cost);
												//ADDING
												lore.add("§7Explosive 1");
												im.setLore(lore);
												i.setItemMeta(im);
												return;
											}else{
												
												//IS NUMBER
												int updated = Integer.parseInt(num.trim()) + 1;
												
												// The check applies to the new level, so the highest
												// stored level is 199: 198 becomes 199, and at 199
												// the click is refused with no charge.
												if(updated >= explosivecap){
													p.sendMessage("§cYou have the highest explosive level possiable.");
													return;
												}
												
												//ADDING
												lore.add("§7Explosive " + updated);
												im.setLore(lore);
												i.setItemMeta(im);
												p.sendMessage("§aSuccess!");
												e.setResult(Event.Result.DENY);
												u.removeTokens(cost);
												return;
											}
											
											
										}else{
											//if not add at 1
											lore.add("§7Explosive 1");
											im.setLore(lore);
											i.setItemMeta(im);
											p.sendMessage("§aSuccess!");
											e.setResult(Event.Result.DENY);
											u.removeTokens(cost);
											return;
										}
								
										
									}else{
										//no item meta or hasnt lore
										
										List<String> lore = Arrays.asList("§7Explosive 1");
										ItemMeta im = i.getItemMeta();
										im.setLore(lore);
										i.setItemMeta(im);
										
										
										
										p.sendMessage("§aSuccess!");
										
										u.removeTokens(cost);
										
										e.setResult(Event.Result.DENY);
										return;
									}
									

									
									
									
								}
								
							}
							
							
					
						}
						
					}
						
						
					
					
					
					
				}
				
			}
			
		}
		
		
		
	}
	
	
	
	
	
	
	/**
	 * Returns true only when Integer.parseInt accepts the whole string, e.g. "12" or "-3"; "12 "
	 * with a trailing space gives false.
	 */
	public boolean isInt(String is){
		
		boolean res = true;
		
		try{
		  Integer.parseInt(is);
		}catch(NumberFormatException nfe){
			res = false;
		}
		
		
		
		return res;
	}
	
	
	
	
}
