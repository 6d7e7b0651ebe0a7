// Stand-in for Minecraft's ServerWorld: its seed and dimension type.
package net.minecraft;

public class class_3218 {
    private final long seed;
    private final class_2874 dimension;

    public class_3218(long seed, class_2874 dimension) {
        this.seed = seed;
        this.dimension = dimension;
    }

    public long method_8412() {
        return this.seed;
    }

    public class_2874 method_8597() {
        return this.dimension;
    }
}
