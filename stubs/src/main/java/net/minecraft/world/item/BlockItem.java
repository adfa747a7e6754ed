// Stand-in for Minecraft's BlockItem: an item that places a block and may carry block-entity data.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }

    public static CompoundTag m_186336_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128425_("BlockEntityTag", 10) ? tag.m_128469_("BlockEntityTag") : null;
    }
}
