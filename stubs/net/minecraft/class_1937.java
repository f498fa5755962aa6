// Stand-in for Minecraft's World (runtime name class_1937): solid blocks and containers at positions, every chunk
// loaded. A double chest is two containers, its first half's position mapped to its second's.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_1937 {
    public final Set<class_2338> blocks = new HashSet<>();
    public final Map<class_2338, class_2624> containers = new LinkedHashMap<>();
    public final Map<class_2338, class_2338> doubleChests = new LinkedHashMap<>();

    public class_2586 method_8321(class_2338 pos) {
        return containers.get(pos);
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        return true;
    }

    /** The first block, solid or container, that the segment enters; a miss when there is none. */
    public class_3965 method_17742(class_3959 context) {
        class_243 a = context.start;
        class_243 b = context.end;
        class_2338 pos = null;
        for (int i = 0; i <= 1000; i++) {
            double t = i / 1000.0D;
            pos = new class_2338((int) Math.floor(a.x() + (b.x() - a.x()) * t),
                    (int) Math.floor(a.y() + (b.y() - a.y()) * t), (int) Math.floor(a.z() + (b.z() - a.z()) * t));
            if (blocks.contains(pos) || containers.containsKey(pos)) {
                return new class_3965(class_239.class_240.BLOCK, pos);
            }
        }
        return new class_3965(class_239.class_240.field_1333, pos);
    }
}
