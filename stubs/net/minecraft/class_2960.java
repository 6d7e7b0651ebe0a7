// Stand-in for Minecraft's Identifier: "namespace:path", equal by value.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_12829(String text) {
        var colon = text.indexOf(':');
        // A text with no namespace is in "minecraft".
        var namespace = colon < 1 ? "minecraft" : text.substring(0, colon);
        var path = text.substring(colon + 1);
        // An empty path gives null here, unlike Minecraft, which accepts it.
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
