// Stand-in for Minecraft's random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {

    private final Random random = new Random();

    public int m_188503_(int bound) { // nextInt
        return random.nextInt(bound);
    }
}
