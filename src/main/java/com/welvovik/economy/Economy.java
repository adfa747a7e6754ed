package com.welvovik.economy;

import com.welvovik.network.Network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Reading and changing player balances, keeping the client in sync.
 */
public final class Economy {
    /** Every player starts with this much. */
    public static final double STARTING_BALANCE = 500;

    private Economy() {
    }

    public static double balance(ServerPlayer player) {
        return EconomyState.get(player.m_20194_()).getBalance(player.m_20148_());
    }

    public static void set(ServerPlayer player, double amount) {
        EconomyState.get(player.m_20194_()).setBalance(player.m_20148_(), amount);
        sync(player);
    }

    public static void deposit(ServerPlayer player, double amount) {
        set(player, balance(player) + amount);
    }

    /** @return true if the player could afford it and was charged. */
    public static boolean withdraw(ServerPlayer player, double amount) {
        double balance = balance(player);
        // Small tolerance for floating point error.
        if (balance + 1e-9 < amount) return false;
        set(player, balance - amount);
        return true;
    }

    /** Send the current balance to the client. */
    public static void sync(ServerPlayer player) {
        Network.sendTo(player, new Network.Balance(balance(player)));
    }

    /** Round a money value to whole cents. */
    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
