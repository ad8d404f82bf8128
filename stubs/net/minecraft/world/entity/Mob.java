// Stand-in for Minecraft's mob: remembers how it was spawned.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {

    public MobSpawnType spawnType;

    public Mob(EntityType<?> type, Level level) { super(type, level, type.name); }

    /**
     * Only stores the reason; Minecraft's also sets handedness and follow range.
     */
    public Object m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType,
            Object spawnData, Object tag) { // finalizeSpawn
        this.spawnType = spawnType;
        return spawnData;
    }
}
