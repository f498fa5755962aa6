// Stand-in for Minecraft's ServerPlayerEntity (runtime name class_3222): the player, standing in one block.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    public final MinecraftServer server;
    private final class_3218 world;
    private final class_2338 pos;
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;

    public class_3222(MinecraftServer server, class_3218 world, class_2338 pos) {
        this.server = server;
        this.world = world;
        this.pos = pos;
    }

    public class_3218 method_51469() {
        return world;
    }

    public class_2338 method_24515() {
        return pos;
    }

    /**
     * Eye height is always 1.62 here; in Minecraft it changes, such as when sneaking.
     */
    public class_243 method_33571() {
        return new class_243(pos.x() + 0.5D, pos.y() + 1.62D, pos.z() + 0.5D);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
