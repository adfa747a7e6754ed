// Stand-in for Minecraft's Inventory: the player's 36 slots (0-8 the hotbar).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.withSize(36, ItemStack.f_41583_);
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public boolean m_36054_(ItemStack stack) {
        return merge(stack);
    }

    /** Adds the stack, dropping whatever does not fit. */
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        if (!stack.m_41619_()) player.m_36176_(stack, false);
    }

    @Override
    public int m_6643_() {
        // Covers the 36 main slots only; the game adds four armor slots and one offhand slot, 41
        // in all.
        return f_35974_.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return f_35974_.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        f_35974_.set(slot, stack);
    }
}
