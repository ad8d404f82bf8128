// Stand-in for Minecraft's potion effect type.
package net.minecraft.world.effect;

public record MobEffect(String id) {}
