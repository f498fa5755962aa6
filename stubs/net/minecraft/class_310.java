// Stand-in for Minecraft's MinecraftClient (runtime name class_310): the player, the hud, the open screen, and
// tasks that run at once. One player object serves the client and the server here.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public final class_3222 field_1724;
    public final class_329 field_1705 = new class_329();
    public class_437 screen;

    public class_310(class_3222 player) {
        this.field_1724 = player;
        instance = this;
    }

    public static class_310 getInstance() {
        return instance;
    }

    /** Opens a screen in a 427 by 240 window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }
}
