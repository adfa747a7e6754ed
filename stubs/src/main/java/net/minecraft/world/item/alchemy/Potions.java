// Stand-in for Minecraft's Potions: the entries the mod names, from the potion registry.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    public static final Potion f_43598_ = get("empty");
    public static final Potion f_43599_ = get("water");
    public static final Potion f_43600_ = get("mundane");
    public static final Potion f_43601_ = get("thick");
    public static final Potion f_43602_ = get("awkward");
    public static final Potion f_43581_ = get("strong_healing");

    private Potions() {
    }

    private static Potion get(String id) {
        // Looks entries up rather than registering them as the game's fields do.
        return BuiltInRegistries.f_256980_.m_7745_(new ResourceLocation(id));
    }
}
