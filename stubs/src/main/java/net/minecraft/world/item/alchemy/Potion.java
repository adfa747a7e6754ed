// Stand-in for Minecraft's Potion: its effects.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(List<MobEffectInstance> effects) {
        // Unlike the game, stores the given list uncopied.
        this.effects = effects;
    }

    public List<MobEffectInstance> m_43488_() {
        return effects;
    }
}
