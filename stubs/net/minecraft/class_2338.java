// Stand-in for Minecraft's BlockPos and BlockPos.Mutable.
package net.minecraft;

/**
 * Lacks Minecraft's value equality, so positions compare by identity.
 */
public class class_2338 {
    int x;
    int y;
    int z;

    public int method_10263() {
        return this.x;
    }

    public int method_10264() {
        return this.y;
    }

    public int method_10260() {
        return this.z;
    }

    public static class class_2339 extends class_2338 {
        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
    }
}
