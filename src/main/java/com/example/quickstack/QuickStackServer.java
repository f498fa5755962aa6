package com.example.quickstack;

import com.example.quickstack.network.QuickStackPayloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2614;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7923;
import net.minecraft.class_8710;

/**
 * Server-side logic. Performs all container scanning, matching, and
 * item movement.
 */
public final class QuickStackServer {

    /**
     * Used as a sphere radius. A position is kept when its squared offset is at most 49, so
     * (4,4,4) at 48 is in range and (7,1,0) at 50 is not.
     */
    private static final int RADIUS = 7; // blocks
    /**
     * Every inventory loop stops here, so slots from index 36 on are never read or changed.
     */
    private static final int MAIN_INV_SIZE = 36; // 9 hotbar + 27 main

    private QuickStackServer() {}

    // ===== Query: build the candidate list =====

    public static void handleQuery(class_3222 player, boolean deposit) {
        // Status 1 is sent when no container is in range, 2 when containers exist but nothing
        // matches, and 0 with one entry per item type otherwise.
        List<class_1263> chests = findNearbyChests(player);
        if (chests.isEmpty()) {
            send(player, new QuickStackPayloads.QueryResultS2C(QuickStackPayloads.QueryResultS2C.STATUS_NO_CHESTS, deposit, List.of()));
            return;
        }
        Map<class_1792, Integer> matches = computeMatches(player, chests, deposit);
        if (matches.isEmpty()) {
            send(player, new QuickStackPayloads.QueryResultS2C(QuickStackPayloads.QueryResultS2C.STATUS_NO_MATCHES, deposit, List.of()));
            return;
        }
        List<QuickStackPayloads.ItemEntry> entries = new ArrayList<>();
        for (Map.Entry<class_1792, Integer> e : matches.entrySet()) {
            class_2960 id = class_7923.field_41178.method_10221(e.getKey());
            entries.add(new QuickStackPayloads.ItemEntry(id.toString(), e.getValue()));
        }
        send(player, new QuickStackPayloads.QueryResultS2C(QuickStackPayloads.QueryResultS2C.STATUS_OK, deposit, entries));
    }

    // ===== Execute: perform a batch of item moves =====

