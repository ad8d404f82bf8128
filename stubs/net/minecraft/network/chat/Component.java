// Stand-in for Minecraft's chat component: literal or translated text.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Component implements Message {

    /** The loaded mods' assets/<ns>/lang/en_us.json, filled by the host. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    /** Null for a literal text. */
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component m_237113_(String text) { return new Component(text, null); } // literal

    public static Component m_237115_(String key) { return new Component(key, new Object[0]); } // translatable

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); } // translatable

    @Override
    public String getString() {
        if (args == null) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(LANGUAGE.getOrDefault(text, text), shown);
    }
}
