/*
 * Holds the shared chat prefix and the list of players who have switched trading off through the
 * toggle subcommand.
 */
package traders;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Data {

  public static String LOGO = ChatColor.GOLD+"["+ChatColor.BLUE+"Merchants"+ChatColor.GOLD+"] "+ChatColor.WHITE;
  public static ArrayList<Player>disabledPlayers = new ArrayList<Player>();

}
