/*
 * Runs the mod's Fabric entry point on the stub host and prints what it yields: first the
 * overworld AIR carver list after biome modifications, then the air, lava and masked cells up to
 * SURFACE_Y of a carved plain chunk for each chunk pair after the seed. Order matters:
 * onInitialize registers the carver and the listeners, LOAD sets the seed before any carving, and
 * UNLOAD ends the run. plainChunk, carve and count pass one chunk and its mask between them.
 */
package com.fenrivo.worleycaves.example;

import com.fenrivo.worleycaves.fabric.WorleyCavesFabric;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModificationContext;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2791;
import net.minecraft.class_2874;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6643;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Plays Fabric's and Minecraft's part of a run. Usage: SEED CHUNKX CHUNKZ [CHUNKX CHUNKZ ...]
 */
public final class HostExample {
    /**
     * Height of the grass layer. count and the cross-section stop here too, as nothing higher is
     * filled.
     */
    public static final int SURFACE_Y = 64;
    private static final class_2893.class_2894 AIR_STEP = class_2893.class_2894.field_13169;

    public static void main(String[] args) {
        new WorleyCavesFabric().onInitialize();
        System.out.println("Overworld AIR carvers: " + overworldAirCarvers());
        var server = new MinecraftServer();
        // A missing or non-numeric seed throws before any event fires.
        var level = new class_3218(Long.parseLong(args[0]), new class_2874(true));
        ServerWorldEvents.LOAD.invoker().onWorldLoad(server, level);
        // Reads coordinates in pairs. The i + 1 bound drops a trailing odd value, so SEED 0 0 3
        // carves only chunk 0, 0.
        for (var i = 1; i + 1 < args.length; i += 2) {
            var chunk = plainChunk(new class_1923(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1])));
            var counts = count(chunk, carve(chunk));
            System.out.printf("Chunk %s %s: %d air, %d lava, %d marked in the carving mask%n", args[i], args[i + 1], counts[0], counts[1], counts[2]);
            if (i == 1) {
                printCrossSection(chunk);
            }
        }
        ServerWorldEvents.UNLOAD.invoker().onWorldUnload(server, level);
    }

    /**
     * The AIR carvers of an overworld biome that starts with vanilla's, after the modifications.
     */
    public static List<class_2960> overworldAirCarvers() {
        var context = new BiomeModificationContext();
        // These are bare ids. The test compares the result with minecraft:canyon, so they name
        // vanilla's carvers.
        for (var id : List.of("cave", "cave_extra_underground", "canyon")) {
            context.getGenerationSettings().addCarver(AIR_STEP, class_5321.method_29179(class_7924.field_41238, class_2960.method_12829(id)));
        }
        // Runs every registered modification for an overworld biome. After onInitialize the test
        // expects canyon then worleycaves:worley_cave, so both cave ids are removed and the mod's
        // is appended.
        BiomeModifications.apply(new BiomeSelectionContext(true), context);
        return context.getGenerationSettings().carvers.get(AIR_STEP).stream().map(class_5321::value).toList();
    }

    /**
     * A plain 1.20 chunk: stone, then three layers of dirt under grass at SURFACE_Y.
     */
    public static class_2791 plainChunk(class_1923 chunkPos) {
        var chunk = new class_2791(chunkPos, -64, 384);
        var pos = new class_2338.class_2339();
        for (var y = chunk.method_31607(); y <= SURFACE_Y; y++) {
            // Example: y 64 is grass, y 61 to 63 pass y > 60 and are dirt, and y 60 and below are
            // stone.
            var block = y == SURFACE_Y ? class_2246.field_10219 : y > SURFACE_Y - 4 ? class_2246.field_10566 : class_2246.field_10340;
            for (var x = 0; x < 16; x++) {
                for (var z = 0; z < 16; z++) {
                    chunk.method_12010(pos.method_10103(x, y, z), block.method_9564(), false);
                }
            }
        }
        return chunk;
    }

    /**
     * Carves the chunk as its own origin with the registered carver, which reads none of the
     * arguments left null.
     */
    public static class_6643 carve(class_2791 chunk) {
        var mask = new class_6643(chunk.method_31600() - chunk.method_31607(), chunk.method_31607());
        // Passing the chunk's own position lets the carver act. The test shows that another
        // position makes it return false and carve nothing.
        class_7923.field_41143.method_10223(class_2960.method_12829("worleycaves:worley_cave"))
                .method_12702(null, null, chunk, null, null, null, chunk.method_12004(), mask);
        return mask;
    }

    /**
     * Counts the cells up to SURFACE_Y that are air, that are lava and that the mask marks.
     */
    public static int[] count(class_2791 chunk, class_6643 mask) {
        // Index 0 counts air, 1 lava and 2 masked cells. A carved cell counts under both its block
        // and the mask.
        var counts = new int[3];
        var pos = new class_2338.class_2339();
        for (var y = chunk.method_31607(); y <= SURFACE_Y; y++) {
            for (var x = 0; x < 16; x++) {
                for (var z = 0; z < 16; z++) {
                    var state = chunk.method_8320(pos.method_10103(x, y, z));
                    counts[0] += state.method_26215() ? 1 : 0;
                    counts[1] += state.method_27852(class_2246.field_10164) ? 1 : 0;
                    counts[2] += mask.method_38868(x, y, z) ? 1 : 0;
                }
            }
        }
        return counts;
    }

    private static void printCrossSection(class_2791 chunk) {
        System.out.println("Cross-section at x 8, z 0..15 ('#' solid, ' ' air, '~' lava):");
        var pos = new class_2338.class_2339();
        for (var y = SURFACE_Y; y >= chunk.method_31607(); y--) {
            // %4d pads the y label to four places, as in '  64 ' or ' -64 ', so the rows line up.
            var row = new StringBuilder(String.format("%4d ", y));
            for (var z = 0; z < 16; z++) {
                var state = chunk.method_8320(pos.method_10103(8, y, z));
                // Grass, dirt and every other block that is neither air nor lava print as '#'.
                row.append(state.method_26215() ? ' ' : state.method_27852(class_2246.field_10164) ? '~' : '#');
            }
            System.out.println(row);
        }
    }
}
