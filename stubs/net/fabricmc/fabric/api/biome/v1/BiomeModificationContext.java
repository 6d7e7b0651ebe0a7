// Stand-in for Fabric API's BiomeModificationContext: a biome's carvers for each step.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2893;
import net.minecraft.class_2922;
import net.minecraft.class_5321;

public final class BiomeModificationContext {
    private final GenerationSettingsContext generationSettings = new GenerationSettingsContext();

    public GenerationSettingsContext getGenerationSettings() {
        return this.generationSettings;
    }

    public static final class GenerationSettingsContext {
        /**
         * Fabric's GenerationSettingsContext exposes no carver map. Here the lists are public so
         * callers can read them back.
         */
        public final Map<class_2893.class_2894, List<class_5321<class_2922<?>>>> carvers = new EnumMap<>(class_2893.class_2894.class);

        public boolean removeCarver(class_2893.class_2894 step, class_5321<class_2922<?>> key) {
            return this.carvers.getOrDefault(step, new ArrayList<>()).remove(key);
        }

        public void addCarver(class_2893.class_2894 step, class_5321<class_2922<?>> key) {
            this.carvers.computeIfAbsent(step, ignored -> new ArrayList<>()).add(key);
        }
    }
}
