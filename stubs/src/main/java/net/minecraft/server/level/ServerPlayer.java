// Stand-in for Minecraft's ServerPlayer: sends what the player sees over its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundContainerClosePacket;
import net.minecraft.network.protocol.game.ClientboundOpenScreenPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode();
    /** Stacks dropped at the player's feet. */
    public final List<ItemStack> dropped = new ArrayList<>();
    private boolean disconnected;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile, Inventory inventory) {
        super(level, profile, inventory);
    }

    public void m_9230_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
    }

    public boolean m_9232_() {
        return disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    public void m_213846_(Component message) {
        m_5661_(message, false);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar));
    }

    /**
     * Sends the open-screen packet but does not sync the menu's contents or post Forge's
     * container-open event, both of which Minecraft does.
     */
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (f_36096_ != f_36095_) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_8906_.m_9829_(new ClientboundOpenScreenPacket(menu.containerId, menu.getType(), provider.getDisplayName()));
        f_36096_ = menu;
        return OptionalInt.of(menu.containerId);
    }

    @Override
    public void m_6915_() {
        f_8906_.m_9829_(new ClientboundContainerClosePacket(f_36096_.containerId));
        m_9230_();
    }

    /**
     * Spawns no item entity, unlike the game: a copy of the stack goes into dropped, and the given
     * stack is emptied.
     */
    @Override
    public void m_36176_(ItemStack stack, boolean traceItem) {
        dropped.add(stack.m_41777_());
        stack.m_41764_(0);
    }
}
