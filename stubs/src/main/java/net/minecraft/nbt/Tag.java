// Stand-in for Minecraft's NBT tag: just what the mod and the stand-in game need.
package net.minecraft.nbt;

public interface Tag {
    byte getId();

    Tag copy();

    default String getAsString() {
        return toString();
    }
}
