// Stand-in for Minecraft's command source: an entity on the server level with a permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {

    private final Player entity;
    private final int permission;

    public CommandSourceStack(Player entity, int permission) {
        this.entity = entity;
        this.permission = permission;
    }

    public boolean m_6761_(int level) { return permission >= level; } // hasPermission

    public Vec3 m_81371_() { return new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()); } // getPosition

    public ServerLevel m_81372_() { return (ServerLevel) entity.m_9236_(); } // getLevel

    public Vec2 m_81376_() { return new Vec2(entity.xRot, entity.yRot); } // getRotation

    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { // sendSuccess
        // Ignores broadcastToOps; Minecraft also tells other operators when it is true.
        entity.m_5661_(message.get(), false);
    }
}
