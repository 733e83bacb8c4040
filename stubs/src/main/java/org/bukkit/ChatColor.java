// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
  /**
   * Only six of Bukkit's colors.
   */
  GOLD('6'), BLUE('9'), WHITE('f'), GREEN('a'), DARK_RED('4'), RED('c');
  private final char code;

  ChatColor(char code) { this.code = code; }
  public String toString() { return "\u00A7" + code; }
}
