// Stand-in for Minecraft's CarverConfig.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_5871 extends class_3133 {
    /**
     * Built empty here; Minecraft builds this codec from the config's fields.
     */
    public static final MapCodec<class_5871> field_29054 = new MapCodec<>();
    public final class_6122 field_31488;
    public final class_5863 field_31489;
    public final class_5843 field_31490;
    public final class_5872 field_29053;
    public final class_6885<class_2248> field_38864;

    public class_5871(float probability, class_6122 y, class_5863 yScale, class_5843 lavaLevel, class_5872 debugConfig, class_6885<class_2248> replaceable) {
        super(probability);
        this.field_31488 = y;
        this.field_31489 = yScale;
        this.field_31490 = lavaLevel;
        this.field_29053 = debugConfig;
        this.field_38864 = replaceable;
    }
}
