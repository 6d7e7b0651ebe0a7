// Stand-in for Minecraft's BlockTags: the block tags the mod reads.
package net.minecraft;

public final class class_3481 {
    public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld");
    public static final class_6862<class_2248> field_29822 = tag("dirt");
    public static final class_6862<class_2248> field_15466 = tag("sand");
    public static final class_6862<class_2248> field_38832 = tag("tag_38832");
    public static final class_6862<class_2248> field_29823 = tag("tag_29823");

    private static class_6862<class_2248> tag(String path) {
        return class_6862.method_40092(class_7924.field_41254, class_2960.method_12829(path));
    }
}
