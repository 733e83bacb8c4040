// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
  private Server server;
  private PluginDescriptionFile description;
  private Logger logger;

  public void init(Server server, PluginDescriptionFile description) {
    this.server = server;
    this.description = description;
    logger = new Logger(description.getName(), null) {
      // Parameters such as {0} are not filled in here, whereas Bukkit's plugin logger passes
      // records on to formatting handlers.
      public void log(LogRecord record) { server.print("[" + getName() + "] " + record.getMessage()); }
    };
  }

  public Server getServer() { return server; }
  public PluginDescriptionFile getDescription() { return description; }
  public Logger getLogger() { return logger; }
  public void onEnable() {}
  public void onDisable() {}
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
