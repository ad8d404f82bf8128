// Stand-in for Forge's registry entry.
package net.minecraftforge.registries;

public record RegistryObject<T>(T get) {

    public boolean isPresent() { return get != null; }
}
