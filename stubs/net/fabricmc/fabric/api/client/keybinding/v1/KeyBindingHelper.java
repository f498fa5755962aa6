// Replacement for the Fabric API's KeyBindingHelper: adds a key binding to the game's controls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 key) {
        class_304.KEYS.put(key.getTranslationKey(), key);
        return key;
    }
}
