/*
 * Builds the fixed quest catalogue once, lazily, on the first call to lines, byId or mineTargets.
 * build calls the helpers in sequence: line sets the QuestLine being filled, and each following
 * kill, mine or deliver call appends the next tier to it. Each such call also registers the quest
 * in the id index, and mine calls add their block ids to the shared mine-target set. The finished
 * list is frozen with List.copyOf, and the id index and target set stay as static collections that
 * QuestManager reads.
 */
package com.welvovik.quest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The quest content: seven lines (Miner, Hunter, Nether, End, Farmer, Raider,
 * Ocean) of five tiers each = 35 quests. Every quest is an objective plus a
 * dollar reward; tiers must be completed in order.
 */
public final class Quests {
    /**
     * This stays null until build finishes, and being non-null is what marks the catalogue as
     * built.
     */
    private static List<QuestLine> lines;
    private static final Map<String, Quest> BY_ID = new HashMap<>();
    private static final Set<ResourceLocation> MINE_TARGETS = new HashSet<>();
    /**
     * This is the builder cursor that add appends to. It is only meaningful during build and is
     * cleared afterwards.
     */
    private static QuestLine current;

    private Quests() {
    }

    /**
     * It is synchronized so that concurrent first callers trigger only one build. byId and
     * mineTargets go through here before reading the static collections.
     */
    public static synchronized List<QuestLine> lines() {
        if (lines == null) {
            build();
        }
        return lines;
    }

    /** Looks a quest up by id (null if unknown). */
    public static Quest byId(String id) {
        // The call is made only for its side effect of building the catalogue before the lookup.
        lines();
        return BY_ID.get(id);
    }

    /** Ore blocks that count for MINE quests. */
    public static Set<ResourceLocation> mineTargets() {
        lines();
        return MINE_TARGETS;
    }

    /**
     * Order matters here: each line call must come before its quests, and the call order within a
     * line sets tiers 1 to 5 and so the order in which they must be completed.
     */
    private static void build() {
        List<QuestLine> list = new ArrayList<>();

        // ---- Miner — gather ores (a kind of hunt, but of blocks) ----
        list.add(line("miner", "Miner", Items.f_42385_, 0x55FFFF));
        // Both ore variants share one counter, so for example 30 coal ore and 34 deepslate coal
        // ore together reach the goal of 64.
        mine("Mine 64 Coal Ore", 64, 100, Items.f_41835_,
                "coal_ore", "deepslate_coal_ore");
        mine("Mine 48 Iron Ore", 48, 200, Items.f_41834_,
                "iron_ore", "deepslate_iron_ore");
        mine("Mine 32 Gold Ore", 32, 350, Items.f_41833_,
                "gold_ore", "deepslate_gold_ore");
        mine("Mine 20 Diamond Ore", 20, 600, Items.f_42010_,
                "diamond_ore", "deepslate_diamond_ore");
        mine("Mine 12 Ancient Debris", 12, 1000, Items.f_42792_,
                "ancient_debris");

        // ---- Hunter — hunt monsters ----
        list.add(line("hunter", "Hunter", Items.f_42383_, 0xFF5555));
        // This becomes quest hunter_1, and a kill of any of the three listed entity types adds
        // one.
        kill("Kill 50 Zombies", 50, 100, Items.f_42583_,
                "zombie", "husk", "zombie_villager");
        kill("Kill 50 Skeletons", 50, 200, Items.f_42500_,
                "skeleton", "stray");
        kill("Kill 40 Creepers", 40, 350, Items.f_42403_,
                "creeper");
        kill("Kill 30 Endermen", 30, 500, Items.f_42584_,
                "enderman");
        kill("Kill the Wither", 1, 1000, Items.f_42686_,
                "wither");

        // ---- Nether — conquer the Nether ----
        list.add(line("nether", "Nether", Items.f_42048_, 0xC43C3C));
        kill("Kill 40 Zombified Piglins", 40, 150, Items.f_42587_,
                "zombified_piglin");
        kill("Kill 25 Blazes", 25, 300, Items.f_42585_,
                "blaze");
        kill("Kill 20 Wither Skeletons", 20, 500, Items.f_42679_,
                "wither_skeleton");
        kill("Kill 10 Ghasts", 10, 700, Items.f_42586_,
                "ghast");
        // This tier is a delivery, so it is finished through handIn rather than by kill events.
        deliver("Deliver 2 Netherite Ingots", 2, 1000, Items.f_42418_);

        // ---- End — conquer the End ----
        list.add(line("end", "End", Items.f_42102_, 0xB98CFF));
        deliver("Deliver 12 Eyes of Ender", 12, 200, Items.f_42545_);
        kill("Kill the Ender Dragon", 1, 500, Items.f_42683_,
                "ender_dragon");
        kill("Kill 20 Shulkers", 20, 700, Items.f_42748_,
                "shulker");
        deliver("Deliver 16 Shulker Shells", 16, 800, Items.f_42748_);
        // The target matches hunter_4. Because advance checks every active quest, one enderman
        // kill advances both quests when both are active.
        kill("Kill 100 Endermen", 100, 1000, Items.f_42545_,
                "enderman");

        // ---- Farmer — tend crops ----
        list.add(line("farmer", "Farmer", Items.f_42405_, 0xFFFF55));
        // Every Farmer tier is a delivery, so none of this line's progress comes from events.
        deliver("Deliver 128 Carrots", 128, 100, Items.f_42619_);
        deliver("Deliver 192 Wheat", 192, 250, Items.f_42405_);
        deliver("Deliver 64 Pumpkin Pies", 64, 300, Items.f_42687_);
        deliver("Deliver 48 Golden Carrots", 48, 450, Items.f_42677_);
        deliver("Deliver 64 Hay Bales", 64, 1000, Items.f_42129_);

        // ---- Raider — fight illagers and worse ----
        list.add(line("raider", "Raider", Items.f_42717_, 0xFFAA00));
        kill("Kill 15 Pillagers", 15, 200, Items.f_42717_,
                "pillager");
        kill("Kill 10 Witches", 10, 300, Items.f_42590_,
                "witch");
        kill("Kill 15 Vindicators", 15, 450, Items.f_42386_,
                "vindicator");
        kill("Kill 3 Evokers", 3, 700, Items.f_42747_,
                "evoker");
        kill("Kill a Warden", 1, 1000, Items.f_220224_,
                "warden");

        // ---- Ocean — dive into the sea ----
        list.add(line("ocean", "Ocean", Items.f_42192_, 0x3FD2C7));
        kill("Kill 30 Drowned", 30, 150, Items.f_42713_,
                "drowned");
        deliver("Deliver 64 Prismarine Shards", 64, 200, Items.f_42695_);
        kill("Kill 30 Guardians", 30, 400, Items.f_42696_,
                "guardian");
        kill("Kill 3 Elder Guardians", 3, 800, Items.f_41903_,
                "elder_guardian");
        deliver("Deliver 4 Hearts of the Sea", 4, 1000, Items.f_42716_);

        // lines is assigned last, so the null check in lines() stays true until the catalogue is
        // complete.
        lines = List.copyOf(list);
        current = null;
    }

