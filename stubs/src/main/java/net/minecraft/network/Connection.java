// Stand-in for Minecraft's Connection: one end of a player's link. It keeps what was sent through
// it and hands each packet to the other side's handler; the channels are those the other side has.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;

public class Connection {
    public final Set<ResourceLocation> remoteChannels;
    public final List<Packet<?>> sent = new ArrayList<>();
    private final Consumer<Packet<?>> receiver;

    public Connection(Set<ResourceLocation> remoteChannels, Consumer<Packet<?>> receiver) {
        this.remoteChannels = remoteChannels;
        this.receiver = receiver;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        receiver.accept(packet);
    }
}
