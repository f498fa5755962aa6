// Stand-in for Minecraft's ItemStack (runtime name class_1799): a count of one item type, with a custom name as its
// only data.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    public String name;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public int method_7914() {
        return item.method_7882();
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public void method_7933(int amount) {
        count += amount;
    }

    /** Same item and same data: the two may share one stack. */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.item == b.item && java.util.Objects.equals(a.name, b.name);
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = new class_1799(item, count);
        copy.name = name;
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item) + (name == null ? "" : " named " + name);
    }
}
