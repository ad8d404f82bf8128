// Stand-in for Minecraft's effect on an entity: what it is and how long it still runs.
package net.minecraft.world.effect;

public class MobEffectInstance {

    public final MobEffect effect;
    public int duration;
    public final int amplifier;
    public final boolean ambient;
    public final boolean visible;
    public final boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient,
            boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
}
