// Stand-in for Minecraft's CarvingMask: one bit a cell of a chunk.
package net.minecraft;

import java.util.BitSet;

public class class_6643 {
    private final int bottomY;
    private final BitSet mask;

    public class_6643(int height, int bottomY) {
        this.bottomY = bottomY;
        this.mask = new BitSet(height << 8);
    }

    public void method_38865(int x, int y, int z) {
        this.mask.set(index(x, y, z));
    }

    public boolean method_38868(int x, int y, int z) {
        // Minecraft's get also ORs in a settable mask predicate.
        return this.mask.get(index(x, y, z));
    }

    private int index(int x, int y, int z) {
        return (y - this.bottomY) << 8 | (z & 15) << 4 | (x & 15);
    }
}
