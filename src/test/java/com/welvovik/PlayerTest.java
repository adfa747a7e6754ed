/*
 * Base for the player-level tests: each test instance builds a new Game, feeds it text commands
 * and checks the printed output by substring. Helpers make item stacks by registry id and count
 * the custom-payload packets recorded on the player's connection.
 */
package com.welvovik;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welvovik.gui.Gui;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import standin.Game;

/** Plays the mod through the stand-in game, as a player would. */
public abstract class PlayerTest {
    protected Game game = new Game(true);

    /** Runs the commands in order and returns all they printed. */
    protected String run(String... commands) {
        StringBuilder out = new StringBuilder();
        // Outputs are joined with no separator, so assertions look for substrings rather than
        // whole lines.
        for (String command : commands) out.append(game.run(command));
        return out.toString();
    }

    protected static void assertShows(String expected, String output) {
        assertTrue(output.contains(expected), () -> "expected \"" + expected + "\" in:\n" + output);
    }

    protected static String caps(String text) {
        // Screen text goes through the same small-caps conversion as the mod's GUI, so expected
        // titles can be written in plain letters.
        return Gui.smallCaps(text);
    }

    protected static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id)), count);
    }

    protected int modPacketsSent() {
        // Counts every ClientboundCustomPayloadPacket sent to the player, whatever its channel.
        List<Packet<?>> sent = game.player().f_8906_.f_9742_.sent;
        return (int) sent.stream().filter(p -> p instanceof ClientboundCustomPayloadPacket).count();
    }
}
