/*
 * Checks the quest rules end to end: what the board offers, the three-quest cap, deliveries, kill
 * and mining progress, the order of statuses, and that QuestState and EconomyState save and load.
 * Tests often write into progress().completed or active directly to reach later tiers without
 * playing them, then drive the board with key and click commands; the world restarts through the
 * "restart" command.
 */
package com.welvovik.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvovik.PlayerTest;
import com.welvovik.economy.Economy;
import com.welvovik.economy.EconomyState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.server.MinecraftServer;

/** The quest board, quest progress and the saved world data (J7-J10). */
class QuestTest extends PlayerTest {

    private QuestManager.Status status(String id) {
        return QuestManager.status(game.player(), Quests.byId(id));
    }

    private QuestState.Progress progress() {
        return QuestManager.progress(game.player());
    }

    @Test
    void theBoardOffersFirstTiersAndTakesAtMostThreeQuests() {
        String board = run("key quests", "show");
        for (int line = 1; line <= 7; line++) assertShows(line + ": ", board);
        // With limit -1 split keeps trailing empty pieces, so the piece count minus one is exactly
        // the number of "Click to accept" hints, 7, one per quest line's first tier.
        assertEquals(7, board.split(caps("Click to accept"), -1).length - 1);
        assertShows("10: " + caps("Miner II (locked)"), board);
        assertShows(caps("Quest accepted: ") + "Miner I — Mine 64 Coal Ore", run("click 1"));
        run("click 2", "click 3");
        // The fourth accept is refused by the cap of three active quests.
        assertShows(caps("You already have 3 active quests."), run("click 4"));
        assertShows(caps("You have 3 active quests already"), run("show"));
        // A click on a locked quest prints nothing.
        assertEquals("", run("click 10"));                      // locked: no message at all
        assertShows(caps("Quest abandoned: ") + "Miner I", run("right 1"));
        assertShows(caps("Quest accepted: ") + "End I", run("click 4"));
        assertEquals(QuestManager.Status.AVAILABLE, status("miner_1"));
    }

    @Test
    void aDeliveryHandsInOnlyWhenEnoughIsCarriedAndTakesExactlyTheGoal() {
        var items = game.player().m_150109_().f_35974_;
        // 8 eyes against End I's goal of 12: the first hand-in reports 4 missing and takes nothing
        // from slot 0.
        items.set(0, stack("ender_eye", 8));
        items.set(1, stack("dirt", 1));
        run("key quests", "click 4");
        assertShows(caps("You need 4 more for ") + "End I", run("click 4"));
        assertEquals(8, items.get(0).m_41613_());
        // Now 8 + 16 = 24 eyes are carried; the hand-in takes exactly 12, all 8 from slot 0 and 4
        // from slot 2, leaving 16 - 4 = 12 there.
        items.set(2, stack("ender_eye", 16));
        String done = run("click 4");
        assertShows(caps("Quest complete! ") + "End I" + caps(" reward: ") + "+$200", done);
        assertTrue(items.get(0).m_41619_());
        assertEquals(12, items.get(2).m_41613_());
        // 500 start + 200 reward.
        assertEquals(700, Economy.balance(game.player()));
        assertEquals(QuestManager.Status.AVAILABLE, status("end_2"));
    }

    @Test
    void killsAdvanceEveryMatchingQuestAndTheLastOneCompletesIt() {
        // Completing Hunter I-III and End I-IV unlocks Hunter IV and End V, both of which target
        // endermen.
        progress().completed.put("hunter", 3);
        progress().completed.put("end", 4);
        run("key quests", "click 29", "click 40");             // Hunter IV and End V: endermen
        // One kill advances both matching quests, each to 1 of its own goal.
        String kill = run("kill enderman");
        assertShows("[action bar] Kill 30 Endermen  1/30", kill);
        assertShows("[action bar] Kill 100 Endermen  1/100", kill);
        assertEquals("", run("kill zombie"));

        // With End back at one completed tier and End V no longer active, End II becomes
        // acceptable at slot 13 while Hunter IV stays active.
        progress().completed.put("end", 1);
        progress().active.remove("end_5");
        run("key quests", "click 13");                        // End II: kill the dragon
        // A single dragon kill completes End II and pays $500, so the balance reaches 1000.
        String done = run("kill ender_dragon");
        assertShows("[title] " + caps("Quest Complete"), done);
        assertShows("[subtitle] End II  +$500", done);
        assertEquals(1000, Economy.balance(game.player()));
        assertEquals(QuestManager.Status.AVAILABLE, status("end_3"));
    }

    @Test
    void minedOresCountUnlessPlayerPlacedOrBrokenInCreative() {
        run("key quests", "click 1");
        // The ore placed at 1 2 3 gives nothing when broken, and stone is not a target.
        assertEquals("", run("place coal_ore 1 2 3", "break coal_ore 1 2 3", "break stone 1 2 4"));
        // Deepslate coal ore counts for the coal quest; the earlier break used up the placed mark
        // at 1 2 3, so this block there counts.
        assertShows("Mine 64 Coal Ore  1/64", run("break deepslate_coal_ore 1 2 3"));
        run("place coal_ore 7 7 7", "mode creative");
        // In creative mode neither the placed ore nor a natural one counts.
        assertEquals("", run("break coal_ore 7 7 7", "break coal_ore 1 1 1"));
        // the creative break forgot the placed mark, so a new ore there counts
        assertShows("Mine 64 Coal Ore  2/64", run("mode survival", "break coal_ore 7 7 7"));
    }

