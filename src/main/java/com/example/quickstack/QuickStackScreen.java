/*
 * Picker screen that lists the items from a query result, each with a quantity slider, shows at
 * most eight rows at a time and scrolls with the mouse wheel. Amounts are kept in chosenAmounts,
 * keyed by item id. Only the visible rows have slider widgets, and their values are copied back
 * into the map whenever the rows are rebuilt or the player confirms. Confirm sends every positive
 * amount in one batch packet and closes the screen; cancel only closes it.
 */
package com.example.quickstack;

import com.example.quickstack.network.QuickStackPayloads;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class QuickStackScreen extends class_437 {

    /**
     * Each row is 22 pixels high, leaving 2 pixels between the 20-pixel sliders.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int LIST_WIDTH = 280;
    private static final int MAX_VISIBLE = 8;

    private final boolean deposit;
    private final List<QuickStackPayloads.ItemEntry> entries;
    /**
     * Resolved item per id, filled once in init and used only to draw icons and names.
     */
    private final Map<String, class_1792> itemsById = new LinkedHashMap<>();
    /**
     * The amount per item id for every entry, including rows scrolled out of view, kept in entry
     * order.
     */
    private final Map<String, Integer> chosenAmounts = new LinkedHashMap<>();
    /**
     * Sliders currently on screen, keyed by item id; replaced on every rebuild.
     */
    private final Map<String, QuantityPickerWidget> visibleSliders = new LinkedHashMap<>();

    /**
     * Index of the first visible entry, kept within 0 to entries.size() minus 8 when scrolling.
     */
    private int scrollOffset = 0;

    public QuickStackScreen(boolean deposit, List<QuickStackPayloads.ItemEntry> entries) {
        super(class_2561.method_43471(deposit ? "quickstack.screen.title.deposit" : "quickstack.screen.title.take"));
        this.deposit = deposit;
        this.entries = entries;
    }

    /**
     * Left edge of the 280-pixel list, centred on the screen width.
     */
    private int quickstack$listX() {
        return this.field_22789 / 2 - LIST_WIDTH / 2;
    }

    private int quickstack$listStartY() {
        int visibleRows = Math.min(entries.size(), MAX_VISIBLE);
        // Centres the visible rows vertically and raises them 4 pixels, e.g. height 240 with 8
        // rows gives 120 - 88 - 4 = 28.
        return this.field_22790 / 2 - (visibleRows * ROW_HEIGHT) / 2 - 4;
    }

    @Override
    protected void method_25426() {
        // Every amount starts at the full count, so confirming without touching a slider sends
        // everything. Init runs again on a resize, which keeps the amounts chosen so far.
        if (chosenAmounts.isEmpty()) {
            for (QuickStackPayloads.ItemEntry entry : entries) {
                class_2960 id = class_2960.method_60654(entry.itemId());
                // Ids arrive as strings in the payload and are parsed and resolved here for
                // rendering.
                itemsById.put(entry.itemId(), class_7923.field_41178.method_63535(id));
                chosenAmounts.put(entry.itemId(), entry.count());
            }
        }

        quickstack$rebuildRows();

        int visibleRows = Math.min(entries.size(), MAX_VISIBLE);
        // The buttons sit 26 pixels below the last visible row, e.g. with startY 28 and 8 rows
        // that is 28 + 176 + 26 = 230.
        int buttonsY = quickstack$listStartY() + visibleRows * ROW_HEIGHT + 26;

        // Confirm sits left of centre and cancel right of it, each 100 pixels wide with a 10-pixel
        // gap between them.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("quickstack.screen.confirm"), btn -> quickstack$confirm())
                .method_46434(this.field_22789 / 2 - 105, buttonsY, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("quickstack.screen.cancel"), btn -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 5, buttonsY, 100, 20).method_46431());
    }

    // Recreates the sliders for the visible rows, keeping the amounts chosen so far.
    private void quickstack$rebuildRows() {
        // Each slider's value is saved before the slider is removed; otherwise scrolling a row out
        // of view would lose its amount.
        for (Map.Entry<String, QuantityPickerWidget> e : visibleSliders.entrySet()) {
            chosenAmounts.put(e.getKey(), e.getValue().getQuantity());
            this.method_37066(e.getValue());
        }
        visibleSliders.clear();

        int x = quickstack$listX();
        int startY = quickstack$listStartY();
        int sliderX = x + 140;
        int sliderWidth = LIST_WIDTH - 140;

        // Only entries from scrollOffset up to 7 past it get sliders, e.g. 12 entries at offset 4
        // build rows for indices 4 to 11.
        int end = Math.min(entries.size(), scrollOffset + MAX_VISIBLE);
        for (int i = scrollOffset; i < end; i++) {
            QuickStackPayloads.ItemEntry entry = entries.get(i);
            int row = i - scrollOffset;
            int y = startY + row * ROW_HEIGHT;
            // The saved amount becomes the slider's start, with the entry's full count as its max.
            int initial = chosenAmounts.getOrDefault(entry.itemId(), entry.count());
            QuantityPickerWidget slider = new QuantityPickerWidget(sliderX, y, sliderWidth, 20, initial, entry.count());
            this.method_37063(slider);
            visibleSliders.put(entry.itemId(), slider);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Wheel events are consumed only when there are more than eight entries; each event moves
        // one row (up for a positive amount), is clamped to 0..size-8 and is consumed even at
        // either end.
        if (entries.size() > MAX_VISIBLE) {
            int maxOffset = entries.size() - MAX_VISIBLE;
            int direction = verticalAmount > 0 ? -1 : (verticalAmount < 0 ? 1 : 0);
            int newOffset = Math.max(0, Math.min(maxOffset, scrollOffset + direction));
            // Rows are rebuilt only when the offset actually changed.
            if (newOffset != scrollOffset) {
                scrollOffset = newOffset;
                quickstack$rebuildRows();
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // super draws the widgets first, so the text and icons below are drawn over them.
        super.method_25394(context, mouseX, mouseY, delta);

        int x = quickstack$listX();
        int startY = quickstack$listStartY();
        // The title sits 38 pixels and the subtitle 24 pixels above the list; the subtitle
        // receives the entry count.
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, startY - 38, 0xFFFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43469("quickstack.screen.subtitle", entries.size()),
                this.field_22789 / 2, startY - 24, 0xFFAAAAAA);

        int end = Math.min(entries.size(), scrollOffset + MAX_VISIBLE);
        for (int i = scrollOffset; i < end; i++) {
            QuickStackPayloads.ItemEntry entry = entries.get(i);
            int row = i - scrollOffset;
            int y = startY + row * ROW_HEIGHT;
            class_1792 item = itemsById.get(entry.itemId());
            // A row whose id has no entry in itemsById gets no icon or name, only its slider.
            if (item != null) {
                context.method_51427(new class_1799(item), x, y + 2);
                context.method_51439(this.field_22793, item.method_63680(), x + 22, y + 6, 0xFFFFFFFF, true);
            }
        }

        if (entries.size() > MAX_VISIBLE) {
            // The range is shown 1-based, e.g. offset 4 with 12 entries shows 5, 12, 12.
            class_2561 hint = class_2561.method_43469("quickstack.screen.hint", scrollOffset + 1, end, entries.size());
            context.method_27534(this.field_22793, hint, this.field_22789 / 2,
                    startY + MAX_VISIBLE * ROW_HEIGHT + 6, 0xFF888888);
        }
    }

    private void quickstack$confirm() {
        // The latest values of the visible rows live only in their sliders, so they are read once
        // more here.
        for (Map.Entry<String, QuantityPickerWidget> e : visibleSliders.entrySet()) {
            chosenAmounts.put(e.getKey(), e.getValue().getQuantity());
        }

        List<QuickStackPayloads.ItemAmount> amounts = new ArrayList<>();
        for (Map.Entry<String, Integer> e : chosenAmounts.entrySet()) {
            int amount = e.getValue();
            // Amounts of zero or less are left out, so the batch names only items to move.
            if (amount <= 0) {
                continue;
            }
            amounts.add(new QuickStackPayloads.ItemAmount(e.getKey(), amount));
        }
        // When nothing remains, no packet is sent, but the screen still closes.
        if (!amounts.isEmpty()) {
            ClientPlayNetworking.send(new QuickStackPayloads.ExecuteBatchC2S(deposit, amounts));
        }
        this.method_25419();
    }    
}
