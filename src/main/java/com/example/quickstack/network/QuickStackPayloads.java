/*
 * Defines the custom network messages of the quickstack namespace and registers them with Fabric's
 * payload registry: three client-to-server and two server-to-client. Each payload record pairs a
 * namespaced type id with a codec that writes its fields to a packet buffer and rebuilds the
 * record through its constructor. ItemEntry and ItemAmount are not payloads; they exist only as
 * list elements inside QueryResultS2C and ExecuteBatchC2S. registerTypes must run before any of
 * these payloads is sent or has a receiver attached.
 */
package com.example.quickstack.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public final class QuickStackPayloads {
    private QuickStackPayloads() {
    }

    /**
     * Each type is registered for the play phase in its own direction. Registering a type under
     * the wrong direction would leave it unknown to the side that receives it.
     */
    public static void registerTypes() {
        PayloadTypeRegistry.playC2S().register(QueryC2S.ID, QueryC2S.CODEC);
        PayloadTypeRegistry.playS2C().register(QueryResultS2C.ID, QueryResultS2C.CODEC);
        PayloadTypeRegistry.playC2S().register(ExecuteBatchC2S.ID, ExecuteBatchC2S.CODEC);
        PayloadTypeRegistry.playC2S().register(SortContainerC2S.ID, SortContainerC2S.CODEC);
        PayloadTypeRegistry.playS2C().register(ExecuteResultS2C.ID, ExecuteResultS2C.CODEC);
    }

    public record QueryC2S(boolean deposit) implements class_8710 {
        /**
         * The id "quickstack:query" is the key that picks this codec. Client and server must use
         * the same id string for the message to decode.
         */
        public static final class_8710.class_9154<QueryC2S> ID = new class_8710.class_9154<>(class_2960.method_60655("quickstack", "query"));
        public static final class_9139<class_9129, QueryC2S> CODEC =
                class_9139.method_56434(class_9135.field_48547, QueryC2S::deposit, QueryC2S::new);

        /**
         * Returns the registered type id, which Fabric uses to find this record's codec when the
         * payload is sent.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record QueryResultS2C(int status, boolean deposit, List<ItemEntry> items) implements class_8710 {
        /**
         * These are the values intended for the status field. The codec sends status as a plain
         * int, so a receiver can still get a value outside these three.
         */
        public static final int STATUS_OK = 0;
        public static final int STATUS_NO_CHESTS = 1;
        public static final int STATUS_NO_MATCHES = 2;

        public static final class_8710.class_9154<QueryResultS2C> ID = new class_8710.class_9154<>(class_2960.method_60655("quickstack", "query_result"));
        /**
         * Fields are written in tuple order (status, deposit, items) and read back in the same
         * order. Reordering the tuple changes the byte layout, so both ends must share this code.
         * The items list is decoded into a new ArrayList, element by element, with
         * ItemEntry.CODEC.
         */
        public static final class_9139<class_9129, QueryResultS2C> CODEC =
                class_9139.method_56436(
                        class_9135.field_48550, QueryResultS2C::status,
                        class_9135.field_48547, QueryResultS2C::deposit,
                        class_9135.method_56376(ArrayList::new, ItemEntry.CODEC), QueryResultS2C::items,
                        QueryResultS2C::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    /**
     * Has no type id of its own and is only carried inside QueryResultS2C's list. The item is
     * identified by its id string rather than an object reference.
     */
    public record ItemEntry(String itemId, int count) {
        public static final class_9139<class_9129, ItemEntry> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, ItemEntry::itemId,
                        class_9135.field_48550, ItemEntry::count,
                        ItemEntry::new);
    }

    /**
     * Has the same string-then-int layout as ItemEntry and serves as the element type of
     * ExecuteBatchC2S's list.
     */
    public record ItemAmount(String itemId, int amount) {
        public static final class_9139<class_9129, ItemAmount> CODEC =
                class_9139.method_56435(
                        class_9135.field_48554, ItemAmount::itemId,
                        class_9135.field_48550, ItemAmount::amount,
                        ItemAmount::new);
    }

    public record ExecuteBatchC2S(boolean deposit, List<ItemAmount> amounts) implements class_8710 {
        public static final class_8710.class_9154<ExecuteBatchC2S> ID = new class_8710.class_9154<>(class_2960.method_60655("quickstack", "execute_batch"));
        /**
         * The list length is read from the stream, so an empty batch decodes to an empty ArrayList
         * rather than null.
         */
        public static final class_9139<class_9129, ExecuteBatchC2S> CODEC =
                class_9139.method_56435(
                        class_9135.field_48547, ExecuteBatchC2S::deposit,
                        class_9135.method_56376(ArrayList::new, ItemAmount.CODEC), ExecuteBatchC2S::amounts,
                        ExecuteBatchC2S::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record SortContainerC2S() implements class_8710 {
        public static final class_8710.class_9154<SortContainerC2S> ID = new class_8710.class_9154<>(class_2960.method_60655("quickstack", "sort_container"));
        /**
         * The record has no fields, so nothing is written for it. The unit codec returns this
         * single shared instance for every decoded message.
         */
        public static final class_9139<class_9129, SortContainerC2S> CODEC = class_9139.method_56431(new SortContainerC2S());

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }

    public record ExecuteResultS2C(boolean deposit, int types, int items) implements class_8710 {
        public static final class_8710.class_9154<ExecuteResultS2C> ID = new class_8710.class_9154<>(class_2960.method_60655("quickstack", "execute_result"));
        /**
         * Writes deposit, then types, then items. The two counts are separate ints, so swapping
         * them in the tuple would silently exchange their values on the receiving side.
         */
        public static final class_9139<class_9129, ExecuteResultS2C> CODEC =
                class_9139.method_56436(
                        class_9135.field_48547, ExecuteResultS2C::deposit,
                        class_9135.field_48550, ExecuteResultS2C::types,
                        class_9135.field_48550, ExecuteResultS2C::items,
                        ExecuteResultS2C::new);

        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
    }
}
