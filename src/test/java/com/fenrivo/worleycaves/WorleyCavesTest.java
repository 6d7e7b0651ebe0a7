/*
 * Drives the mod through the stub host end to end. It covers the overworld carver list, seeding on
 * load and stopping on unload, the config file round trip, where carving puts air and lava, how
 * water and sand above a cave change it, and the noise ranges. The mod starts once and its default
 * config text is kept. Before each test that text is restored and the overworld is unloaded and
 * reloaded at seed 12345. The tests share static state, so each relies on that reset.
 */
package com.fenrivo.worleycaves;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_WorleyCavesReforged_1201_fe34568ed88347568fdeef2bc130b023_d4b19acfa93836b9fe4ffb9f2be6dd6c7704bba90dc6da76aaf9c8f999670fb7worleycavescommon111201devjar.PlatformMethods;
import com.fenrivo.worleycaves.config.WorleyConfig;
import com.fenrivo.worleycaves.fabric.FabricConfig;
import com.fenrivo.worleycaves.fabric.WorleyCavesFabric;
import com.fenrivo.worleycaves.noise.FastNoise;
import com.fenrivo.worleycaves.world.WorleyCarvers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_6643;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.fenrivo.worleycaves.example.HostExample.SURFACE_Y;
import static com.fenrivo.worleycaves.example.HostExample.carve;
import static com.fenrivo.worleycaves.example.HostExample.count;
import static com.fenrivo.worleycaves.example.HostExample.overworldAirCarvers;
import static com.fenrivo.worleycaves.example.HostExample.plainChunk;

class WorleyCavesTest {
    // The tests' working directory, target/, is their game directory.
    private static final Path CONFIG = Path.of("config", "worleycaves.properties");
    private static final MinecraftServer SERVER = new MinecraftServer();
    private static final class_3218 OVERWORLD = new class_3218(12345, new class_2874(true));
    private static final class_1923 ORIGIN = new class_1923(0, 0);
    private static String defaults;

    @BeforeAll
    static void start() throws IOException {
        // Deleting the file makes onInitialize write a fresh default one, which is kept as the
        // text each test restores.
        Files.deleteIfExists(CONFIG);
        new WorleyCavesFabric().onInitialize();
        defaults = Files.readString(CONFIG);
    }

    @BeforeEach
    void loadDefaults() throws IOException {
        Files.writeString(CONFIG, defaults);
        // Unloading first matters: the config test shows that a load on an overworld already
        // loaded reads the file but keeps the carver's earlier copy of the settings.
        unload(OVERWORLD);
        load();
    }

