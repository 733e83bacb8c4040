/*
 * Runs the recipient's side of a trade window that the trade command builds and opens. Slot 0
 * holds a head named after the sender, slot 1 holds an ingot named with the price, slot 2 holds
 * the offered item, and slots 7 and 8 hold the Accept and Refuse buttons. A button click settles
 * the trade, then fills slot 5 before closing the window. The close handler checks slot 5 so that
 * the item goes back to the sender only when the window was closed without a decision.
 */
package traders;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InvListener implements Listener {

  public String LOGO = Data.LOGO;

  @EventHandler
  public void onInvClick(InventoryClickEvent e) {

    Player p = (Player) e.getWhoClicked();
    Inventory inv = e.getInventory();

    ItemStack citem = e.getCurrentItem();

    // Windows are recognised only by their title, so any inventory titled "Trading", whatever its
    // case, is handled here.
    if(inv.getName().equalsIgnoreCase("Trading")) {
      
      if (p.hasPermission("trade.trade")) {

        if (citem != null) {

          // Clicks on empty slots or air are left uncancelled, so only clicks on real items reach
          // the cancel logic below.
          if (citem.getType() != Material.AIR) {

            if (hasName(citem)) {

              if (citem.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN+"Accept")) {

                // The sender is found from the head's display name. If that player has gone
                // offline, the lookup gives null and the messages to them below cannot be sent.
                Player target = Bukkit.getPlayerExact(inv.getItem(0).getItemMeta().getDisplayName());
                int money;
                try {
                  // The price only comes back as text, so it is parsed again here. If parsing
                  // fails, the price falls back to zero and the code continues into the balance
                  // check.
                  money = Integer.valueOf(inv.getItem(1).getItemMeta().getDisplayName());
                } catch (NumberFormatException nfe) {
                  p.sendMessage(LOGO+"Error: NFE InvListener.java");
                  p.sendMessage(LOGO+"Please try to send this error to our developing team");
                  p.sendMessage(LOGO+"Post it on our bukkit plugin page");
                  target.sendMessage(LOGO+"Error occurred please contact "+p.getName());
                  money = 0;
                }

                // The clicker pays and the sender is paid. For a price of 500 with a balance of
                // 300, this branch is skipped and the item in slot 2 goes back to the sender.
                if (money <= Main.economy.getBalance(p.getName())) {

                  p.sendMessage(LOGO+"You accepted the trade");
                  target.sendMessage(LOGO+p.getName()+" has accepted the trade");

                  Main.economy.withdrawPlayer(p.getName(), money);
                  Main.economy.depositPlayer(target.getName(), money);
                  p.getInventory().addItem(inv.getItem(2));
                } else {
                  p.sendMessage(LOGO+"You don't have enough money");
                  target.sendMessage(LOGO+p.getName()+" doesn't have enough money");

                  target.getInventory().addItem(inv.getItem(2));
                }

                // Filling slot 5 marks the trade as settled. closeInventory then fires the close
                // event, which sees slot 5 filled and does not return the item a second time.
                inv.setItem(5, new ItemStack(Material.REDSTONE_BLOCK));
                p.closeInventory();
              } else if (citem.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.DARK_RED+"Refuse")) {

                Player target = Bukkit.getPlayerExact(inv.getItem(0).getItemMeta().getDisplayName());

                p.sendMessage(LOGO+"You refused the trade");
                target.sendMessage(LOGO+p.getName()+" has refused your trade");

                target.getInventory().addItem(inv.getItem(2));

                inv.setItem(5, new ItemStack(Material.REDSTONE_BLOCK));
                p.closeInventory();
              }

              // Cancelling stops the player from taking the head, ingot, item or buttons out of
              // the window.
              e.setCancelled(true);
            } else {
              e.setCancelled(true);
            }
          }
        }
      } else {
        p.sendMessage(LOGO+ChatColor.RED+"You don't have the permission to trade");
        e.setCancelled(true);
      }
    }
  }

  @EventHandler
  public void onInvClose(InventoryCloseEvent e) {

    Player p = (Player) e.getPlayer();
    Inventory inv = e.getInventory();

    if (inv.getName().equalsIgnoreCase("Trading")) {

      // An empty slot 5 means the window was closed without Accept or Refuse, so the close counts
      // as a refusal and the item is returned.
      if (inv.getItem(5) == null) {

        Player target = Bukkit.getPlayerExact(inv.getItem(0).getItemMeta().getDisplayName());

        target.sendMessage(LOGO+p.getName()+" has closed the trade interface");

        target.getInventory().addItem(inv.getItem(2));

        p.sendMessage(LOGO+"You closed the trade interface");
        p.sendMessage(LOGO+"You refused the trade");

      }
    }
  }

  /**
   * Reports whether the item's meta carries a display name. The click handler has already ruled
   * out air before calling this.
   */
  private boolean hasName(ItemStack item) {

    if (item != null) {

      if (item.getItemMeta().getDisplayName() != null) {

        return true;
      } else {
        return false;
      }
    } else {
      return false;
    }
  }
}
