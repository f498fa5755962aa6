// Stand-in for Minecraft's DrawContext (runtime name class_332): records each text and item drawn, where it goes.
// Text colours are ARGB, so a colour with zero alpha draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(int x, int y, String what) {
    }

    public final List<Drawn> drawn = new ArrayList<>();

    /** x is the centre of the text. */
    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51439(renderer, text, x, y, color, false);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add(new Drawn(x, y, "[" + stack + "]"));
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 != 0) {
            drawn.add(new Drawn(x, y, text.getString()));
        }
    }
}
