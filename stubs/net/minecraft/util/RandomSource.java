// Stand-in for Minecraft's random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {

    public int m_188503_(int bound) { return nextInt(bound); } // nextInt
}
