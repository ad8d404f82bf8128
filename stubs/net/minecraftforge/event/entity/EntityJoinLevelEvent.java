// Stand-in for Forge's event for an entity joining a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public record EntityJoinLevelEvent(Entity getEntity, Level getLevel) {}
