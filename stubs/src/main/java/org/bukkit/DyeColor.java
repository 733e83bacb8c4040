// Stand-in for the Bukkit API.
package org.bukkit;

public enum DyeColor {
  LIME(5), RED(14);
  private final byte data;

  DyeColor(int data) { this.data = (byte) data; }
  public byte getData() { return data; }
}
