// Stand-in for Minecraft's PlayerInventory (runtime name class_1661): the 36 main slots, the hotbar first.
package net.minecraft;

public class class_1661 extends class_1277 {
    public class_1661() {
        super(36);
    }
}
