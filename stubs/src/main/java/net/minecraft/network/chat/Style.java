// Stand-in for Minecraft's chat Style: colour, bold and italic.
package net.minecraft.network.chat;

/**
 * Holds only colour, bold and italic. Minecraft's Style has more, such as underline and click
 * events.
 */
public record Style(Integer color, Boolean bold, Boolean italic) {
    public static final Style f_131099_ = new Style(null, null, null);

    public Style m_178520_(int rgb) {
        return new Style(rgb, bold, italic);
    }

    public Style m_131136_(Boolean value) {
        return new Style(color, value, italic);
    }

    public Style m_131155_(Boolean value) {
        return new Style(color, bold, value);
    }
}
