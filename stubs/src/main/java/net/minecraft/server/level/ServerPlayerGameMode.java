// Stand-in for Minecraft's ServerPlayerGameMode.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    private GameType mode = GameType.SURVIVAL;

    public GameType m_9290_() {
        return mode;
    }

    public void changeGameModeForPlayer(GameType mode) {
        // Only stores the mode; the game's method returns a boolean and also notifies clients.
        this.mode = mode;
    }
}
