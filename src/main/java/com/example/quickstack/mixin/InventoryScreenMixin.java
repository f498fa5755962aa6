/*
 * Adds two buttons to class_490 screens after method_25426 finishes, stacked in one column of
 * fixed width. Each click calls QuickStackActions.requestQuery with only a true or false flag, so
 * no item list leaves this screen. Their x is the same field sum plus six that the sort button
 * uses.
 */
package com.example.quickstack.mixin;

import com.example.quickstack.QuickStackActions;

import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_490;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds DEPOSIT / WITHDRAW buttons to the right side of the survival inventory screen. */
@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {

    /**
     * Present only so the class compiles against the class_465 constructor; the injected method
     * below carries the behavior.
     */
    public InventoryScreenMixin(class_1723 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void quickstack$addButtons(CallbackInfo ci) {
        int buttonWidth = 60;
        int buttonHeight = 18;
        int buttonX = this.field_2776 + this.field_2792 + 6;
        // Example: with field_2800 = 40, the first button sits at y 48 and the second at 48 + 18 +
        // 4 = 70, leaving a four-pixel gap.
        int firstY = this.field_2800 + 8;
        int gap = 4;

        // The deposit button passes true to requestQuery, and the take button passes false.
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("quickstack.button.deposit"),
                        btn -> QuickStackActions.requestQuery(true)
                )
                .method_46434(buttonX, firstY, buttonWidth, buttonHeight)
                .method_46431());

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("quickstack.button.take"),
                        btn -> QuickStackActions.requestQuery(false)
                )
                .method_46434(buttonX, firstY + buttonHeight + gap, buttonWidth, buttonHeight)
                .method_46431());
    }
}
