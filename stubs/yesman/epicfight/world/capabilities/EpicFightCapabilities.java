// Stand-in for Epic Fight's capabilities: the local player's patch.
package yesman.epicfight.world.capabilities;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;

public final class EpicFightCapabilities {

    private EpicFightCapabilities() {}

    public static LocalPlayerPatch localPatch = new LocalPlayerPatch();

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        // Only the local player has a patch, unlike Epic Fight.
        Object patch = entity == Minecraft.m_91087_().f_91074_ ? localPatch : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
