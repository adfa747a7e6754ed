/*
 * Builds a six-row quest board and turns clicks on it into quest actions. redraw covers every slot
 * with filler, then places each quest of the first seven lines at column line+1 and row tier-1,
 * skipping tiers above 5, and fills the bottom row with buttons. display picks the icon, title and
 * lore from the player's quest status. onButton maps a clicked slot back to a line and a list
 * position, acts on that quest's status and redraws. Clicks and boxes agree only while each line
 * lists its quests in tier order starting at tier 1.
 */
package com.welvovik.gui;

import com.welvovik.quest.Quest;
import com.welvovik.quest.QuestLine;
import com.welvovik.quest.QuestManager;
import com.welvovik.quest.Quests;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Quest board: one column of task boxes per {@link QuestLine}. Quests
 * unlock one at a time down each column — finishing quest N in a
 * line unlocks quest N+1.
 */
public class QuestMenu extends ShopMenu {

    /**
     * All four buttons sit in the bottom row (slots 45 to 53), below the five quest rows; slots
     * 48, 50 and the rest stay filler.
     */
    static final int BACK_SLOT = 45;
    static final int INFO_SLOT = 47;
    static final int BALANCE_SLOT = 49;
    static final int CLOSE_SLOT = 53;

    public QuestMenu(int id, ServerPlayer player) {
        super(id, player, 6);
        redraw();
    }

    /** A quest box sits in its line's column, one tier per row. */
    public static int slotOf(int line, int tier) {
        return (tier - 1) * 9 + line + 1;
    }

    public void redraw() {
        fill();
        List<QuestLine> lines = Quests.lines();
        // Capping at seven lines keeps column 8 free, and tier <= 5 keeps quests out of the button
        // row.
        for (int l = 0; l < lines.size() && l < 7; l++) {
            for (Quest q : lines.get(l).quests()) {
                if (q.tier() <= 5) set(slotOf(l, q.tier()), display(q));
            }
        }

        set(BACK_SLOT, Menus.backButton("the shop"));
        int active = QuestManager.progress(player).active().size();
        set(INFO_SLOT, Gui.button(Items.f_42614_,
                Gui.caps("Quests", Gui.ACCENT),
                List.of(Gui.line("Active", active + "/" + QuestManager.MAX_ACTIVE, Gui.WHITE),
                        Component.m_237119_(),
                        Gui.caps("Each column is a quest line.", Gui.GRAY),
                        Gui.caps("Finish a quest to unlock the next.", Gui.GRAY),
                        Gui.caps("Rewards: $100 - $1K", Gui.MONEY))));
        set(BALANCE_SLOT, Menus.balanceHead(player));
        set(CLOSE_SLOT, Menus.closeButton());
    }

    private ItemStack display(Quest q) {
        QuestManager.Status status = QuestManager.status(player, q);
        // The styled title is reused by the available and active boxes, while the completed and
        // locked boxes build their own titles.
        MutableComponent title = Gui.caps(q.title(), q.line().color()).m_130938_(s -> s.m_131136_(true));

        // Index 0 must stay the objective because the completed case overwrites it with a dimmer
        // copy.
        List<Component> lore = new ArrayList<>();
        lore.add(Gui.text(q.objective(), Gui.WHITE));
        lore.add(Component.m_237119_());
        lore.add(Gui.line("Reward", Gui.money(q.reward()), Gui.MONEY));
        lore.add(Gui.caps("Difficulty: ", Gui.GRAY).m_7220_(stars(q.tier())));
        lore.add(Component.m_237119_());

        switch (status) {
            case COMPLETED -> {
                lore.set(0, Gui.text(q.objective(), Gui.DARK_GRAY));
                lore.add(Gui.caps("\u2714 Completed", Gui.MONEY));
                return Gui.decorate(new ItemStack(Items.f_42181_),
                        Gui.text("\u2714 ", Gui.MONEY).m_7220_(title), lore);
            }
            case LOCKED -> {
                // A tier-3 quest reads list index 1, the tier-2 quest when the list is in tier
                // order; a locked tier-1 quest would index -1, so this relies on tier 1 never
                // being locked.
                Quest prev = q.line().quests().get(q.tier() - 2);
                lore.add(Gui.caps("\u2716 Finish " + prev.title() + " first", Gui.RED));
                return Gui.decorate(new ItemStack(Items.f_42183_),
                        Gui.caps(q.title() + " (locked)", Gui.DARK_GRAY), lore);
            }
            case AVAILABLE -> {
                // The limit is only shown here; accepting is left to QuestManager.accept.
                boolean full = QuestManager.progress(player).active().size() >= QuestManager.MAX_ACTIVE;
                lore.add(full
                        ? Gui.caps("You have " + QuestManager.MAX_ACTIVE + " active quests already", Gui.RED)
                        : Gui.caps("Click to accept", Gui.ACCENT));
                return hideTooltipExtras(Gui.decorate(new ItemStack(q.icon()), title, lore));
            }
            // Any other status, which onButton treats as ACTIVE.
            default -> {
                // Delivery quests show the matching items the player holds now, and other types
                // show stored progress.
                int have = q.type() == Quest.Type.DELIVER
                        ? QuestManager.countDeliverable(player, q)
                        : QuestManager.progress(player).progress(q);
                lore.add(Gui.caps("Progress: ", Gui.GRAY)
                        .m_7220_(bar(have, q.goal(), q.line().color())));
                lore.add(Component.m_237119_());
                if (q.type() == Quest.Type.DELIVER) {
                    lore.add(have >= q.goal()
                            ? Gui.caps("Click to hand in", Gui.MONEY)
                            : Gui.caps("Bring the items, then click to hand in", Gui.ACCENT));
                }
                lore.add(Gui.caps("Right-click to abandon", Gui.DARK_GRAY));
                ItemStack stack = hideTooltipExtras(Gui.decorate(new ItemStack(q.icon()),
                        Gui.caps("\u25B6 ", Gui.MONEY).m_7220_(title), lore));
                // Active quests are enchanted so they stand out on the board.
                ListTag glint = new ListTag();
                glint.add(new CompoundTag());
                stack.m_41784_().m_128365_("Enchantments", glint);
                return stack;
            }
        }
    }

