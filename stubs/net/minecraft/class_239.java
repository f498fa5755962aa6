// Stand-in for Minecraft's HitResult (runtime name class_239): the kinds of hit.
package net.minecraft;

public final class class_239 {
    private class_239() {
    }

    public enum class_240 {
        field_1333,
        BLOCK
    }
}
