/*
 * Checks how Worth values items: listed prices and their half for selling, enchanted books by
 * their enchantments, potions by kind and bottle, worn tools by remaining durability, and
 * containers by their contents. Helpers build the NBT that enchantments, potions and shulker-box
 * contents are read from, and each expected number is worked out in the comments beside it.
 */
package com.welvovik.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welvovik.PlayerTest;
import com.welvovik.gui.Gui;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

/** What items are worth (J6). */
class WorthTest extends PlayerTest {

    @Test
    void theSellChestPaysForAWornToolByWhatIsLeftOfIt() {
        double whole = Worth.unit(stack("diamond_sword", 1));
        // The third argument, 780, is damage taken; a diamond sword has 1561 durability, so it
        // sells for the whole price times (1561 - 780) / 1561.
        run("give diamond_sword 1 780", "key sell", "put 0 diamond_sword");
        assertShows(caps("You sold ") + "1 item" + caps(" for ") + Gui.money(Worth.round(whole * (1 - 780 / 1561.0))),
                run("esc"));
    }

    @Test
    void listedItemsSellAtHalfTheirPriceAndUnlistedOnesByRarity() {
        // Diamond buys at 100 and sells for half, 50.
        assertEquals(50, Worth.unit(stack("diamond", 1)));
        assertEquals(100, Worth.buyPrice(stack("diamond", 1)));
        assertEquals(0.5, Worth.unit(stack("cut_copper", 1)));
        // The buy price is again twice the unit sell value.
        assertEquals(1, Worth.buyPrice(stack("cut_copper", 1)));
        ItemStack enchanted = stack("cut_copper", 1);      // enchanted: common turns rare
        enchanted.m_41784_().m_128365_("Enchantments", enchantments("sharpness", 1));
        // With an enchantment the common cut copper is valued as rare, 25 a unit.
        assertEquals(25, Worth.unit(enchanted));
        // Worth.of counts the stack: 3 × 0.5.
        assertEquals(1.5, Worth.of(stack("cut_copper", 3)));
    }

    @Test
    void enchantedBooksAreWorthTheirEnchantments() {
        // 5 levels × 30.
        assertEquals(150, Worth.unit(book("sharpness", 5)));          // common: 30 a level
        assertEquals(180, Worth.unit(book("mending", 1)));            // rare 120, treasure x1.5
        assertEquals(5, Worth.unit(book("vanishing_curse", 1)));      // curses: a flat 5
        ItemStack two = book("sharpness", 5);
        two.m_41784_().m_128365_("StoredEnchantments", enchantments("sharpness", 5, "binding_curse", 1));
        // Sharpness V at 150 plus Binding Curse's flat 5.
        assertEquals(155, Worth.unit(two));
        assertEquals(4, Worth.unit(stack("enchanted_book", 1)));     // no enchantments
        // Twice the sell value of 150.
        assertEquals(300, Worth.buyPrice(book("sharpness", 5)));
    }

    @Test
    void potionsArePricedByKindAndBottle() {
        // The expected values: water 0.5, awkward 1.5 and plain healing 3; strong or long
        // versions, and splash bottles, are 4, lingering is 5.
        assertEquals(0.5, Worth.unit(potion("potion", "water")));
        assertEquals(1.5, Worth.unit(potion("potion", "awkward")));
        assertEquals(3, Worth.unit(potion("potion", "healing")));
        assertEquals(4, Worth.unit(potion("potion", "strong_healing")));
        assertEquals(4, Worth.unit(potion("potion", "long_night_vision")));
        assertEquals(4, Worth.unit(potion("splash_potion", "healing")));
        assertEquals(5, Worth.unit(potion("lingering_potion", "healing")));
        assertEquals(1.5, Worth.unit(potion("tipped_arrow", "strong_healing")));
    }

    @Test
    void containersAddTheirContentsAndUnsellablesAreWorthNothing() {
        ItemStack inner = stack("shulker_box", 1);
        fill(inner, stack("diamond", 2));
        ItemStack outer = stack("shulker_box", 1);
        fill(outer, stack("diamond", 10), stack("bedrock", 5), inner);
        // Each shulker box counts 75 for itself; 10 diamonds are 500, bedrock adds 0, and the
        // nested box's 2 diamonds add 100.
        assertEquals(75 + 500 + 75 + 100, Worth.unit(outer));

        assertEquals(0, Worth.unit(stack("bedrock", 1)));
        assertEquals(0, Worth.unit(stack("zombie_spawn_egg", 1)));
        // A stack passed through Gui.decorate is worth nothing.
        assertEquals(0, Worth.unit(Gui.decorate(stack("diamond", 1), Component.m_237113_("x"), List.of())));
        assertEquals(0, Worth.unit(ItemStack.f_41583_));
    }

    /**
     * Takes alternating id and level pairs; each level must be an Integer, as the cast shows.
     */
    private static ListTag enchantments(Object... idAndLevel) {
        ListTag list = new ListTag();
        for (int i = 0; i < idAndLevel.length; i += 2) {
            CompoundTag entry = new CompoundTag();
            entry.putString("id", "minecraft:" + idAndLevel[i]);
            entry.m_128405_("lvl", (int) idAndLevel[i + 1]);
            list.add(entry);
        }
        return list;
    }

    private static ItemStack book(String enchantment, int level) {
        return EnchantedBookItem.m_41161_(new EnchantmentInstance(
                BuiltInRegistries.f_256876_.m_7745_(new ResourceLocation(enchantment)), level));
    }

    private static ItemStack potion(String item, String potion) {
        return PotionUtils.m_43549_(stack(item, 1), BuiltInRegistries.f_256980_.m_7745_(new ResourceLocation(potion)));
    }

    /**
     * Writes the contents where a box item keeps them, a list of id, Count and tag under
     * BlockEntityTag Items.
     */
    private static void fill(ItemStack box, ItemStack... contents) {
        ListTag items = new ListTag();
        for (ItemStack content : contents) {
            CompoundTag saved = new CompoundTag();
            saved.putString("id", BuiltInRegistries.f_257033_.m_7981_(content.m_41720_()).toString());
            saved.putByte("Count", (byte) content.m_41613_());
            // A nested stack's own tag is copied, so a box inside a box keeps its contents.
            if (content.m_41782_()) saved.m_128365_("tag", content.m_41783_());
            items.add(saved);
        }
        box.m_41698_("BlockEntityTag").m_128365_("Items", items);
    }
}
