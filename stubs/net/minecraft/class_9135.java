// Stand-in for Minecraft's PacketCodecs (runtime name class_9135): codecs of plain values and of collections.
package net.minecraft;

import java.util.Collection;
import java.util.function.IntFunction;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 = class_9139.of(class_9129::writeBoolean, class_9129::readBoolean);
    public static final class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeInt, class_9129::readInt);
    public static final class_9139<class_9129, String> field_48554 = class_9139.of(class_9129::writeString, class_9129::readString);

    private class_9135() {
    }

    /** Writes the size, then each element; reads them back into a collection from the factory. */
    public static <B extends class_9129, V, C extends Collection<V>> class_9139<B, C> method_56376(
            IntFunction<C> factory, class_9139<? super B, V> element) {
        return class_9139.of((buf, values) -> {
            buf.writeInt(values.size());
            for (V value : values) {
                element.encode(buf, value);
            }
        }, buf -> {
            int size = buf.readInt();
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) {
                values.add(element.decode(buf));
            }
            return values;
        });
    }
}
