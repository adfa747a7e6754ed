package com.welvovik.quest;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;

/** One branch of the quest tree (Miner, Hunter, …) — five tiers deep. */
public final class QuestLine {
    private final String id;
    private final String name;
    private final Item icon;
    private final int color;
    /**
     * Filled by Quests during its build in call order, so a quest's position here is its tier
     * minus one.
     */
    private final List<Quest> quests = new ArrayList<>();

    /**
     * Package-private, so lines are only created by the Quests content builder.
     */
    QuestLine(String id, String name, Item icon, int color) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.color = color;
    }

    public String id() { return id; }
    public String name() { return name; }
    public Item icon() { return icon; }
    public int color() { return color; }

    /** Quests in tier order (1..5). */
    public List<Quest> quests() { return quests; }
}
