// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack getItem(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Takes the whole stack out of a slot. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = getItem(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }
}
