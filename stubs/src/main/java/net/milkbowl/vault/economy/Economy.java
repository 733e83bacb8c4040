// Stand-in for Vault's Economy: balances in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
  private final Map<String, Double> balances = new HashMap<String, Double>();
  public double getBalance(String name) { return balances.getOrDefault(name, 0.0); }
  public void setBalance(String name, double amount) { balances.put(name, amount); }
  /**
   * Returns void; Vault's returns an EconomyResponse.
   */
  public void withdrawPlayer(String name, double amount) { depositPlayer(name, -amount); }
  public void depositPlayer(String name, double amount) { setBalance(name, getBalance(name) + amount); }
}
