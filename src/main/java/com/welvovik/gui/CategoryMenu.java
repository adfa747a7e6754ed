/*
 * Shows one category's entries 45 per page in a six-row menu, with back, previous, balance, next
 * and close in the bottom row. Each instance shows a fixed page; moving between pages opens a new
 * menu through Menus.category. A left click on an entry opens the buy screen for it, and a plain
 * right click sells all of that item and refreshes only the balance readout.
 */
package com.welvovik.gui;

import com.welvovik.shop.Category;
import com.welvovik.shop.ShopActions;
import com.welvovik.shop.ShopCatalog;
import com.welvovik.shop.Worth;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * One category's items, paginated. 45 items per page leaves the bottom row for
 * the page controls and the balance readout.
 */
public class CategoryMenu extends ShopMenu {
    /**
     * 45 is five full rows of 9, so slot numbers below it map straight onto entry offsets and the
     * bottom row starts at 45.
     */
    static final int PAGE_SIZE = 45;

    static final int BACK_SLOT = 45;
    static final int PREV_SLOT = 48;
    static final int BALANCE_SLOT = 49;
    static final int NEXT_SLOT = 50;
    static final int CLOSE_SLOT = 53;

    private final int categoryIndex;
    private final Category category;
    private final int page;

    public CategoryMenu(int containerId, ServerPlayer player, int categoryIndex, int page) {
        super(containerId, player, 6);
        this.categoryIndex = categoryIndex;
        this.category = ShopCatalog.categories().get(categoryIndex);
        this.page = page;
        build();
    }

    static int pageCount(Category category) {
        // Rounds up and never returns less than 1: 0 entries give 1 page, 45 give 1, and 46 give
        // 2.
        return Math.max(1, (category.entries().size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private void build() {
        fill();

        List<ItemStack> entries = category.entries();
        for (int i = 0; i < PAGE_SIZE; i++) {
            // On page 1, slot 3 shows entry 48; slots past the end of the list are left empty.
            int index = page * PAGE_SIZE + i;
            set(i, index < entries.size() ? display(entries.get(index)) : ItemStack.f_41583_);
        }

        set(BACK_SLOT, Menus.backButton("the shop"));

        // page is zero-based, so "Page " + page is the one-based number of the previous page; on
        // page index 2 it reads "Page 2".
        if (page > 0) {
            set(PREV_SLOT, Gui.button(Items.f_42412_,
                    Gui.caps("« Previous Page", Gui.YELLOW),
                    List.of(Gui.caps("Page " + page, Gui.GRAY))));
        }
        // The next button shows on every page but the last, labelled with page + 2; from index 0
        // it reads "Page 2".
        if (page < pageCount(category) - 1) {
            set(NEXT_SLOT, Gui.button(Items.f_42412_,
                    Gui.caps("Next Page »", Gui.YELLOW),
                    List.of(Gui.caps("Page " + (page + 2), Gui.GRAY))));
        }

        set(BALANCE_SLOT, Menus.balanceHead(player));
        set(CLOSE_SLOT, Menus.closeButton());
    }

    /** The item as it appears in the shop, with its prices added to the lore. */
    private static ItemStack display(ItemStack entry) {
        double buy = Worth.buyPrice(entry);
        // The sell price comes from Worth.unit and the buy price from Worth.buyPrice, so the two
        // figures can differ.
        double sell = Worth.unit(entry);
        return Gui.decorate(entry, null, List.of(
                Component.m_237119_(),
                Gui.line("Buy Price", Gui.money(buy), Gui.MONEY),
                Gui.line("Sell Price", Gui.money(sell), Gui.YELLOW),
                Component.m_237119_(),
                Gui.caps("Left-click to buy", Gui.ACCENT),
                Gui.caps("Right-click to sell all", Gui.ACCENT)));
    }

    @Override
    protected void onButton(int slot, int button, boolean shift) {
        if (slot < PAGE_SIZE) {
            int index = page * PAGE_SIZE + slot;
            // Clicks on empty slots of the last page do nothing.
            if (index >= category.entries().size()) return;
            ItemStack entry = category.entries().get(index);
            // Only a right click without shift sells; any other click, shift-right included, opens
            // the buy screen.
            if (button == 1 && !shift) {
                // Right-click sells all of this item.
                ShopActions.sellAllOf(player, entry);
                // Refresh the balance readout.
                set(BALANCE_SLOT, Menus.balanceHead(player));
            } else {
                go(Menus.buy(categoryIndex, page, entry));
            }
            return;
        }

        switch (slot) {
            case BACK_SLOT -> go(Menus.main());
            case PREV_SLOT -> {
                // When a button was not drawn, its slot still takes clicks, so the same page
                // bounds used in build are checked again here.
                if (page > 0) go(Menus.category(categoryIndex, page - 1));
            }
            case NEXT_SLOT -> {
                if (page < pageCount(category) - 1) go(Menus.category(categoryIndex, page + 1));
            }
            case CLOSE_SLOT -> close();
        }
    }
}
