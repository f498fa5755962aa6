// Stand-in for Minecraft's Inventory (runtime name class_1263): numbered slots of item stacks.
package net.minecraft;

public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    /** Whether the slot may be given the stack; every slot may, unless the container says otherwise. */
    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }
}
