/*
 * Carries out shop purchases and sales against a server player's inventory and the Economy
 * balance, with chat messages and sounds for the results. buy checks room with freeSpaceFor before
 * any money is withdrawn, then hands the items out one stack at a time. sellAllOf and sellContents
 * price each stack with Worth.of, route payment through paid, which rounds and deposits, and
 * return the rounded total. Failures go through fail, which pairs the message with an error sound.
 */
package com.welvovik.shop;

import com.welvovik.economy.Economy;
import com.welvovik.gui.Gui;

import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * What the shop does to a player's inventory: buying and selling.
 */
public final class ShopActions {

    private ShopActions() {}

    // ---------------------------------------------------------------------------------------------
    // Buying.
    //
    // ---------------------------------------------------------------------------------------------

    /** Buys {@code quantity} of {@code entry}. Reports the outcome to the player, returns success. */
    public static boolean buy(ServerPlayer player, ItemStack entry, int quantity) {
        // Rounded to cents after multiplying, so a unit price of 0.125 bought 3 times costs 0.38.
        double price = Worth.round(Worth.buyPrice(entry) * quantity);

        // Space is checked before withdrawing, so a full inventory never costs the player money.
        if (freeSpaceFor(player, entry) < quantity) {
            fail(player, Gui.caps("Not enough inventory space!", Gui.RED));
            return false;
        }
        if (!Economy.withdraw(player, price)) {
            // The amount shown is the price minus the current balance, e.g. price 10 with 7.5 on
            // hand reports 2.5 more.
            double shortfall = price - Economy.balance(player);
            fail(player, Gui.caps("You can't afford that! You need ", Gui.RED)
                    .m_7220_(Gui.text(Gui.money(shortfall), Gui.MONEY))
                    .m_7220_(Gui.caps(" more.", Gui.RED)));
            return false;
        }

        int remaining = quantity;
        while (remaining > 0) {
            // No pass gives more than one full stack: 100 of an item stacking to 64 is given as
            // 64, then 36.
            int take = Math.min(remaining, entry.m_41741_());
            ItemStack give = entry.m_255036_(take);
            player.m_150109_().m_36054_(give);
            if (!give.m_41619_()) {
                player.m_36176_(give, false); // all inventory space was checked for, this shouldn't happen
            }
            remaining -= take;
        }

        player.m_213846_(Gui.caps("You bought ", Gui.GRAY)
                .m_7220_(Gui.text(quantity + "x " + entry.m_41786_().getString(), Gui.WHITE))
                .m_7220_(Gui.caps(" for ", Gui.GRAY))
                .m_7220_(Gui.text(Gui.money(price), Gui.MONEY)));
        player.m_6330_(SoundEvents.f_11871_, SoundSource.MASTER, 0.6F, 1.2F);
        return true;
    }

    // ---------------------------------------------------------------------------------------------
    // Selling.
    //
    // ---------------------------------------------------------------------------------------------

    /** Sells every stack in the player's inventory that matches {@code entry}. Returns the total paid. */
    public static double sellAllOf(ServerPlayer player, ItemStack entry) {
        NonNullList<ItemStack> inventory = player.m_150109_().f_35974_;
        double total = 0;
        int items = 0;

        for (int i = 0; i < inventory.size(); i++) {
            ItemStack stack = inventory.get(i);
            // Empty slots and stacks that don't match entry by ItemStack.m_150942_ are left alone.
            if (stack.m_41619_() || !ItemStack.m_150942_(stack, entry)) {
                continue;
            }
            double value = Worth.of(stack);
            // Matching stacks that are worth nothing stay in the inventory and are not counted.
            if (value <= 0) {
                continue;
            }
            total += value;
            items += stack.m_41613_();
            // The slot is cleared only after its value and count have been added.
            inventory.set(i, ItemStack.f_41583_);
        }

        // items counts individual items, not stacks, so two stacks of 64 report 128; zero means
        // nothing sellable was found.
        if (items == 0) {
            fail(player, Gui.caps("You don't have any ", Gui.RED)
                    .m_7220_(Gui.text(entry.m_41786_().getString(), Gui.WHITE))
                    .m_7220_(Gui.caps(" to sell.", Gui.RED)));
            return 0;
        }
        paid(player, items, total);
        // Each stack's value is already rounded, but summing doubles can drift, so the total is
        // rounded again.
        return Worth.round(total);
    }

    /** Sells whatever a container holds and empties it. */
    public static double sellContents(ServerPlayer player, Container container) {
        double total = 0;
        int items = 0;
        boolean kept = false;

        for (int i = 0; i < container.m_6643_(); i++) {
            // Taking each stack out of its slot is what leaves the container empty afterwards.
            ItemStack stack = container.m_8016_(i);
            if (stack.m_41619_()) {
                continue;
            }
            double value = Worth.of(stack);
            if (value > 0) {
                total += value;
                items += stack.m_41613_();
            } else {
                // whatever can't be sold goes back to the player
                giveBack(player, stack);
                // Unsellable stacks are not counted in items; this flag only triggers the notice
                // below.
                kept = true;
            }
        }

        // Skipped when nothing sold, so no zero deposit or zero payout message happens.
        if (items > 0) {
            paid(player, items, total);
        }
        if (kept) {
            player.m_213846_(Gui.caps("Some items can't be sold and were given back.", Gui.GRAY));
        }
        // Returns 0 when nothing in the container had value.
        return Worth.round(total);
    }

    /** Puts a stack back into the player's inventory, or drops it when the player is dead or gone. */
    private static void giveBack(ServerPlayer player, ItemStack stack) {
        if (player.m_6084_() && !player.m_9232_()) {
            player.m_150109_().m_150079_(stack);
        } else {
            player.m_36176_(stack, false);
        }
    }

    private static void paid(ServerPlayer player, int items, double total) {
        // Rounded once before depositing, so the deposited and displayed amounts are the same
        // figure.
        total = Worth.round(total);
        Economy.deposit(player, total);

        player.m_213846_(Gui.caps("You sold ", Gui.GRAY)
                .m_7220_(Gui.text(items + (items == 1 ? " item" : " items"), Gui.WHITE))
                .m_7220_(Gui.caps(" for ", Gui.GRAY))
                .m_7220_(Gui.text(Gui.money(total), Gui.MONEY)));
        player.m_5661_(Gui.text("+" + Gui.money(total), Gui.MONEY), true);
        player.m_6330_(SoundEvents.f_12216_.m_203334_(), SoundSource.MASTER, 0.6F, 1.6F);
    }

    private static void fail(ServerPlayer player, MutableComponent message) {
        player.m_213846_(message);
        player.m_6330_(SoundEvents.f_12507_, SoundSource.MASTER, 0.6F, 1.0F);
    }

    // ---------------------------------------------------------------------------------------------
    // Inventory space.
    //
    // ---------------------------------------------------------------------------------------------

    /** How many items of this kind the player's inventory can still take in. */
    static int freeSpaceFor(ServerPlayer player, ItemStack entry) {
        int space = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41619_()) {
                // An empty slot can take a full stack of entry's kind.
                space += entry.m_41741_();
            } else if (ItemStack.m_150942_(stack, entry)) {
                // A matching stack adds its leftover room, e.g. 60 of a 64-stack item adds 4; max
                // keeps overfull stacks from subtracting.
                space += Math.max(0, stack.m_41741_() - stack.m_41613_());
            }
        }
        return space;
    }
}
