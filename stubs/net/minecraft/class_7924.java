// Stand-in for Minecraft's RegistryKeys: the keys of the registries the mod names.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = registry("block");
    public static final class_5321<class_2378<class_2922<?>>> field_41238 = registry("worldgen/configured_carver");

    private static <T> class_5321<class_2378<T>> registry(String path) {
        return new class_5321<>(class_2960.method_12829("root"), class_2960.method_12829(path));
    }
}
