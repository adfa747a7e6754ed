package com.welvovik.shop;

import com.welvovik.gui.Gui;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Prices items. Items listed in the shop catalog use their listing; the rest of an item's worth is derived from the
 * thing itself.
 */
public final class Worth {

    /** What a sale pays out, as a fraction of the buy price. */
    public static final double SELL_RATIO = 0.5;

    /**
     * Vanilla items that can never be sold.
     */
    private static final Set<String> UNSELLABLE = Set.of(
            "command_block", "chain_command_block", "repeating_command_block", "command_block_minecart",
            "structure_block", "structure_void", "jigsaw", "barrier", "light", "debug_stick", "bedrock",
            "spawner", "knowledge_book", "end_portal_frame", "reinforced_deepslate", "budding_amethyst",
            "petrified_oak_slab", "farmland", "dirt_path", "chorus_plant", "frogspawn",
            "suspicious_sand", "suspicious_gravel",
            "infested_stone", "infested_cobblestone", "infested_stone_bricks", "infested_mossy_stone_bricks",
            "infested_cracked_stone_bricks", "infested_chiseled_stone_bricks", "infested_deepslate",
            "player_head");

    private Worth() {}

    /** What the vendor pays for this stack. */
    public static double of(ItemStack stack) {
        // The unit value is rounded, multiplied by the count and rounded again; 0.33 each for 3
        // gives 0.99.
        return round(unit(stack) * stack.m_41613_());
    }

    /** What one of them is worth when sold, including anything stored inside it. */
    public static double unit(ItemStack stack) {
        // Empty, display and unsellable stacks are worth nothing, and their contents aren't
        // counted either.
        if (stack.m_41619_() || Gui.isDisplay(stack) || !canSell(stack.m_41720_())) {
            return 0;
        }
        double value = base(stack);
        // A stack with no base value also skips its contents.
        if (value <= 0) {
            return 0;
        }
        // a worn tool is worth what's left in it, not what it once was
        if (stack.m_41763_() && stack.m_41773_() > 0) {
            // Damage 25 of a maximum of 100 keeps 75% of the value. Contents are added afterwards
            // and are not scaled.
            value *= 1.0 - (double) stack.m_41773_() / stack.m_41776_();
        }
        return round(value + contents(stack));
    }

    /** What the shop charges for one. */
    public static double buyPrice(ItemStack stack) {
        // a stack carrying NBT is not the plain item its listing describes
        Double listed = stack.m_41782_() ? null : ShopCatalog.buyPrice(stack.m_41720_());
        if (listed != null) {
            return listed;
        }
        // Unlisted or NBT-carrying stacks cost their sell value divided by SELL_RATIO; a base of
        // 25 costs 50.
        return round(base(stack) / SELL_RATIO);
    }

    public static boolean canSell(Item item) {
        if (item instanceof SpawnEggItem) {
            return false;
        }
        ResourceLocation key = BuiltInRegistries.f_257033_.m_7981_(item);
        // Only the minecraft namespace is checked, so items of other namespaces with these paths
        // stay sellable.
        if (key.m_135827_().equals("minecraft") && UNSELLABLE.contains(key.m_135815_())) {
            return false;
        }
        return true;
    }

    private static double base(ItemStack stack) {
        Item item = stack.m_41720_();

        // enchanted books and potions have their own worth
        if (item == Items.f_42690_) {
            // Books and potions are priced before the catalog, so a listing never overrides them.
            return bookValue(stack);
        }
        if (item == Items.f_42589_ || item == Items.f_42736_ || item == Items.f_42739_ || item == Items.f_42738_) {
            return potionValue(stack);
        }

        // a listed price, at the sell ratio
        Double listed = ShopCatalog.buyPrice(item);
        if (listed != null) {
            // An item listed at 10 sells for 5.
            return listed * SELL_RATIO;
        }

        // from rarity
        return switch (item.m_41460_(stack)) {
            case EPIC -> 50;
            case RARE -> 25;
            case UNCOMMON -> 5;
            case COMMON -> 0.5;
        };
    }

    /** Enchanted books are worth what their enchantments are. */
    private static double bookValue(ItemStack stack) {
        double value = 0;
        for (Map.Entry<Enchantment, Integer> entry : EnchantmentHelper.m_44831_(stack).entrySet()) {
            Enchantment enchantment = entry.getKey();
            // These enchantments add a flat 5 whatever their level.
            if (enchantment.m_6589_()) {
                value += 5;
                continue;
            }
            double tier = switch (enchantment.m_44699_()) {
                case COMMON -> 30;
                case UNCOMMON -> 60;
                case RARE -> 120;
                case VERY_RARE -> 250;
            };
            if (enchantment.m_6591_()) {
                tier *= 1.5; // treasure enchantments
            }
            // worth per level of the enchantment
            value += tier * entry.getValue();
        }
        // A book whose enchantments add nothing is still worth 4.
        return value > 0 ? value : 4;
    }

    private static double potionValue(ItemStack stack) {
        Potion potion = PotionUtils.m_43579_(stack);
        double base;
        if (potion == Potions.f_43598_ || potion == Potions.f_43599_) {
            // plain bottles
            base = 0.5;
        } else if (potion == Potions.f_43602_ || potion == Potions.f_43600_ || potion == Potions.f_43601_) {
            // brewing bases
            base = 1.5;
        } else if (potion.m_43488_().stream().anyMatch(e -> e.m_19564_() > 0 || e.m_19557_() > 3600)) {
            // upgraded (II+) or extended (over 3 minutes)
            base = 4;
        } else {
            // plain effect potions
            base = 3;
        }

        // The first two item types add to the base; the last replaces it with 1.5 whatever the
        // potion.
        if (stack.m_150930_(Items.f_42736_)) {
            base += 1;
        } else if (stack.m_150930_(Items.f_42739_)) {
            base += 2;
        } else if (stack.m_150930_(Items.f_42738_)) {
            base = 1.5;
        }
        return base;
    }

    /** The value of everything a stack is stuffed with. */
    private static double contents(ItemStack stack) {
        CompoundTag blockEntity = BlockItem.m_186336_(stack);
        // 9 is a list tag, 10 a compound tag
        if (blockEntity == null || !blockEntity.m_128425_("Items", 9)) {
            return 0;
        }
        // Only compound entries of the list are read.
        ListTag items = blockEntity.m_128437_("Items", 10);
        double total = 0;
        for (int i = 0; i < items.size(); i++) {
            // Each entry is priced through of, so nested containers count recursively and
            // unsellable entries add nothing.
            total += of(ItemStack.m_41712_(items.m_128728_(i)));
        }
        return total;
    }

    public static double round(double value) {
        // Rounds to two decimals, halves upward; 3.14159 becomes 3.14.
        return Math.round(value * 100.0) / 100.0;
    }
}
