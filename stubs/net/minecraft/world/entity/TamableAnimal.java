// Stand-in for Minecraft's tamable animal: its owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {

    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    /**
     * Only sets the owner; Minecraft also sets a separate tamed flag.
     */
    public void m_21828_(Player player) { owner = player.m_20148_(); } // tame

    public boolean m_21824_() { return owner != null; } // isTame

    public UUID m_21805_() { return owner; } // getOwnerUUID
}
