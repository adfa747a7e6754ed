// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent f_11713_ = new SoundEvent("item.book.page_turn");
    public static final SoundEvent f_11871_ = new SoundEvent("entity.experience_orb.pickup");
    public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(new SoundEvent("block.note_block.pling"));
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(new SoundEvent("ui.button.click"));
    public static final SoundEvent f_12496_ = new SoundEvent("ui.toast.challenge_complete");
    public static final SoundEvent f_12507_ = new SoundEvent("entity.villager.no");

    private SoundEvents() {
    }
}
