// Stand-in for Fabric API's BiomeSelectionContext: only whether the biome is in the overworld.
package net.fabricmc.fabric.api.biome.v1;

public record BiomeSelectionContext(boolean foundInOverworld) {
}
