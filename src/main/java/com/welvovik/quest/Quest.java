package com.welvovik.quest;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * One quest: a tier of a {@link QuestLine} with an objective, the ids that count for it (entity
 * types, blocks or the item to deliver), a goal and a dollar reward.
 */
public record Quest(String id, QuestLine line, int tier, Type type, String objective,
                    Set<ResourceLocation> targets, int goal, int reward, Item icon) {

    public enum Type { KILL, MINE, DELIVER }

    private static final String[] ROMAN = {"I", "II", "III", "IV", "V"};

    /** The line's name and the tier in Roman numerals, e.g. "Miner III". */
    public String title() {
        return line.name() + " " + ROMAN[tier - 1];
    }
}
