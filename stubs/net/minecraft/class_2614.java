// Stand-in for Minecraft's HopperBlockEntity (runtime name class_2614): finds the container at a position. Either
// half of a double chest gives a new object holding both halves.
package net.minecraft;

import java.util.Map;

public final class class_2614 {
    private class_2614() {
    }

    public static class_1263 method_11250(class_1937 world, class_2338 pos) {
        for (Map.Entry<class_2338, class_2338> pair : world.doubleChests.entrySet()) {
            if (pair.getKey().equals(pos) || pair.getValue().equals(pos)) {
                return new class_1258(world.containers.get(pair.getKey()), world.containers.get(pair.getValue()));
            }
        }
        return world.containers.get(pos);
    }
}
