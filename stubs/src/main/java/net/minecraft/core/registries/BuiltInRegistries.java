// Stand-in for Minecraft's BuiltInRegistries, filled from the minecraft-data package (1.20.1 reads
// its data/pc/1.20 folder; the system property minecraft.data points there) and a table of potions.
package net.minecraft.core.registries;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Unlike the game, this class's static initializer fills these registries from JSON files, and
 * nothing freezes them afterwards. If a file is missing, read's IllegalStateException surfaces as
 * an ExceptionInInitializerError on first use, and every later use gets NoClassDefFoundError.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> f_256975_ = new Registry<>("air");
    public static final Registry<Item> f_257033_ = new Registry<>("air");
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>("pig");
    public static final Registry<Enchantment> f_256876_ = new Registry<>(null);
    public static final Registry<Potion> f_256980_ = new Registry<>("empty");

    /** Vanilla's items that are not COMMON; every other item is. */
    private static final Map<Rarity, Set<String>> RARITIES = Map.of(
            Rarity.UNCOMMON, Set.of("experience_bottle", "dragon_breath", "elytra", "skeleton_skull",
                    "wither_skeleton_skull", "player_head", "zombie_head", "creeper_head", "dragon_head",
                    "piglin_head", "nether_star", "totem_of_undying", "heart_of_the_sea", "enchanted_book",
                    "creeper_banner_pattern", "skull_banner_pattern", "piglin_banner_pattern"),
            Rarity.RARE, Set.of("golden_apple", "end_crystal", "beacon", "conduit"),
            Rarity.EPIC, Set.of("enchanted_golden_apple", "dragon_egg", "command_block", "chain_command_block",
                    "repeating_command_block", "command_block_minecart", "structure_block", "structure_void",
                    "jigsaw", "barrier", "light", "debug_stick", "knowledge_book", "mojang_banner_pattern"));

    static {
        Set<String> blocks = new HashSet<>();
        for (JsonElement e : read("blocks.json")) {
            String name = e.getAsJsonObject().get("name").getAsString();
            blocks.add(name);
            // Blocks and entity types carry no properties here, unlike the game's, which hold
            // hardness, sounds, sizes and more.
            f_256975_.register(name, new Block());
        }
        for (JsonElement e : read("items.json")) {
            JsonObject json = e.getAsJsonObject();
            String name = json.get("name").getAsString();
            Rarity rarity = name.startsWith("music_disc_") ? Rarity.RARE : RARITIES.entrySet().stream()
                    .filter(r -> r.getValue().contains(name)).map(Map.Entry::getKey).findFirst().orElse(Rarity.COMMON);
            int durability = json.has("maxDurability") ? json.get("maxDurability").getAsInt() : 0;
            Item.Properties p = new Item.Properties(json.get("displayName").getAsString(),
                    json.get("stackSize").getAsInt(), durability, rarity);
            // Only enchanted_book, spawn eggs and items named like a block get a special class
            // here. Every other item is a plain Item, while the game uses subclasses such as
            // PotionItem or SwordItem. Items that place a differently named block, such as
            // redstone, are BlockItems there.
            f_257033_.register(name, name.equals("enchanted_book") ? new EnchantedBookItem(p)
                    : name.endsWith("_spawn_egg") ? new SpawnEggItem(p)
                    : blocks.contains(name) ? new BlockItem(p) : new Item(p));
        }
        for (JsonElement e : read("entities.json")) {
            f_256780_.register(e.getAsJsonObject().get("name").getAsString(), new EntityType<>());
        }
        for (JsonElement e : read("enchantments.json")) {
            JsonObject json = e.getAsJsonObject();
            int weight = json.get("weight").getAsInt();
            f_256876_.register(json.get("name").getAsString(), new Enchantment(
                    weight >= 10 ? Enchantment.Rarity.COMMON : weight >= 5 ? Enchantment.Rarity.UNCOMMON
                            : weight >= 2 ? Enchantment.Rarity.RARE : Enchantment.Rarity.VERY_RARE,
                    json.get("maxLevel").getAsInt(), json.get("treasureOnly").getAsBoolean(),
                    json.get("curse").getAsBoolean()));
        }
        // 1.20.1's potions in registry order: name, then effect, duration in ticks, amplifier.
        Object[][] potions = {
                {"empty"}, {"water"}, {"mundane"}, {"thick"}, {"awkward"},
                {"night_vision", "night_vision", 3600, 0}, {"long_night_vision", "night_vision", 9600, 0},
                {"invisibility", "invisibility", 3600, 0}, {"long_invisibility", "invisibility", 9600, 0},
                {"leaping", "jump_boost", 3600, 0}, {"long_leaping", "jump_boost", 9600, 0},
                {"strong_leaping", "jump_boost", 1800, 1},
                {"fire_resistance", "fire_resistance", 3600, 0}, {"long_fire_resistance", "fire_resistance", 9600, 0},
                {"swiftness", "speed", 3600, 0}, {"long_swiftness", "speed", 9600, 0},
                {"strong_swiftness", "speed", 1800, 1},
                {"slowness", "slowness", 1800, 0}, {"long_slowness", "slowness", 4800, 0},
                {"strong_slowness", "slowness", 400, 3},
                {"turtle_master", "slowness", 400, 3, "resistance", 400, 2},
                {"long_turtle_master", "slowness", 800, 3, "resistance", 800, 2},
                {"strong_turtle_master", "slowness", 400, 5, "resistance", 400, 3},
                {"water_breathing", "water_breathing", 3600, 0}, {"long_water_breathing", "water_breathing", 9600, 0},
                {"healing", "instant_health", 1, 0}, {"strong_healing", "instant_health", 1, 1},
                {"harming", "instant_damage", 1, 0}, {"strong_harming", "instant_damage", 1, 1},
                {"poison", "poison", 900, 0}, {"long_poison", "poison", 1800, 0}, {"strong_poison", "poison", 432, 1},
                {"regeneration", "regeneration", 900, 0}, {"long_regeneration", "regeneration", 1800, 0},
                {"strong_regeneration", "regeneration", 450, 1},
                {"strength", "strength", 3600, 0}, {"long_strength", "strength", 9600, 0},
                {"strong_strength", "strength", 1800, 1},
                {"weakness", "weakness", 1800, 0}, {"long_weakness", "weakness", 4800, 0},
                {"luck", "luck", 6000, 0},
                {"slow_falling", "slow_falling", 1800, 0}, {"long_slow_falling", "slow_falling", 4800, 0}};
        for (Object[] row : potions) {
            MobEffectInstance[] effects = new MobEffectInstance[(row.length - 1) / 3];
            for (int i = 0; i < effects.length; i++) {
                effects[i] = new MobEffectInstance((String) row[1 + 3 * i], (int) row[2 + 3 * i], (int) row[3 + 3 * i]);
            }
            f_256980_.register((String) row[0], new Potion(List.of(effects)));
        }
    }

    private BuiltInRegistries() {
    }

    private static JsonArray read(String file) {
        Path dir = Path.of(System.getProperty("minecraft.data",
                "stubs/node_modules/minecraft-data/minecraft-data/data/pc/1.20"));
        try {
            return JsonParser.parseString(Files.readString(dir.resolve(file))).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("minecraft-data not installed at " + dir + " (run the build)", e);
        }
    }
}
