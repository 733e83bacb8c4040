// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { AIR, SKULL_ITEM, GOLD_INGOT, WOOL, REDSTONE_BLOCK, DIAMOND }
