package net.belromex.bodtame;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.magister.bookofdragons.entity.component.RegistryComponent;
import net.minecraft.world.entity.player.Player;

/**
 * Shared utility methods used by multiple handlers.
 */
public final class BodTameUtil {

    private BodTameUtil() {}

    /**
     * Instantly tames the given dragon as {@code owner}, bypassing the normal interaction flow.
     *
     * <p>Performs the following steps in order:
     * <ol>
     *   <li>Assigns the owner via {@code m_21828_}</li>
     *   <li>Marks the taming ritual as complete and clears the awaiting-ritual flag</li>
     *   <li>Sets command mode to 2</li>
     *   <li>Sets full affection (1000) for the owner</li>
     *   <li>Registers the dragon through its {@link RegistryComponent}</li>
     * </ol>
     *
     * @param dragon the dragon to tame; must not be null
     * @param owner  the player who will become the owner; must not be null
     */
    public static void instantTame(DragonBase dragon, Player owner) {
        // The owner is set before the flags and the affection that depend on who owns the dragon.
        dragon.m_21828_(owner);
        dragon.setTamingRitualCompleted(true);
        dragon.setAwaitingTamingRitual(false);
        dragon.setCommand(2);
        // Affection is keyed by the owner's UUID, so only this player receives the 1000.
        dragon.setAffection(owner.m_20148_(), 1000);
        // Registration comes last, after ownership and state are settled; a dragon without a
        // RegistryComponent would throw here.
        dragon.componentRegistry.get(RegistryComponent.class).registerInRegistry();
    }
}
