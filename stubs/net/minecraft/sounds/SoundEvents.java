// Stand-in for Minecraft's sound list: the one the mod plays.
package net.minecraft.sounds;

public final class SoundEvents {

    private SoundEvents() {}

    public static final SoundEvent f_11912_ = new SoundEvent("minecraft:entity.generic.eat");
}
