// Stand-in for Minecraft's InGameHud (runtime name class_329): keeps the last overlay message.
package net.minecraft;

public class class_329 {
    public class_2561 overlay;

    public void method_1758(class_2561 message, boolean tinted) {
        this.overlay = message;
    }
}
