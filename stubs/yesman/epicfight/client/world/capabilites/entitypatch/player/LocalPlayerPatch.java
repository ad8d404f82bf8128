// Stand-in for Epic Fight's local player patch: battle mode on or off.
package yesman.epicfight.client.world.capabilites.entitypatch.player;

import net.minecraft.client.player.LocalPlayer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class LocalPlayerPatch extends PlayerPatch<LocalPlayer> {

    private boolean battleMode;

    public boolean isEpicFightMode() { return battleMode; }

    /**
     * Ignores synchronize, unlike Epic Fight, which then sends the mode to the server.
     */
    public void toEpicFightMode(boolean synchronize) { battleMode = true; }

    public void toVanillaMode(boolean synchronize) { battleMode = false; }
}
