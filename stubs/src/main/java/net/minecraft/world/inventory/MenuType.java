// Stand-in for Minecraft's MenuType: the chest screens the mod opens.
package net.minecraft.world.inventory;

public record MenuType<T extends AbstractContainerMenu>(String name) {
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>("generic_9x3");
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>("generic_9x6");
}
