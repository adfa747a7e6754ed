package com.welvovik.gui;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Shared look for the in-game menus. Labels swap each ASCII letter for a
 * matching replacement glyph.
 */
public final class Gui {
    // Text colours (RGB).
    public static final int WHITE = 0xFFFFFF;
    public static final int GRAY = 0xAAAAAA;
    public static final int DARK_GRAY = 0x555555;
    public static final int ACCENT = 0x00C8FF;
    public static final int MONEY = 0x3CE66E;
    public static final int RED = 0xFF5555;
    public static final int YELLOW = 0xFFE066;

    /** NBT flag marking a stack as a menu decoration. */
    private static final String DISPLAY_TAG = "shopsell_display";

    private static final String SMALL_CAPS = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    private Gui() {
    }

    /** Convert ASCII letters to their replacement glyphs. Other characters pass through. */
    public static String smallCaps(String s) {
        StringBuilder out = new StringBuilder(s.length());
        for (char c : s.toLowerCase().toCharArray()) {
            if (c >= 'a' && c <= 'z') out.append(SMALL_CAPS.charAt(c - 'a'));
            else out.append(c); // digits, $, +, spaces stay as they are
        }
        return out.toString();
    }

    /** Format a money amount, scaling thousands, millions and billions down. */
    public static String money(double amount) {
        double abs = Math.abs(amount);
        String sign = amount < 0 ? "-" : "";
        if (abs >= 1_000_000_000) return sign + "$" + trim(abs / 1_000_000_000) + "B";
        if (abs >= 1_000_000) return sign + "$" + trim(abs / 1_000_000) + "M";
        if (abs >= 1_000) return sign + "$" + trim(abs / 1_000) + "K";
        return sign + "$" + trim(abs);
    }

    /** 12.00 -> "12", 12.50 -> "12.5", 12.34 -> "12.34", without float noise. */
    private static String trim(double value) {
        long cents = Math.round(value * 100);
        long whole = cents / 100;
        int frac = (int) (cents % 100);
        if (frac == 0) return Long.toString(whole);
        return frac % 10 == 0 ? whole + "." + (frac / 10)
                : whole + "." + (frac < 10 ? "0" : "") + frac;
    }

    public static MutableComponent text(String s, int rgb) {
        return Component.m_237113_(s).m_6270_(Style.f_131099_.m_178520_(rgb).m_131155_(false));
    }

    public static MutableComponent caps(String s, int rgb) {
        return text(smallCaps(s), rgb);
    }

    /** "label: value" where only the value is coloured. */
    public static MutableComponent line(String label, String value, int valueColor) {
        return caps(label + ": ", GRAY).m_7220_(text(value, valueColor));
    }

    // ---- item builders ------------------------------------------------------

    public static ItemStack button(Item item, Component name, List<Component> lore) {
        return decorate(new ItemStack(item), name, lore);
    }

    /** Give an item a display name and lore, and mark it as a display item. */
    public static ItemStack decorate(ItemStack base, Component name, List<Component> lore) {
        ItemStack stack = base.m_41777_();
        if (name != null) stack.m_41714_(name);
        if (!lore.isEmpty()) {
            ListTag list = new ListTag();
            for (Component c : lore) {
                list.add(StringTag.m_129297_(Component.Serializer.m_130703_(c)));
            }
            stack.m_41698_("display").m_128365_("Lore", list);
        }
        stack.m_41784_().m_128379_(DISPLAY_TAG, true);
        return stack;
    }

    /** Empty pane used to pad out decorative rows. */
    public static ItemStack filler(Item pane) {
        return decorate(new ItemStack(pane), Component.m_237113_(" "), List.of());
    }

    public static boolean isDisplay(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(DISPLAY_TAG);
    }
}
