// Stand-in for Minecraft's ChunkPos.
package net.minecraft;

public class class_1923 {
    public final int field_9181;
    public final int field_9180;

    public class_1923(int x, int z) {
        this.field_9181 = x;
        this.field_9180 = z;
    }

    public int method_8326() {
        return this.field_9181 << 4;
    }

    public int method_8328() {
        return this.field_9180 << 4;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_1923 pos && pos.field_9181 == this.field_9181 && pos.field_9180 == this.field_9180;
    }

    @Override
    public int hashCode() {
        return 31 * this.field_9181 + this.field_9180;
    }
}
