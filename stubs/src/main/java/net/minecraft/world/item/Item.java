// Stand-in for Minecraft's Item: display name, stack size, durability and rarity.
package net.minecraft.world.item;

public class Item {
    public record Properties(String displayName, int maxStackSize, int maxDamage, Rarity rarity) {
    }

    final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public String getDisplayName() {
        return properties.displayName();
    }

    /** Enchanted stacks are one step rarer, as in the game. */
    public Rarity m_41460_(ItemStack stack) {
        if (!stack.isEnchanted()) return properties.rarity();
        return switch (properties.rarity()) {
            case COMMON, UNCOMMON -> Rarity.RARE;
            case RARE -> Rarity.EPIC;
            case EPIC -> Rarity.EPIC;
        };
    }
}
