/*
 * Stores one balance per player UUID in a map that is kept with the world's saved data. Players
 * with no entry read as the starting balance. Every write is clamped at zero and rounded to cents
 * before it is stored. load reads a "Balances" compound keyed by UUID strings, and the save method
 * writes the same layout back.
 */
package com.welvovik.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player balances, saved inside the world.
 */
public class EconomyState extends SavedData {
    private static final String ID = "shopsell_economy";

    private final Map<UUID, Double> balances = new HashMap<>();

    public static EconomyState get(MinecraftServer server) {
        return server.m_129783_().m_8895_()
                .m_164861_(EconomyState::load, EconomyState::new, ID);
    }

    public double getBalance(UUID player) {
        // A player with no entry reads as STARTING_BALANCE (500), but nothing is stored until the
        // first setBalance.
        return balances.getOrDefault(player, Economy.STARTING_BALANCE);
    }

    public void setBalance(UUID player, double amount) {
        // Negative amounts become 0 and the rest are rounded to cents, so 12.3456 is stored as
        // 12.35 and -3 as 0.
        balances.put(player, Economy.round(Math.max(0, amount)));
        m_77762_();
    }

    private static EconomyState load(CompoundTag tag) {
        EconomyState state = new EconomyState();
        CompoundTag balancesTag = tag.m_128469_("Balances");
        for (String key : balancesTag.m_128431_()) {
            try {
                // Each key must parse as a UUID; each value is read back as a double.
                state.balances.put(UUID.fromString(key), balancesTag.m_128459_(key));
            } catch (IllegalArgumentException ignored) {
                // Corrupt entry for one player shouldn't lose everyone else's.
            }
        }
        return state;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag balancesTag = new CompoundTag();
        // Keys are written with uuid.toString(), the same form load parses with UUID.fromString,
        // so a save followed by a load gives back the same entries.
        balances.forEach((uuid, balance) -> balancesTag.m_128347_(uuid.toString(), balance));
        tag.m_128365_("Balances", balancesTag);
        return tag;
    }
}