    // --- Builder helpers ---------------------------------------------------

    private static QuestLine line(String id, String name, Item icon, int color) {
        // Replacing the cursor makes the following quests attach to this line and restarts tier
        // numbering at 1.
        current = new QuestLine(id, name, icon, color);
        return current;
    }

    private static void kill(String objective, int goal, int reward, Item icon, String... entities) {
        add(Quest.Type.KILL, objective, goal, reward, icon, entities);
    }

    private static void mine(String objective, int goal, int reward, Item icon, String... blocks) {
        Quest quest = add(Quest.Type.MINE, objective, goal, reward, icon, blocks);
        // Only mine quests feed MINE_TARGETS, which onMine and onPlaced use as a quick prefilter.
        MINE_TARGETS.addAll(quest.targets());
    }

    private static void deliver(String objective, int goal, int reward, Item item) {
        // Only the registry path is passed, so add rebuilds it as a ResourceLocation in the
        // default namespace.
        add(Quest.Type.DELIVER, objective, goal, reward, item,
                BuiltInRegistries.f_257033_.m_7981_(item).m_135815_());
    }

    private static Quest add(Quest.Type type, String objective, int goal, int reward,
                             Item icon, String... targets) {
        // Example: the third quest added after line("miner", …) gets tier 3 and the id miner_3.
        int tier = current.quests().size() + 1;
        // Target strings without a namespace become ids in the default namespace through
        // ResourceLocation.
        Set<ResourceLocation> ids = Arrays.stream(targets)
                .map(ResourceLocation::new)
                .collect(Collectors.toUnmodifiableSet());
        Quest quest = new Quest(current.id() + "_" + tier, current, tier, type, objective, ids, goal, reward, icon);
        current.quests().add(quest);
        // Ids combine the line id and tier, so within one build no earlier entry is overwritten.
        BY_ID.put(quest.id(), quest);
        return quest;
    }
}
