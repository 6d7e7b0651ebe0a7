// Stand-in for Minecraft's Heightmap: its types and the blocks each counts.
package net.minecraft;

import java.util.function.Predicate;

public class class_2902 {
    public enum class_2903 {
        field_13194(state -> !state.method_26215()),
        field_13195(state -> !state.method_26215() && state.method_26227().method_15769());

        final Predicate<class_2680> counts;

        class_2903(Predicate<class_2680> counts) {
            this.counts = counts;
        }
    }
}
