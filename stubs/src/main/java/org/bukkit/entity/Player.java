// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
  private final List<String> permissions;
  private final Inventory inventory = new Inventory("Inventory", 36);
  private ItemStack hand = new ItemStack(Material.AIR);
  private Inventory window;

  public Player(String name, List<String> permissions) {
    super(name);
    this.permissions = permissions;
  }

  /**
   * Only the exact names listed at join count; Bukkit also applies permission defaults, which can
   * grant operators.
   */
  public boolean hasPermission(String permission) { return permissions.contains(permission); }
  public Inventory getInventory() { return inventory; }
  public ItemStack getItemInHand() { return hand; }
  public void setItemInHand(ItemStack item) { hand = item; }
  public Inventory getOpenInventory() { return window; }
  public void openInventory(Inventory inventory) { window = inventory; }

  public void closeInventory() {
    Inventory closed = window;
    window = null;
    if (closed != null) Bukkit.server.callEvent(new InventoryCloseEvent(this, closed));
  }
}
