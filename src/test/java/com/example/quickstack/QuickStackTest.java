/*
 * Exercises the quick-stack mod end to end: each test hands Launcher.run a script of host
 * commands, one a line, on a fresh world and player, and searches the printed text. A show prints
 * the screen title and drawn texts, then the overlay, then the player's and each container's
 * filled slots as index=count item. Containers are listed by their offset from the player's feet,
 * so expected strings must match that layout exactly, newlines included.
 */
package com.example.quickstack;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Launcher;

import org.junit.jupiter.api.Test;

/** Drives the mod as a player does, through the host's typed commands; the player stands at 0 0 0. */
class QuickStackTest {

    /**
     * On failure the message names the first missing part and includes the whole output.
     */
    private static void assertHas(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "missing \"" + part + "\" in:\n" + out);
        }
    }

    @Test
    void depositKeyOpensPickerAndConfirmFillsTheChest() {
        String out = Launcher.run("""
                give minecraft:dirt 100
                chest 2 0 0 minecraft:dirt 5
                key key.quickstack.deposit
                show
                click Confirm
                show
                """);
        // 100 dirt go into a chest holding 5: slot 0 takes 59 to reach 64, and the other 41 start
        // slot 1.
        assertHas(out, "67 Deposit to nearby containers", "1 item types", "[1 minecraft:dirt]", "item.minecraft.dirt", "100 / 100",
                "screen: none\noverlay: Deposited 1 item types (100 items)\nplayer:\nchest 2 0 0: 0=64 minecraft:dirt 1=41 minecraft:dirt\n");
    }

    @Test
    void takeButtonOnInventoryScreenFillsThePlayer() {
        String out = Launcher.run("""
                give minecraft:stone 1
                chest 0 0 2 minecraft:stone 30
                inventory
                click Take
                show
                click Confirm
                show
                """);
        assertHas(out, "screen: Take from nearby containers", "30 / 30",
                "overlay: Took 1 item types (30 items)\nplayer: 0=31 minecraft:stone\nchest 0 0 2:\n");
    }

    @Test
    void statusMessagesForNoContainerAndNoMatch() {
        assertHas(Launcher.run("give minecraft:dirt 5\nkey key.quickstack.deposit\nshow"),
                "screen: none\noverlay: No containers in range");
        assertHas(Launcher.run("give minecraft:dirt 5\nchest 2 0 0 minecraft:stone 5\nkey key.quickstack.take\nshow"),
                "screen: none\noverlay: No matching items nearby");
    }

    @Test
    void pickerSendsTheSliderAmountAndCancelMovesNothing() {
        String out = Launcher.run("""
                give minecraft:dirt 64
                chest 2 0 0 minecraft:dirt 1
                key key.quickstack.deposit
                slide 0 0.25
                show
                click Confirm
                show
                key key.quickstack.deposit
                click Cancel
                show
                """);
        // Slider 0 at 0.25 of 64 gives 16, so the player keeps 48 and the chest holds 1 + 16 = 17.
        // The repeated block is the show after Cancel, unchanged, overlay included.
        assertHas(out, "16 / 64", "overlay: Deposited 1 item types (16 items)\nplayer: 0=48 minecraft:dirt\nchest 2 0 0: 0=17 minecraft:dirt\n"
                + "screen: none\noverlay: Deposited 1 item types (16 items)\nplayer: 0=48 minecraft:dirt\nchest 2 0 0: 0=17 minecraft:dirt\n");
    }

    @Test
    void pickerScrollsOneRowPerStepAndKeepsChosenValues() {
        String[] items = {"stone", "dirt", "cobblestone", "oak_log", "sand", "gravel", "coal", "iron_ingot", "wheat_seeds", "oak_planks"};
        StringBuilder script = new StringBuilder("chest 2 0 0");
        for (String item : items) {
            script.append(" minecraft:").append(item).append(" 1");
        }
        for (String item : items) {
            script.append("\ngive minecraft:").append(item).append(" 10");
        }
        // Splitting on the screen: label makes shown[1] to shown[5] the five shows in order.
        String[] shown = Launcher.run(script + """

                key key.quickstack.deposit
                slide 0 0
                show
                scroll -5
                show
                scroll -1
                scroll -1
                show
                resize 300 200
                scroll 1
                scroll 1
                show
                click Confirm
                show
                """).split("screen: ");
        // Eight of ten rows fit, and slide 0 0 puts row 1's slider at its low end, shown as 1 /
        // 10.
        assertHas(shown[1], "Showing 1 to 8 of 10", "1 / 10");
        // scroll -5 still moves one row, and two more steps stop at the last row, scrolling row 1
        // out of view.
        assertHas(shown[2], "Showing 2 to 9 of 10");
        assertHas(shown[3], "Showing 3 to 10 of 10");
        assertFalse(shown[3].contains("1 / 10"));
        // After the resize, two upward steps reach the top and row 1 still reads 1 / 10.
        assertHas(shown[4], "Showing 1 to 8 of 10", "1 / 10");
        // 91 = 1 from row 1 plus 10 from each of the other nine.
        assertHas(shown[5], "overlay: Deposited 10 item types (91 items)");
    }

    @Test
    void sortOrdersTheOpenChestAndOnlyChestScreensHaveIt() {
        String out = Launcher.run("""
                chest 1 0 0 minecraft:dirt 10 minecraft:stone 70 minecraft:dirt 20 minecraft:dirt 5
                open 1 0 0
                click Sort
                show
                inventory
                show
                """);
        // Sort splits the 70 stone into 64 and 6 and merges the dirt, 10 + 20 + 5 = 35, into one
        // stack.
        assertHas(out, "chest 1 0 0: 0=64 minecraft:stone 1=6 minecraft:stone 2=35 minecraft:dirt\n");
        String inventory = out.substring(out.indexOf("screen: Inventory"));
        assertHas(inventory, "Deposit", "Take");
        assertFalse(inventory.contains("Sort"));
    }

    @Test
    void depositTopsUpEveryChestFirstAndKeepsWhatNoChestTakes() {
        String out = Launcher.run("""
                give minecraft:dirt 20
                chest -2 0 0 minecraft:dirt 60
                chest 2 0 0 minecraft:dirt 50
                key key.quickstack.deposit
                click Confirm
                show
                """);
        // Of the 20 dirt, 4 top the chest at -2 up to 64 and 14 top the one at 2; only the 2 left
        // over start a new stack.
        assertHas(out, "chest -2 0 0: 0=64 minecraft:dirt 1=2 minecraft:dirt\n", "chest 2 0 0: 0=64 minecraft:dirt\n");

        out = Launcher.run("give minecraft:dirt 200\nchest 2 0 0" + " minecraft:dirt 60".repeat(27)
                + "\nkey key.quickstack.deposit\nclick Confirm\nshow");
        // The 200 dirt sit in the player as 64, 64, 64, 8. Each of the 27 chest slots holding 60
        // takes 4, 108 in all, which empties slot 0 and leaves 20 in slot 1; no new stack starts
        // since no chest slot is empty.
        assertHas(out, "(108 items)", "player: 1=20 minecraft:dirt 2=64 minecraft:dirt 3=8 minecraft:dirt\n");

        out = Launcher.run("give minecraft:dirt 70\nfurnace 2 0 0 minecraft:dirt 1\nfurnace -2 0 0 minecraft:sand 1 minecraft:coal 1 minecraft:dirt 5"
                + "\nkey key.quickstack.deposit\nclick Confirm\nshow");
        // The 70 dirt are 64 + 6. The furnace at 2 takes 63 from slot 0 to reach 64, and the one
        // at -2 takes none since its dirt is in slot 2, which accepts nothing.
        assertHas(out, "(63 items)", "player: 0=1 minecraft:dirt 1=6 minecraft:dirt\nchest 2 0 0: 0=64 minecraft:dirt\n"
                + "chest -2 0 0: 0=1 minecraft:sand 1=1 minecraft:coal 2=5 minecraft:dirt\n");
    }

    @Test
    void namedItemsKeepTheirNameThroughDepositSortAndTake() {
        String out = Launcher.run("""
                give minecraft:dirt 20
                name 0 Rock
                give minecraft:dirt 5
                chest 2 0 0 minecraft:dirt 10
                key key.quickstack.deposit
                click Confirm
                show
                open 2 0 0
                click Sort
                show
                give minecraft:dirt 1
                key key.quickstack.take
                click Confirm
                show
                """);
        // Deposit merges the 5 plain dirt into the chest's 10 but keeps the 20 named Rock apart,
        // Sort puts the named stack first, and take adds 15 to the player's 1 plain dirt.
        assertHas(out, "chest 2 0 0: 0=15 minecraft:dirt 1=20 minecraft:dirt named Rock\n",
                "chest 2 0 0: 0=20 minecraft:dirt named Rock 1=15 minecraft:dirt\n",
                "player: 0=16 minecraft:dirt 1=20 minecraft:dirt named Rock\n");
    }

    @Test
    void takeKeepsInTheChestWhatAFullPlayerCannotHold() {
        String out = Launcher.run("""
                give minecraft:stone 2294
                chest 2 0 0 minecraft:stone 30
                key key.quickstack.take
                click Confirm
                show
                """);
        // 2294 = 35 × 64 + 54 leaves slot 35 at 54, so take adds only 10 and 20 stay in the chest.
        assertHas(out, "overlay: Took 1 item types (10 items)", "35=64 minecraft:stone\nchest 2 0 0: 0=20 minecraft:stone\n");
    }

    @Test
    void chestsOutOfRangeOrBehindABlockAreNotUsed() {
        String out = Launcher.run("""
                give minecraft:dirt 5
                give minecraft:stone 5
                chest 7 1 0 minecraft:dirt 1
                chest 3 0 0 minecraft:dirt 1
                block 2 0 0
                chest 4 4 4 minecraft:stone 1
                key key.quickstack.deposit
                show
                """);
        // Only the stone at offset 4 4 4 (length √48) counts. The dirt at 7 1 0 (length √50) is
        // out of range, and the dirt at 3 0 0 sits behind the block at 2 0 0.
        assertHas(out, "1 item types", "[1 minecraft:stone]");
        assertFalse(out.contains("[1 minecraft:dirt]"));
    }

    @Test
    void depositCountsThePlayersTotalsAndTakeTheChests() {
        String out = Launcher.run("""
                give minecraft:dirt 10
                give minecraft:dirt 5
                chest 2 0 0 minecraft:dirt 30
                chest -2 0 0 minecraft:dirt 10
                double 0 0 2 minecraft:dirt 5
                key key.quickstack.deposit
                show
                click Cancel
                key key.quickstack.take
                show
                """);
        String[] shown = out.split("screen: ");
        // Deposit sums the player's stacks, 10 + 5; take sums every chest, 30 + 10 + 5, the double
        // chest included.
        assertHas(shown[1], "15 / 15");
        assertHas(shown[2], "45 / 45");
    }
}
