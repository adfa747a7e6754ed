/*
 * Persists quest progress for every player in one SavedData, found by a fixed id in the server's
 * data storage and created empty the first time get finds none. Each player UUID maps to a
 * Progress that holds completed-tier counts per line id and active quest ids with their counters.
 * A second map records player-placed mine-target positions per dimension. Mutating methods call
 * m_77762_ so the change gets written, and fromNbt and m_7176_ read and write the same Players and
 * Placed layout.
 */
package com.welvovik.quest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-world persistent quest data (overworld manager), keyed by player UUID:
 * completed-tier counts per quest line plus the active quests with their
 * progress. Also tracks player-placed blocks so mining them doesn't count.
 */
public class QuestState extends SavedData {
    /**
     * This is the storage key, so changing it would make existing saves load as empty.
     */
    private static final String ID = "shopsell_quests";

    /**
     * The fields are package-private and are edited directly by QuestManager. active() hands out
     * the live map.
     */
    public static final class Progress {
        /** Completed tier count per quest line id. */
        final Map<String, Integer> completed = new HashMap<>();
        /** Active quests: quest id -> progress count (insertion-ordered). */
        final Map<String, Integer> active = new LinkedHashMap<>();

        /**
         * A line with no entry reads as 0 completed, which makes its tier 1 the available quest.
         */
        public int completed(QuestLine line) {
            return completed.getOrDefault(line.id(), 0);
        }

        public boolean isActive(Quest quest) {
            return active.containsKey(quest.id());
        }

        /**
         * This returns 0 both for inactive quests and for active quests with no progress yet.
         */
        public int progress(Quest quest) {
            return active.getOrDefault(quest.id(), 0);
        }

        public Map<String, Integer> active() {
            return active;
        }
    }

    /**
     * Entries are created lazily by of and dropped by reset.
     */
    private final Map<UUID, Progress> players = new HashMap<>();
    /** Player-placed quest-target blocks: dimension id -> packed positions. */
    private final Map<String, Set<Long>> placed = new HashMap<>();

    /**
     * Loads through fromNbt when saved data exists, otherwise builds a fresh instance. Later calls
     * return the same instance held by the storage.
     */
    public static QuestState get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(QuestState::fromNbt, QuestState::new, ID);
    }

    /**
     * For an unknown UUID this adds an empty Progress without flagging a save, so the entry is
     * first written after some later change flags the data.
     */
    public Progress of(UUID player) {
        return players.computeIfAbsent(player, u -> new Progress());
    }

    /** Wipes a player's quest progress. */
    public void reset(UUID player) {
        // Once the entry is removed, the next call to of starts the player from zero. No sync is
        // sent from here.
        players.remove(player);
        m_77762_();
    }

    // --- Player-placed block tracking ------------------------------------

    void markPlaced(String dimension, long pos) {
        // add returns false for a position already recorded, so a duplicate does not flag a save.
        if (placed.computeIfAbsent(dimension, d -> new HashSet<>()).add(pos)) {
            m_77762_();
        }
    }

    /** Returns true if the block was player-placed (and forgets it). */
    boolean consumePlaced(String dimension, long pos) {
        Set<Long> set = placed.get(dimension);
        // An unknown dimension or position returns false. A set emptied by this removal stays in
        // the map.
        if (set != null && set.remove(pos)) {
            m_77762_();
            return true;
        }
        return false;
    }

    // --- Persistence -------------------------------------------------------

    private static QuestState fromNbt(CompoundTag nbt) {
        QuestState state = new QuestState();
        CompoundTag players = nbt.m_128469_("Players");
        for (String key : players.m_128431_()) {
            UUID uuid;
            // A key that is not a valid UUID is skipped instead of failing the whole load.
            try {
                uuid = UUID.fromString(key);
            } catch (IllegalArgumentException ignored) {
                continue;
            }
            CompoundTag data = players.m_128469_(key);
            Progress progress = new Progress();
            // A missing Completed or Active compound reads as empty, so a partial entry loads with
            // no progress.
            CompoundTag completed = data.m_128469_("Completed");
            completed.m_128431_().forEach(line -> progress.completed.put(line, completed.m_128451_(line)));
            CompoundTag active = data.m_128469_("Active");
            active.m_128431_().forEach(quest -> progress.active.put(quest, active.m_128451_(quest)));
            state.players.put(uuid, progress);
        }
        CompoundTag placed = nbt.m_128469_("Placed");
        for (String dimension : placed.m_128431_()) {
            // 12 is the long-array tag type
            if (!placed.m_128425_(dimension, 12)) {
                continue;
            }
            Set<Long> set = new HashSet<>();
            for (long pos : placed.m_128467_(dimension)) {
                set.add(pos);
            }
            state.placed.put(dimension, set);
        }
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        // The layout is Players, then a UUID string, then Completed and Active compounds of int
        // values, which is exactly what fromNbt reads back.
        CompoundTag playersNbt = new CompoundTag();
        players.forEach((uuid, progress) -> {
            CompoundTag data = new CompoundTag();
            CompoundTag completed = new CompoundTag();
            progress.completed.forEach(completed::m_128405_);
            CompoundTag active = new CompoundTag();
            progress.active.forEach(active::m_128405_);
            data.m_128365_("Completed", completed);
            data.m_128365_("Active", active);
            playersNbt.m_128365_(uuid.toString(), data);
        });
        nbt.m_128365_("Players", playersNbt);

        CompoundTag placedNbt = new CompoundTag();
        // Each dimension's set is flattened into a long array, and empty sets are written too.
        placed.forEach((dimension, set) -> placedNbt.m_128365_(dimension,
                new LongArrayTag(set.stream().mapToLong(Long::longValue).toArray())));
        nbt.m_128365_("Placed", placedNbt);
        return nbt;
    }
}
