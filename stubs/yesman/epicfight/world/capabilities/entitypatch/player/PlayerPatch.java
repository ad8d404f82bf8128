// Stand-in for Epic Fight's player patch.
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.world.entity.player.Player;

public abstract class PlayerPatch<T extends Player> {}
