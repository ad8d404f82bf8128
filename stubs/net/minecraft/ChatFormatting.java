// Stand-in for Minecraft's text colours, which plain text leaves out.
package net.minecraft;

public enum ChatFormatting {
    GOLD, WHITE, GRAY;

    @Override
    public String toString() { return ""; }
}
