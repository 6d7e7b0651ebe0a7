// Stand-in for Fabric API's BiomeModifications: apply() plays Fabric's part, phase by phase.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class BiomeModifications {
    private static final List<BiomeModification> MODIFICATIONS = new ArrayList<>();

    /**
     * The id is ignored here, whereas Fabric keys the modification by it.
     */
    public static BiomeModification create(class_2960 id) {
        var modification = new BiomeModification();
        MODIFICATIONS.add(modification);
        return modification;
    }

    public static void apply(BiomeSelectionContext biome, BiomeModificationContext context) {
        for (var phase : ModificationPhase.values()) {
            for (var modification : MODIFICATIONS) {
                modification.apply(phase, biome, context);
            }
        }
    }
}
