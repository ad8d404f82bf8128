// Stand-in for Forge's config spec: the builder records sections, keys, defaults, ranges and comments;
// ModLoadingContext fills in the values read from the file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {

    public final List<ConfigValue<?>> values = new ArrayList<>();
    /** Comments by path, of sections and keys alike. */
    public final Map<List<String>, String> comments = new LinkedHashMap<>();

    public static class Builder {

        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            spec.comments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * Unlike Forge, a min above max is not refused and no "Range: min ~ max" line joins the
         * key's comment.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, v -> v instanceof Integer i && i >= min && i <= max);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, Boolean.class::isInstance);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(), name, defaultValue, defaultValue.getClass()::isInstance);
        }

        public ForgeConfigSpec build() { return spec; }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> valid) {
            push(name);
            value.path = List.copyOf(path);
            pop();
            value.defaultValue = value.value = defaultValue;
            value.valid = valid;
            spec.values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {

        public List<String> path;
        public Object defaultValue, value;
        /** False for a missing, mistyped or out-of-range value. */
        public Predicate<Object> valid;

        @SuppressWarnings("unchecked")
        public T get() { return (T) value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}

    public static class IntValue extends ConfigValue<Integer> {}
}
