package net.belromex.bodtame;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import net.minecraft.client.CameraType;

/**
 * 드래곤 탑승 중 고정할 카메라 시점을 보관하는 공유 상태입니다.
 *
 * <p>탑승 시 [lock]으로 설정되고, 하차 시 [unlock]으로 해제됩니다.
 */
public final class DragonCameraLock {

    private DragonCameraLock() {}

    /**
     * Volatile lets the camera code read a value written on another thread without seeing a stale
     * one.
     */
    private static volatile Perspective lockedPerspective = null;

    public static void lock(Perspective perspective) {
        lockedPerspective = perspective;
    }

    public static void unlock() {
        lockedPerspective = null;
    }

    /**
     * 드래곤 탑승 중 사용해야 하는 SS 카메라 모드를 반환합니다.
     * 잠금이 비활성 상태이면 {@code null}을 반환합니다.
     */
    public static Perspective getPerspective() { return lockedPerspective; }

    /** 잠긴 시점에 해당하는 MC CameraType을 반환합니다. 잠금이 없으면 {@code null}. */
    public static CameraType get() {
        // Returns null while unlocked so callers can fall back to the normal camera type.
        return lockedPerspective != null ? lockedPerspective.getCameraType() : null;
    }
}
