/*
 * Checks the shop menus through click, right-click and put commands: browsing categories and
 * pages, buying with a chosen amount, selling everything of one item, the sell chest that sells on
 * close, free inventory space, and how money and small caps are written. Each test starts at the
 * $500 balance with an empty inventory, so the balances asserted are worked from 500.
 */
package com.welvovik.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvovik.PlayerTest;
import com.welvovik.economy.Economy;
import com.welvovik.gui.Gui;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;

/** The shop menus, buying and selling (J1-J5, J13). */
class ShopTest extends PlayerTest {

    @Test
    void theMainMenuListsFifteenCategoriesAndACategoryPagesThrough() {
        String main = run("key shop", "show");
        assertEquals(15, ShopCatalog.categories().size());
        for (Category category : ShopCatalog.categories()) assertShows(caps(category.name()) + " x1", main);
        // An empty problems() list means the catalog's own checks found nothing wrong.
        assertEquals(List.of(), ShopCatalog.problems());

        // Slot 11 of the main menu opens Loot, which spans two pages.
        String loot = run("click 11", "show");
        assertShows("== " + caps("Loot") + " (1/2) ==", loot);
        // An item's lore is a blank line, then its buy price and its sell price.
        assertShows("0: Totem of Undying x1\n    \n    " + caps("Buy Price: ") + "$150\n    "
                + caps("Sell Price: ") + "$75", loot);
        // Slot 50 goes to the next page, 48 to the previous one, and 45 back to the main menu.
        assertShows("(2/2)", run("click 50"));
        assertShows("(1/2)", run("click 48"));
        assertShows("[screen] " + caps("Shop"), run("click 45"));
        // Deepslate Lapis Lazuli Ore: a long name is cut; Cancel goes back to the page
        assertShows("[screen] " + caps("Buying ") + caps("Deepslate Lapis Lazul") + "…", run("click 12", "click 11"));
        // Slot 21 cancels back to the category page it came from.
        assertShows("[screen] " + caps("Ores") + " (1/2)", run("click 21"));
        // Slot 53 closes the screen.
        assertShows("[screen closed]", run("click 53"));
    }

    @Test
    void buyingChargesTheTotalAndGivesTheItems() {
        run("key shop", "click 12", "click 0");               // Ores, Coal Ore at $6
        String buy = run("click 15", "click 12", "show");     // 1 + 16 - 1
        assertShows(caps("Buy: ") + "16x Coal Ore", buy);
        // 16 × $6 = $96.
        assertShows(caps("Total: ") + "$96", buy);
        assertShows(caps("You bought ") + "16x Coal Ore" + caps(" for ") + "$96", run("click 23"));
        assertShows("0: Coal Ore x16", run("inv"));
        // 500 - 96 = 404.
        assertEquals(404, Economy.balance(game.player()));
        // the quantity stays within 1..64
        assertShows(caps("Amount: ") + "1", run("click 10", "show"));
        assertShows(caps("Amount: ") + "64", run("click 16", "click 16", "show"));
    }

    @Test
    void buyingRefusesWhatCantBePaidForOrHeld() {
        // Slot 31 is Diamond at $100; five presses of slot 14 raise the amount to 6, so the total
        // is $600, $100 more than the 500 held.
        run("key shop", "click 12", "click 31", "click 14", "click 14", "click 14", "click 14", "click 14");
        assertShows(caps("You can't afford that! You need ") + "$100" + caps(" more."), run("click 23"));
        assertShows(caps("You can't afford this"), run("show"));
        assertEquals(500, Economy.balance(game.player()));

        // Slot 10 brings the amount back to 1, and 2304 = 36 × 64 dirt fills every main inventory
        // slot.
        run("click 10", "give dirt 2304");                   // a full inventory
        assertShows(caps("Not enough inventory space!"), run("click 23"));
        assertEquals(500, Economy.balance(game.player()));
    }

