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

    /** Adds as much of the stack as fits, first onto matching stacks, then into empty slots; the stack shrinks by what went in. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack there = f_35974_.get(i);
                boolean fits = pass == 0 ? !there.m_41619_() && ItemStack.m_150942_(there, stack) : there.m_41619_();
                if (!fits) continue;
                int put = Math.min(stack.m_41613_(), stack.m_41741_() - there.m_41613_());
                if (put <= 0) continue;
                f_35974_.set(i, stack.m_255036_(there.m_41613_() + put));
                stack.m_41774_(put);
            }
        }
        return stack.m_41613_() < before;
    }

    /** Adds the stack, dropping whatever does not fit. */
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        if (!stack.m_41619_()) player.m_36176_(stack, false);
    }

    @Override
    public int m_6643_() {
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
