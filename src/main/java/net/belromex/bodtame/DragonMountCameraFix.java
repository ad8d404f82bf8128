package net.belromex.bodtame;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

/**
 * 드래곤 탑승/하차 시 3인칭 카메라를 자동으로 전환합니다.
 * Epic Fight 설치 시 전투 모드 자동 해제/복원도 처리합니다.
 *
 * <p>카메라 전환은 DelayedTask 로 다음 클라이언트 틱에 실행됩니다.
 */
@Mod.EventBusSubscriber(modid = BodTame.MODID, value = Dist.CLIENT)
public class DragonMountCameraFix {

    private static final String SHOULDERSURFING_MODID = "shouldersurfing";
    private static final String EPICFIGHT_MODID       = "epicfight";

    @SubscribeEvent
    public static void onMount(EntityMountEvent event) {
        if (!(event.getEntityBeingMounted() instanceof DragonBase)) return;
        // Only the client side carries on; the server copy of the same event is ignored.
        if (!event.getLevel().m_5776_()) return;

        Minecraft mc = Minecraft.m_91087_();
        // Mounts by other entities are ignored, so session state tracks only the local player.
        if (mc.f_91074_ == null || event.getEntityMounting() != mc.f_91074_) return;

        // ── Epic Fight 전투 모드 자동 해제/복원 ────────────────────────────
        boolean epicFightLoaded = ModList.get().isLoaded(EPICFIGHT_MODID);
        // This stays false when Epic Fight is absent, so the camera is always restored in that
        // case.
        boolean epicFightModeActiveAfterDismount = false;
        if (epicFightLoaded) {
            if (event.isDismounting()) {
                // 하차: 우리가 껐던 전투 모드를 복원한 뒤, 복원이 반영된 현재 EF 모드 여부를 기록합니다.
                EpicFightBattleModeCompat.onDismount(mc.f_91074_);
                // Read after the restore, so a battle mode just turned back on makes the camera
                // restore get skipped.
                epicFightModeActiveAfterDismount = EpicFightBattleModeCompat.isEpicFightModeActive(mc.f_91074_);
            } else {
                // 탑승: EF 전투 모드가 켜져 있으면 끕니다.
                EpicFightBattleModeCompat.onMount(mc.f_91074_);
            }
        }

        // ── SSR 3인칭 전환 ────────────────────────────────────────────────
        if (!ModList.get().isLoaded(SHOULDERSURFING_MODID)) return;

        if (event.isDismounting()) {
            // EF 전투 모드가 켜져 있으면 탑승 전 시점 복원을 생략하도록 값을 콜백에 넘깁니다.
            boolean epicFightModeActive = epicFightModeActiveAfterDismount;
            // Runs on the next tick rather than inside the mount event.
            DelayedTask.schedule(() -> SSRDragonCameraCompat.onDismount(epicFightModeActive));

        } else {
            // ── 비탑승 → 드래곤 탑승 ────────────────────────────────────
            DelayedTask.schedule(SSRDragonCameraCompat::onMount);

        }
    }
}
