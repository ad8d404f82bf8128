// Stand-in for Minecraft's container listener; nothing here calls it.
package net.minecraft.world;

public interface ContainerListener {}