    @Test
    void rightClickSellsAllOfOneItem() {
        run("give diamond 70", "give emerald 1", "key shop", "click 12");
        // 70 × $50 = $3500, written as $3.5K; all diamonds across stacks are sold and the emerald
        // is left.
        assertShows(caps("You sold ") + "70 items" + caps(" for ") + "$3.5K", run("right 31"));
        assertShows(caps("You don't have any ") + "Diamond" + caps(" to sell."), run("right 31"));
        assertShows("2: Emerald x1", run("inv"));
        // 500 + 3500 = 4000.
        assertEquals(4000, Economy.balance(game.player()));
    }

    @Test
    void theSellChestSellsOnCloseAndGivesBackWhatCantBeSold() {
        // Bedrock cannot be sold, and 5 of the 20 iron ingots go into the chest.
        run("give bedrock 2", "give iron_ingot 20", "key sell", "put 0 bedrock", "put 3 iron_ingot 5");
        assertShows("3: Iron Ingot x5", run("show"));
        String closed = run("esc");
        // 5 × $10 = $50.
        assertShows(caps("You sold ") + "5 items" + caps(" for ") + "$50", closed);
        assertShows(caps("Some items can't be sold and were given back."), closed);
        // The 15 ingots never put in stay in the inventory, and the bedrock is given back beside
        // them.
        assertShows("Iron Ingot x15", run("inv"));
        assertShows("Bedrock x2", run("inv"));
        assertEquals(550, Economy.balance(game.player()));
        // opening another menu closes the chest the same way
        run("key sell", "put 0 iron_ingot");
        // Opening the shop while the sell chest is open sells its contents too.
        assertShows(caps("You sold ") + "15 items", run("key shop"));
    }

    @Test
    void shopMenusLetNoItemMove() {
        run("give diamond 1", "key shop");
        assertShows("error: this screen does not let items move", run("put 10 diamond"));
        // A shift-click in the buy screen moves nothing, so the diamond stays in slot 0.
        assertShows("[screen] " + caps("Buying ") + caps("Diamond"), run("click 12", "shift 31"));
        assertShows("0: Diamond x1", run("inv"));
    }

    @Test
    void freeSpaceCountsEmptySlotsAndRoomOnMatchingStacks() {
        ItemStack diamond = stack("diamond", 1);
        // 36 empty slots × 64.
        assertEquals(36 * 64, ShopActions.freeSpaceFor(game.player(), diamond));
        game.player().m_150109_().f_35974_.set(0, stack("diamond", 60));
        game.player().m_150109_().f_35974_.set(1, stack("diamond", 70));
        game.player().m_150109_().f_35974_.set(2, stack("emerald", 1));
        // Slot 0 has room for 4, slot 1 at 70 for none, slot 2 holds an emerald; 33 empty slots ×
        // 64 + 4.
        assertEquals(33 * 64 + 4, ShopActions.freeSpaceFor(game.player(), diamond));
        // A sword stacks to 1, so only the 33 empty slots count.
        assertEquals(33, ShopActions.freeSpaceFor(game.player(), stack("diamond_sword", 1)));
    }

    @Test
    void moneyIsShortenedAndRounded() {
        assertEquals("$999", Gui.money(999));
        assertEquals("$12.5", Gui.money(12.5));
        assertEquals("$0.05", Gui.money(0.05));
        assertEquals("$1K", Gui.money(1000));
        assertEquals("$1.5K", Gui.money(1500));
        // 2,345,678 is 2.345678M, rounded to 2.35M.
        assertEquals("$2.35M", Gui.money(2_345_678));
        assertEquals("$1B", Gui.money(1_000_000_000));
        // -1234.5 keeps its sign in front of the dollar sign: -$1.23K.
        assertEquals("-$1.23K", Gui.money(-1234.5));
        assertEquals(3.14, Worth.round(3.14159));
        // 0.125 rounds up to 0.13.
        assertEquals(0.13, Worth.round(0.125));
        assertFalse(Gui.smallCaps("Shop $1").chars().anyMatch(c -> c >= 'a' && c <= 'z'));
        // Non-letters are kept as they are, so " $1" survives.
        assertTrue(Gui.smallCaps("Shop $1").endsWith(" $1"));
    }
}
