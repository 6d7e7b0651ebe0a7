// Stand-in for Minecraft's Registries: the carver and block registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2939<?>> field_41143 = new class_2378<>();
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_2960.method_12829("air"));
}
