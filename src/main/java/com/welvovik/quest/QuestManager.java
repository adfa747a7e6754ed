/*
 * Drives the quest rules at run time: three Forge event hooks feed kills, block breaks and block
 * placements into onKill, onMine and onPlaced, and advance turns a matching kill or break into
 * progress on the player's active quests. Accept, abandon and hand-in requests edit the same
 * per-player Progress held in QuestState, and each of these edits then calls changed, which flags
 * the saved data, resends the tracker list through sync and redraws an open QuestMenu. Status is
 * worked out on each call from the line's completed-tier count and the active map, so a quest must
 * be accepted before it can advance. complete is the one place a reward is paid.
 */
package com.welvovik.quest;

import com.welvovik.economy.Economy;
import com.welvovik.gui.Gui;
import com.welvovik.gui.QuestMenu;
import com.welvovik.network.Network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Runtime glue for the quests: tracks event progress, completes quests, pays
 * rewards, and pushes state to clients. Active quests are capped at
 * {@link #MAX_ACTIVE} per player.
 */
public final class QuestManager {
    /**
     * Only accept enforces this cap, by comparing it with the size of the active map before adding
     * a quest.
     */
    public static final int MAX_ACTIVE = 3;

    private QuestManager() {
    }

    // ------------------------------------------------------------------
    // Event hooks
    // ------------------------------------------------------------------

    /** Credits kills made by a server player. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDeath(LivingDeathEvent event) {
        // Only deaths whose source entity is a ServerPlayer count, so kills by other mobs, or with
        // no entity source, are ignored.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            onKill(player, event.getEntity());
        }
    }

    /** Credits blocks broken by a server player. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBreak(BlockEvent.BreakEvent event) {
        // Both type checks keep quest logic on the server side, so client-side break events never
        // reach onMine.
        if (event.getPlayer() instanceof ServerPlayer player
                && event.getLevel() instanceof ServerLevel level) {
            onMine(player, level, event.getPos(), event.getState());
        }
    }

    /** Remembers blocks placed by players. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Any Player placing in a server level is passed on, and onPlaced then keeps only
        // mine-target blocks, so other placements leave QuestState untouched.
        if (event.getEntity() instanceof Player && event.getLevel() instanceof ServerLevel level) {
            onPlaced(level, event.getPos(), event.getPlacedBlock());
        }
    }

    // ------------------------------------------------------------------
    // Display status
    // ------------------------------------------------------------------

    public enum Status { LOCKED, AVAILABLE, ACTIVE, COMPLETED }

    /**
     * QuestState.of creates an empty entry on first use, so this never returns null, and the first
     * lookup adds the player's UUID to the saved data.
     */
    public static QuestState.Progress progress(ServerPlayer player) {
        return QuestState.get(player.m_20194_()).of(player.m_20148_());
    }

    /**
     * Example: with 2 tiers done in a line, tiers 1 and 2 are COMPLETED, tier 3 is ACTIVE if
     * accepted and AVAILABLE otherwise, and tiers 4 and 5 are LOCKED.
     */
    public static Status status(ServerPlayer player, Quest quest) {
        QuestState.Progress progress = progress(player);
        int done = progress.completed(quest.line());
        if (quest.tier() <= done) {
            return Status.COMPLETED;
        }
        // This is tested after the completed check, so a finished tier still reads COMPLETED even
        // if its id were still in active.
        if (progress.isActive(quest)) {
            return Status.ACTIVE;
        }
        return quest.tier() == done + 1 ? Status.AVAILABLE : Status.LOCKED;
    }

    // ------------------------------------------------------------------
    // Actions
    // ------------------------------------------------------------------

    /** Accepts an available quest if there is a free active slot. */
    public static boolean accept(ServerPlayer player, Quest quest) {
        // Only the line's next tier can be AVAILABLE, and only while it is not active, so a line
        // never has two quests active at once.
        if (status(player, quest) != Status.AVAILABLE) {
            return false;
        }
        QuestState.Progress progress = progress(player);
        if (progress.active.size() >= MAX_ACTIVE) {
            player.m_213846_(Gui.caps("You already have " + MAX_ACTIVE + " active quests. Finish or abandon one first.", Gui.RED));
            player.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.6f, 1.0f);
            return false;
        }
        // The counter starts at 0. DELIVER quests are never advanced by events, because handIn
        // counts the inventory instead of this value.
        progress.active.put(quest.id(), 0);
        changed(player);
        player.m_213846_(Gui.caps("Quest accepted: ", Gui.GRAY)
                .m_7220_(Gui.text(quest.title(), quest.line().color()))
                .m_7220_(Gui.text(" — " + quest.objective(), Gui.WHITE)));
        player.m_6330_(SoundEvents.f_11713_, SoundSource.MASTER, 1.0f, 1.0f);
        return true;
    }

    /** Drops an active quest (progress lost). */
    public static void abandon(ServerPlayer player, Quest quest) {
        // remove returns null when the quest was not active, so abandoning an inactive quest sends
        // nothing and saves nothing. Afterwards the quest reads as AVAILABLE again.
        if (progress(player).active.remove(quest.id()) != null) {
            changed(player);
            player.m_213846_(Gui.caps("Quest abandoned: ", Gui.GRAY)
                    .m_7220_(Gui.text(quest.title(), Gui.RED)));
            player.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.6f, 1.0f);
        }
    }

    /** Hands in a DELIVER quest by consuming the required items. */
    public static boolean handIn(ServerPlayer player, Quest quest) {
        // ACTIVE already implies the quest is the line's next tier and has been accepted.
        if (quest.type() != Quest.Type.DELIVER || status(player, quest) != Status.ACTIVE) {
            return false;
        }
        // Example: with a goal of 16 and 10 matching items held, the player is told 6 more are
        // needed and nothing is removed.
        int have = countDeliverable(player, quest);
        if (have < quest.goal()) {
            player.m_213846_(Gui.caps("You need " + (quest.goal() - have) + " more for ", Gui.RED)
                    .m_7220_(Gui.text(quest.title(), quest.line().color())));
            player.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.6f, 1.0f);
            return false;
        }

        // The loop scans the same inventory list and filter as countDeliverable, so the count
        // checked above covers exactly the stacks drawn from here. Example: a goal of 64 with two
        // stacks of 40 takes 40, then 24, and leaves 16.
        int left = quest.goal();
        NonNullList<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = 0; i < items.size() && left > 0; i++) {
            ItemStack stack = items.get(i);
            if (!isDeliverable(stack, quest)) {
                continue;
            }
            int take = Math.min(left, stack.m_41613_());
            stack.m_41774_(take);
            left -= take;
        }
        complete(player, quest);
        return true;
    }

    /** Total copies of the quest's deliverable item in the inventory. */
    public static int countDeliverable(ServerPlayer player, Quest quest) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (isDeliverable(stack, quest)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /**
     * The filter skips empty stacks and GUI display items, then matches the item's registry id
     * against the quest's targets.
     */
    private static boolean isDeliverable(ItemStack stack, Quest quest) {
        return !stack.m_41619_()
                && !Gui.isDisplay(stack)
                && quest.targets().contains(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()));
    }

    // ------------------------------------------------------------------
    // Incremental objectives
    // ------------------------------------------------------------------

    /** Hooked from the living death event; credits hunt quests. */
    static void onKill(ServerPlayer player, Entity killed) {
        // The killed entity's type id is matched against target sets, so any listed variant
        // counts, for example a husk for the zombie quest.
        advance(player, Quest.Type.KILL, BuiltInRegistries.f_256780_.m_7981_(killed.m_6095_()));
    }

    /** Hooked from the block break event; credits mine quests. */
    static void onMine(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        // The mine-target test runs first, so ordinary block breaks never touch the placed-block
        // set.
        ResourceLocation block = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (!Quests.mineTargets().contains(block)) {
            return;
        }
        // Positions are keyed by dimension id plus the packed BlockPos. Consuming the marker
        // removes it, so a block placed and then broken counts zero times, and a natural block
        // later at that spot counts again.
        if (QuestState.get(level.m_7654_()).consumePlaced(level.m_46472_().m_135782_().toString(), pos.m_121878_())) {
            return; // a player-placed block does not count
        }
        // This check runs after consumePlaced, so a creative-mode break still clears a placed
        // marker.
        if (player.f_8941_.m_9290_().m_46408_()) {
            return; // creative-mode breaks don't count either
        }
        advance(player, Quest.Type.MINE, block);
    }

    /** Hooked from the block-place event; remembers player-placed quest blocks. */
    static void onPlaced(ServerLevel level, BlockPos pos, BlockState state) {
        if (Quests.mineTargets().contains(BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()))) {
            QuestState.get(level.m_7654_()).markPlaced(level.m_46472_().m_135782_().toString(), pos.m_121878_());
        }
    }

    private static void advance(ServerPlayer player, Quest.Type type, ResourceLocation target) {
        QuestState.Progress progress = progress(player);
        if (progress.active.isEmpty()) {
            return;
        }
        // The loop iterates over a copy because complete removes entries from active during the
        // loop, which would otherwise disturb the iteration of the live map.
        for (Map.Entry<String, Integer> entry : List.copyOf(progress.active.entrySet())) {
            Quest quest = Quests.byId(entry.getKey());
            // Ids no longer defined in Quests are skipped but stay in active.
            if (quest == null || quest.type() != type || !quest.targets().contains(target)) {
                continue;
            }
            // Example: at 63 of 64 coal ores, one more break reaches 64 and completes the quest.
            // Below the goal, the new count is stored and shown to the player as now/goal.
            int now = entry.getValue() + 1;
            if (now >= quest.goal()) {
                complete(player, quest);
            } else {
                progress.active.put(quest.id(), now);
                changed(player);
                player.m_5661_(Gui.text(quest.objective() + "  ", Gui.GRAY)
                        .m_7220_(Gui.text(now + "/" + quest.goal(), quest.line().color())), true);
            }
        }
    }

    // ------------------------------------------------------------------
    // Completion and sync
    // ------------------------------------------------------------------

    private static void complete(ServerPlayer player, Quest quest) {
        QuestState.Progress progress = progress(player);
        progress.active.remove(quest.id());
        // merge starts at 1 when the line has no entry, otherwise it adds 1. Raising this count is
        // what unlocks the next tier in status.
        progress.completed.merge(quest.line().id(), 1, Integer::sum);
        // KILL, MINE and DELIVER completions all pass through here, so they share this single
        // payout.
        Economy.deposit(player, quest.reward());
        changed(player);

        player.m_213846_(Gui.caps("Quest complete! ", Gui.MONEY)
                .m_7220_(Gui.text(quest.title(), quest.line().color()))
                .m_7220_(Gui.caps(" reward: ", Gui.GRAY))
                .m_7220_(Gui.text("+" + Gui.money(quest.reward()), Gui.MONEY)));
        // The timing packet is sent before the title and subtitle: fade in 5 ticks, stay 50 and
        // fade out 15.
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(5, 50, 15));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Gui.caps("Quest Complete", Gui.MONEY)));
        player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(
                Gui.text(quest.title() + "  +" + Gui.money(quest.reward()), Gui.WHITE)));
        player.m_6330_(SoundEvents.f_12496_, SoundSource.MASTER, 0.8f, 1.0f);
    }

    /**
     * This runs after each progress edit so the stored data, the client tracker and any open quest
     * menu stay consistent.
     */
    private static void changed(ServerPlayer player) {
        QuestState.get(player.m_20194_()).m_77762_();
        sync(player);
        if (player.f_36096_ instanceof QuestMenu quests) {
            quests.redraw();
        }
    }

    /** Pushes the player's active quests to their client (tracker HUD). */
    public static void sync(ServerPlayer player) {
        // Entries follow the active map's insertion order, so the HUD lists quests in the order
        // they were accepted. DELIVER entries carry their single target id, and other types send
        // null.
        List<Network.TrackedQuest> tracked = new ArrayList<>();
        progress(player).active.forEach((id, value) -> {
            Quest quest = Quests.byId(id);
            if (quest != null) {
                ResourceLocation deliver = quest.type() == Quest.Type.DELIVER
                        ? quest.targets().iterator().next() : null;
                tracked.add(new Network.TrackedQuest(quest.objective(), value,
                        quest.goal(), quest.line().color(), deliver));
            }
        });
        // The packet is sent even when the list is empty, which lets the client clear its tracker.
        Network.sendTo(player, new Network.Quests(tracked));
    }
}
