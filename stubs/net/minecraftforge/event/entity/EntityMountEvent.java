// Stand-in for Forge's mount and dismount event.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record EntityMountEvent(Entity getEntityMounting, Entity getEntityBeingMounted, Level getLevel, boolean isMounting) {

    public boolean isDismounting() { return !isMounting; }
}
