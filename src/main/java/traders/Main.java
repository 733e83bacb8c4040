/*
 * Registers the trade command, which lets a player offer the item in their hand to another online
 * player for a price, paid through the Vault economy. onEnable registers the click listener and
 * looks up the economy provider into a static field that the listener also uses. The command
 * checks that the target accepts trades, that the price is in range and that the target can afford
 * it. It then builds a nine-slot window titled "Trading" with a fixed slot layout and opens it for
 * the target. The sender's held item is moved into that window, and the listener later pays for it
 * or returns it.
 */
package traders;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	

  public String LOGO = Data.LOGO;
	/**
	 * Stays null until setupEconomy finds a provider, and both this class and InvListener call
	 * through it.
	 */
	public static Economy economy = null;

	public void onEnable() {

    PluginDescriptionFile pdf = this.getDescription();
    this.getLogger().info(pdf.getName() + " version " + pdf.getVersion() + " has been enabled");
		
    getServer().getPluginManager().registerEvents(new InvListener(), this);

    // The boolean result is not used, so startup goes on even when no economy provider is
    // registered.
    setupEconomy();

		
	}
	
	public void onDisable() {
		
		PluginDescriptionFile pdf = this.getDescription();
	    this.getLogger().info(pdf.getName() + " has been disabled");
		
	}

	
	/**
	 * Handles /trade <player> <money> to make an offer and /trade toggle to switch incoming trades
	 * on or off. Every path returns false.
	 */
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

		if (label.equalsIgnoreCase("trade")) {
      if (cs instanceof Player) {

        Player p = (Player) cs;
        // This checks the "trade" permission, while the click listener checks "trade.trade", so
        // both are needed to finish a trade.
        if (p.hasPermission("trade")) {
          
          if (args.length == 2) {

            Player target = getServer().getPlayer(args[0]);

            // When no online player matches, getPlayer gives null and instanceof is false, which
            // leads to the "not online" message.
            if (target instanceof Player) {

              if (!Data.disabledPlayers.contains(target)) {

                int money;
                try {
                  money = Integer.valueOf(args[1]);
                } catch (NumberFormatException nfe) {
                  p.sendMessage(LOGO+ChatColor.GREEN+"[Money]"+ChatColor.WHITE+" must be a number");
                  return false;
                }
                // Only whole prices from 0 to 999999 pass. For example, 1000000 reaches the "under
                // a million" message and -5 reaches the "positive" message.
                if (money > -1 && money < 1000000) {
                  if (p.getItemInHand().getType() != Material.AIR) {

                    // The recipient, not the sender, must hold the price, because the recipient
                    // pays when they accept.
                    if (economy.getBalance(target.getName()) >= money) {
                      
                      // The null holder and the "Trading" title are how InvListener recognises
                      // this window. The title must match its check.
                      Inventory inv = getServer().createInventory(null, 9, "Trading");

                      ItemStack Player1 = new ItemStack(Material.SKULL_ITEM, 1);
                      ItemMeta PlayerIM = Player1.getItemMeta();
                      // The sender's name is stored here so that the listener can find them again
                      // with getPlayerExact.
                      PlayerIM.setDisplayName(p.getName());
                      Player1.setItemMeta(PlayerIM);

                      ItemStack Money = new ItemStack(Material.GOLD_INGOT, 1);
                      ItemMeta MoneyIM = Money.getItemMeta();
                      // The price is stored as the ingot's display name, and the listener parses
                      // it back with Integer.valueOf.
                      MoneyIM.setDisplayName(money+"");
                      Money.setItemMeta(MoneyIM);

                      ItemStack Item = p.getItemInHand();

                      ItemStack Accept = new ItemStack(Material.WOOL, 1, DyeColor.LIME.getData());
                      ItemMeta AcceptIM = Accept.getItemMeta();
                      AcceptIM.setDisplayName(ChatColor.GREEN+"Accept");
                      Accept.setItemMeta(AcceptIM);

                      ItemStack Refuse = new ItemStack(Material.WOOL, 1, DyeColor.RED.getData());
                      ItemMeta RefuseIM = Refuse.getItemMeta();
                      RefuseIM.setDisplayName(ChatColor.DARK_RED+"Refuse");
                      Refuse.setItemMeta(RefuseIM);

                      // Slot 5 is left empty on purpose, because the listener uses it as the
                      // settled marker.
                      inv.setItem(0, Player1);
                      inv.setItem(1, Money);
                      inv.setItem(2, Item);
                      inv.setItem(7, Accept);
                      inv.setItem(8, Refuse);

                      // Clearing the hand means the offered item exists only in slot 2 until the
                      // listener hands it to the buyer or back to the sender.
                      p.setItemInHand(new ItemStack(Material.AIR));

                      target.openInventory(inv);

                    } else {
                      p.sendMessage(LOGO+target.getName()+" doesn't have $"+args[1]);
                    }
                  } else {
                    p.sendMessage(LOGO+"You can't trade air"); 
                    p.sendMessage(LOGO+"If you want money without any trade item, use /pay <Player> [Money]");
                  }
                } else {
                  if (money < 0) {
                    p.sendMessage(LOGO+ChatColor.GREEN+"[Money]"+ChatColor.WHITE+" needs to be positive");
                  } else {
                    p.sendMessage(LOGO+ChatColor.GREEN+"[Money]"+ChatColor.WHITE+" needs to be under a million dollar");
                  }

                }
              } else {
                p.sendMessage(LOGO+target.getName()+" doesn't accept trades right now");
              }
            } else {
              p.sendMessage(LOGO+args[0]+" is currently not online");
            }
          } else if (args.length == 1) {
           if (args[0].equalsIgnoreCase("toggle")) {
            
            // The list entry is the Player object itself, so toggling again removes that same
            // entry.
            if (Data.disabledPlayers.contains(p)) {
              Data.disabledPlayers.remove(p);
              p.sendMessage(LOGO+"You enabled trading");
            } else {
              Data.disabledPlayers.add(p);
              p.sendMessage(LOGO+"You disabled trading");
            }
          }
          }
        } else {
          p.sendMessage(LOGO+ChatColor.RED+"You don't have the permission to use the trade command!");
        }
      } else {
        cs.sendMessage(LOGO+"Its only possible to trade as player");
      }
    }
	  return false;  
	  }

  /**
   * Stores the Vault economy provider, if one is registered, in the static field and returns
   * whether it ended up set.
   */
  private boolean setupEconomy() {

    RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);

    if (economyProvider != null) {
      economy = economyProvider.getProvider();
    }
    
    if (economy != null) {
      return true;
    } else {
      return false;
    }
  }
}
