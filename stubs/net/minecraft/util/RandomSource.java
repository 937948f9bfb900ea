// Stand-in for Minecraft's RandomSource: random numbers from a wrapped java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            public float m_188501_() {
                return random.nextFloat();
            }

            public double m_188500_() {
                return random.nextDouble();
            }

            public long m_188505_() {
                return random.nextLong();
            }
        };
    }

    int m_188503_(int bound);

    float m_188501_();

    double m_188500_();

    long m_188505_();

    /** triangle(mode, deviation): mode plus a triangular spread of +-deviation. */
    default double m_216328_(double mode, double deviation) {
        return mode + deviation * (m_188500_() - m_188500_());
    }
}
