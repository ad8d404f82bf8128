// Stand-in for Minecraft's particle types: the one the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {

    private ParticleTypes() {}

    public static final String f_123748_ = "minecraft:happy_villager";
}
