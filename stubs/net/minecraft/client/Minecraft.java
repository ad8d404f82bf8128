// Stand-in for Minecraft's client: the local player and the options.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_; // player
    public Options f_91066_ = new Options(); // options

    public static Minecraft m_91087_() { return INSTANCE; } // getInstance
}
