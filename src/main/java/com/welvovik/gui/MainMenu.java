/*
 * Builds the shop's front page once, in the constructor: categories go in catalog order into up to
 * 15 fixed slots, next to the sell, balance, quests and close buttons. onButton maps a clicked
 * slot back to its category by its position in CATEGORY_SLOTS, so the slot order decides which
 * catalog index each slot opens. The balance readout is drawn once and is not refreshed while this
 * menu stays open.
 */
package com.welvovik.gui;

import com.welvovik.shop.Category;
import com.welvovik.shop.ShopCatalog;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The shop's front page: one button per category, a sell button, the
 * player's balance, and quests.
 */
public class MainMenu extends ShopMenu {
    /** Where each category sits. */
    static final int[] CATEGORY_SLOTS = {
            11, 12, 13, 14, 15,
            20, 21, 22, 23, 24,
            29, 30, 31, 32, 33
    };

    /**
     * The bottom row holds sell, balance and quests side by side in the middle, with close in the
     * last corner.
     */
    static final int SELL_SLOT = 48;
    static final int BALANCE_SLOT = 49;
    static final int QUESTS_SLOT = 50;
    static final int CLOSE_SLOT = 53;

    public MainMenu(int containerId, ServerPlayer player) {
        super(containerId, player, 6);
        fill();

        List<Category> categories = ShopCatalog.categories();
        // Stops at whichever list is shorter, so categories past the fifteenth get no slot and
        // cannot be opened from here.
        for (int i = 0; i < categories.size() && i < CATEGORY_SLOTS.length; i++) {
            set(CATEGORY_SLOTS[i], icon(categories.get(i)));
        }

        set(SELL_SLOT, Gui.button(Items.f_42009_,
                Gui.caps("Sell Items", Gui.MONEY),
                List.of(
                        Gui.caps("Put items in to sell them", Gui.GRAY),
                        Gui.caps("(or press your sell key)", Gui.DARK_GRAY),
                        Component.m_237119_(),
                        Gui.caps("Click to open", Gui.ACCENT))));

        set(BALANCE_SLOT, Menus.balanceHead(player));

        set(QUESTS_SLOT, Gui.button(Items.f_42614_,
                Gui.caps("Quests", Gui.YELLOW),
                List.of(
                        Gui.caps("Hard quests that pay $100 - $1K", Gui.GRAY),
                        Gui.caps("(or press your quest key)", Gui.DARK_GRAY),
                        Component.m_237119_(),
                        Gui.caps("Click to open", Gui.ACCENT))));

        set(CLOSE_SLOT, Menus.closeButton());
    }

    /**
     * The icon starts from the category's own stack; the name is drawn bold in the category
     * colour, and the lore shows the description and the number of entries.
     */
    private static ItemStack icon(Category category) {
        List<Component> lore = new ArrayList<>();
        lore.add(Gui.caps(category.description(), Gui.GRAY));
        lore.add(Component.m_237119_());
        lore.add(Gui.line("Items", String.valueOf(category.entries().size()), Gui.WHITE));
        lore.add(Component.m_237119_());
        lore.add(Gui.caps("Click to browse", Gui.ACCENT));
        // decorate works on a copy of the base stack, so the HideFlags tag set below is not
        // written onto the category's own icon.
        ItemStack icon = Gui.decorate(category.icon(),
                Gui.caps(category.name(), category.color())
                        .m_130938_(s -> s.m_131136_(true)),
                lore);
        // Hide the vanilla tooltip sections.
        icon.m_41784_().m_128405_("HideFlags", 127);
        return icon;
    }

    @Override
    protected void onButton(int slot, int button, boolean shift) {
        for (int i = 0; i < CATEGORY_SLOTS.length; i++) {
            // Slots whose position is past the number of categories hold no category, so clicking
            // them does nothing.
            if (CATEGORY_SLOTS[i] == slot && i < ShopCatalog.categories().size()) {
                // A category always opens on its first page.
                go(Menus.category(i, 0));
                return;
            }
        }
        // Clicks on any other slot, filler included, are ignored.
        if (slot == SELL_SLOT) {
            go(Menus.sell());
        } else if (slot == QUESTS_SLOT) {
            go(Menus.quests());
        } else if (slot == CLOSE_SLOT) {
            close();
        }
    }
}
