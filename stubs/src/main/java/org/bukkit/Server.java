// Stand-in for a Bukkit server with Vault: runs the plug-in from console lines.
package org.bukkit;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server interface, this class also loads the plug-in from plugin.yml and holds
 * players, events and the economy in memory.
 */
public class Server {
  private final PrintStream out;
  private final Map<String, Player> players = new HashMap<String, Player>();
  private final List<Listener> listeners = new ArrayList<Listener>();
  private final Economy economy = new Economy();
  private final Set<String> commands;
  private final JavaPlugin plugin;

  public static void main(String[] args) throws Exception {
    Server server = new Server(System.out);
    Scanner in = new Scanner(System.in);
    String line = "";
    while (!line.equals("stop")) {
      line = in.hasNextLine() ? in.nextLine().trim() : "stop";
      try {
        server.run(line);
      } catch (RuntimeException e) {
        server.print("Error: " + e);
      }
    }
  }

  public Server(PrintStream out) throws Exception {
    this.out = out;
    Bukkit.server = this;
    Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    commands = ((Map<String, Object>) yml.get("commands")).keySet();
    plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this, new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version"))));
    plugin.onEnable();
  }

  public void run(String line) {
    String[] w = line.split(" +");
    Player player = players.get(w.length > 1 ? w[1] : "");
    switch (w[0]) {
      case "join": players.put(w[1], new Player(w[1], Arrays.asList(w).subList(2, w.length))); break;
      case "money": economy.setBalance(w[1], Double.parseDouble(w[2])); break;
      case "hold": player.setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1)); break;
      case "close": player.closeInventory(); break;
      case "stop": plugin.onDisable(); break;
      case "show":
        Inventory window = player.getOpenInventory();
        print(w[1] + " $" + economy.getBalance(w[1]) + ", hand " + player.getItemInHand() + ", " + player.getInventory() + (window == null ? "" : ", " + window));
        break;
      case "click":
        InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), player.getOpenInventory().getItem(Integer.parseInt(w[2])));
        callEvent(click);
        if (click.isCancelled()) print(w[1] + "'s click was cancelled");
        break;
      default:
        if (w[0].startsWith("/")) command(new CommandSender("CONSOLE"), w, 0);
        else if (w.length > 1 && w[1].startsWith("/")) command(players.get(w[0]), w, 1);
        else print("Unknown line: " + line);
    }
  }

  private void command(CommandSender sender, String[] w, int i) {
    String label = w[i].substring(1);
    if (commands.contains(label.toLowerCase())) plugin.onCommand(sender, new Command(), label, Arrays.copyOfRange(w, i + 1, w.length));
    else sender.sendMessage("Unknown command");
  }

  public void print(String line) { out.println(line.replaceAll("\u00A7.", "")); }
  public Server getPluginManager() { return this; }
  public Server getServicesManager() { return this; }
  public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    // Only the Economy is served and anything else gives null, unlike Bukkit, which returns
    // whatever provider was registered.
    return service == Economy.class ? new RegisteredServiceProvider<T>(service.cast(economy)) : null;
  }
  public Inventory createInventory(Object holder, int size, String title) { return new Inventory(title, size); }
  public Player getPlayer(String name) { return players.get(name); }

  public void callEvent(Object event) {
    for (Listener listener : listeners) {
      for (Method method : listener.getClass().getMethods()) {
        // Unlike Bukkit, there are no priorities or ignoreCancelled; every annotated method
        // accepting the event runs.
        if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
        try {
          method.invoke(listener, event);
        } catch (ReflectiveOperationException e) {
          // A handler's exception escapes callEvent here, whereas Bukkit logs it and calls the
          // remaining handlers.
          throw new RuntimeException(e.getCause());
        }
      }
    }
  }
}
