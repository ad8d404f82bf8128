// Stand-in for Minecraft's chat component: literal or translatable text, keys resolved through the loaded language.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Component implements Message {

    /** The loaded mods' assets/<ns>/lang/en_us.json, filled by the host. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;

    private Component(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(null, text, new Object[0]); } // literal

    public static Component m_237115_(String key) { return new Component(key, null, new Object[0]); } // translatable

    public static Component m_237110_(String key, Object... args) { // translatable with arguments
        return new Component(key, null, args);
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(LANGUAGE.getOrDefault(key, key), shown);
    }
}
