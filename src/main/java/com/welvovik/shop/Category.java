/*
 * Holds one shop category's name, description, icon and display color, plus the item stacks listed
 * under it, which same-package code fills through add.
 */
package com.welvovik.shop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * A single category of the shop.
 */
public final class Category {

    private final String name;
    private final String description;
    private final ItemStack icon;
    private final int color;
    /**
     * Starts empty and only add grows it; entries() returns this same list, so changes made by
     * callers show up here.
     */
    private final List<ItemStack> entries = new ArrayList<>();

    Category(String name, String description, ItemStack icon, int color) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.color = color;
    }

    public String name() {
        return name;
    }

    public String description() {
        return description;
    }

    /** The category's icon. Callers get their own copy. */
    public ItemStack icon() {
        return icon.m_41777_();
    }

    public int color() {
        return color;
    }

    public List<ItemStack> entries() {
        return entries;
    }

    void add(ItemStack entry) {
        entries.add(entry);
    }
}
