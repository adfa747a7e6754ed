// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, and plain
// left/right-click pickup and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> type;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> type, int containerId) {
        this.type = type;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return type;
    }

    public ItemStack getCarried() {
        return carried;
    }

    public abstract ItemStack m_7648_(Player player, int slot);

    public abstract boolean m_6875_(Player player);

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Out-of-range ids are ignored, including the game's outside-window id, which drops the
        // carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        if (clickType == ClickType.QUICK_MOVE) {
            m_7648_(player, slotId);
            return;
        }
        // Only PICKUP and QUICK_MOVE are handled; the game also does SWAP, THROW, CLONE,
        // PICKUP_ALL and QUICK_CRAFT.
        if (clickType != ClickType.PICKUP) return;
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        if (carried.m_41619_()) {
            int take = button == 0 ? inSlot.m_41613_() : (inSlot.m_41613_() + 1) / 2;
            carried = inSlot.m_255036_(take);
            inSlot.m_41774_(take);
            if (inSlot.m_41619_()) slot.set(ItemStack.f_41583_);
        } else if (inSlot.m_41619_() || ItemStack.m_150942_(inSlot, carried)) {
            int room = carried.m_41741_() - inSlot.m_41613_();
            int put = Math.min(room, button == 0 ? carried.m_41613_() : 1);
            slot.set(carried.m_255036_(inSlot.m_41613_() + put));
            carried.m_41774_(put);
            if (carried.m_41619_()) carried = ItemStack.f_41583_;
        } else {
            slot.set(carried);
            carried = inSlot;
        }
    }

    /** On close, what the cursor holds goes back to the player. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }
}
