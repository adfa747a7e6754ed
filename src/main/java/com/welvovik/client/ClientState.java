package com.welvovik.client;

import com.welvovik.gui.Gui;
import com.welvovik.network.Network;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * The client side: what the server last sent (balance, tracked quests), the keys that open the
 * menus, and the HUD that shows the balance and the quests.
 */
public final class ClientState {
    private static final String CATEGORY = "key.categories.shopsell";
    /** Default keys, by {@link Network.Menu} ordinal: O for the shop, K to sell, J for quests. */
    private static final int[] DEFAULT_KEYS = {GLFW.GLFW_KEY_O, GLFW.GLFW_KEY_K, GLFW.GLFW_KEY_J};
    private static final Map<Network.Menu, KeyMapping> KEYS = new EnumMap<>(Network.Menu.class);

    static {
        for (Network.Menu menu : Network.Menu.values()) {
            KEYS.put(menu, new KeyMapping("key.shopsell." + menu.name().toLowerCase(Locale.ROOT),
                    DEFAULT_KEYS[menu.ordinal()], CATEGORY));
        }
    }

    private static double balance;
    private static List<Network.TrackedQuest> quests = List.of();

    private ClientState() {
    }

    public static void onBalance(double value) {
        balance = value;
    }

    public static void onQuests(List<Network.TrackedQuest> tracked) {
        quests = List.copyOf(tracked);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || Minecraft.m_91087_().f_91074_ == null) return;
        KEYS.forEach((menu, key) -> {
            while (key.m_90859_()) {
                Network.CHANNEL.sendToServer(new Network.OpenMenu(menu));
            }
        });
    }

    /** Top left: the balance, then one line per tracked quest in the quest line's colour. */
    static void renderHud(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        int y = 4;
        graphics.m_280056_(mc.f_91062_, Gui.money(balance), 4, y, Gui.MONEY, true);
        for (Network.TrackedQuest quest : quests) {
            y += 10;
            // A delivery counts what the player carries now, as the quest board does.
            int have = quest.deliverItem() == null ? quest.progress() : carried(mc.f_91074_, quest.deliverItem());
            graphics.m_280056_(mc.f_91062_, quest.objective() + "  " + Math.min(have, quest.goal()) + "/" + quest.goal(),
                    4, y, quest.color(), true);
        }
    }

    private static int carried(Player player, ResourceLocation item) {
        int count = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_41619_() && item.equals(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()))) {
                count += stack.m_41613_();
            }
        }
        return count;
    }

    /** Handlers for the mod bus, registered on the client only. */
    public static final class Registration {
        private Registration() {
        }

        @SubscribeEvent
        public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
            KEYS.values().forEach(event::register);
        }

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("hud", ClientState::renderHud);
        }
    }
}
