// Replacement for the Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    /**
     * This returns nothing and silently replaces an earlier codec for the same id, unlike the
     * Fabric API, which returns the type with its codec and throws on a duplicate id.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        codecs.put(id.id(), codec);
    }

    /** The payload as it crosses: its id, then what its codec writes. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException(id + " is not registered for this direction");
        }
        class_9129 buf = new class_9129();
        buf.writeString(id.toString());
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    public class_8710 decode(byte[] bytes) {
        class_9129 buf = new class_9129(bytes);
        return codecs.get(class_2960.method_60654(buf.readString())).decode(buf);
    }
}
