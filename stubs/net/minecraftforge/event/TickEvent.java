// Stand-in for Forge's tick events.
package net.minecraftforge.event;

import net.minecraft.world.entity.player.Player;

/**
 * Carries no side or type, unlike Forge's tick events.
 */
public class TickEvent {

    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public static class ClientTickEvent extends TickEvent {

        public ClientTickEvent(Phase phase) { super(phase); }
    }

    public static class PlayerTickEvent extends TickEvent {

        public final Player player;

        public PlayerTickEvent(Phase phase, Player player) {
            super(phase);
            this.player = player;
        }
    }
}
