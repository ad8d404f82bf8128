// Stand-in for the dragon mod's per-dragon component registry.
package net.magister.bookofdragons.entity.component;

import java.util.List;

public class ComponentRegistry {

    private final List<Object> components;

    public ComponentRegistry(Object... components) {
        this.components = List.of(components);
    }

    public <T> T get(Class<T> type) {
        return components.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
