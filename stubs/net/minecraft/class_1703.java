// Stand-in for Minecraft's ScreenHandler (runtime name class_1703): a menu, the slots it shows.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();

    protected void addSlots(class_1263 inventory) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            field_7761.add(new class_1735(inventory, i));
        }
    }

    /** Client and server share the stacks here, so there are no changes to send. */
    public void method_7623() {
    }
}
