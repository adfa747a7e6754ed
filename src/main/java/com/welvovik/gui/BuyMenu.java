/*
 * Lets a player pick how many of one shop entry to buy, from 1 to 64, and shows the unit price,
 * the total and whether the player can pay it. Each quantity change or purchase calls redraw,
 * which rebuilds every slot from the current quantity and balance. The category index and page
 * serve only to return to the same category page on cancel.
 */
package com.welvovik.gui;

import com.welvovik.economy.Economy;
import com.welvovik.shop.ShopActions;
import com.welvovik.shop.Worth;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Screen for choosing how many of one item to buy and confirming the purchase.
 */
public class BuyMenu extends ShopMenu {
    /** Most that can be bought at once. */
    static final int MAX_QUANTITY = 64;

    /**
     * The adjust buttons sit on both sides of the preview in the middle row (slots 10–16); cancel,
     * balance and confirm take the middle of the bottom row.
     */
    static final int PREVIEW_SLOT = 13;
    static final int CANCEL_SLOT = 21;
    static final int BALANCE_SLOT = 22;
    static final int CONFIRM_SLOT = 23;

    /** {slot, delta} adjust buttons. */
    private static final int[][] ADJUST = {
            {10, -64}, {11, -16}, {12, -1}, {14, 1}, {15, 16}, {16, 64}};

    private final int categoryIndex;
    private final int page;
    private final ItemStack entry;
    /**
     * Starts at 1; onButton keeps it within 1..MAX_QUANTITY.
     */
    private int quantity = 1;

    public BuyMenu(int containerId, ServerPlayer player, int categoryIndex, int page, ItemStack entry) {
        super(containerId, player, 3);
        this.categoryIndex = categoryIndex;
        this.page = page;
        this.entry = entry;
        // redraw reads entry and quantity, so it must run after those fields are assigned.
        fill();
        redraw();
    }

    public int quantity() {
        return quantity;
    }

    private void redraw() {
        double unit = Worth.buyPrice(entry);
        // The total is rounded once, after multiplying, rather than rounding each unit.
        double total = Worth.round(unit * quantity);

        // Adjust buttons; the stack count shows the step size.
        for (int[] button : ADJUST) {
            // The sign of the delta picks "Add" or "Remove", and its size becomes both the label
            // and the stack count; {10, -64} shows "Remove 64" as a stack of 64.
            int amount = Math.abs(button[1]);
            boolean add = button[1] > 0;
            Item icon = add ? Items.f_42181_ : Items.f_42190_;
            String label = (add ? "Add " : "Remove ") + amount;
            ItemStack adjust = Gui.button(icon,
                    Gui.caps(label, add ? Gui.MONEY : Gui.RED),
                    List.of(Gui.line("Amount", String.valueOf(quantity), Gui.WHITE)));
            adjust.m_41764_(amount);
            set(button[0], adjust);
        }

        // Preview of the actual stack being bought.
        ItemStack preview = Gui.decorate(entry.m_255036_(quantity), null,
                List.of(
                        Component.m_237119_(),
                        Gui.line("Amount", String.valueOf(quantity), Gui.WHITE),
                        Gui.line("Price Each", Gui.money(unit), Gui.MONEY),
                        Gui.line("Total", Gui.money(total), Gui.MONEY)));
        set(PREVIEW_SLOT, preview);

        set(CANCEL_SLOT, Gui.button(Items.f_42174_,
                Gui.caps("Cancel", Gui.RED),
                List.of(Gui.caps("Go back", Gui.GRAY))));

        set(BALANCE_SLOT, Menus.balanceHead(player));

        // Uses the same 1e-9 tolerance as Economy.withdraw; the check only picks the hint text and
        // does not block the confirm click.
        boolean affordable = Economy.balance(player) + 1e-9 >= total;
        set(CONFIRM_SLOT, Gui.button(Items.f_42217_,
                Gui.caps("Confirm", Gui.MONEY),
                List.of(
                        Gui.line("Buy", quantity + "x " + entry.m_41786_().getString(), Gui.WHITE),
                        Gui.line("Total", Gui.money(total), Gui.MONEY),
                        Component.m_237119_(),
                        affordable
                                ? Gui.caps("Click to buy", Gui.ACCENT)
                                : Gui.caps("You can't afford this", Gui.RED))));
    }

    @Override
    protected void onButton(int slot, int button, boolean shift) {
        for (int[] adjust : ADJUST) {
            if (adjust[0] == slot) {
                // Clamped after adding: 10 + 64 = 74 becomes 64, and 10 - 16 = -6 becomes 1.
                quantity = Math.max(1, Math.min(MAX_QUANTITY, quantity + adjust[1]));
                click();
                redraw();
                return;
            }
        }

        if (slot == CONFIRM_SLOT) {
            // The menu stays open after buying, and the same quantity is kept for another
            // purchase.
            ShopActions.buy(player, entry, quantity);
            redraw(); // refresh the affordability read
        } else if (slot == CANCEL_SLOT) {
            // Goes back to the page the item was chosen from, using the stored category index and
            // page.
            go(Menus.category(categoryIndex, page));
        }
    }
}