    @Test
    void progressCompletedTiersAndPlacedMarksSurviveARestart() {
        progress().completed.put("end", 1);
        // Two kills and a placed ore at 5 5 5 are made, then the world restarts and reloads its
        // saved data.
        run("key quests", "click 2", "kill zombie", "kill zombie", "place coal_ore 5 5 5", "restart");
        assertShows("Kill 50 Zombies  2/50", run("hud"));
        assertEquals(QuestManager.Status.AVAILABLE, status("end_2"));
        run("key quests", "click 1");
        // The placed mark survived the restart, so this break gives no progress.
        assertEquals("", run("break coal_ore 5 5 5"));

        // reset drops this player's quest data; after the next restart completed tiers and active
        // quests are gone.
        QuestState.get(game.server()).reset(game.player().m_20148_());
        run("restart");
        assertEquals(QuestManager.Status.AVAILABLE, status("hunter_1"));
        assertEquals(QuestManager.Status.AVAILABLE, status("end_1"));
        assertTrue(progress().active().isEmpty());
    }

    @Test
    void balancesStartAt500AndSurviveARestart() {
        // Slot 12 opens Ores and right-clicking slot 31 sells all 3 diamonds at $50 each: 500 +
        // 150 = 650, kept across the restart.
        run("give diamond 3", "key shop", "click 12", "right 31", "restart");
        assertEquals(650, Economy.balance(game.player()));
        assertShows("$650  [#3CE66E]", run("hud"));
    }

    @Test
    void statusPutsCompletedBeforeActiveAndActiveBeforeAvailable() {
        run("key quests", "click 1");
        assertEquals(QuestManager.Status.ACTIVE, status("miner_1"));
        assertEquals(QuestManager.Status.LOCKED, status("miner_2"));
        progress().completed.put("miner", 1);
        assertEquals(QuestManager.Status.COMPLETED, status("miner_1"));
        assertEquals(QuestManager.Status.AVAILABLE, status("miner_2"));
        // Miner III cannot be accepted while only tier 1 is completed.
        assertFalse(QuestManager.accept(game.player(), Quests.byId("miner_3")));
    }

    @Test
    void aPlacedMarkIsForgottenOnceBroken() {
        QuestState state = QuestState.get(game.server());
        // The position packed into one long, the form in which placed marks are stored and
        // checked.
        long pos = new BlockPos(-3, 64, 9).m_121878_();
        state.markPlaced("minecraft:overworld", pos);
        // Marking the same position twice still leaves a single mark: one consume succeeds and the
        // next fails.
        state.markPlaced("minecraft:overworld", pos);
        // Marks are kept per dimension id, so the nether lookup misses.
        assertFalse(state.consumePlaced("minecraft:the_nether", pos));
        assertTrue(state.consumePlaced("minecraft:overworld", pos));
        assertFalse(state.consumePlaced("minecraft:overworld", pos));
    }

    @Test
    void loadingSkipsACorruptPlayerKeyAndKeepsTheRest() {
        UUID id = UUID.randomUUID();
        CompoundTag quests = new CompoundTag();
        CompoundTag players = new CompoundTag();
        CompoundTag data = new CompoundTag();
        CompoundTag completed = new CompoundTag();
        completed.m_128405_("miner", 2);
        CompoundTag active = new CompoundTag();
        active.m_128405_("hunter_1", 5);
        data.m_128365_("Completed", completed);
        data.m_128365_("Active", active);
        // copy() gives the bad key the same valid content, so only its key differs from the good
        // entry.
        players.m_128365_("not-a-uuid", data.copy());
        players.m_128365_(id.toString(), data);
        quests.m_128365_("Players", players);
        CompoundTag placed = new CompoundTag();
        placed.m_128365_("minecraft:overworld", new LongArrayTag(new long[] {42}));
        // A non-array entry in Placed; the assertions show the overworld mark still loads.
        placed.m_128405_("broken", 1);
        quests.m_128365_("Placed", placed);
        CompoundTag balances = new CompoundTag();
        balances.m_128347_("not-a-uuid", 1);
        balances.m_128347_(id.toString(), 12.5);
        CompoundTag economy = new CompoundTag();
        economy.m_128365_("Balances", balances);

        // The two keys are the saved-data names the assertions prove QuestState and EconomyState
        // read from.
        Map<String, CompoundTag> world = new HashMap<>(Map.of("shopsell_quests", quests, "shopsell_economy", economy));
        MinecraftServer server = new MinecraftServer(world);
        QuestState state = QuestState.get(server);
        // The player under the valid UUID keeps 2 completed Miner tiers and 5 progress on Hunter
        // I, while the bad key is skipped.
        assertEquals(2, state.of(id).completed(Quests.byId("miner_1").line()));
        assertEquals(5, state.of(id).progress(Quests.byId("hunter_1")));
        assertTrue(state.consumePlaced("minecraft:overworld", 42));
        assertEquals(12.5, EconomyState.get(server).getBalance(id));
    }
}
