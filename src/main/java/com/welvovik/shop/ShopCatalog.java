/*
 * Builds the shop's catalog and buy prices once, on first use, from hard-coded item id lists
 * grouped into fifteen categories. Each category method calls start to set the shared current
 * category. It then calls add, which resolves an id, records its price in BUY and appends a stack,
 * or ref, which appends a stack without pricing it. Unknown ids and conflicting prices are
 * collected in PROBLEMS instead of throwing. Once every category is built, build checks that each
 * listed stack has a price or is exempt, logs every problem and publishes an immutable list. Each
 * public accessor calls categories() first, so BUY and PROBLEMS are filled before they are read.
 */
package com.welvovik.shop;

import com.welvovik.ShopSellMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/**
 * The shop's full inventory, defined in code as categories of item ids plus a buy price each.
 * The item lists are checked against the item registry when the catalog is first built;
 * unknown ids are reported through problems() instead of failing.
 */
public final class ShopCatalog {

    /**
     * The sixteen colour prefixes that colorSet puts in front of a suffix; their order is the
     * order the coloured variants appear in.
     */
    private static final String[] COLORS = {
        "white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
        "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};

    /**
     * Wood prefixes shared by resources (logs, wood, planks) and decoration (leaves); farming uses
     * its own sapling list instead.
     */
    private static final String[] WOODS = {
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry"};

    /**
     * Null until the first call to categories(); afterwards it holds the immutable result of
     * build.
     */
    private static List<Category> categories;
    /**
     * Buy price per item, filled only by add; the first price recorded for an item is the one that
     * stays.
     */
    private static final Map<Item, Double> BUY = new HashMap<>();
    /**
     * Grows during build and is never cleared; problems() exposes it read-only.
     */
    private static final List<String> PROBLEMS = new ArrayList<>();
    /**
     * The category that add and ref append to and whose name item() puts in its messages; it is
     * only non-null while build is running.
     */
    private static Category current;

    /**
     * Static-only holder, never instantiated.
     */
    private ShopCatalog() {
    }

    /**
     * Synchronized so that concurrent first callers cannot run build twice and record every price
     * and problem a second time.
     */
    public static synchronized List<Category> categories() {
        if (categories == null) {
            build();
        }
        return categories;
    }

    /**
     * Returns null for any item that never went through add, including items that are only shown
     * through ref when no add exists for them.
     */
    public static Double buyPrice(Item item) {
        categories();
        return BUY.get(item);
    }

    /** Problems found while building the catalog; empty means the catalog is clean. */
    public static List<String> problems() {
        categories();
        // The returned list is a read-only view of PROBLEMS, not a copy.
        return Collections.unmodifiableList(PROBLEMS);
    }

    /**
     * Runs once under the lock held by categories(). Each category method depends on current being
     * set by its own start call, so they must run one after another and never interleave.
     */
    private static void build() {
        List<Category> list = new ArrayList<>();
        // The order of these calls is the order the categories appear in the published list.
        list.add(loot());
        list.add(ores());
        list.add(resources());
        list.add(building());
        list.add(colors());
        list.add(food());
        list.add(farming());
        list.add(mobDrops());
        list.add(nether());
        list.add(end());
        list.add(redstone());
        list.add(potions());
        list.add(enchanting());
        list.add(utility());
        list.add(decoration());

        // Runs only after every category exists, so a ref may come before the add that prices its
        // item, in the same or a later category, without being reported.
        for (Category category : list) {
            for (ItemStack stack : category.entries()) {
                // Stacks with tags (potions, enchanted books) are exempt from per-item pricing.
                if (stack.m_41782_() || BUY.containsKey(stack.m_41720_())) {
                    continue;
                }
                // Each message is the category name followed by the item's registry key. An id
                // rejected by item() never reaches a category, so it is reported only once, as
                // unknown.
                PROBLEMS.add(category.name() + ": "
                    + BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()) + " has no price");
            }
        }
        // Each problem becomes its own warning line; the catalog is still published when problems
        // exist.
        PROBLEMS.forEach(p -> ShopSellMod.LOGGER.warn("Shop catalog: {}", p));
        // List.copyOf gives an unmodifiable list, so callers of categories() cannot add or remove
        // categories.
        categories = List.copyOf(list);
        // Cleared so that no later call to add or ref can append to the last category built.
        current = null;
    }

    // ---- Categories ----

    private static Category loot() {
        // start has to come first in every category method because add, ref and item() all read
        // current.
        start("Loot", "Armour, weapons, tools & PvP gear", Items.f_42747_, 0xFF5555);

        add("totem_of_undying", 150);
        add("ender_pearl", 15);
        add("end_crystal", 60);
        add("obsidian", 8);
        add("crying_obsidian", 15);
        add("golden_apple", 40);
        add("enchanted_golden_apple", 1500);
        add("experience_bottle", 12);
        add("elytra", 2500);
        add("trident", 750);
        add("shield", 30);
        add("bow", 20);
        add("crossbow", 35);
        add("arrow", 2);
        add("spectral_arrow", 6);
        add("firework_rocket", 3);
        add("netherite_upgrade_smithing_template", 1200);
        add("turtle_helmet", 150);

        // Per-material gear, priced from the material that makes each piece.
        tier("leather", 5, "wooden", 2);
        // Chainmail armour is priced from 12 while the matching stone tools use 1, e.g.
        // stone_pickaxe: 1 × 3 × 1.15 + 2 = 5.45, which rounds to 5.
        tier("chainmail", 12, "stone", 1);
        tier("golden", 25, "golden", 25);
        tier("iron", 20, "iron", 20);
        tier("diamond", 100, "diamond", 100);
        // Netherite gear has no tier call of its own material; its prices are derived from the
        // diamond figure plus a surcharge.
        netheriteTier();
        // Returns the filled category; current keeps pointing to it until the next start or the
        // end of build.
        return current;
    }

    private static Category ores() {
        start("Ores", "Every ore, plus raw, refined & block forms",
            Items.f_42010_, 0x55FFFF);

        add("coal_ore", 6);
        add("deepslate_coal_ore", 7);
        add("iron_ore", 18);
        add("deepslate_iron_ore", 20);
        add("copper_ore", 8);
        add("deepslate_copper_ore", 9);
        add("gold_ore", 28);
        add("deepslate_gold_ore", 30);
        add("redstone_ore", 20);
        add("deepslate_redstone_ore", 22);
        add("lapis_ore", 30);
        add("deepslate_lapis_ore", 33);
        add("diamond_ore", 120);
        add("deepslate_diamond_ore", 130);
        add("emerald_ore", 50);
        add("deepslate_emerald_ore", 55);
        add("nether_gold_ore", 20);
        add("nether_quartz_ore", 12);
        add("ancient_debris", 160);

        add("coal", 4);
        add("charcoal", 4);
        add("raw_iron", 15);
        add("iron_ingot", 20);
        add("iron_nugget", 2);
        add("raw_copper", 5);
        add("copper_ingot", 6);
        add("raw_gold", 20);
        add("gold_ingot", 25);
        // Prices are doubles, so fractional values like 2.5 are kept as they are.
        add("gold_nugget", 2.5);
        add("redstone", 4);
        add("lapis_lazuli", 6);
        add("diamond", 100);
        add("emerald", 40);
        add("quartz", 8);
        add("amethyst_shard", 10);
        add("netherite_scrap", 180);
        add("netherite_ingot", 800);

        // Block prices here are nine times the single-item price (iron_block 180 = 9 × 20,
        // diamond_block 900 = 9 × 100, netherite_block 7200 = 9 × 800); quartz_block and
        // amethyst_block are four times (4 × 8 = 32, 4 × 10 = 40).
        add("coal_block", 36);
        add("raw_iron_block", 135);
        add("iron_block", 180);
        add("raw_copper_block", 45);
        add("copper_block", 54);
        add("raw_gold_block", 180);
        add("gold_block", 225);
        add("redstone_block", 36);
        add("lapis_block", 54);
        add("diamond_block", 900);
        add("emerald_block", 360);
        add("quartz_block", 32);
        add("amethyst_block", 40);
        add("netherite_block", 7200);
        return current;
    }

    private static Category resources() {
        start("Resources", "Every wood type and basic materials",
            Items.f_41837_, 0x55FF55);

        // Five ids per wood type, 40 entries for the eight WOODS, all in wood order.
        for (String wood : WOODS) {
            add(wood + "_log", 8);
            add(wood + "_wood", 10);
            add("stripped_" + wood + "_log", 8);
            add("stripped_" + wood + "_wood", 10);
            add(wood + "_planks", 2);
        }
        // These two use stem and hyphae in place of log and wood, so they cannot share the loop
        // above.
        for (String wood : new String[] {"crimson", "warped"}) {
            add(wood + "_stem", 8);
            add(wood + "_hyphae", 10);
            add("stripped_" + wood + "_stem", 8);
            add("stripped_" + wood + "_hyphae", 10);
            add(wood + "_planks", 2);
        }
        add("bamboo_block", 5);
        add("stripped_bamboo_block", 5);
        add("bamboo_planks", 2);
        add("bamboo_mosaic", 2);

        add("stick", 1);
        add("cobblestone", 1);
        add("stone", 2);
        add("cobbled_deepslate", 2);
        add("deepslate", 3);
        add("andesite", 1);
        add("diorite", 1);
        add("granite", 1);
        add("tuff", 1);
        add("calcite", 2);
        add("dripstone_block", 2);
        add("dirt", 1);
        add("coarse_dirt", 1);
        add("rooted_dirt", 2);
        add("grass_block", 3);
        add("podzol", 3);
        add("mycelium", 5);
        add("mud", 2);
        add("clay", 8);
        add("clay_ball", 2);
        add("sand", 1);
        add("red_sand", 1);
        add("gravel", 1);
        add("flint", 2);
        add("snowball", 1);
        add("snow_block", 4);
        add("ice", 3);
        add("packed_ice", 10);
        add("blue_ice", 40);
        add("glass", 2);
        add("sandstone", 4);
        add("red_sandstone", 4);
        add("terracotta", 3);
        add("brick", 2);
        add("moss_block", 3);
        add("string", 3);
        add("leather", 5);
        add("feather", 2);
        add("paper", 2);
        add("book", 8);
        // Shown here but priced at 8 by the add in loot(); a different number here would have no
        // effect, because ref takes no price.
        ref("obsidian");
        return current;
    }

    private static Category building() {
        start("Building", "Bricks, polished stone & more",
            Items.f_41995_, 0xFFAA00);

        add("stone_bricks", 3);
        add("mossy_stone_bricks", 4);
        add("cracked_stone_bricks", 3);
        add("chiseled_stone_bricks", 4);
        add("smooth_stone", 3);
        add("polished_andesite", 2);
        add("polished_diorite", 2);
        add("polished_granite", 2);
        add("polished_deepslate", 3);
        add("deepslate_bricks", 3);
        add("deepslate_tiles", 3);
        add("chiseled_deepslate", 4);
        add("cracked_deepslate_bricks", 3);
        add("bricks", 8);
        add("mud_bricks", 3);
        add("packed_mud", 3);
        add("prismarine", 8);
        add("prismarine_bricks", 18);
        add("dark_prismarine", 16);
        add("smooth_sandstone", 4);
        add("cut_sandstone", 4);
        add("chiseled_sandstone", 4);
        add("smooth_red_sandstone", 4);
        add("cut_red_sandstone", 4);
        add("quartz_bricks", 32);
        add("quartz_pillar", 32);
        add("chiseled_quartz_block", 32);
        add("smooth_quartz", 32);
        add("glass_pane", 1);
        add("tinted_glass", 30);
        add("iron_bars", 8);
        add("chain", 25);
        add("ladder", 2);
        add("scaffolding", 2);
        add("bookshelf", 30);
        add("torch", 1);
        add("soul_torch", 2);
        add("lantern", 20);
        add("soul_lantern", 22);
        // Plain terracotta is priced at 3 in resources(); the coloured kinds come from colorSet in
        // colors().
        ref("terracotta");
        ref("glass");
        return current;
    }

    private static Category colors() {
        start("Colors", "Wool, concrete, glass, dyes & every other colour",
            Items.f_41876_, 0xFF77DD);

        // Each colorSet call adds sixteen ids, e.g. white_wool through black_wool at 4 each, so
        // the twelve calls give 192 entries.
        colorSet("wool", 4);
        colorSet("carpet", 2);
        colorSet("concrete", 2);
        // A fractional price; every colour of concrete powder gets 1.5.
        colorSet("concrete_powder", 1.5);
        colorSet("terracotta", 4);
        colorSet("glazed_terracotta", 5);
        colorSet("stained_glass", 4);
        colorSet("stained_glass_pane", 1);
        colorSet("dye", 2);
        colorSet("candle", 5);
        colorSet("bed", 15);
        colorSet("banner", 20);
        return current;
    }

    private static Category food() {
        start("Food", "Cooked meals, raw meat, fish & snacks",
            Items.f_42580_, 0xFFC04D);

        add("cooked_beef", 6);
        add("cooked_porkchop", 6);
        add("cooked_chicken", 4);
        add("cooked_mutton", 5);
        add("cooked_rabbit", 5);
        add("cooked_cod", 4);
        add("cooked_salmon", 5);
        add("baked_potato", 2);
        add("bread", 4);
        add("golden_carrot", 12);
        add("apple", 3);
        // Priced at 40 by loot(); listed again here only for display.
        ref("golden_apple");

        add("beef", 3);
        add("porkchop", 3);
        add("chicken", 2);
        add("mutton", 3);
        add("rabbit", 3);
        add("cod", 2);
        add("salmon", 3);
        add("tropical_fish", 3);
        add("pufferfish", 5);
        add("potato", 1);
        add("carrot", 1);
        add("beetroot", 1);
        add("melon_slice", 1);
        add("sweet_berries", 1);
        add("glow_berries", 2);
        add("beetroot_soup", 5);
        add("mushroom_stew", 5);
        add("rabbit_stew", 12);
        add("pumpkin_pie", 6);
        add("cookie", 1);
        add("cake", 25);
        add("honey_bottle", 5);
        add("dried_kelp", 1);
        // The lowest price in the food list, and one of two entries below 1 in the catalog.
        add("poisonous_potato", 0.5);
        return current;
    }

    private static Category farming() {
        start("Farming", "Seeds, crops, saplings & growing stuff",
            Items.f_42405_, 0xFFFF55);

        add("wheat_seeds", 1);
        add("wheat", 2);
        add("beetroot_seeds", 1);
        add("melon_seeds", 1);
        add("pumpkin_seeds", 1);
        add("torchflower_seeds", 5);
        add("pitcher_pod", 5);
        // Both items get their price of 1 from food(); these lines only repeat them in this
        // category.
        ref("potato");
        ref("carrot");

        add("pumpkin", 4);
        add("carved_pumpkin", 5);
        add("melon", 6);
        add("sugar_cane", 2);
        add("sugar", 1);
        add("cactus", 2);
        add("bamboo", 0.5);
        add("cocoa_beans", 2);
        add("kelp", 1);
        add("sea_pickle", 3);

        // This list leaves out mangrove from WOODS; the add right after the loop handles
        // mangrove_propagule instead.
        for (String wood : new String[] {
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "cherry"}) {
            add(wood + "_sapling", 2);
        }
        add("mangrove_propagule", 2);
        add("azalea", 4);
        add("flowering_azalea", 5);

        add("bone_meal", 1);
        add("hay_block", 18);
        add("egg", 1);
        add("honeycomb", 4);
        add("lily_pad", 2);
        add("vine", 1);
        add("brown_mushroom", 2);
        add("red_mushroom", 2);
        add("composter", 5);
        add("beehive", 20);
        return current;
    }

    private static Category mobDrops() {
        start("Mob Drops", "Everything mobs drop, from flesh to heads",
            Items.f_42681_, 0x7CD35A);

        add("rotten_flesh", 1);
        add("bone", 2);
        // The refs in this category point at items priced in loot() and resources(); build's later
        // check reports any of them that never got an add.
        ref("string");
        add("spider_eye", 3);
        add("fermented_spider_eye", 6);
        add("gunpowder", 5);
        add("slime_ball", 4);
        add("magma_cream", 6);
        add("blaze_rod", 12);
        add("blaze_powder", 6);
        ref("ender_pearl");
        add("ender_eye", 25);
        add("ghast_tear", 25);
        add("phantom_membrane", 15);
        ref("leather");
        add("rabbit_hide", 2);
        add("rabbit_foot", 15);
        ref("feather");
        add("ink_sac", 3);
        add("glow_ink_sac", 8);
        add("prismarine_shard", 4);
        add("prismarine_crystals", 5);
        add("nautilus_shell", 40);
        add("heart_of_the_sea", 400);
        add("scute", 20);
        add("shulker_shell", 60);
        add("echo_shard", 50);
        add("dragon_breath", 30);
        add("nether_star", 2500);
        // Priced at 150 in loot(); egg on the next line is priced at 1 in farming().
        ref("totem_of_undying");
        ref("egg");

        add("skeleton_skull", 100);
        add("wither_skeleton_skull", 500);
        add("zombie_head", 100);
        add("creeper_head", 100);
        add("piglin_head", 100);
        return current;
    }

    private static Category nether() {
        start("Nether", "Netherrack, blackstone, fungi & nether loot",
            Items.f_42048_, 0xC43C3C);

        add("netherrack", 1);
        add("soul_sand", 3);
        add("soul_soil", 3);
        add("basalt", 2);
        add("smooth_basalt", 3);
        add("polished_basalt", 3);
        add("blackstone", 2);
        add("polished_blackstone", 3);
        add("polished_blackstone_bricks", 3);
        add("chiseled_polished_blackstone", 4);
        add("gilded_blackstone", 30);
        add("nether_brick", 1.5);
        add("nether_bricks", 5);
        add("red_nether_bricks", 8);
        add("magma_block", 10);
        add("glowstone_dust", 3);
        add("glowstone", 12);
        add("nether_wart", 3);
        add("nether_wart_block", 12);
        add("warped_wart_block", 12);
        add("shroomlight", 10);
        add("crimson_fungus", 3);
        add("warped_fungus", 3);
        add("crimson_nylium", 3);
        add("warped_nylium", 3);
        add("crimson_roots", 1);
        add("warped_roots", 1);
        add("nether_sprouts", 1);
        add("weeping_vines", 2);
        add("twisting_vines", 2);
        // These refs rely on adds in mobDrops() (blaze_rod, ghast_tear, magma_cream), ores()
        // (quartz, ancient_debris, netherite_scrap) and loot() (crying_obsidian).
        ref("blaze_rod");
        ref("ghast_tear");
        ref("magma_cream");
        ref("quartz");
        ref("ancient_debris");
        ref("netherite_scrap");
        ref("crying_obsidian");
        add("respawn_anchor", 120);
        add("lodestone", 850);
        add("soul_campfire", 20);
        ref("soul_lantern");
        ref("soul_torch");
        ref("piglin_head");
        return current;
    }

    private static Category end() {
        start("End", "End stone, purpur, chorus & dragon loot",
            Items.f_42102_, 0xB98CFF);

        add("end_stone", 3);
        add("end_stone_bricks", 4);
        add("purpur_block", 6);
        add("purpur_pillar", 6);
        add("chorus_fruit", 3);
        add("popped_chorus_fruit", 4);
        add("chorus_flower", 10);
        add("end_rod", 6);
        // Refs here rely on adds in mobDrops(), loot(), resources() and the lines above; only
        // entries that use add get a price in this method.
        ref("shulker_shell");
        add("shulker_box", 150);
        add("ender_chest", 120);
        ref("ender_eye");
        ref("ender_pearl");
        ref("end_crystal");
        ref("elytra");
        ref("dragon_breath");
        add("dragon_head", 800);
        add("dragon_egg", 10000);
        ref("obsidian");
        return current;
    }

    private static Category redstone() {
        start("Redstone", "Pistons, hoppers, rails & contraption parts",
            Items.f_42451_, 0xFF3B3B);

        // Both are priced in ores(); this category only shows them again.
        ref("redstone");
        ref("redstone_block");
        add("redstone_torch", 3);
        add("repeater", 8);
        add("comparator", 15);
        add("piston", 15);
        add("sticky_piston", 18);
        add("observer", 12);
        add("dispenser", 10);
        add("dropper", 8);
        add("hopper", 110);
        add("lever", 1);
        add("stone_button", 1);
        add("oak_button", 1);
        add("stone_pressure_plate", 2);
        add("light_weighted_pressure_plate", 55);
        add("heavy_weighted_pressure_plate", 45);
        add("daylight_detector", 25);
        add("target", 10);
        add("tripwire_hook", 12);
        add("note_block", 18);
        add("jukebox", 110);
        add("redstone_lamp", 18);
        add("tnt", 30);
        add("slime_block", 36);
        add("honey_block", 20);
        add("rail", 5);
        add("powered_rail", 20);
        add("detector_rail", 15);
        add("activator_rail", 15);
        add("minecart", 110);
        add("chest_minecart", 118);
        add("hopper_minecart", 220);
        add("tnt_minecart", 140);
        add("chest", 8);
        add("trapped_chest", 12);
        add("barrel", 8);
        add("lightning_rod", 20);
        add("sculk_sensor", 30);
        add("calibrated_sculk_sensor", 60);
        add("iron_door", 45);
        add("iron_trapdoor", 85);
        return current;
    }

    private static Category potions() {
        start("Potions", "Every potion and splash potion + brewing gear",
            potionIcon(), 0xFF55FF);

        add("brewing_stand", 20);
        add("cauldron", 150);
        add("glass_bottle", 2);
        // Every ingredient ref here is priced elsewhere, except turtle_helmet, whose add is in
        // loot().
        ref("nether_wart");
        ref("blaze_powder");
        ref("fermented_spider_eye");
        add("glistering_melon_slice", 25);
        ref("golden_carrot");
        ref("sugar");
        ref("ghast_tear");
        ref("rabbit_foot");
        ref("magma_cream");
        ref("pufferfish");
        ref("phantom_membrane");
        ref("dragon_breath");
        ref("glowstone_dust");
        ref("gunpowder");
        ref("turtle_helmet");

        // Each registered potion, minus a few excluded ones, as a regular and a splash potion.
        List<Potion> potions = new ArrayList<>();
        // Registry iteration order sets the display order; the four excluded entries are matched
        // by reference, not by name.
        for (Potion potion : BuiltInRegistries.f_256980_) {
            if (potion != Potions.f_43598_ && potion != Potions.f_43599_
                && potion != Potions.f_43600_ && potion != Potions.f_43601_) {
                potions.add(potion);
            }
        }
        for (Potion potion : potions) {
            // These stacks do not go through add, so BUY has no entry for them. They stay out of
            // the "has no price" report only if build's first condition holds for them.
            current.add(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion));
        }
        // A second pass rather than one loop, so all stacks of the first item come before all
        // stacks of the second; one more potion is left out of this pass.
        for (Potion potion : potions) {
            if (potion != Potions.f_43602_) {
                current.add(PotionUtils.m_43549_(new ItemStack(Items.f_42736_), potion));
            }
        }
        return current;
    }

