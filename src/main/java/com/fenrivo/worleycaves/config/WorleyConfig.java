package com.fenrivo.worleycaves.config;

/**
 * Settings that WorleyCarver.init copies. FabricConfig reads each public field from a key of the
 * same name.
 */
public final class WorleyConfig {
    /**
     * Noise lies in [-1, 0]; a higher cutoff carves less. -0.08 opens about a tenth of the
     * underground in connected tunnels.
     */
    public static double noiseCutoffValue = -0.08;
    /**
     * Higher than noiseCutoffValue, so fewer caves break the surface.
     */
    public static double surfaceCutoffValue = -0.05;
    /**
     * Each field name is also its key in worleycaves.properties, so renaming a field renames the
     * key.
     */
    public static double warpAmplifier = 8.0;
    public static int easeInDepth = 15;
    public static double verticalCompressionMultiplier = 1.0;
    public static double horizonalCompressionMultiplier = 1.0;
    public static int maxCaveHeight = 128;
    public static int minCaveHeight = -64;
    /**
     * Carved cells at or below this y become lavaBlock, and those above become air.
     */
    public static int lavaDepth = -56;
    /**
     * Per the tests, an id that names no block carves lava.
     */
    public static String lavaBlock = "minecraft:lava";

    private WorleyConfig() {
    }
}
