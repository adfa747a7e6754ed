// Stand-in for Minecraft's Items: the fields the mod names, looked up in the item registry by id.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = get("air");
    public static final Item f_41833_ = get("gold_ore");
    public static final Item f_41834_ = get("iron_ore");
    public static final Item f_41835_ = get("coal_ore");
    public static final Item f_41837_ = get("oak_log");
    public static final Item f_41876_ = get("pink_wool");
    public static final Item f_41903_ = get("wet_sponge");
    public static final Item f_41995_ = get("bricks");
    public static final Item f_42009_ = get("chest");
    public static final Item f_42010_ = get("diamond_ore");
    public static final Item f_42048_ = get("netherrack");
    public static final Item f_42102_ = get("end_stone");
    public static final Item f_42127_ = get("barrier");
    public static final Item f_42129_ = get("hay_block");
    public static final Item f_42174_ = get("red_stained_glass");
    public static final Item f_42181_ = get("lime_stained_glass_pane");
    public static final Item f_42183_ = get("gray_stained_glass_pane");
    public static final Item f_42190_ = get("red_stained_glass_pane");
    public static final Item f_42191_ = get("black_stained_glass_pane");
    public static final Item f_42192_ = get("prismarine");
    public static final Item f_42217_ = get("lime_stained_glass");
    public static final Item f_42383_ = get("iron_sword");
    public static final Item f_42385_ = get("iron_pickaxe");
    public static final Item f_42386_ = get("iron_axe");
    public static final Item f_42403_ = get("gunpowder");
    public static final Item f_42405_ = get("wheat");
    public static final Item f_42412_ = get("arrow");
    public static final Item f_42418_ = get("netherite_ingot");
    public static final Item f_42451_ = get("redstone");
    public static final Item f_42500_ = get("bone");
    public static final Item f_42522_ = get("compass");
    public static final Item f_42545_ = get("ender_eye");
    public static final Item f_42580_ = get("cooked_beef");
    public static final Item f_42583_ = get("rotten_flesh");
    public static final Item f_42584_ = get("ender_pearl");
    public static final Item f_42585_ = get("blaze_rod");
    public static final Item f_42586_ = get("ghast_tear");
    public static final Item f_42587_ = get("gold_nugget");
    public static final Item f_42589_ = get("potion");
    public static final Item f_42590_ = get("glass_bottle");
    public static final Item f_42614_ = get("writable_book");
    public static final Item f_42619_ = get("carrot");
    public static final Item f_42677_ = get("golden_carrot");
    public static final Item f_42679_ = get("wither_skeleton_skull");
    public static final Item f_42680_ = get("player_head");
    public static final Item f_42681_ = get("zombie_head");
    public static final Item f_42683_ = get("dragon_head");
    public static final Item f_42686_ = get("nether_star");
    public static final Item f_42687_ = get("pumpkin_pie");
    public static final Item f_42690_ = get("enchanted_book");
    public static final Item f_42695_ = get("prismarine_shard");
    public static final Item f_42696_ = get("prismarine_crystals");
    public static final Item f_42713_ = get("trident");
    public static final Item f_42716_ = get("heart_of_the_sea");
    public static final Item f_42717_ = get("crossbow");
    public static final Item f_42736_ = get("splash_potion");
    public static final Item f_42738_ = get("tipped_arrow");
    public static final Item f_42739_ = get("lingering_potion");
    public static final Item f_42747_ = get("totem_of_undying");
    public static final Item f_42748_ = get("shulker_shell");
    public static final Item f_42792_ = get("ancient_debris");
    public static final Item f_151013_ = get("flowering_azalea");
    public static final Item f_220224_ = get("echo_shard");

    private Items() {
    }

    private static Item get(String id) {
        ResourceLocation key = new ResourceLocation(id);
        // An id missing from the registry throws here; the game's fields register their own items.
        if (!BuiltInRegistries.f_257033_.m_7804_(key)) throw new IllegalStateException("no item " + id);
        return BuiltInRegistries.f_257033_.m_7745_(key);
    }
}
