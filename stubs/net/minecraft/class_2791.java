// Stand-in for Minecraft's Chunk: a proto chunk that stores block states over its height.
package net.minecraft;

import java.util.Arrays;

public class class_2791 {
    private final class_1923 pos;
    private final int bottomY;
    private final class_2680[] states;

    public class_2791(class_1923 pos, int bottomY, int height) {
        this.pos = pos;
        this.bottomY = bottomY;
        this.states = new class_2680[height << 8];
        Arrays.fill(this.states, class_2246.field_10124.method_9564());
    }

    public class_1923 method_12004() {
        return this.pos;
    }

    public int method_31607() {
        return this.bottomY;
    }

    public int method_31600() {
        return this.bottomY + (this.states.length >> 8);
    }

    public int method_12005(class_2902.class_2903 type, int x, int z) {
        var y = method_31600() - 1;
        while (y >= this.bottomY && !type.counts.test(this.states[index(x, y, z)])) {
            y--;
        }
        return y + 1;
    }

    public class_2680 method_8320(class_2338 pos) {
        // Out of height, this gives that block's default state; Minecraft's proto chunk gives void
        // air.
        return inside(pos) ? this.states[index(pos.x, pos.y, pos.z)] : class_2246.field_10124.method_9564();
    }

    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        if (!inside(pos)) {
            // Null out of height; Minecraft's proto chunk returns void air.
            return null;
        }
        var index = index(pos.x, pos.y, pos.z);
        var previous = this.states[index];
        this.states[index] = state;
        return previous;
    }

    private boolean inside(class_2338 pos) {
        return pos.y >= this.bottomY && pos.y < method_31600();
    }

    // Like a proto chunk, only the low four bits of x and z count.
    private int index(int x, int y, int z) {
        return (y - this.bottomY) << 8 | (z & 15) << 4 | (x & 15);
    }
}
