// Stand-in for Minecraft's server level: players and entities; an added entity joins it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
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
    public final List<Entity> entities = new ArrayList<>();
    /** Particles sent to the clients so far. */
    public int particles;

    public ServerLevel() { super(false); }

    public Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        // A negative distance here limits the search to 1 block; in Minecraft it means no limit.
        return players.stream().filter(p -> p.m_20280_(entity) <= distance * distance)
                .min(Comparator.comparingDouble(p -> p.m_20280_(entity))).orElse(null);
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
        // Returns count here; Minecraft's returns how many players the particles were sent to.
        return count;
    }
}