    private static ItemStack hideTooltipExtras(ItemStack stack) {
        // 127 hides everything but the name and lore.
        stack.m_41784_().m_128405_("HideFlags", 127);
        return stack;
    }

    /**
     * Always five stars: tier 3 gives three yellow and two dark grey; tiers outside 0 to 5 would
     * pass a negative count to repeat and throw.
     */
    private static MutableComponent stars(int tier) {
        return Gui.text("\u2605".repeat(tier), Gui.YELLOW)
                .m_7220_(Gui.text("\u2605".repeat(5 - tier), Gui.DARK_GRAY));
    }

    private static MutableComponent bar(int have, int goal, int lineColor) {
        int cells = 10;
        // Progress is capped at the goal before scaling: have 7, goal 20 gives 70 / 20.0 = 3.5,
        // rounded to 4 filled cells and 6 grey ones; have 25 shows 10 cells and 20/20.
        int filled = (int) Math.round(cells * Math.min(have, goal) / (double) goal);
        return Gui.text("\u25A0".repeat(filled), lineColor)
                .m_7220_(Gui.text("\u25A0".repeat(cells - filled), Gui.DARK_GRAY))
                .m_7220_(Gui.text(" " + Math.min(have, goal) + "/" + goal, Gui.WHITE));
    }

    @Override
    protected void onButton(int slot, int button, boolean shift) {
        // Slot 21 gives row 2, column 3, which is the third quest of the third line.
        int row = slot / 9;
        int column = slot % 9;

        List<QuestLine> lines = Quests.lines();
        // Row 5 is the button row and columns 0 and 8 are the border, so none maps to a quest.
        // Only the first 7 lines are drawn, as in redraw.
        if (row < 5 && column >= 1 && column <= Math.min(lines.size(), 7)) {
            QuestLine line = lines.get(column - 1);
            // Lines with fewer than five quests leave the lower boxes as filler, so a click there
            // does nothing.
            if (row >= line.quests().size()) return;
            Quest q = line.quests().get(row);
            switch (QuestManager.status(player, q)) {
                case AVAILABLE -> QuestManager.accept(player, q);
                case ACTIVE -> {
                    // Button 1 is the right mouse button, matching the "Right-click to abandon"
                    // lore; any other click on an active delivery quest tries a hand-in.
                    if (button == 1) QuestManager.abandon(player, q);
                    else if (q.type() == Quest.Type.DELIVER) QuestManager.handIn(player, q);
                }
                default -> {} // locked / completed: nothing to do
            }
            // The board is redrawn even when nothing changed, so every box always reflects the
            // latest status.
            redraw();
            return;
        }
        // Info and balance are display only, so clicks on them fall through.
        switch (slot) {
            case BACK_SLOT -> go(Menus.main());
            case CLOSE_SLOT -> close();
            default -> {}
        }
    }
}
