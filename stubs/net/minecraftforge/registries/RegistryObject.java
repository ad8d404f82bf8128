// Stand-in for Forge's registry entry.
package net.minecraftforge.registries;

public class RegistryObject<T> {

    private final T value;

    public RegistryObject(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
