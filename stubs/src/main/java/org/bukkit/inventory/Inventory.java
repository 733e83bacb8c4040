// Stand-in for the Bukkit API.
package org.bukkit.inventory;

public class Inventory {
  private final String name;
  private final ItemStack[] items;

  public Inventory(String name, int size) {
    this.name = name;
    items = new ItemStack[size];
  }

  public String getName() { return name; }
  public ItemStack getItem(int slot) { return items[slot]; }
  public void setItem(int slot, ItemStack item) { items[slot] = item; }

  /**
   * No stacking; when full this throws, where Bukkit returns the leftovers.
   */
  public void addItem(ItemStack... added) {
    int i = 0;
    for (ItemStack item : added) {
      while (items[i] != null) i++;
      items[i] = item;
    }
  }

  public String toString() {
    String s = name + ":";
    for (int i = 0; i < items.length; i++) if (items[i] != null) s += " " + i + "=" + items[i];
    return s;
  }
}
