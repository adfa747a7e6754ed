// Stand-in for Minecraft's Enchantment: rarity, max level, treasure and curse flags.
package net.minecraft.world.item.enchantment;

public class Enchantment {
    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }

    private final Rarity rarity;
    private final int maxLevel;
    private final boolean treasure;
    private final boolean curse;

    /**
     * Every property comes from the constructor; in the game, subclasses override these methods.
     */
    public Enchantment(Rarity rarity, int maxLevel, boolean treasure, boolean curse) {
        this.rarity = rarity;
        this.maxLevel = maxLevel;
        this.treasure = treasure;
        this.curse = curse;
    }

    public Rarity m_44699_() {
        return rarity;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public boolean m_6591_() {
        return treasure;
    }

    public boolean m_6589_() {
        return curse;
    }
}
