// Stand-in for Minecraft's ChestMenu: a container's rows above the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final Container container;
    private final Inventory inventory;
    private final int rows;

    public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
        super(type, containerId);
        this.container = container;
        this.inventory = inventory;
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) slots.add(new Slot(container, i));
        for (int i = 9; i < 36; i++) slots.add(new Slot(inventory, i));
        for (int i = 0; i < 9; i++) slots.add(new Slot(inventory, i));
    }

    public Container m_39261_() {
        return container;
    }

    public int m_39265_() {
        return rows;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack before = stack.m_41777_();
        // Fills player slots from hotbar slot 0 upward, while the game fills them from the end of
        // the menu.
        boolean moved = (index < rows * 9 ? inventory : container).merge(stack);
        if (stack.m_41619_()) slot.set(ItemStack.f_41583_);
        return moved ? before : ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Always true; the game asks the container whether the player may still use it.
        return true;
    }
}
