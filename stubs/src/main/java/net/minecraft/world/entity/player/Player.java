// Stand-in for Minecraft's Player: inventory, open menu and profile.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory;
    private final GameProfile profile;

    public Player(Level level, GameProfile profile, Inventory inventory) {
        super(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation("player")), level, profile.getId());
        this.profile = profile;
        // A null inventory gets a fresh one; the game always creates its own.
        this.inventory = inventory == null ? new Inventory(this) : inventory;
        this.f_36095_ = new InventoryMenu(this.inventory);
        this.f_36096_ = f_36095_;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public OptionalInt m_5893_(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    /**
     * Drops nothing, so the stack is lost; the game spawns an item entity and returns it.
     */
    public void m_36176_(ItemStack stack, boolean traceItem) {
    }
}