    @Test
    void startSwapsVanillaCavesForTheWorleyCarver() {
        var worleyCave = class_2960.method_12829("worleycaves:worley_cave");
        // Canyon stays, both vanilla cave carvers are gone, and the mod's carver comes last.
        assertEquals(List.of(class_2960.method_12829("minecraft:canyon"), worleyCave), overworldAirCarvers());
        assertSame(WorleyCarvers.CARVER, class_7923.field_41143.method_10223(worleyCave));
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void loadSetsTheSeedAndUnloadOfASkyLitLevelAloneStopsCarving() {
        var marked = carved()[2];
        // A level with seed 1 changes the marked count, so each load resets the seed.
        ServerWorldEvents.LOAD.invoker().onWorldLoad(SERVER, new class_3218(1, new class_2874(true)));
        assertNotEquals(marked, carved()[2]);
        // Unloading a level built with the false flag leaves carving on.
        unload(new class_3218(12345, new class_2874(false)));
        assertTrue(carved()[2] > 0);
        // Unloading the overworld stops carving: there is no air, lava or mark.
        unload(OVERWORLD);
        assertArrayEquals(new int[3], carved());
    }

    @Test
    void configIsWrittenWhenMissingReadWhenEditedAndCopiedAfterAReset() throws IOException {
        assertTrue(defaults.contains("easeInDepth=15\n") && defaults.contains("lavaBlock=minecraft:lava\n"));
        var before = carved()[2];
        // Only three keys are given, so every other field keeps its current value.
        Files.writeString(CONFIG, "noiseCutoffValue=-0.2\nlavaDepth=-40\nlavaBlock=minecraft:no_such_block\n");
        load();
        assertEquals(-0.2, WorleyConfig.noiseCutoffValue);
        assertEquals(-40, WorleyConfig.lavaDepth);
        assertEquals("minecraft:no_such_block", WorleyConfig.lavaBlock);
        // The same seed keeps the values copied before.
        assertEquals(before, carved()[2]);
        unload(OVERWORLD);
        load();
        // After unload and load the new values apply: -0.2 lies below the default -0.08, so more
        // cells are marked.
        var counts = carved();
        // An unknown lavaBlock falls back to lava.
        assertTrue(counts[2] > before && counts[1] > 0);
    }

    @Test
    void carvesAirAboveLavaDepthAndLavaBelowMarkingEachCellTheSameForTheSameSeed() {
        var chunk = plainChunk(ORIGIN);
        var mask = carve(chunk);
        var again = plainChunk(ORIGIN);
        carve(again);
        var pos = new class_2338.class_2339();
        for (var y = -64; y <= SURFACE_Y; y++) {
            for (var x = 0; x < 16; x++) {
                for (var z = 0; z < 16; z++) {
                    var state = chunk.method_8320(pos.method_10103(x, y, z));
                    var lava = state.method_27852(class_2246.field_10164);
                    // The plain chunk has no air or lava below the surface, so a cell is marked
                    // exactly when it is air or lava.
                    assertEquals(state.method_26215() || lava, mask.method_38868(x, y, z));
                    // With the default lavaDepth of -56, y -56 may be lava but never air, and y
                    // -55 may be air but never lava.
                    assertFalse(state.method_26215() && y <= WorleyConfig.lavaDepth || lava && y > WorleyConfig.lavaDepth);
                    // assertSame holds because each block has one state object.
                    assertSame(state, again.method_8320(pos));
                }
            }
        }
        var counts = count(chunk, mask);
        assertTrue(counts[0] > 0 && counts[1] > 0);
        var other = plainChunk(ORIGIN);
        // Given position 1, 0 for a chunk built at 0, 0, the carver returns false and leaves every
        // cell as built.
        assertFalse(WorleyCarvers.CARVER.method_12702(null, null, other, null, null, null, new class_1923(1, 0), mask));
        assertArrayEquals(new int[3], count(other, new class_6643(384, -64)));
    }

    @Test
    void waterAboveStopsCarvingAndSandAboveBecomesSandstone() {
        // Finds a cave's roof above lavaDepth: a carved cell under one left as stone.
        var carved = plainChunk(ORIGIN);
        carve(carved);
        var cell = new class_2338.class_2339();
        var above = new class_2338.class_2339();
        // i gives x = i & 15, z = i >> 4 & 15 and y = i / 256 - 50, so the 25600 steps cover y -50
        // to 49, above the default lavaDepth. For example, i 300 is x 12, z 2, y -49. The loop
        // stops at the first carved cell under stone.
        for (var i = 0; i < 25600 && (!carved.method_8320(cell.method_10103(i & 15, i / 256 - 50, i >> 4 & 15)).method_26215()
                || !carved.method_8320(above.method_10103(i & 15, i / 256 - 49, i >> 4 & 15)).method_27852(class_2246.field_10340)); i++) {
        }
        // Water in that roof keeps the cell below it stone.
        var flooded = withBlockAbove(above, class_2246.field_10382.method_9564());
        assertSame(class_2246.field_10340, flooded.method_8320(cell).method_26204());
        // Sand in the roof leaves the cell carved and itself becomes sandstone.
        var sandy = withBlockAbove(above, class_2246.field_10102.method_9564());
        assertTrue(sandy.method_8320(cell).method_26215());
        assertSame(class_2246.field_9979, sandy.method_8320(above).method_26204());
    }

    @Test
    void noiseStaysInItsRange() {
        for (var i = 0; i < 1000; i++) {
            var edge = FastNoise.cellularEdge(1, i * 0.37f - 150, i * 0.11f, i * -0.29f);
            var perlin = FastNoise.perlin(1, i * 0.37f - 150, i * 0.23f);
            assertTrue(edge >= -1 && edge <= 0 && Math.abs(perlin) <= 1);
            // Integer inputs land on lattice points, so the expected value is exactly 0 with no
            // tolerance.
            assertEquals(0, FastNoise.perlin(1, i - 500, 7), 0);
        }
    }

    /**
     * The block is set before carving so the carver sees it.
     */
    private static class_2791 withBlockAbove(class_2338 above, class_2680 state) {
        var chunk = plainChunk(ORIGIN);
        chunk.method_12010(above, state, false);
        carve(chunk);
        return chunk;
    }

    private static int[] carved() {
        var chunk = plainChunk(ORIGIN);
        return count(chunk, carve(chunk));
    }

    private static void load() {
        ServerWorldEvents.LOAD.invoker().onWorldLoad(SERVER, OVERWORLD);
    }

    private static void unload(class_3218 level) {
        ServerWorldEvents.UNLOAD.invoker().onWorldUnload(SERVER, level);
    }
}
