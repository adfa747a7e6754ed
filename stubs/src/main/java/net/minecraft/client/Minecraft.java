// Stand-in for Minecraft's client: its player, font and connection to the server.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private Connection connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /**
     * Gives the raw Connection set by setConnection; the real Minecraft.getConnection returns the
     * client's packet listener (ClientPacketListener) instead.
     */
    public Connection getConnection() {
        return connection;
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
}
