// Stand-in for Minecraft's Blocks: the blocks the mod names, each registered under an id.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", false);
    public static final class_2248 field_10340 = register("stone", false, class_3481.field_25806);
    public static final class_2248 field_10382 = register("water", true);
    public static final class_2248 field_10164 = register("lava", true);
    public static final class_2248 field_10102 = register("sand", false, class_3481.field_15466);
    public static final class_2248 field_10534 = register("red_sand", false, class_3481.field_15466);
    public static final class_2248 field_9979 = register("sandstone", false);
    public static final class_2248 field_10344 = register("red_sandstone", false);
    public static final class_2248 field_10255 = register("gravel", false);
    public static final class_2248 field_10460 = register("clay", false);
    public static final class_2248 field_10491 = register("snow_block", false);
    public static final class_2248 field_10225 = register("packed_ice", false);
    public static final class_2248 field_10295 = register("ice", false);
    public static final class_2248 field_27879 = register("powder_snow", false);
    public static final class_2248 field_28681 = register("moss_block", false);
    public static final class_2248 field_10566 = register("dirt", false, class_3481.field_29822);
    public static final class_2248 field_10219 = register("grass_block", false, class_3481.field_29822);
    public static final class_2248 field_27114 = register("natural_27114", false);
    public static final class_2248 field_27165 = register("natural_27165", false);
    public static final class_2248 field_28049 = register("natural_28049", false);
    public static final class_2248 field_10384 = register("natural_10384", false);

    /**
     * Tags here are fixed at registration, whereas Minecraft fills block tags from data, and its
     * Blocks registers far more.
     */
    private static class_2248 register(String id, boolean fluid, class_6862<?>... tags) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_12829(id), new class_2248(fluid, tags));
    }
}
