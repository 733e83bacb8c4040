// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private final int amount;
  private final short damage;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) { this(type, 1); }
  public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

  public ItemStack(Material type, int amount, short damage) {
    this.type = type;
    this.amount = amount;
    this.damage = damage;
  }

  public Material getType() { return type; }
  /**
   * Returns the live meta, so edits apply without setItemMeta; Bukkit hands out a copy.
   */
  public ItemMeta getItemMeta() { return meta; }
  public void setItemMeta(ItemMeta meta) { this.meta = meta; }

  public String toString() {
    String name = meta.getDisplayName();
    return type + (damage == 0 ? "" : ":" + damage) + (amount == 1 ? "" : " x" + amount) + (name == null ? "" : " \"" + name + "\"");
  }
}
