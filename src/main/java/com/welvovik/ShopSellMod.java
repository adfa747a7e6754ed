package com.welvovik;

import com.welvovik.client.ClientState;
import com.welvovik.economy.Economy;
import com.welvovik.network.Network;
import com.welvovik.quest.QuestManager;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's entry point: registers the network channel and the event handlers.
 */
@Mod(ShopSellMod.MODID)
public class ShopSellMod {
    public static final String MODID = "shopsell";
    public static final Logger LOGGER = LoggerFactory.getLogger(ShopSellMod.class);

    /** Tasks waiting for the end of the next server tick. */
    private static final Queue<Runnable> DEFERRED = new ConcurrentLinkedQueue<>();

    public ShopSellMod() {
        Network.register();
        MinecraftForge.EVENT_BUS.register(QuestManager.class);
        MinecraftForge.EVENT_BUS.register(this);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            FMLJavaModLoadingContext.get().getModEventBus().register(ClientState.Registration.class);
            MinecraftForge.EVENT_BUS.register(ClientState.class);
        });
    }

    /** Runs a task at the end of the next server tick, outside whatever is running now. */
    public static void defer(Runnable task) {
        DEFERRED.add(task);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the tasks queued before this point run; those they queue wait for the next tick.
        for (int n = DEFERRED.size(); n > 0; n--) {
            DEFERRED.poll().run();
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Economy.sync(player);
            QuestManager.sync(player);
        }
    }
}
