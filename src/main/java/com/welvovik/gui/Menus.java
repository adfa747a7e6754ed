/*
 * Builds a menu provider for each shop screen and opens it for a player. Each factory returns a
 * SimpleMenuProvider whose lambda creates the menu only when the provider is opened, passing along
 * the index, page or entry it captured. Titles and labels go through Gui.smallCaps. The shared
 * widgets built here (balance head, close and back buttons) are reused by the menu classes.
 */
package com.welvovik.gui;

import com.welvovik.economy.Economy;
import com.welvovik.shop.Category;
import com.welvovik.shop.ShopCatalog;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Opens the shop menus and builds their shared widgets.
 */
public final class Menus {
    private Menus() {
    }

    public static void openMain(ServerPlayer player) {
        open(player, main());
    }

    public static void openSell(ServerPlayer player) {
        open(player, sell());
    }

    public static void openQuests(ServerPlayer player) {
        open(player, quests());
    }

    /**
     * Swap the open container to a new menu, closing any other open
     * container first.
     */
    public static void open(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.f_36095_) {
            player.m_9230_();
        }
        // Every screen change goes through here, including the in-menu navigation done by go().
        player.m_5893_(provider);
    }

    static MenuProvider main() {
        return new SimpleMenuProvider(
                (id, inv, p) -> new MainMenu(id, (ServerPlayer) p),
                Component.m_237113_(Gui.smallCaps("Shop")));
    }

    static MenuProvider sell() {
        return new SimpleMenuProvider(
                (id, inv, p) -> new SellMenu(id, (ServerPlayer) p),
                Component.m_237113_(Gui.smallCaps("Sell Items")));
    }

    static MenuProvider quests() {
        return new SimpleMenuProvider(
                (id, inv, p) -> new QuestMenu(id, (ServerPlayer) p),
                Component.m_237113_(Gui.smallCaps("Quests")));
    }

    static MenuProvider category(int index, int page) {
        // index must be valid for ShopCatalog.categories(); List.get throws for an out-of-range
        // index.
        Category category = ShopCatalog.categories().get(index);
        int pages = CategoryMenu.pageCount(category);
        // The page suffix appears only when there is more than one page; page index 1 of 3 gives "
        // (2/3)".
        String title = Gui.smallCaps(category.name())
                + (pages > 1 ? " (" + (page + 1) + "/" + pages + ")" : "");
        return new SimpleMenuProvider(
                (id, inv, p) -> new CategoryMenu(id, (ServerPlayer) p, index, page),
                Component.m_237113_(title));
    }

    static MenuProvider buy(int categoryIndex, int page, ItemStack entry) {
        String name = entry.m_41786_().getString();
        // Names longer than 22 characters are cut to 21 plus an ellipsis, giving 22 in all.
        if (name.length() > 22) name = name.substring(0, 21) + "…";
        return new SimpleMenuProvider(
                (id, inv, p) -> new BuyMenu(id, (ServerPlayer) p, categoryIndex, page, entry),
                Component.m_237113_(Gui.smallCaps("Buying ") + Gui.smallCaps(name)));
    }

    // ---- shared widgets -----------------------------------------------------

    /** The player-head balance readout shown in several menus. */
    static ItemStack balanceHead(ServerPlayer player) {
        ItemStack head = new ItemStack(Items.f_42680_);
        // SkullOwner is built from the player's profile, so the head shown is the player's own.
        head.m_41784_().m_128365_("SkullOwner",
                NbtUtils.m_129230_(new CompoundTag(), player.m_36316_()));
        // The balance is read when the head is built; menus show a new amount only after they call
        // this again.
        return Gui.decorate(head,
                Gui.caps("Your Balance", Gui.ACCENT),
                List.of(Gui.text(Gui.money(Economy.balance(player)), Gui.MONEY)));
    }

    static ItemStack closeButton() {
        return Gui.button(Items.f_42127_,
                Gui.caps("Close", Gui.RED),
                List.of());
    }

    /**
     * to is inserted after "Return to " in the lore; the label itself is always "« Back".
     */
    static ItemStack backButton(String to) {
        return Gui.button(Items.f_42412_,
                Gui.caps("« Back", Gui.YELLOW),
                List.of(Gui.caps("Return to " + to, Gui.GRAY)));
    }
}
