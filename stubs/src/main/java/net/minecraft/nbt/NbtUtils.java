// Stand-in for Minecraft's NbtUtils: the game-profile writer the mod uses.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag m_129230_(CompoundTag tag, GameProfile profile) {
        tag.putString("Name", profile.getName());
        tag.putString("Id", profile.getId().toString());
        return tag;
    }
}
