// Stand-in for Minecraft's entity: position, level, vehicle and tick count as plain fields.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;

public class Entity {

    public final EntityType<?> type;
    public final String name;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    public double x, y, z;
    public float yRot, xRot;
    public Entity vehicle;
    public SoundEvent lastSound;
    public int f_19797_; // tickCount

    public Entity(EntityType<?> type, Level level, String name) {
        this.type = type;
        this.level = level;
        this.name = name;
    }

    public UUID m_20148_() { return uuid; } // getUUID

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos m_20183_() { // blockPosition
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Level m_9236_() { return level; } // level

    public double m_20185_() { return x; } // getX

    public double m_20186_() { return y; } // getY

    public double m_20189_() { return z; } // getZ

    /**
     * Fixed at 1 here; Minecraft gives the height of the entity's own bounding box.
     */
    public float m_20206_() { return 1.0F; } // getBbHeight

    public double m_20280_(Entity other) { // distanceToSqr
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Only remembers the sound; Minecraft plays it at the entity's position.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { lastSound = sound; } // playSound

    public Entity m_20202_() { return vehicle; } // getVehicle

    public Component m_7755_() { return Component.m_237113_(name); } // getName
}
