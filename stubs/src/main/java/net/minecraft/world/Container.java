// Stand-in for Minecraft's Container: numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int m_6643_();

    ItemStack getItem(int slot);

    void m_6836_(int slot, ItemStack stack);

    /** Adds as much of the stack as fits, first onto matching stacks, then into empty slots; the stack shrinks by what went in. */
    default boolean merge(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < m_6643_() && !stack.m_41619_(); i++) {
                ItemStack there = getItem(i);
                boolean fits = pass == 0 ? !there.m_41619_() && ItemStack.m_150942_(there, stack) : there.m_41619_();
                int put = Math.min(stack.m_41613_(), stack.m_41741_() - there.m_41613_());
                if (!fits || put <= 0) continue;
                m_6836_(i, stack.m_255036_(there.m_41613_() + put));
                stack.m_41774_(put);
            }
        }
        return stack.m_41613_() < before;
    }

    /** Takes the whole stack out of a slot. */
    default ItemStack m_8016_(int slot) {
        ItemStack stack = getItem(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }
}
