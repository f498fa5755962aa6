/*
 * Client entry point that registers two key bindings with no default key, polls them after each
 * client tick and sends a query packet per press. It also handles the server's two replies. A
 * query result with the no-chests or no-matches status only shows an overlay message, and any
 * other status opens QuickStackScreen with the returned items. An execute result shows a message
 * with the moved type and item counts, or a "none" message when nothing moved. Both replies do
 * their screen and overlay work inside client.execute.
 */
package com.example.quickstack;

import com.example.quickstack.network.QuickStackPayloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public class QuickStackClient implements ClientModInitializer {

    /**
     * Groups both bindings under the quickstack:main identifier.
     */
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("quickstack", "main"));

    /**
     * Static so the tick callback can poll them; assigned once in onInitializeClient.
     */
    private static class_304 depositKey;
    private static class_304 takeKey;

    @Override
    public void onInitializeClient() {
        // -1: unbound by default
        depositKey = KeyBindingHelper.registerKeyBinding(new class_304("key.quickstack.deposit", class_3675.class_307.field_1668,
                -1, CATEGORY));
        takeKey = KeyBindingHelper.registerKeyBinding(new class_304("key.quickstack.take", class_3675.class_307.field_1668,
                -1, CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing is sent while field_1724 is null.
            if (client.field_1724 == null) {
                return;
            }
            // Each loop drains every queued press, so two presses within one tick send two
            // queries.
            while (depositKey.method_1436()) {
                QuickStackActions.requestQuery(true);
            }
            while (takeKey.method_1436()) {
                QuickStackActions.requestQuery(false);
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(QuickStackPayloads.QueryResultS2C.ID,
                (QuickStackPayloads.QueryResultS2C payload, ClientPlayNetworking.Context context) -> context.client().execute(() -> {
                    class_310 client = context.client();
                    switch (payload.status()) {
                        case QuickStackPayloads.QueryResultS2C.STATUS_NO_CHESTS -> quickstack$overlay(client, class_2561.method_43471("quickstack.status.no_chests"));
                        case QuickStackPayloads.QueryResultS2C.STATUS_NO_MATCHES -> quickstack$overlay(client, class_2561.method_43471("quickstack.status.no_matches"));
                        // Any status other than the two above opens the picker with the returned
                        // items and the deposit flag.
                        default -> client.method_1507(new QuickStackScreen(payload.deposit(), payload.items()));
                    }
                }));

        ClientPlayNetworking.registerGlobalReceiver(QuickStackPayloads.ExecuteResultS2C.ID,
                (QuickStackPayloads.ExecuteResultS2C payload, ClientPlayNetworking.Context context) -> context.client().execute(() -> {
                    class_310 client = context.client();
                    class_2561 message;
                    // Zero or fewer items means nothing moved, so the message without counts is
                    // used; otherwise, e.g., 3 types and 120 items fill the deposit or take
                    // message's two arguments in that order.
                    if (payload.items() > 0) {
                        String key = payload.deposit() ? "quickstack.result.deposit" : "quickstack.result.take";
                        message = class_2561.method_43469(key, payload.types(), payload.items());
                    } else {
                        message = class_2561.method_43471("quickstack.result.none");
                    }
                    quickstack$overlay(client, message);
                }));
    }

    /**
     * Does nothing when field_1705 is null, so a reply arriving without it is silently dropped.
     */
    private static void quickstack$overlay(class_310 client, class_2561 message) {
        if (client.field_1705 != null) {
            client.field_1705.method_1758(message, false);
        }
    }
}
