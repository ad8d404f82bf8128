// Stand-in for the dragon mod's per-dragon components: the registry component.
package net.magister.bookofdragons.entity.component;

public record ComponentRegistry(RegistryComponent registry) {

    public <T> T get(Class<T> type) { return type.cast(registry); }
}
