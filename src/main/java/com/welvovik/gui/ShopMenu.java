package com.welvovik.gui;

import com.welvovik.ShopSellMod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Base for the mod's button-driven menus. A real chest inventory underneath is
 * used only to render the rows; shift-clicking or taking any item is
 * blocked, and clicks are routed to {@link #onButton} using the slot position
 * alone.
 */
public abstract class ShopMenu extends ChestMenu {
    protected final ServerPlayer player;

    protected ShopMenu(int id, ServerPlayer player, int rows) {
        // Only 3 rows gets the 9x3 type. Any other row count opens the 6-row type.
        super(rows == 3 ? MenuType.f_39959_ : MenuType.f_39962_,
                id, player.m_150109_(), new SimpleContainer(rows * 9), rows);
        this.player = player;
    }

    /** Handle a click on one of this menu's own slots. */
    protected abstract void onButton(int slot, int button, boolean shift);

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player clicker) {
        // Indices below rows*9 are this menu's own slots. Higher indices belong to the player's
        // inventory, and negative ones are clicks outside the window.
        if (slotId < 0 || slotId >= m_39265_() * 9) return;   // player inventory or outside: inert

        // Every other click type, such as swap, throw, drag or clone, is dropped, so no item can
        // move.
        if (clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) {
            onButton(slotId, button, clickType == ClickType.QUICK_MOVE);
        }
    }

    @Override
    public ItemStack m_7648_(Player clicker, int slot) {
        // Returning empty stops shift-click transfers entirely.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player clicker) {
        // The container belongs to no block, so there is no distance or block check to fail.
        return true;
    }

    protected void set(int slot, ItemStack stack) {
        m_39261_().m_6836_(slot, stack);
    }

    protected void fill() {
        ItemStack pane = Gui.filler(Items.f_42191_);
        // Each slot gets its own copy so that no two slots share one stack instance.
        for (int i = 0; i < m_39261_().m_6643_(); i++) set(i, pane.m_41777_());
    }

    /** Swap this screen for another. Deferred, and skipped if the player no
     *  longer has this menu open or has disconnected. */
    protected void go(MenuProvider next) {
        click();
        // This runs later, outside the current click. The check drops it if the player opened
        // something else or left in the meantime.
        ShopSellMod.defer(() -> {
            if (player.f_36096_ == this && !player.m_9232_()) Menus.open(player, next);
        });
    }

    /** Close this screen. Deferred like {@link #go}, and skipped if the player
     *  no longer has this menu open. */
    protected void close() {
        click();
        ShopSellMod.defer(() -> {
            if (player.f_36096_ == this) player.m_6915_();
        });
    }

    protected void click() {
        player.m_6330_(SoundEvents.f_12490_.m_203334_(), SoundSource.MASTER, 0.4f, 1.0f);
    }
}
