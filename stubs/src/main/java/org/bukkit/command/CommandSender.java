// Stand-in for the Bukkit API.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class CommandSender {
  private final String name;

  public CommandSender(String name) { this.name = name; }
  public String getName() { return name; }
  /**
   * Printed to the server output as "to name: message", whereas Bukkit delivers it to the sender.
   */
  public void sendMessage(String message) { Bukkit.server.print("to " + name + ": " + message); }
}