    private static Category enchanting() {
        start("Enchants", "Max-level enchanted books & enchanting gear",
            Items.f_42690_, 0xAA55FF);

        add("enchanting_table", 250);
        add("anvil", 650);
        add("grindstone", 25);
        ref("bookshelf");
        ref("book");
        ref("lapis_lazuli");
        ref("experience_bottle");

        // A max-level book for every enchantment except curses.
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            // Enchantments for which this test is true get no book.
            if (!enchantment.m_6589_()) {
                // Each book is built with the level the enchantment itself reports. Like the
                // potion stacks, books are not priced through add, so they depend on build's first
                // condition to avoid a no-price report.
                current.add(EnchantedBookItem.m_41161_(
                    new EnchantmentInstance(enchantment, enchantment.m_6586_())));
            }
        }
        return current;
    }

    private static Category utility() {
        start("Utility", "Buckets, tools, workstations & handy items",
            Items.f_42522_, 0x5599FF);

        add("bucket", 62);
        add("water_bucket", 63);
        add("lava_bucket", 70);
        add("milk_bucket", 64);
        add("powder_snow_bucket", 64);
        add("compass", 90);
        add("recovery_compass", 450);
        add("clock", 110);
        add("map", 110);
        add("spyglass", 30);
        add("lead", 10);
        add("name_tag", 50);
        add("saddle", 60);
        add("shears", 45);
        add("flint_and_steel", 25);
        add("fishing_rod", 8);
        add("carrot_on_a_stick", 10);
        add("warped_fungus_on_a_stick", 12);
        add("brush", 15);
        add("writable_book", 12);
        add("crafting_table", 8);
        add("furnace", 8);
        add("smoker", 40);
        add("blast_furnace", 120);
        add("smithing_table", 50);
        add("stonecutter", 25);
        add("loom", 8);
        add("cartography_table", 20);
        add("fletching_table", 10);
        add("campfire", 15);
        ref("chest");
        ref("barrel");
        ref("ender_chest");
        ref("shulker_box");
        // Only the oak boat and oak chest boat are listed; no other wood has a boat entry.
        add("oak_boat", 10);
        add("oak_chest_boat", 18);
        add("armor_stand", 5);
        add("item_frame", 8);
        add("glow_item_frame", 15);
        add("painting", 8);
        add("bell", 150);
        add("beacon", 3000);
        add("conduit", 600);
        return current;
    }

    private static Category decoration() {
        start("Decoration", "Flowers, leaves, coral & pretty blocks",
            Items.f_151013_, 0x66DD99);

        // Thirteen flowers, each added at 2 in the order written.
        for (String flower : new String[] {
            "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet",
            "red_tulip", "orange_tulip", "white_tulip", "pink_tulip",
            "oxeye_daisy", "cornflower", "lily_of_the_valley", "pink_petals"}) {
            add(flower, 2);
        }
        add("wither_rose", 10);
        add("sunflower", 3);
        add("lilac", 3);
        add("rose_bush", 3);
        add("peony", 3);
        add("torchflower", 5);
        add("pitcher_plant", 5);
        add("spore_blossom", 15);

        // One leaves entry per WOODS prefix, eight in all, at 1 each.
        for (String wood : WOODS) {
            add(wood + "_leaves", 1);
        }
        add("azalea_leaves", 1);
        add("flowering_azalea_leaves", 2);

        // Three ids per coral kind, fifteen entries, with the block priced above the coral and
        // fan.
        for (String coral : new String[] {"tube", "brain", "bubble", "fire", "horn"}) {
            add(coral + "_coral_block", 8);
            add(coral + "_coral", 5);
            add(coral + "_coral_fan", 5);
        }

        add("sea_lantern", 30);
        add("flower_pot", 3);
        add("decorated_pot", 8);
        add("amethyst_cluster", 15);
        add("glow_lichen", 1);
        add("moss_carpet", 1);
        add("hanging_roots", 1);
        add("big_dripleaf", 3);
        add("small_dripleaf", 3);
        add("pointed_dripstone", 1);
        add("cobweb", 5);
        add("sculk", 3);
        add("sculk_vein", 2);
        add("sculk_catalyst", 50);
        add("sculk_shrieker", 50);
        add("sponge", 50);
        add("wet_sponge", 50);
        add("mangrove_roots", 2);
        add("muddy_mangrove_roots", 2);
        add("dead_bush", 1);
        add("grass", 1);
        add("fern", 1);
        add("tall_grass", 1);
        add("large_fern", 1);
        add("seagrass", 1);
        // The plain candle is a separate id from the coloured candles priced at 5 through
        // colorSet, so the two prices do not clash.
        add("candle", 3);
        // All three refs are priced by adds in end() and building().
        ref("end_rod");
        ref("chain");
        ref("lantern");
        return current;
    }

    // ---- Building helpers ----

    private static void start(String name, String description, Item icon, int color) {
        // Wraps the item in a fresh one-item stack so that both overloads build the category the
        // same way.
        start(name, description, new ItemStack(icon), color);
    }

    private static void start(String name, String description, ItemStack icon, int color) {
        // Replaces the category being filled; the previous one is reachable only through the value
        // its method returned.
        current = new Category(name, description, icon, color);
    }

    /** Adds an item at its buy price. */
    private static void add(String id, double buy) {
        // An unknown id has already been recorded as a problem by item(), and it is neither priced
        // nor shown.
        Item item = item(id);
        if (item == null) {
            return;
        }
        // putIfAbsent keeps the first price, so a later add can never change a price.
        Double existing = BUY.putIfAbsent(item, buy);
        // existing is unboxed for this comparison, so equal values pass silently; add("x", 2)
        // followed by add("x", 3) records "x priced twice (2.0 and 3.0)" and keeps 2.
        if (existing != null && existing != buy) {
            PROBLEMS.add(id + " priced twice (" + existing + " and " + buy + ")");
        }
        // Runs even after a repeated add, so an item added in two categories is shown in both.
        current.add(new ItemStack(item));
    }

    /** Shows an item without pricing it again; its price comes from an add call elsewhere. */
    private static void ref(String id) {
        // Unknown ids are reported the same way as in add, but no price is recorded here.
        Item item = item(id);
        if (item != null) {
            current.add(new ItemStack(item));
        }
    }

    private static Item item(String id) {
        // An id without a namespace, as every id in this class is written, resolves in the default
        // namespace.
        ResourceLocation identifier = new ResourceLocation(id);
        // The message reads current.name(), so this must only run after start has set a category.
        if (!BuiltInRegistries.f_257033_.m_7804_(identifier)) {
            PROBLEMS.add("unknown item " + id + " in " + current.name());
            return null;
        }
        // Reached only after the key test above, so the lookup is for an id known to the registry.
        return BuiltInRegistries.f_257033_.m_7745_(identifier);
    }

    /** Every colour of one block/item kind, all at the same price. */
    private static void colorSet(String suffix, double buy) {
        // Builds color + "_" + suffix for all sixteen COLORS, e.g. "light_blue_bed" for
        // colorSet("bed", 15).
        for (String color : COLORS) {
            add(color + "_" + suffix, buy);
        }
    }

    // Gear is priced from the material units each piece takes, times 1.15, plus a flat 2.

    private static final String[] ARMOR = {"helmet", "chestplate", "leggings", "boots"};
    /**
     * Parallel to ARMOR by index: helmet 5, chestplate 8, leggings 7, boots 4. The two arrays must
     * stay the same length and order.
     */
    private static final int[] ARMOR_UNITS = {5, 8, 7, 4};
    private static final String[] TOOLS = {"sword", "pickaxe", "axe", "shovel", "hoe"};
    /**
     * Parallel to TOOLS by index; changing one array without the other pairs a piece with the
     * wrong unit count.
     */
    private static final int[] TOOL_UNITS = {2, 3, 3, 1, 2};

    /**
     * Armour and tools take separate prefixes and material prices, e.g. leather_helmet uses 5 (5 ×
     * 5 × 1.15 + 2 = 30.75, rounded to 31) while wooden_sword uses 2 (2 × 2 × 1.15 + 2 = 6.6,
     * rounded to 7).
     */
    private static void tier(String armorPrefix, double armorMaterial,
                             String toolPrefix, double toolMaterial) {
        // Four armour adds, then five tool adds, so every tier contributes nine entries in this
        // order.
        for (int i = 0; i < ARMOR.length; i++) {
            add(armorPrefix + "_" + ARMOR[i], gearPrice(armorMaterial, ARMOR_UNITS[i]));
        }
        for (int i = 0; i < TOOLS.length; i++) {
            add(toolPrefix + "_" + TOOLS[i], gearPrice(toolMaterial, TOOL_UNITS[i]));
        }
    }

    /**
     * Uses the diamond material price of 100 and adds 900 to each piece after rounding.
     */
    private static void netheriteTier() {
        for (int i = 0; i < ARMOR.length; i++) {
            // netherite_helmet: 100 × 5 × 1.15 + 2 = 577, plus 900 gives 1477; netherite_sword:
            // 232 + 900 = 1132.
            add("netherite_" + ARMOR[i],
                gearPrice(100, ARMOR_UNITS[i]) + 900);
        }
        for (int i = 0; i < TOOLS.length; i++) {
            add("netherite_" + TOOLS[i],
                gearPrice(100, TOOL_UNITS[i]) + 900);
        }
    }

    /**
     * Math.round rounds half up to a whole long, which widens back to double; diamond_chestplate:
     * 100 × 8 × 1.15 + 2 = 922.
     */
    private static double gearPrice(double material, int units) {
        return Math.round(material * units * 1.15 + 2);
    }

    private static ItemStack potionIcon() {
        // Builds a new stack on every call and applies the given potion to it through PotionUtils;
        // the result is used only as the Potions category icon.
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43581_);
    }
}
