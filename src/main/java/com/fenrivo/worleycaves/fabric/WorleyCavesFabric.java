/*
 * Sets up the carver on mod start: it loads FabricConfig, registers WorleyCarvers.CARVER, and in
 * every overworld biome swaps both VANILLA_CAVE carvers for CONFIGURED_WORLEY_CAVE in the same
 * carving step. Carving needs the carver initialised, so each server world load reloads the config
 * and calls init with that world's method_8412 value. Unloading a world whose
 * method_8597().comp_642() is true calls reset.
 */
package com.fenrivo.worleycaves.fabric;

import com.fenrivo.worleycaves.WorleyCaves;
import com.fenrivo.worleycaves.world.WorleyCarvers;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_7923;

public class WorleyCavesFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        FabricConfig.load();

        class_2378.method_10230(class_7923.field_41143, WorleyCaves.id("worleycaves:worley_cave"), WorleyCarvers.CARVER);

        BiomeModifications.create(WorleyCaves.id("worleycaves:worley_caves"))
                .add(ModificationPhase.REMOVALS, BiomeSelectors.foundInOverworld(), context -> {
                    context.getGenerationSettings().removeCarver(class_2893.class_2894.field_13169, WorleyCarvers.VANILLA_CAVE);
                    context.getGenerationSettings().removeCarver(class_2893.class_2894.field_13169, WorleyCarvers.VANILLA_CAVE_EXTRA_UNDERGROUND);
                })
                .add(ModificationPhase.ADDITIONS, BiomeSelectors.foundInOverworld(), context ->
                        context.getGenerationSettings().addCarver(class_2893.class_2894.field_13169, WorleyCarvers.CONFIGURED_WORLEY_CAVE));

        ServerWorldEvents.LOAD.register((server, level) -> {
            // Reloading first means that after a reset, init picks up edited values; init only
            // skips when it is already initialised with the same seed.
            FabricConfig.load();
            WorleyCarvers.CARVER.init(level.method_8412());
        });
        ServerWorldEvents.UNLOAD.register((server, level) -> {
            if (level.method_8597().comp_642()) {
                WorleyCarvers.CARVER.reset();
            }
        });

        WorleyCaves.LOGGER.info("Worley's Caves Reforged loaded");
    }
}
