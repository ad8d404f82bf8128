// Stand-in for Minecraft's level: its side.
package net.minecraft.world.level;

public class Level {

    private final boolean clientSide;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; } // isClientSide
}
