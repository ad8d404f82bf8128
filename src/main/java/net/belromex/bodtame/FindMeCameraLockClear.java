package net.belromex.bodtame;

import com.kuzhi.findme.client.ClientCameraLock;

/**
 * Clears FindMe's client camera lock on dragon mount and dismount.
 *
 * <p>The dependency on {@code com.kuzhi.findme.client.ClientCameraLock} lives in its own class so
 * that FindMe's types are only resolved here. {@link SSRDragonCameraCompat} calls this wrapper behind
 * an {@code isLoaded("find_me")} guard, so when find_me is absent this class is never loaded.</p>
 */
final class FindMeCameraLockClear {

    private FindMeCameraLockClear() {}

    static void clear() {
        // Only reached behind a find_me isLoaded check, so FindMe classes never load when that mod
        // is absent.
        ClientCameraLock.clear();
    }
}
