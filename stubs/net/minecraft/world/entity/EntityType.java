// Stand-in for Minecraft's entity type: a name and a factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {

    public final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public T m_20615_(Level level) { return factory.apply(this, level); } // create
}
