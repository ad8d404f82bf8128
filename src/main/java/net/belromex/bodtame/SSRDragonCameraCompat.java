package net.belromex.bodtame;

import com.github.exopandora.shouldersurfing.api.client.ShoulderSurfing;
import com.github.exopandora.shouldersurfing.api.model.Perspective;

import net.magister.bookofdragons.config.ModClientConfig;
import net.minecraftforge.fml.ModList;

/**
 * Shoulder Surfing 을 사용하여 드래곤 탑승 시 3인칭 뒤(Back) 시점으로 전환하고,
 * 하차 시 탑승 전 시점으로 복원합니다.
 *
 * <p>perspective 는 탑승/하차 시점에만 변경하며, 탑승 중 주기적으로 감시하지는 않습니다.
 */
final class SSRDragonCameraCompat {

    private SSRDragonCameraCompat() {}

    // ── 상태 ──────────────────────────────────────────────────────────────────

    /** 탑승 직전의 Perspective */
    private static Perspective preMountPerspective = null;
    /** 하차 직전의 Perspective (config: remember_last_camera_perspective 활성 시 저장) */
    private static Perspective lastRidingPerspective = null;
    /** 현재 탑승 중 우리가 걸어둔 perspective. 탑승 중이 아니면 null. */
    private static Perspective ridingTarget = null;

    // ── 공개 콜백 ─────────────────────────────────────────────────────────────

    /** 탑승 시 호출. 현재 카메라를 저장하고 3인칭으로 전환합니다. */
    static void onMount() {
        // find_me 가 설치되어 있으면 FindMe 의 카메라 잠금을 해제합니다.
        if (ModList.get().isLoaded("find_me")) {
            FindMeCameraLockClear.clear();
        }

        // Saved before switching, so dismount can bring this view back.
        preMountPerspective = Perspective.current();

        Perspective rideTarget = ModClientConfig.isRememberLastCameraPerspective() && lastRidingPerspective != null
                ? lastRidingPerspective : Perspective.THIRD_PERSON_BACK;

        ridingTarget = rideTarget;

        // The lock is set before changing the perspective, so readers already see the riding view.
        DragonCameraLock.lock(rideTarget);

        ShoulderSurfing.getInstance().changePerspective(rideTarget);
    }

    /**
     * 하차 시 호출. 탑승 전 카메라로 복구하고 SS 상태를 초기화합니다.
     *
     * @param epicFightModeActive 하차 처리 후 Epic Fight 전투 모드가 활성 상태인지.
     *                            OFF 면 [preMountPerspective] 로 복귀하고,
     *                            ON 이면 시점 복귀를 생략합니다.
     */
    static void onDismount(boolean epicFightModeActive) {
        // find_me 가 설치되어 있으면 FindMe 의 카메라 잠금을 해제합니다. mount 경로와 동일.
        if (ModList.get().isLoaded("find_me")) {
            FindMeCameraLockClear.clear();
        }

        if (ModClientConfig.isRememberLastCameraPerspective()) {
            // Captured before the reset below changes what current() would return.
            lastRidingPerspective = Perspective.current();
        }

        ridingTarget = null;   // 하차 — 탑승 중에만 유효

        DragonCameraLock.unlock();

        // A null preMountPerspective (a dismount with no recorded mount) leaves the view as it is.
        if (!epicFightModeActive && preMountPerspective != null) {
            ShoulderSurfing.getInstance().changePerspective(preMountPerspective);
        }
        // Always cleared, so a stale view cannot be restored on a later dismount.
        preMountPerspective = null;

        ShoulderSurfing.getInstance().resetState();
    }
}
