package com.example.quickstack;

import com.example.quickstack.network.QuickStackPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class QuickStackActions {

    private QuickStackActions() {}

    /**
     * Only sends a query: true for deposit, false for take.
     */
    public static void requestQuery(boolean deposit) {
        ClientPlayNetworking.send(new QuickStackPayloads.QueryC2S(deposit));
    }
}
