/*
 * Drives the client half of the mod through Game commands and checks what reaches the player:
 * packets on the mod channel, the screen each key opens, HUD lines in their colours, and one-line
 * errors. Each test gets a fresh Game(true) from PlayerTest; one test swaps in Game(false), whose
 * client, by its assertions, has no mod keys and is sent no mod packets.
 */
package com.welvovik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvovik.quest.QuestManager;
import com.welvovik.quest.Quests;

import org.junit.jupiter.api.Test;

import standin.Game;

/** Loading the mod, its keys, the HUD and the network channel. */
class ClientSideTest extends PlayerTest {

    @Test
    void loginSendsTheStartingBalanceThroughTheChannelToTheHud() {
        // Only a lower bound, because login calls both Economy.sync and QuestManager.sync.
        assertTrue(modPacketsSent() >= 1);
        // $500 is the starting balance, drawn in the money colour, #3CE66E.
        assertShows("$500  [#3CE66E]", run("hud"));
    }

    @Test
    void eachKeyOpensItsMenu() {
        assertShows("[screen] " + caps("Shop"), run("key shop"));
        assertShows("[screen] " + caps("Sell Items"), run("key sell"));
        assertShows("[screen] " + caps("Quests"), run("key quests"));
    }

    @Test
    void hudShowsTrackedQuestsInTheirColourAndADeliveryCountsWhatIsCarried() {
        // Slot 4 accepts End I, a delivery of eyes, and slot 2 accepts Hunter I; the five eyes are
        // given before any hand-in, so 5/12 comes from the carried count, not from stored
        // progress.
        run("key quests", "click 4", "click 2", "give ender_eye 5", "kill zombie");
        String hud = run("hud");
        assertShows("Deliver 12 Eyes of Ender  5/12  [#B98CFF]", hud);
        assertShows("Kill 50 Zombies  1/50  [#FF5555]", hud);
        // a balance change reaches the client too
        run("give ender_eye 7", "click 4");
        assertShows("$700  [#3CE66E]", run("hud"));
    }

    @Test
    void aClientWithoutTheModIsSentNoModPacketWhileTheServerSideWorks() {
        game = new Game(false);
        // No key opens the board on this client, so the quest is accepted directly on the server
        // side.
        QuestManager.accept(game.player(), Quests.byId("hunter_1"));
        assertShows("[action bar] Kill 50 Zombies  1/50", run("kill zombie"));
        assertShows("error: this client has no shop key", run("key shop"));
        assertShows("(the HUD shows nothing)", run("hud"));
        assertEquals(0, modPacketsSent());
    }

    @Test
    void badCommandsGetOneLineAndTheGameGoesOn() {
        // Each bad command prints its error and the later commands in the same run still work.
        assertShows("error: unknown command fly", run("fly"));
        assertShows("error: unknown item not_an_item", run("give not_an_item"));
        assertShows("error: unknown entity dragon", run("kill dragon"));
        assertShows("error: no screen is open", run("click 3"));
        assertShows("error: no slot 99", run("key shop", "click 99"));
    }
}
