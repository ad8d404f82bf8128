// Stand-in for FindMe's client camera lock: a flag.
package com.kuzhi.findme.client;

public final class ClientCameraLock {

    private ClientCameraLock() {}

    public static boolean locked;

    public static void clear() { locked = false; }
}
