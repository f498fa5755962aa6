// Stand-in for Minecraft's HopperBlockEntity (runtime name class_2614): finds the container at a position.
package net.minecraft;

public final class class_2614 {
    private class_2614() {
    }

    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        return world.containers.get(pos);
    }
}
