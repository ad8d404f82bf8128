// Stand-in for Minecraft's server level: its players and entities; an added entity is posted as joining it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import standin.Game;

public class ServerLevel extends Level {

    public final List<ServerPlayer> players = new ArrayList<>();
    /** Particles sent to the clients so far. */
    public int particles;

    public ServerLevel() { super(false); }

    public Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        Player nearest = null;
        double best = distance * distance;
        for (ServerPlayer player : players) {
            double d = player.m_20280_(entity);
            if (d <= best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); } // getCurrentDifficultyAt

    public boolean m_7967_(Entity entity) { // addFreshEntity
        entities.add(entity);
        Game.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public int m_8767_(Object particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) { // sendParticles
        particles += count;
        return count;
    }
}
