// Stand-in for Minecraft's numeric tags (byte, short, int, long, float, double) as one class.
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    public static final byte BYTE = 1, SHORT = 2, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6;

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
