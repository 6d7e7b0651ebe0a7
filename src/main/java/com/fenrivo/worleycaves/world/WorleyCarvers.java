/*
 * Holds the one carver instance and the registry keys for two vanilla cave carvers and this mod's
 * configured carver. The keys are of the type that biome carver lists hold.
 */
package com.fenrivo.worleycaves.world;

import com.fenrivo.worleycaves.WorleyCaves;

import net.minecraft.class_2922;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class WorleyCarvers {
    /**
     * The tests expect the registry to return this very instance under worleycaves:worley_cave.
     */
    public static final WorleyCarver CARVER = new WorleyCarver();
    public static final class_5321<class_2922<?>> VANILLA_CAVE = configuredCarver("minecraft:cave");
    public static final class_5321<class_2922<?>> VANILLA_CAVE_EXTRA_UNDERGROUND = configuredCarver("minecraft:cave_extra_underground");
    /**
     * Names data/worleycaves/worldgen/configured_carver/worley_cave.json.
     */
    public static final class_5321<class_2922<?>> CONFIGURED_WORLEY_CAVE = configuredCarver("worleycaves:worley_cave");

    private WorleyCarvers() {
    }

    private static class_5321<class_2922<?>> configuredCarver(String id) {
        return class_5321.method_29179(class_7924.field_41238, WorleyCaves.id(id));
    }
}
