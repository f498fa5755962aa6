/*
 * Common entry point that registers the payload types, then one server receiver each for the
 * query, batched execute and container sort packets. Each receiver passes the sending player and
 * the payload fields to the matching QuickStackServer method inside server.execute.
 */
package com.example.quickstack;

import com.example.quickstack.network.QuickStackPayloads;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public class QuickStackMod implements ModInitializer {

    @Override
    public void onInitialize() {
        // The payload types are registered before the receivers that decode them.
        QuickStackPayloads.registerTypes();

        ServerPlayNetworking.registerGlobalReceiver(QuickStackPayloads.QueryC2S.ID,
                (QuickStackPayloads.QueryC2S payload, ServerPlayNetworking.Context context) ->
                        context.server().execute(() -> QuickStackServer.handleQuery(context.player(), payload.deposit())));

        ServerPlayNetworking.registerGlobalReceiver(QuickStackPayloads.ExecuteBatchC2S.ID,
                (QuickStackPayloads.ExecuteBatchC2S payload, ServerPlayNetworking.Context context) ->
                        context.server().execute(() -> QuickStackServer.handleExecuteBatch(context.player(), payload.deposit(), payload.amounts())));

        ServerPlayNetworking.registerGlobalReceiver(QuickStackPayloads.SortContainerC2S.ID,
                (QuickStackPayloads.SortContainerC2S payload, ServerPlayNetworking.Context context) ->
                        context.server().execute(() -> QuickStackServer.handleSortContainer(context.player())));
    }
}
