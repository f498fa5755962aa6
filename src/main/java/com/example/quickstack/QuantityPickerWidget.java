/*
 * A slider that picks a whole quantity from 1 to max, starting at initial/max and labelled
 * "quantity / max"; a max below 1 is treated as 1.
 */
package com.example.quickstack;

import net.minecraft.class_2561;
import net.minecraft.class_357;

public class QuantityPickerWidget extends class_357 {

    private final int max;

    public QuantityPickerWidget(int x, int y, int width, int height, int initial, int max) {
        super(x, y, width, height, class_2561.method_43470(initial + " / " + Math.max(max, 1)), toFraction(initial, max));
        this.max = Math.max(max, 1);
    }

    /**
     * Clamps initial/max into 0..1, e.g. 30 of 64 gives about 0.47; a max of zero or less gives 0
     * instead of dividing by it.
     */
    private static double toFraction(int initial, int max) {
        if (max <= 0) {
            return 0.0D;
        }
        return Math.max(0.0D, Math.min(1.0D, (double) initial / max));
    }

    // Maps the slider position to a quantity between 1 and max.
    public int getQuantity() {
        // Position 0.47 with max 64 gives 30.08, rounded to 30; position 0 gives 0, which the
        // clamp lifts to 1.
        int q = (int) Math.round(this.field_22753 * max);
        return Math.max(1, Math.min(max, q));
    }

    @Override
    protected void method_25346() {
        method_25355(class_2561.method_43470(getQuantity() + " / " + max));
    }

    @Override
    protected void method_25344() {
    }
}
