// Stand-in for Minecraft's DefaultedRegistry: an unknown id gives the default entry.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    @Override
    public T method_10223(class_2960 id) {
        var entry = super.method_10223(id);
        return entry != null ? entry : super.method_10223(this.defaultId);
    }
}
