// Stand-in for the dragon mod's client config: a plain setting.
package net.magister.bookofdragons.config;

public final class ModClientConfig {

    private ModClientConfig() {}

    public static boolean rememberLastCameraPerspective = true;

    public static boolean isRememberLastCameraPerspective() { return rememberLastCameraPerspective; }
}
