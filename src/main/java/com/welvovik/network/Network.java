/*
 * Declares one versioned SimpleChannel and its three packets: id 0 asks the server to open a menu,
 * id 1 sends the balance and id 2 sends the tracked quests to the client. register must run before
 * any send. Client-bound packets reach ClientState only on the client side, and sendTo skips
 * players whose connection never advertised the channel.
 */
package com.welvovik.network;

import com.welvovik.client.ClientState;
import com.welvovik.gui.Menus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's network channel and its packets. */
public final class Network {

    private static final String VERSION = "1";

    /**
     * acceptMissingOr lets a peer connect when it either lacks this channel or reports version
     * "1", so players without the mod can still join.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("shopsell", "main"),
            () -> VERSION,
            NetworkRegistry.acceptMissingOr(VERSION),
            NetworkRegistry.acceptMissingOr(VERSION));

    /**
     * Choices a client may request; each maps to one Menus opener.
     */
    public enum Menu { SHOP, SELL, QUESTS }

    /** C2S: asks the server to open one of the mod's menus. */
    public record OpenMenu(Menu menu) {}

    /** S2C: the player's balance. */
    public record Balance(double balance) {}

    /** One active quest, pre-rendered into plain wire types. */
    public record TrackedQuest(String objective, int progress, int goal, int color,
                               ResourceLocation deliverItem) {}

    /** S2C: the player's tracked quests. */
    public record Quests(List<TrackedQuest> quests) {}

    /**
     * Static members only, so the class is never instantiated.
     */
    private Network() {}

    public static void register() {
        CHANNEL.messageBuilder(OpenMenu.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((msg, buf) -> buf.m_130068_(msg.menu()))
                .decoder(buf -> new OpenMenu(buf.m_130066_(Menu.class)))
                .consumerMainThread((msg, ctx) -> {
                    ServerPlayer player = ctx.get().getSender();
                    // getSender is null when the packet did not arrive from a server-side player,
                    // and then nothing opens.
                    if (player == null) return;
                    switch (msg.menu()) {
                        case SHOP -> Menus.openMain(player);
                        case SELL -> Menus.openSell(player);
                        case QUESTS -> Menus.openQuests(player);
                    }
                })
                .add();

        CHANNEL.messageBuilder(Balance.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> buf.writeDouble(msg.balance()))
                .decoder(buf -> new Balance(buf.readDouble()))
                .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT, () -> () -> ClientState.onBalance(msg.balance())))
                .add();

        CHANNEL.messageBuilder(Quests.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((msg, buf) -> {
                    // The count goes first, then each quest's fields in a fixed order that the
                    // decoder reads back in the same order.
                    buf.m_130130_(msg.quests().size());
                    for (TrackedQuest q : msg.quests()) {
                        buf.m_130070_(q.objective());
                        buf.m_130130_(q.progress());
                        buf.m_130130_(q.goal());
                        buf.writeInt(q.color());
                        // The flag marks whether a delivery item follows, because a null location
                        // cannot be written directly.
                        buf.writeBoolean(q.deliverItem() != null);
                        if (q.deliverItem() != null) buf.m_130085_(q.deliverItem());
                    }
                })
                .decoder(buf -> {
                    int n = buf.m_130242_();
                    List<TrackedQuest> quests = new ArrayList<>(n);
                    for (int i = 0; i < n; i++) {
                        // Java evaluates arguments left to right, so the reads happen in the same
                        // order as the writes; the flag decides whether a location is read or null
                        // is used.
                        quests.add(new TrackedQuest(buf.m_130277_(), buf.m_130242_(),
                                buf.m_130242_(), buf.readInt(),
                                buf.readBoolean() ? buf.m_130281_() : null));
                    }
                    return new Quests(quests);
                })
                .consumerMainThread((msg, ctx) -> DistExecutor.unsafeRunWhenOn(
                        Dist.CLIENT, () -> () -> ClientState.onQuests(msg.quests())))
                .add();
    }

    /** Send to a player only if their client actually has this mod. */
    public static void sendTo(ServerPlayer player, Object message) {
        // A player with no connection handler gets null, which hasMod treats as "no mod".
        if (hasMod(player.f_8906_ == null ? null : player.f_8906_.f_9742_)) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
        }
    }

    /** Whether a connection's client advertised this mod. */
    public static boolean hasMod(Connection connection) {
        if (connection == null) return false;
        try {
            return CHANNEL.isRemotePresent(connection);
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
