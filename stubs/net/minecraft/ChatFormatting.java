// Stand-in for Minecraft's text colours; the stand-in game prints plain text, so a colour adds nothing.
package net.minecraft;

public enum ChatFormatting {
    GOLD, WHITE, GRAY;

    @Override
    public String toString() { return ""; }
}
