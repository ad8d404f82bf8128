// Stand-in for Forge's mount and dismount event.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMountEvent {

    private final Entity mounting;
    private final Entity beingMounted;
    private final Level level;
    private final boolean isMounting;

    public EntityMountEvent(Entity mounting, Entity beingMounted, Level level, boolean isMounting) {
        this.mounting = mounting;
        this.beingMounted = beingMounted;
        this.level = level;
        this.isMounting = isMounting;
    }

    public Entity getEntityMounting() {
        return mounting;
    }

    public Entity getEntityBeingMounted() {
        return beingMounted;
    }

    public Level getLevel() {
        return level;
    }

    public boolean isDismounting() {
        return !isMounting;
    }
}
