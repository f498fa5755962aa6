// Host stand-in, the game's part. Once per JVM it registers the items and starts each mod as the Fabric loader
// would: its language file, then every main entrypoint, then every client entrypoint, from fabric.mod.json.
// Each instance is a fresh world with one player and its client, driven by typed commands (see the README).
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.server.MinecraftServer;

public class GameHost implements Function<String, String> {
    static {
        for (String name : List.of("stone", "dirt", "cobblestone", "oak_log", "sand", "gravel", "coal", "iron_ingot",
                "wheat_seeds", "oak_planks")) {
            registerItem(name, 64);
        }
        registerItem("ender_pearl", 16);
        registerItem("snowball", 16);
        registerItem("diamond_sword", 1);
        try {
            startMods();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final class_3218 world = new class_3218();
    private final class_3222 player = new class_3222(new MinecraftServer(), world, new class_2338(0, 64, 0));
    private final class_310 client = new class_310(player);

    private static void registerItem(String name, int maxCount) {
        class_7923.field_41178.register(class_2960.method_60655("minecraft", name), new class_1792(maxCount));
    }

    private static void startMods() throws Exception {
        ClassLoader loader = GameHost.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        for (JsonObject mod : mods) {
            String lang = "assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
            // A mod without assets/<id>/lang/en_us.json stops the start here with a
            // NullPointerException, whereas the game just has no translations for it.
            try (Reader reader = new InputStreamReader(loader.getResourceAsStream(lang), StandardCharsets.UTF_8)) {
                class_2561.LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        for (String side : List.of("main", "client")) {
            for (JsonObject mod : mods) {
                // A fabric.mod.json lacking a main or client entrypoint list fails here, though
                // the Fabric loader allows either to be missing.
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(side)) {
                    Object initializer = loader.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
                    if (side.equals("main")) {
                        ((ModInitializer) initializer).onInitialize();
                    } else {
                        ((ClientModInitializer) initializer).onInitializeClient();
                    }
                }
            }
        }
    }

    @Override
    public String apply(String line) {
        String[] words = line.trim().split("\\s+");
        if (client.screen == null && List.of("click", "slide", "scroll", "resize").contains(words[0])) {
            return "No screen is open\n";
        }
        try {
            switch (words[0]) {
                case "give":
                    return give(words[1], Integer.parseInt(words[2]));
                case "chest":
                    return chest(words, new class_2624(27));
                case "double":
                    String placed = chest(words, new class_2624(27));
                    if (placed.isEmpty()) {
                        world.containers.put(at(words).method_10069(1, 0, 0), new class_2624(27));
                        world.doubleChests.put(at(words), at(words).method_10069(1, 0, 0));
                    }
                    return placed;
                case "furnace":
                    return chest(words, new class_2624(3) {
                        /** Slot 0 takes what is smelted, slot 1 only fuel (coal), and slot 2, the output, nothing. */
                        @Override
                        public boolean method_5437(int slot, class_1799 stack) {
                            // Unlike a real furnace, whose fuel slot takes any fuel and a bucket,
                            // slot 1 here takes coal alone.
                            return slot == 0 || slot == 1 && stack.method_7909() == item("minecraft:coal");
                        }
                    });
                case "name":
                    class_1799 stack = player.method_31548().method_5438(Integer.parseInt(words[1]));
                    if (stack.method_7960()) {
                        return "Slot " + words[1] + " is empty\n";
                    }
                    stack.name = words[2];
                    return "";
                case "block":
                    world.blocks.add(at(words));
                    return "";
                case "key":
                    class_304 key = class_304.KEYS.get(words[1]);
                    if (key == null) {
                        return "Unknown key: " + words[1] + "\n";
                    }
                    key.press();
                    ClientTickEvents.END_CLIENT_TICK.tick(client);
                    return "";
                case "inventory":
                    player.field_7512 = player.field_7498;
                    client.method_1507(new class_490(player));
                    return "";
                case "open":
                    class_1263 chest = class_2614.method_11250(world, at(words));
                    if (chest == null) {
                        return "No chest there\n";
                    }
                    // Every container opens as a generic chest menu titled Chest, whereas the game
                    // titles a double chest Large Chest and gives a furnace its own screen.
                    class_1707 menu = new class_1707(chest, player.method_31548());
                    player.field_7512 = menu;
                    client.method_1507(new class_476(menu, player.method_31548(), class_2561.method_43470("Chest")));
                    return "";
                case "click":
                    return click(line.trim().substring(words[0].length()).trim());
                case "slide":
                    sliders().get(Integer.parseInt(words[1])).setValue(Double.parseDouble(words[2]));
                    return "";
                case "resize":
                    client.screen.init(client, Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    return "";
                case "scroll":
                    client.screen.method_25401(0, 0, 0, Double.parseDouble(words[1]));
                    return "";
                case "show":
                    return show();
                case "":
                    return "";
                default:
                    return "Unknown command: " + words[0] + "\n";
            }
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return "Cannot do: " + line.trim() + "\n";
        }
    }

    private class_2338 at(String[] words) {
        return player.method_24515().method_10069(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                Integer.parseInt(words[3]));
    }

    private static class_1792 item(String id) {
        return class_7923.field_41178.method_63535(class_2960.method_60654(id));
    }

    /** Fills empty slots in order, up to the item's stack limit each. */
    private String give(String id, int count) {
        class_1792 item = item(id);
        if (item == null) {
            return "Unknown item: " + id + "\n";
        }
        class_1661 inventory = player.method_31548();
        // A second give of the same item starts a new stack, unlike the game's give command, which
        // first tops up matching stacks.
        for (int i = 0; i < inventory.method_5439() && count > 0; i++) {
            if (inventory.method_5438(i).method_7960()) {
                int n = Math.min(count, item.method_7882());
                inventory.method_5447(i, new class_1799(item, n));
                count -= n;
            }
        }
        return count > 0 ? "No room for " + count + " " + id + "\n" : "";
    }

    private String chest(String[] words, class_2624 chest) {
        for (int i = 4; i < words.length; i += 2) {
            class_1792 item = item(words[i]);
            if (item == null) {
                return "Unknown item: " + words[i] + "\n";
            }
            chest.method_5447(i / 2 - 2, new class_1799(item, Integer.parseInt(words[i + 1])));
        }
        world.containers.put(at(words), chest);
        return "";
    }

    private String click(String text) {
        for (class_339 child : client.screen.children) {
            if (child instanceof class_4185 button && button.getMessage().getString().equals(text)) {
                button.press();
                return "";
            }
        }
        return "No button: " + text + "\n";
    }

    private List<class_357> sliders() {
        List<class_357> sliders = new ArrayList<>();
        for (class_339 child : client.screen.children) {
            if (child instanceof class_357 slider) {
                sliders.add(slider);
            }
        }
        return sliders;
    }

    private String show() {
        StringBuilder out = new StringBuilder();
        if (client.screen == null) {
            out.append("screen: none\n");
        } else {
            out.append("screen: ").append(client.screen.field_22785).append('\n');
            class_332 context = new class_332();
            client.screen.method_25394(context, 0, 0, 0);
            context.drawn.sort(Comparator.comparingInt(class_332.Drawn::y).thenComparingInt(class_332.Drawn::x));
            for (class_332.Drawn drawn : context.drawn) {
                out.append("  ").append(drawn.x()).append(',').append(drawn.y()).append(' ').append(drawn.what()).append('\n');
            }
        }
        out.append("overlay: ").append(client.field_1705.overlay).append('\n');
        out.append("player:").append(slots(player.method_31548())).append('\n');
        class_2338 feet = player.method_24515();
        world.containers.forEach((pos, chest) -> out.append("chest ").append(pos.x() - feet.x()).append(' ')
                .append(pos.y() - feet.y()).append(' ').append(pos.z() - feet.z()).append(':').append(slots(chest)).append('\n'));
        return out.toString();
    }

    private static String slots(class_1263 inventory) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                out.append(' ').append(i).append('=').append(inventory.method_5438(i));
            }
        }
        return out.toString();
    }
}
