// Stand-in for Minecraft's PotionUtils: the Potion tag of a stack.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class PotionUtils {
    private PotionUtils() {
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation key = BuiltInRegistries.f_256980_.m_7981_(potion);
        if (potion == Potions.f_43598_) {
            if (stack.m_41782_()) stack.m_41783_().remove("Potion");
        } else {
            stack.m_41784_().putString("Potion", key.toString());
        }
        return stack;
    }

    public static Potion m_43579_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null || !tag.contains("Potion") ? Potions.f_43598_
                : BuiltInRegistries.f_256980_.m_7745_(new ResourceLocation(tag.getString("Potion")));
    }
}
