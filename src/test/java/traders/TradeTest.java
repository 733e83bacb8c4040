/*
 * Drives the Merchants trade plug-in through the stub Server with console-style lines and checks
 * all printed output as text. start() builds a fresh Server and a shared scene: alice ($100,
 * permission trade) holds a diamond, and bob ($50) also has trade.trade, which accepting needs.
 * run() feeds its lines in order, then returns and clears what was printed since the last call,
 * minus the log prefix.
 */
package traders;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class TradeTest {
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;

  @Before
  public void start() throws Exception {
    // Static set that outlives each Server; without clearing it, a toggle in one test would block
    // offers to bob in later ones.
    Data.disabledPlayers.clear();
    server = new Server(new PrintStream(out, true));
    run("join alice trade", "join bob trade trade.trade", "money alice 100", "money bob 50", "hold alice diamond");
  }

  private String run(String... lines) {
    for (String line : lines) server.run(line);
    String said = out.toString().replace("[Merchants] ", "");
    out.reset();
    return said;
  }

  @Test
  public void enablesAndDisables() throws Exception {
    // Built again so its enable message reaches the buffer; start() already discarded the first
    // one.
    server = new Server(new PrintStream(out, true));
    assertEquals("Merchants version 1.0 has been enabled\nMerchants has been disabled\n", run("stop"));
  }

  @Test
  public void offerOpensTradingWindow() {
    // Alice's diamond leaves her hand for slot 2 of bob's window, next to her name, the price and
    // the Accept (7) and Refuse (8) buttons.
    assertEquals("alice $100.0, hand AIR, Inventory:\nbob $50.0, hand AIR, Inventory:, Trading: 0=SKULL_ITEM \"alice\" 1=GOLD_INGOT \"10\" 2=DIAMOND 7=WOOL:5 \"Accept\" 8=WOOL:14 \"Refuse\"\n",
        run("alice /trade bob 10", "show alice", "show bob"));
  }

  @Test
  public void toggleStopsAndRestartsOffers() {
    assertEquals("to bob: You disabled trading\nto alice: bob doesn't accept trades right now\n", run("bob /trade toggle", "alice /trade bob 10"));
    assertEquals("to bob: You enabled trading\nalice $100.0, hand AIR, Inventory:\n", run("bob /trade toggle", "alice /trade bob 10", "show alice"));
  }

  @Test
  public void acceptPaysAndGivesItemOnce() {
    // Accept moves 10 from bob (50 to 40) to alice (100 to 110) and puts the diamond in bob's slot
    // 0; his window is gone, so there is no second payout.
    assertEquals("to bob: You accepted the trade\nto alice: bob has accepted the trade\nbob's click was cancelled\nalice $110.0, hand AIR, Inventory:\nbob $40.0, hand AIR, Inventory: 0=DIAMOND\n",
        run("alice /trade bob 10", "click bob 7", "show alice", "show bob"));
  }

  @Test
  public void refuseGivesItemBackOnce() {
    assertEquals("to bob: You refused the trade\nto alice: bob has refused your trade\nbob's click was cancelled\nalice $100.0, hand AIR, Inventory: 0=DIAMOND\nbob $50.0, hand AIR, Inventory:\n",
        run("alice /trade bob 10", "click bob 8", "show alice", "show bob"));
  }

  @Test
  public void closingUndecidedGivesItemBack() {
    assertEquals("to alice: bob has closed the trade interface\nto bob: You closed the trade interface\nto bob: You refused the trade\nalice $100.0, hand AIR, Inventory: 0=DIAMOND\n",
        run("alice /trade bob 10", "close bob", "show alice"));
  }

  @Test
  public void offerRefusals() {
    // Each refused offer leaves alice holding her diamond; 1000000 is already too much, and bob,
    // holding nothing, cannot offer air.
    assertEquals("to carol: You don't have the permission to use the trade command!\nto CONSOLE: Its only possible to trade as player\nto alice: dave is currently not online\n"
        + "to alice: [Money] must be a number\nto alice: [Money] needs to be positive\nto alice: [Money] needs to be under a million dollar\n"
        + "to alice: bob doesn't have $51\nto bob: You can't trade air\nto bob: If you want money without any trade item, use /pay <Player> [Money]\nalice $100.0, hand DIAMOND, Inventory:\n",
        run("join carol", "carol /trade bob 10", "/trade bob 10", "alice /trade dave 10", "alice /trade bob ten", "alice /trade bob -1", "alice /trade bob 1000000",
            "alice /trade bob 51", "bob /trade alice 10", "show alice"));
  }

  @Test
  public void acceptWithoutMoneyGivesItemBack() {
    assertEquals("to bob: You don't have enough money\nto alice: bob doesn't have enough money\nbob's click was cancelled\nalice $100.0, hand AIR, Inventory: 0=DIAMOND\nbob $5.0, hand AIR, Inventory:\n",
        run("alice /trade bob 10", "money bob 5", "click bob 7", "show alice", "show bob"));
  }

  @Test
  public void otherClicks() {
    assertEquals("bob's click was cancelled\n", run("alice /trade bob 10", "click bob 2", "click bob 3"));
    // Alice needs a new diamond because the first sits in bob's window; an offer of 0 passes, and
    // carol, lacking trade.trade, cannot accept.
    assertEquals("to carol: You don't have the permission to trade\ncarol's click was cancelled\n", run("join carol trade", "hold alice diamond", "alice /trade carol 0", "click carol 7"));
  }
}
