// Stand-in for Minecraft's Text (runtime name class_2561): a literal, or a translation key whose pattern in the
// loaded language takes the arguments. A key the language lacks shows itself.
package net.minecraft;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class class_2561 {
    /** Translation key to pattern, as the language files give them. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43471(String key) {
        return method_43469(key);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        String pattern = LANGUAGE.get(key);
        return pattern == null ? key : String.format(Locale.ROOT, pattern, args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
