/*
 * Grants the configured effect on the server to any player riding a dragon of growth stage 3 or
 * higher. Each check returns early, cheapest first, so the effect registry lookup runs only on
 * refresh ticks.
 */
package net.belromex.bodtame;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 스테이지 3(Titan Wing) 드래곤 탑승 중 플레이어에게 버프를 지급합니다.
 *
 * <p>매 40틱(2초)마다 60틱(3초) 지속의 포션 이펙트를 갱신합니다.
 * 탑승 해제 후 최대 3초 안에 버프가 자동으로 소멸됩니다.
 *
 * 설정 키: stage3buff.enableStage3Buff, stage3buff.stage3BuffEffect,
 *           stage3buff.stage3BuffAmplifier
 */
@Mod.EventBusSubscriber(modid = BodTame.MODID)
public class Stage3BuffHandler {

    private static final int REFRESH_INTERVAL_TICKS = 40;
    private static final int EFFECT_DURATION_TICKS = 60;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so the check runs once per player tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        if (player.m_9236_().m_5776_()) return;  // 서버 전용

        if (!BodTameConfig.COMMON.enableStage3Buff.get()) return;

        if (!(player.m_20202_() instanceof DragonBase dragon)) return;
        if (dragon.getGrowthStage() < 3) return;

        // With 40 and 60, an effect applied at counter 80 still has 20 ticks left when it is
        // renewed at 120, so it never lapses while riding.
        if (player.f_19797_ % REFRESH_INTERVAL_TICKS != 0) return;

        // A null id, or an id with no registered effect, skips the tick without granting anything.
        ResourceLocation id = ResourceLocation.m_135820_(
                BodTameConfig.COMMON.stage3BuffEffect.get());
        MobEffect effect = id != null
                ? ForgeRegistries.MOB_EFFECTS.getValue(id)
                : null;
        if (effect == null) return;

        // The config limits this to 0 through 4, so the effect level runs from 1 to 5.
        int amplifier = BodTameConfig.COMMON.stage3BuffAmplifier.get();
        player.m_7292_(new MobEffectInstance(
                effect, EFFECT_DURATION_TICKS, amplifier, false, false, true));
    }
}
