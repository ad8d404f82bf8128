package net.belromex.bodtame;

import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Epic Fight Battle Mode 자동 비활성화/복원 호환 레이어.
 *
 * <p>Epic Fight 가 설치된 환경에서 드래곤 탑승 시 Battle Mode 가 켜져 있으면 끄고,
 * 하차 시 우리가 껐던 경우에만 다시 켭니다.
 *
 * <p>Epic Fight 호출이 실패하면 오류 로그를 남기고 아무 것도 하지 않습니다.
 *
 * <p>모든 호출은 클라이언트 스레드에서 이루어져야 합니다.
 */
final class EpicFightBattleModeCompat {

    private static final Logger LOGGER = LoggerFactory.getLogger("bodtame/EpicFightCompat");

    private EpicFightBattleModeCompat() {}

    // ────────────────────────────────────────────────────────────────────────
    // 탑승 세션 상태.
    // ────────────────────────────────────────────────────────────────────────

    /**
     * 이번 탑승 세션에 우리가 Epic Fight Battle Mode 를 비활성화했는지.
     *
     * <p>하차 시 이 값이 {@code true} 일 때만 {@code toEpicFightMode(true)} 로 Battle Mode 를 복귀시킵니다.
     */
    private static boolean weDisabledBattleMode = false;

    // ────────────────────────────────────────────────────────────────────────
    // DragonMountCameraFix 에서 호출.
    // ────────────────────────────────────────────────────────────────────────

    /**
     * 드래곤 탑승 시 호출. 현재 Battle Mode 가 활성화 상태면 비활성화합니다.
     * 비활성 상태이거나 상태를 읽을 수 없으면 no-op.
     */
    static void onMount(Player player) {
        // Guards against a repeated mount event, which would otherwise overwrite the flag when the
        // mode already reads off.
        if (weDisabledBattleMode) return;  // 이미 우리가 비활성화한 상태

        Boolean inEpicFightMode = isCurrentlyInEpicFightMode(player);
        if (Boolean.FALSE.equals(inEpicFightMode)) return;  // 이미 vanilla — no-op
        // A null state (unreadable) leaves the mode alone and the flag false, so dismount does
        // nothing either.
        if (!Boolean.TRUE.equals(inEpicFightMode)) return;  // 상태 조회 실패 (null)

        setBattleMode(player, false);
        // The flag is set even if setBattleMode failed silently, so dismount will still try to
        // turn the mode on.
        weDisabledBattleMode = true;
    }

    /**
     * 드래곤 하차 시 호출. 우리가 이번 세션에서 Battle Mode 를 비활성화했을 때만
     * Epic Fight Battle Mode 를 복귀시킵니다. 그 외에는 EF 상태를 건드리지 않습니다.
     */
    static void onDismount(Player player) {
        if (weDisabledBattleMode) {
            setBattleMode(player, true);
            // Reset so the next riding session starts clean.
            weDisabledBattleMode = false;
        }
    }

    /**
     * 현재 Battle Mode 가 ON 인지 조회합니다. 값을 읽을 수 없으면 false 를 반환합니다.
     */
    static boolean isEpicFightModeActive(Player player) {
        return Boolean.TRUE.equals(isCurrentlyInEpicFightMode(player));
    }

    // ────────────────────────────────────────────────────────────────────────
    // Internal
    // ────────────────────────────────────────────────────────────────────────

    /**
     * Epic Fight 의 현재 클라이언트 Battle Mode 상태를 조회합니다.
     *
     * @return true = Epic Fight Battle Mode ON, false = OFF (Vanilla 모드), null = 판정 불가
     */
    private static Boolean isCurrentlyInEpicFightMode(Player player) {
        try {
            LocalPlayerPatch patch = getLocalPatch(player);
            if (patch == null) return null;
            return patch.isEpicFightMode();
        } catch (Throwable t) {
            LOGGER.error("[bodtame] Epic Fight 전투 모드 상태를 읽을 수 없습니다. EF 버전 호환성을 확인하세요.", t);
            return null;
        }
    }

    /**
     * @param epicFightMode true = Epic Fight Battle Mode ON (= toEpicFightMode(true)),
     *                      false = Epic Fight Battle Mode OFF (= toVanillaMode(true))
     */
    private static void setBattleMode(Player player, boolean epicFightMode) {
        try {
            LocalPlayerPatch patch = getLocalPatch(player);
            if (patch == null) return;
            if (epicFightMode) {
                patch.toEpicFightMode(true);
            } else {
                patch.toVanillaMode(true);
            }
        } catch (Throwable t) {
            LOGGER.error("[bodtame] Epic Fight 전투 모드를 전환할 수 없습니다. 설치된 EF 버전의 메서드 시그니처를 확인하세요.", t);
        }
    }

    /**
     * 클라이언트 LocalPlayerPatch 를 조회합니다. 로컬 플레이어 패치가 아니면 null.
     */
    private static LocalPlayerPatch getLocalPatch(Player player) {
        PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        // Any patch that is not the local player's counts as unreadable.
        return (patch instanceof LocalPlayerPatch localPatch) ? localPatch : null;
    }
}
