package net.belromex.bodtame.mixin;

import java.util.UUID;

import net.belromex.bodtame.BodTameConfig;
import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Injects at the TAIL of DragonBase.mobInteract() so that:
 *
 * 1. After any interaction we check whether the current growthProgress has crossed
 *    the stage threshold and advance the stage if so.
 * 2. Tamed dragons that are not fully grown can be fed tag-based growth meat,
 *    which gives a random growth bonus.
 */
@Mixin(DragonBase.class)
public abstract class DragonBaseMixin extends TamableAnimal implements ContainerListener {

    private static final TagKey<Item> GROWTH_MEAT =
            ItemTags.create(new ResourceLocation("bodtame", "growth_meat"));
    private static final int OFF_DIET_AFFECTION_BONUS = 2;

    @Shadow(remap = false) public abstract void setGrowthProgress(int progress);
    @Shadow(remap = false) public abstract int  getGrowthProgress();
    @Shadow(remap = false) public abstract int  getGrowthStage();
    @Shadow(remap = false) public abstract void setGrowthStage(int stage);
    @Shadow                public abstract boolean m_6898_(ItemStack itemStack);
    @Shadow                public abstract boolean m_21824_();
    @Shadow(remap = false) public abstract void addAffection(UUID uuid, int amount);

    protected DragonBaseMixin(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    // ---- Interaction hook -------------------------------------------------------

    /**
     * Runs at the end of mobInteract().
     *
     * Always checks whether growthProgress crossed the stage threshold. If the original
     * interaction returned PASS and the player holds growth meat, the meat is fed to the
     * dragon: growth bonus, affection for the owner, item consumed, sound, particles and
     * a growth bar on the action bar.
     */
    @Inject(method = "mobInteract", at = @At("TAIL"), cancellable = true)
    private void bodtame$mobInteract(Player pPlayer, InteractionHand pHand,
            CallbackInfoReturnable<InteractionResult> cir) {

        // This runs before the PASS check, so any interaction, not only feeding, can promote a
        // dragon whose progress was already over its threshold.
        bodtame$checkGrowthThreshold();

        // Only interactions the original method left unhandled are taken over, so the dragon's own
        // item handling takes precedence over growth meat.
        if (cir.getReturnValue() != InteractionResult.PASS) return;

        ItemStack stack = pPlayer.m_21120_(pHand);
        if (stack.m_41619_() || !this.m_21824_() || this.getGrowthStage() >= 3) return;
        // This runs before the tag test, so an item that is both regular food and growth meat is
        // never fed as growth meat.
        if (this.m_6898_(stack)) return;  // regular food is not treated as growth meat
        if (!stack.m_204117_(GROWTH_MEAT)) return;

        // The bound of 21 is exclusive, so the bonus spans 10 to 30 inclusive. For example, a roll
        // of 20 adds 30 progress.
        int bonus = 10 + this.m_217043_().m_188503_(21);  // random 10–30
        this.setGrowthProgress(this.getGrowthProgress() + bonus);
        // This runs again after the bonus so the stage shown on the action bar is already updated.
        bodtame$checkGrowthThreshold();
        // Affection for the dragon's owner
        if (this.m_21805_() != null) this.addAffection(this.m_21805_(), OFF_DIET_AFFECTION_BONUS);
        // Creative-style players keep the item, and everyone else loses exactly one from the held
        // stack.
        if (!pPlayer.m_150110_().f_35937_) stack.m_41774_(1);
        this.m_5496_(SoundEvents.f_11912_, 1.0F, 1.0F);
        // Particles are spawned only on the server level, and the sound and bar are sent on both
        // sides.
        if (this.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123748_, this.m_20185_(), this.m_20186_() + this.m_20206_() * 0.5, this.m_20189_(), 6, 0.4, 0.4, 0.4, 0.0);
        bodtame$sendGrowthActionBar(pPlayer);
        // Returning SUCCESS marks the interaction as handled, so the item is not also used in its
        // normal way.
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    // ---- Growth stage helpers --------------------------------------------------

    /** Advances growth stage once growthProgress crosses the configured threshold. */
    private void bodtame$checkGrowthThreshold() {
        int stage     = this.getGrowthStage();
        int threshold = bodtame$stageThreshold(stage);
        // A negative threshold means stage 3 or higher, so progress is left untouched once no
        // stage remains.
        if (threshold < 0) return;  // no further stage
        int progress = this.getGrowthProgress();
        // This advances at most one stage per call, so a bonus larger than two thresholds leaves
        // extra progress for later calls to consume.
        if (progress >= threshold) {
            this.setGrowthStage(stage + 1);
            // The overflow is carried into the next stage. With progress 130 and threshold 100,
            // the dragon moves up a stage with 30 progress.
            this.setGrowthProgress(progress - threshold);
        }
    }

    /** Returns the growthProgress threshold needed to advance from {@code currentStage}, or -1 if none. */
    private static int bodtame$stageThreshold(int currentStage) {
        // Thresholds are read from config on each call, so changes to the config take effect
        // without a restart.
        return switch (currentStage) {
            case 0  -> BodTameConfig.COMMON.stage1Threshold.get();
            case 1  -> BodTameConfig.COMMON.stage2Threshold.get();
            case 2  -> BodTameConfig.COMMON.stage3Threshold.get();
            default -> -1;
        };
    }

    /** Sends a coloured growth bar to the player's action bar. */
    private void bodtame$sendGrowthActionBar(Player player) {
        int stage     = this.getGrowthStage();
        int threshold = bodtame$stageThreshold(stage);
        // At the last stage the bar shows MAX instead of a fraction, because there is no threshold
        // to divide by.
        if (threshold < 0) {
            player.m_5661_(Component.m_237113_(
                    ChatFormatting.GOLD + "Growth: " + ChatFormatting.WHITE + "MAX"
                    + ChatFormatting.GRAY + " | "
                    + ChatFormatting.GOLD + "Stage: " + ChatFormatting.WHITE + stage
            ), true);
            return;
        }
        player.m_5661_(Component.m_237113_(
                ChatFormatting.GOLD + "Growth: " + ChatFormatting.WHITE
                    + this.getGrowthProgress() + "/" + threshold
                + ChatFormatting.GRAY + " | "
                + ChatFormatting.GOLD + "Stage: " + ChatFormatting.WHITE
                    + stage + "/3"
        ), true);
    }

}
