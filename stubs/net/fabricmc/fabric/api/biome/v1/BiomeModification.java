// Stand-in for Fabric API's BiomeModification: it keeps each modifier with its phase and selector.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public final class BiomeModification {
    private final List<Modifier> modifiers = new ArrayList<>();

    public BiomeModification add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector, Consumer<BiomeModificationContext> modifier) {
        this.modifiers.add(new Modifier(phase, selector, modifier));
        return this;
    }

    void apply(ModificationPhase phase, BiomeSelectionContext biome, BiomeModificationContext context) {
        for (var modifier : this.modifiers) {
            if (modifier.phase == phase && modifier.selector.test(biome)) {
                modifier.modifier.accept(context);
            }
        }
    }

    private record Modifier(ModificationPhase phase, Predicate<BiomeSelectionContext> selector, Consumer<BiomeModificationContext> modifier) {
    }
}
