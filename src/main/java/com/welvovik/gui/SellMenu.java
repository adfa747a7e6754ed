/*
 * A plain six-row chest backed by its own 54-slot container; when its close hook runs on the
 * server, whatever the player left inside is passed to ShopActions.sellContents.
 */
package com.welvovik.gui;

import com.welvovik.shop.ShopActions;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * A generic 6-row chest whose contents are sold when it closes.
 */
public class SellMenu extends ChestMenu {

    public SellMenu(int id, ServerPlayer player) {
        super(MenuType.f_39962_, id, player.m_150109_(), new SimpleContainer(54), 6);
    }

    @Override
    public void m_6877_(Player player) {
        // The parent handler runs first, and only a server-side player triggers the sale.
        super.m_6877_(player);
        if (player instanceof ServerPlayer sp) {
            ShopActions.sellContents(sp, m_39261_());
        }
    }
}
