// Stand-in for Minecraft's World (runtime name class_1937): solid blocks and containers at positions, every chunk
// loaded.
package net.minecraft;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_1937 {
    public final Set<class_2338> blocks = new HashSet<>();
    public final Map<class_2338, class_1263> containers = new LinkedHashMap<>();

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
