/*
 * Adds one button to class_465 screens after method_25426 finishes, but only when the screen is a
 * class_476. Its position comes from the three shadowed fields. A click sends an empty
 * SortContainerC2S payload, so the button carries no slot, item or container data, and the
 * receiving side must find the open container by itself.
 */
package com.example.quickstack.mixin;

import com.example.quickstack.network.QuickStackPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_476;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds a sort button to vanilla chest-style containers.
 * Clicking it asks the server to redistribute the currently open container's contents,
 * sorted by quantity (most-to-least).
 */
@Mixin(class_465.class)
public abstract class ContainerSortMixin<T extends class_1703> extends class_437 {

    @Shadow protected int field_2792;
    @Shadow protected int field_2776;
    @Shadow protected int field_2800;

    protected ContainerSortMixin(class_2561 title) { super(title); }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void quickstack$addSortButton(CallbackInfo ci) {
        // The injection runs for every class_465 screen, so this check stops all other subtypes
        // before any widget is added.
        if (!((Object) this instanceof class_476)) return;
        int buttonWidth = 80;
        int buttonHeight = 18;
        int buttonX = this.field_2776 + this.field_2792 + 6;
        int buttonY = this.field_2800 + 4;
        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("quickstack.button.sort"),
                        btn -> ClientPlayNetworking.send(new QuickStackPayloads.SortContainerC2S())
                )
                .method_46434(buttonX, buttonY, buttonWidth, buttonHeight)
                .method_46431());
    }
}
