// Stand-in for Minecraft's PlayerScreenHandler (runtime name class_1723): the player's own menu.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 playerInventory) {
        addSlots(playerInventory);
    }
}
