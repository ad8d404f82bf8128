// Stand-in for Minecraft's player: abilities and the last message shown to it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {

    private final Abilities abilities = new Abilities();
    public Component lastMessage;

    public Player(Level level, String name) { super(null, level, name); }

    public Abilities m_150110_() { return abilities; } // getAbilities

    /**
     * Keeps only the last message, and actionBar is ignored.
     */
    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; } // displayClientMessage
}