    public static void handleExecuteBatch(class_3222 player,
                                          boolean deposit,
                                          List<QuickStackPayloads.ItemAmount> amounts) {
        // An empty batch returns without sending any result. With no containers in range, the
        // client still gets a zero result.
        if (amounts.isEmpty()) return;
        List<class_1263> chests = findNearbyChests(player);
        if (chests.isEmpty()) {
            send(player, new QuickStackPayloads.ExecuteResultS2C(deposit, 0, 0));
            return;
        }
        class_1661 playerInv = player.method_31548();
        int typesMoved = 0;
        int itemsMoved = 0;
        // Each entry is handled on its own, so two entries for the same item both count toward
        // typesMoved.
        for (QuickStackPayloads.ItemAmount entry : amounts) {
            // Entries with a non-positive amount, or whose id is not found in the registry, are
            // skipped.
            if (entry.amount() <= 0) continue;
            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(entry.itemId()));
            if (item == null) continue;
            int moved = transferOne(chests, playerInv, deposit, item, entry.amount());
            if (moved > 0) {
                typesMoved++;
                itemsMoved += moved;
            }
        }
        // The player inventory is marked changed once here, after all entries, rather than inside
        // transferOne.
        playerInv.method_5431();
        // Sync the player's inventory menu to the client.
        player.field_7498.method_7623();
        send(player, new QuickStackPayloads.ExecuteResultS2C(deposit, typesMoved, itemsMoved));
    }

    private static int transferOne(List<class_1263> chests,
                                   class_1661 playerInv,
                                   boolean deposit,
                                   class_1792 item,
                                   int amount) {
        int remaining = amount;

        // ---- Withdraw: scan chests in order, moving into the player inventory ----
        if (!deposit) {
            for (class_1263 chest : chests) {
                if (remaining <= 0) break;
                for (int i = 0; i < chest.method_5439() && remaining > 0; i++) {
                    class_1799 stack = chest.method_5438(i);
                    if (stack.method_7960() || stack.method_7909() != item) continue;
                    int take = Math.min(remaining, stack.method_7947());
                    // Only what actually fit in the player inventory is removed from the chest
                    // stack, so a full inventory leaves the rest in the chest.
                    int inserted = insertIntoPlayer(playerInv, stack, take);
                    if (inserted > 0) {
                        stack.method_7934(inserted);
                        if (stack.method_7960()) chest.method_5447(i, class_1799.field_8037);
                        remaining -= inserted;
                    }
                }
                // Every scanned chest is marked changed, whether or not anything was taken from
                // it.
                chest.method_5431();
            }
            // This can be less than amount when the chests run out or the player inventory fills.
            return amount - remaining;
        } else {
            // ---- Deposit: scan player inventory, moving into chests ----
            for (int i = 0; i < MAIN_INV_SIZE && remaining > 0; i++) {
                class_1799 stack = playerInv.method_5438(i);
                if (stack.method_7960() || stack.method_7909() != item) continue;
                int take = Math.min(remaining, stack.method_7947());
                // Only the part the chests accepted is removed from the player's stack, and the
                // rest stays in that slot.
                int inserted = insertIntoChests(chests, stack, take);
                if (inserted > 0) {
                    stack.method_7934(inserted);
                    if (stack.method_7960()) playerInv.method_5447(i, class_1799.field_8037);
                    remaining -= inserted;
                }
            }
            return amount - remaining;
        }
    }

    /**
     * Partial stacks in every chest are filled before any empty slot is used. For example, 40
     * items against one stack of 50 with a limit of 64 put 14 there and 26 in a new slot. Only
     * stacks with the same item and data as {@code kind} are topped up, only slots that may hold
     * it are used, and new stacks are copies of it.
     */
    private static int insertIntoChests(List<class_1263> chests, class_1799 kind, int amount) {
        class_1792 item = kind.method_7909();
        int remaining = amount;
        // First pass: top up existing stacks
        Set<class_1263> touched = new LinkedHashSet<>();
        for (class_1263 chest : chests) {
            if (remaining <= 0) break;
            for (int i = 0; i < chest.method_5439() && remaining > 0; i++) {
                class_1799 stack = chest.method_5438(i);
                if (stack.method_7960() || !class_1799.method_31577(stack, kind) || !chest.method_5437(i, kind)) continue;
                int space = stack.method_7914() - stack.method_7947();
                if (space > 0) {
                    int add = Math.min(space, remaining);
                    stack.method_7933(add);
                    remaining -= add;
                    touched.add(chest);
                }
            }
        }
        // Second pass: place into empty slots
        for (class_1263 chest : chests) {
            if (remaining <= 0) break;
            for (int i = 0; i < chest.method_5439() && remaining > 0; i++) {
                if (chest.method_5438(i).method_7960() && chest.method_5437(i, kind)) {
                    // A new slot gets at most item.method_7882() items, while the top-up pass uses
                    // each stack's own method_7914() limit.
                    int add = Math.min(item.method_7882(), remaining);
                    chest.method_5447(i, kind.method_46651(add));
                    remaining -= add;
                    touched.add(chest);
                }
            }
        }
        // Only chests that received items are marked changed.
        for (class_1263 c : touched) c.method_5431();
        return amount - remaining;
    }

    /**
     * Same two-pass order as insertIntoChests, limited to the first 36 slots. The caller marks the
     * inventory changed.
     */
    private static int insertIntoPlayer(class_1661 playerInv, class_1799 kind, int amount) {
        class_1792 item = kind.method_7909();
        int remaining = amount;
        // First pass: top up existing stacks
        for (int i = 0; i < MAIN_INV_SIZE && remaining > 0; i++) {
            class_1799 stack = playerInv.method_5438(i);
            if (stack.method_7960() || !class_1799.method_31577(stack, kind)) continue;
            int space = stack.method_7914() - stack.method_7947();
            if (space > 0) {
                int add = Math.min(space, remaining);
                stack.method_7933(add);
                remaining -= add;
            }
        }
        // Second pass: place into empty slots
        for (int i = 0; i < MAIN_INV_SIZE && remaining > 0; i++) {
            if (playerInv.method_5438(i).method_7960()) {
                int add = Math.min(item.method_7882(), remaining);
                playerInv.method_5447(i, kind.method_46651(add));
                remaining -= add;
            }
        }
        return amount - remaining;
    }

    // ===== Helpers =====

    private static Map<class_1792, Integer> computeMatches(class_3222 player,
                                                           List<class_1263> chests,
                                                           boolean deposit) {
        // Collect item types present in chests (the chest-side candidate pool)
        Set<class_1792> chestItems = new HashSet<>();
        for (class_1263 chest : chests) {
            for (int i = 0; i < chest.method_5439(); i++) {
                class_1799 stack = chest.method_5438(i);
                if (!stack.method_7960()) chestItems.add(stack.method_7909());
            }
        }
        Map<class_1792, Integer> result = new HashMap<>();
        class_1661 playerInv = player.method_31548();
        // Deposit counts the player's own total of each item type that also appears in some
        // container.
        if (deposit) {
            // Items the player has that exist in chests
            for (int i = 0; i < MAIN_INV_SIZE; i++) {
                class_1799 stack = playerInv.method_5438(i);
                if (!stack.method_7960() && chestItems.contains(stack.method_7909())) {
                    result.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
                }
            }
        } else {
            // Items the player already has that are present in chests,
            // counted by chest-side totals.
            Set<class_1792> playerItems = new HashSet<>();
            for (int i = 0; i < MAIN_INV_SIZE; i++) {
                class_1799 stack = playerInv.method_5438(i);
                if (!stack.method_7960()) playerItems.add(stack.method_7909());
            }
            for (class_1263 chest : chests) {
                for (int i = 0; i < chest.method_5439(); i++) {
                    class_1799 stack = chest.method_5438(i);
                    if (stack.method_7960()) continue;
                    if (playerItems.contains(stack.method_7909())) {
                        result.merge(stack.method_7909(), stack.method_7947(), Integer::sum);
                    }
                }
            }
        }
        return result;
    }

    private static List<class_1263> findNearbyChests(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        Set<class_1263> seen = new LinkedHashSet<>();
        // The same container can be found at more than one block position. Only its first position
        // is kept, and only that position is tested for line of sight.
        Map<class_1263, class_2338> firstPosOf = new LinkedHashMap<>();

        class_2338 min = center.method_10069(-RADIUS, -RADIUS, -RADIUS);
        class_2338 max = center.method_10069(RADIUS, RADIUS, RADIUS);
        // Cache chunk-loaded checks per (chunkX, chunkZ) so we don't re-query per block.
        Map<Long, Boolean> chunkLoadedCache = new HashMap<>();

        for (class_2338 pos : class_2338.method_10097(min, max)) {
            double dx = pos.method_10263() - center.method_10263();
            double dy = pos.method_10264() - center.method_10264();
            double dz = pos.method_10260() - center.method_10260();
            if (dx * dx + dy * dy + dz * dz > RADIUS * RADIUS) continue;
            // Skip blocks whose chunk isn't loaded.
            int chunkX = pos.method_10263() >> 4;
            int chunkZ = pos.method_10260() >> 4;
            // The low word is masked so a negative chunkZ does not sign-extend over chunkX. Chunk
            // (1, -1) gives 0x00000001FFFFFFFF, where an unmasked value would be -1. The >> 4
            // shifts are arithmetic, so x = -1 falls in chunk -1.
            long chunkKey = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
            boolean loaded = chunkLoadedCache.computeIfAbsent(chunkKey,
                    k -> world.method_8393(chunkX, chunkZ));
            if (!loaded) continue;
            class_1263 inv = class_2614.method_11250(world, pos);
            if (inv == null) continue;
            // Each half of a double chest gives a new combined inventory; one already seen that
            // holds this half is the same container.
            if (inv instanceof class_1258 && world.method_8321(pos) instanceof class_1263 half
                    && seen.stream().anyMatch(s -> s instanceof class_1258 d && d.method_5405(half))) continue;
            if (seen.add(inv)) {
                // Remember the first block position we discovered this container at,
                // and use it for the line-of-sight check.
                firstPosOf.put(inv, pos.method_10062());
            }
        }
        List<class_1263> found = new ArrayList<>();
        // The result keeps discovery order, which decides which containers withdrawals empty first
        // and deposits fill first.
        for (Map.Entry<class_1263, class_2338> e : firstPosOf.entrySet()) {
            if (hasLineOfSight(world, player, e.getValue())) found.add(e.getKey());
        }
        return found;
    }

    /**
     * Returns true if a ray from the player's eyes to the center of the block at
     * {@code target} hits no collider, or the first block it hits is {@code target} itself.
     */
    private static boolean hasLineOfSight(class_1937 world, class_3222 player, class_2338 target) {
        class_243 start = player.method_33571();
        class_243 end = class_243.method_24953(target);
        class_3959 ctx = new class_3959(
                start, end,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
        );
        class_3965 hit = world.method_17742(ctx);
        // A ray that reaches the block center without hitting anything counts as visible.
        if (hit.method_17783() == class_239.class_240.field_1333) return true;
        // Allow if the blocker is the container block itself.
        return hit.method_17777().equals(target);
    }

    // ===== Sort: redistribute the currently open container's contents =====

    public static void handleSortContainer(class_3222 player) {
        // Sorting only runs when the open menu is a class_1707. Any other menu is left unchanged.
        if (!(player.field_7512 instanceof class_1707 menu)) return;

        class_1661 playerInv = player.method_31548();
        // Slots that belong to this chest = every slot whose backing inventory
        // is not the player inventory. Player inventory slots are left alone.
        List<class_1735> containerSlots = new ArrayList<>();
        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 == playerInv) continue;
            containerSlots.add(slot);
        }
        if (containerSlots.isEmpty()) return;

        // Tally totals per item and data across the chest's slots only, keyed by the first stack
        // of each kind.
        Map<class_1799, Integer> totals = new LinkedHashMap<>();
        for (class_1735 slot : containerSlots) {
            class_1799 stack = slot.method_7677();
            if (stack.method_7960()) continue;
            class_1799 kind = totals.keySet().stream().filter(k -> class_1799.method_31577(k, stack)).findFirst().orElse(stack);
            totals.merge(kind, stack.method_7947(), Integer::sum);
        }
        if (totals.isEmpty()) return;

        // Sort: highest count first. Ties keep first-seen slot order (stable sort).
        List<Map.Entry<class_1799, Integer>> sorted = new ArrayList<>(totals.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());

        // Distribute back, slot by slot, splitting at max-stack boundaries.
        // Overflowing totals roll over into additional slots and any unused
        // slots end up empty.
        int slotIndex = 0;
        // For example, 70 of one item and 10 of another, both with a limit of 64, fill slots as
        // 64, 6, 10, and every later slot is cleared.
        for (Map.Entry<class_1799, Integer> entry : sorted) {
            class_1799 kind = entry.getKey();
            class_1792 item = kind.method_7909();
            int remaining = entry.getValue();
            int maxStack = item.method_7882();
            // Writing stops once every container slot is used. Any remainder past that point is
            // not written back.
            while (remaining > 0 && slotIndex < containerSlots.size()) {
                int amount = Math.min(maxStack, remaining);
                containerSlots.get(slotIndex).method_53512(kind.method_46651(amount));
                remaining -= amount;
                slotIndex++;
            }
        }
        for (; slotIndex < containerSlots.size(); slotIndex++) {
            containerSlots.get(slotIndex).method_53512(class_1799.field_8037);
        }
        // As with the player menu in handleExecuteBatch, method_7623 runs once, after every slot
        // is written.
        menu.method_7623();
    }

    private static void send(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
