// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server side of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection) {
        this.f_9742_ = connection;
    }

    public void m_9829_(Packet<?> packet) {
        f_9742_.send(packet);
    }
}
