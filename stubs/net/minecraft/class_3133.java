// Stand-in for Minecraft's ProbabilityConfig.
package net.minecraft;

public class class_3133 {
    public final float field_13738;

    public class_3133(float probability) {
        this.field_13738 = probability;
    }
}
