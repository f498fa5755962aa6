// Stand-in for Minecraft's GenericContainerScreenHandler (runtime name class_1707): the chest's slots, then the
// player's.
package net.minecraft;

public class class_1707 extends class_1703 {
    public class_1707(class_1263 chest, class_1661 playerInventory) {
        addSlots(chest);
        addSlots(playerInventory);
    }
}
