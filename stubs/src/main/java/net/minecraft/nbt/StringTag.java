// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

/**
 * Accepts null, unlike Minecraft's StringTag, which rejects it.
 */
public record StringTag(String getAsString) implements Tag {
    public static StringTag m_129297_(String value) {
        return new StringTag(value);
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public Tag copy() {
        return this;
    }
}
