// Stand-in for Minecraft's LockableContainerBlockEntity (runtime name class_2624): a container block (chest,
// furnace) and its slots, empty at first.
package net.minecraft;

public class class_2624 extends class_2586 implements class_1263 {
    private final class_1277 slots;

    public class_2624(int size) {
        slots = new class_1277(size);
    }

    @Override
    public int method_5439() {
        return slots.method_5439();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slots.method_5438(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        slots.method_5447(slot, stack);
    }

    @Override
    public void method_5431() {
        slots.method_5431();
    }
}
