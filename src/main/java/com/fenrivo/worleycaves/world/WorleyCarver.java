/*
 * Carves Worley-noise caves into one chunk at a time in two passes. init copies WorleyConfig into
 * fields and must run before any carving, because carveChunk returns false until it has; reset
 * clears that state so the next init reloads it. For each chunk, carveChunk reads column heights,
 * sampleNoise fills a 5 x 5 grid of warped cellular noise columns sampled every 2 blocks in Y, and
 * carveSamples interpolates that grid down to single blocks. Each block whose value beats cutoffAt
 * goes to tryCarve, which checks nearby fluids and canCarveThrough before writing air or lavaBlock
 * and marking the carving mask.
 */
package com.fenrivo.worleycaves.world;

import com.fenrivo.worleycaves.WorleyCaves;
import com.fenrivo.worleycaves.config.WorleyConfig;
import com.fenrivo.worleycaves.noise.FastNoise;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_2939;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_5873;
import net.minecraft.class_6350;
import net.minecraft.class_6643;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class WorleyCarver extends class_2939<WorleyCarverConfiguration> {
    /**
     * Five samples per axis at a 4-block spacing sit at local 0, 4, 8, 12 and 16, so the last one
     * lies on the next chunk's edge and gives four full cells across 16 blocks.
     */
    private static final int SAMPLE_GRID = 5;
    /**
     * Vertical spacing of noise samples; carveSamples fills each 2-block gap by stepping away from
     * sample i.
     */
    private static final int SAMPLE_STEP = 2;
    private static final int SEA_LEVEL = 63;
    private static final float WORLEY_FREQUENCY = 0.016f;
    private static final float DISPLACEMENT_FREQUENCY = 0.05f;
    /**
     * Used with the divisor 108.8 in sampleNoise to scale the warp by height.
     */
    private static final double LEGACY_MAX_HEIGHT = 128.0;
    private static final class_2680 AIR = class_2246.field_10124.method_9564();
    private static final class_2680 SANDSTONE = class_2246.field_9979.method_9564();
    private static final class_2680 RED_SANDSTONE = class_2246.field_10344.method_9564();
    private static final class_6862<class_2248> CARVABLE = blockTag("worleycaves:carvable");
    private static final class_6862<class_2248> FORGE_STONE = blockTag("forge:stone");
    private static final class_6862<class_2248> COMMON_STONE = blockTag("c:stone");
    private static final class_6862<class_2248> TERRACOTTA = blockTag("minecraft:terracotta");
    /**
     * Blocks that canCarveThrough accepts by identity once none of the tags has matched.
     */
    private static final Set<class_2248> EXTRA_CARVABLE = Set.of(
            class_2246.field_10255,
            class_2246.field_9979,
            class_2246.field_10344,
            class_2246.field_10460,
            class_2246.field_27114,
            class_2246.field_27165,
            class_2246.field_28049,
            class_2246.field_28681,
            class_2246.field_10491,
            class_2246.field_27879,
            class_2246.field_10225,
            class_2246.field_10384,
            class_2246.field_10295);

    /**
     * Volatile and written last in init, so a thread that reads it as true in carveChunk also sees
     * every field init wrote before it.
     */
    private volatile boolean initialised;
    private long seed;
    private class_2680 lavaBlock;
    private int maxCaveHeight;
    private int minCaveHeight;
    private int lavaDepth;
    private float noiseCutoff;
    private float surfaceCutoff;
    private float warpAmplifier;
    private float easeInDepth;
    private float yCompression;
    private float xzCompression;

    WorleyCarver() {
        super(WorleyCarverConfiguration.CODEC);
    }

    /**
     * Returns at once when already initialised with the same seed, so repeated world loads keep
     * the earlier snapshot; a new seed or a prior reset re-reads every WorleyConfig value. Config
     * changes made after init have no effect until one of those happens.
     */
    public void init(long worldSeed) {
        if (this.initialised && this.seed == worldSeed) {
            return;
        }

        this.maxCaveHeight = WorleyConfig.maxCaveHeight;
        this.minCaveHeight = WorleyConfig.minCaveHeight;
        this.lavaDepth = WorleyConfig.lavaDepth;
        this.noiseCutoff = (float) WorleyConfig.noiseCutoffValue;
        this.surfaceCutoff = (float) WorleyConfig.surfaceCutoffValue;
        this.warpAmplifier = (float) WorleyConfig.warpAmplifier;
        this.easeInDepth = WorleyConfig.easeInDepth;
        this.yCompression = (float) WorleyConfig.verticalCompressionMultiplier;
        this.xzCompression = (float) WorleyConfig.horizonalCompressionMultiplier;
        this.lavaBlock = blockOrLava(WorleyConfig.lavaBlock);
        this.seed = worldSeed;
        this.initialised = true;
    }

    /**
     * Only clears the flag: the copied values stay, but carveChunk refuses to carve, and the next
     * init reloads them even for an unchanged seed.
     */
    public void reset() {
        this.initialised = false;
    }

    @Override
    public boolean method_12705(final WorleyCarverConfiguration config, final class_5819 random) {
        return true;
    }

    @Override
    public boolean method_12702(final class_5873 context, final WorleyCarverConfiguration config, final class_2791 chunk, final Function<class_2338, class_6880<class_1959>> biomeAccessor, final class_5819 random, final class_6350 aquifer, final class_1923 originPos, final class_6643 carvingMask) {
        return carveChunk(chunk, originPos, carvingMask);
    }

    private boolean carveChunk(class_2791 chunk, class_1923 originPos, class_6643 carvingMask) {
        // Carves only when originPos equals the chunk's own method_12004 position, so a call for
        // any other origin leaves the chunk untouched; an uninitialised carver also returns false.
        if (!this.initialised || !originPos.equals(chunk.method_12004())) {
            return false;
        }

        // Clamps the configured height band to the chunk's limits; an empty or inverted band exits
        // below.
        var chunkMinY = Math.max(this.minCaveHeight, chunk.method_31607());
        var chunkMaxY = Math.min(this.maxCaveHeight, chunk.method_31600() - 1);

        if (chunkMaxY <= chunkMinY) {
            return false;
        }

        // TODO this should probably be object-pooled
        var surfaceY = new int[256];
        // Indexed by (localX << 4) | localZ, so localX 3 and localZ 5 use slot 53; floor values
        // sit one below the field_13195 height.
        var floorY = new int[256];
        int chunkSurfaceMax = Integer.MIN_VALUE;
        for (var localX = 0; localX < 16; localX++) {
            for (var localZ = 0; localZ < 16; localZ++) {
                var index = (localX << 4) | localZ;
                surfaceY[index] = chunk.method_12005(class_2902.class_2903.field_13194, localX, localZ);
                floorY[index] = chunk.method_12005(class_2902.class_2903.field_13195, localX, localZ) - 1;
                chunkSurfaceMax = Math.max(chunkSurfaceMax, surfaceY[index]);
            }
        }

        // No column reaches the bottom of the band, so nothing can be carved.
        if (chunkSurfaceMax < chunkMinY) {
            return false;
        }

        // Rounds the bottom down to an even Y so samples fall on multiples of SAMPLE_STEP:
        // floorDiv(-5, 2) is -3, giving -6, and 1 gives 0. With a surface maximum of 70 and a band
        // top of 128, ceilingY is 74 and sampleCount is (74 - 0) / 2 + 1 = 38, covering Y 0 to 74.
        var baseY = Math.floorDiv(chunkMinY, SAMPLE_STEP) * SAMPLE_STEP;
        // The 4 extra blocks above the highest surface leave a sample above it for interpolation.
        var ceilingY = Math.min(chunkMaxY, chunkSurfaceMax) + 4;
        var sampleCount = (ceilingY - baseY) / SAMPLE_STEP + 1;

        // At least three samples are required, which means baseY to ceilingY must span at least 4
        // blocks.
        if (sampleCount < 3) {
            return false;
        }

        // Phase 1: sample noise with displacement warping
        var hasCaves = new boolean[SAMPLE_GRID][SAMPLE_GRID];
        var samples = sampleNoise(originPos.field_9181, originPos.field_9180, baseY, sampleCount, chunkSurfaceMax, chunkMinY, chunkMaxY, hasCaves);

        // Phase 2: interpolate and carve
        carveSamples(chunk, originPos, carvingMask, samples, hasCaves, baseY, sampleCount, chunkMinY, chunkMaxY, surfaceY, floorY);

        return true;
    }

    /**
     * Samples the Worley noise grid with per-axis displacement warping.
     * Each of the SAMPLE_GRID x SAMPLE_GRID columns gets three Perlin
     * samples (one per axis) used to warp the coordinates before the Worley lookup.
     * The warp amplitude shrinks linearly as the sample height increases.
     */
    private float[][][] sampleNoise(int chunkX, int chunkZ, int baseY, int sampleCount,
                                    int surfaceMaxY, int chunkMinY, int chunkMaxY,
                                    boolean[][] hasCaves) {
        var samples = new float[SAMPLE_GRID][sampleCount][SAMPLE_GRID];
        // The cast keeps only the low 32 bits of the world seed.
        int noiseSeed = (int) this.seed;

        for (var x = 0; x < SAMPLE_GRID; x++) {
            // Samples lie 4 blocks apart in world space; chunk 2 with x 1 gives 4 + 32 = 36.
            int realX = (x * 4) + (chunkX * 16);
            // X-dependent displacement coordinate (constant across Z and Y loops)
            float dispX = realX * DISPLACEMENT_FREQUENCY;

            for (var z = 0; z < SAMPLE_GRID; z++) {
                int realZ = (z * 4) + (chunkZ * 16);
                // Offsets of 67 and 149 decorrelate the X, Y, and Z displacement fields
                // so they don't all share the same noise values for any given position.
                float warpX = FastNoise.perlin(noiseSeed, dispX, realZ * DISPLACEMENT_FREQUENCY);
                float warpY = FastNoise.perlin(noiseSeed, dispX, (realZ + 67.0f) * DISPLACEMENT_FREQUENCY);
                float warpZ = FastNoise.perlin(noiseSeed, dispX, (realZ + 149.0f) * DISPLACEMENT_FREQUENCY);

                // Descends from the top, so blending into i + 1 and i + 2 only changes samples
                // already computed in this column. Because the outer loops ascend, blending into x
                // - 1 and z - 1 only changes finished columns.
                for (int i = sampleCount - 1; i >= 0; i--) {
                    int realY = baseY + (i * SAMPLE_STEP);

                    if (realY > surfaceMaxY || realY > chunkMaxY || realY < chunkMinY) {
                        // Positions outside the surface and band limits skip the noise call and
                        // get a fixed -1.1.
                        samples[x][i][z] = -1.1f;
                        continue;
                    }

                    // The factor is warpAmplifier * (128 - realY / 2) / 108.8: about 0.99 at Y 40
                    // and 0.59 at Y 128, and above 1 below Y 38.4.
                    float dispAmp = (float) (this.warpAmplifier * ((LEGACY_MAX_HEIGHT - (realY / 2.0)) / 108.8));

                    float noise = FastNoise.cellularEdge(noiseSeed,
                            ((realX * this.xzCompression) + (warpX * dispAmp)) * WORLEY_FREQUENCY,
                            ((realY * this.yCompression) + (warpY * dispAmp)) * WORLEY_FREQUENCY,
                            ((realZ * this.xzCompression) + (warpZ * dispAmp)) * WORLEY_FREQUENCY);

                    samples[x][i][z] = noise;

                    // A sample over the cutoff pulls its neighbours toward it. Samples at x - 1
                    // and z - 1 take 20% of it. The sample above is raised to an 80/20 mix only
                    // when it is lower, so noise 0.5 over 0.1 gives 0.42. The sample two above
                    // gets a 35/65 mix under the same condition.
                    if (noise > this.noiseCutoff) {
                        hasCaves[x][z] = true;

                        if (x > 0) {
                            samples[x - 1][i][z] = (noise * 0.2f) + (samples[x - 1][i][z] * 0.8f);
                        }
                        if (z > 0) {
                            samples[x][i][z - 1] = (noise * 0.2f) + (samples[x][i][z - 1] * 0.8f);
                        }
                        if (i < sampleCount - 1) {
                            float adj = samples[x][i + 1][z];
                            if (noise > adj) {
                                samples[x][i + 1][z] = (noise * 0.8f) + (adj * 0.2f);
                            }
                            if (i < sampleCount - 2) {
                                float adj2 = samples[x][i + 2][z];
                                if (noise > adj2) {
                                    samples[x][i + 2][z] = (noise * 0.35f) + (adj2 * 0.65f);
                                }
                            }
                        }
                    }
                }
            }
        }
        return samples;
    }

    /**
     * Trilinearly interpolates the sample grid to individual block positions
     * and carves any blocks that exceed the depth-adjusted noise threshold.
     */
    private void carveSamples(class_2791 chunk, class_1923 originPos, class_6643 carvingMask,
                              float[][][] samples, boolean[][] hasCaves, int baseY,
                              int sampleCount, int chunkMinY, int chunkMaxY,
                              int[] surfaceY, int[] floorY) {
        // World coordinates of the chunk's corner, added to local offsets for every read and
        // write.
        int originX = originPos.method_8326();
        int originZ = originPos.method_8328();
        // pos holds the block being carved; scratch is reused for neighbour reads and for writes
        // above and below, so each use overwrites its previous position.
        var pos = new class_2338.class_2339();
        var scratch = new class_2338.class_2339();

        for (var x = 0; x < SAMPLE_GRID - 1; x++) {
            for (var z = 0; z < SAMPLE_GRID - 1; z++) {
                // A 4 x 4 column cell is skipped only when none of its four corner sample columns
                // had a value over noiseCutoff.
                if (!hasCaves[x][z] && !hasCaves[x + 1][z]
                        && !hasCaves[x][z + 1] && !hasCaves[x + 1][z + 1]) {
                    continue;
                }

                // Walks sample pairs i and i + 1 from the top down; i starts at sampleCount - 2
                // because each step reads i + 1.
                for (int i = sampleCount - 2; i >= 0; i--) {
                    float noiseStartX0 = samples[x][i][z];
                    float noiseStartX1 = samples[x][i][z + 1];
                    float noiseEndX0 = samples[x + 1][i][z];
                    float noiseEndX1 = samples[x + 1][i][z + 1];
                    // Each Y step is -0.5 times the difference to the sample above, applied once
                    // per block of the 2-block span.
                    float noiseStepY00 = (samples[x][i + 1][z] - noiseStartX0) * -0.5f;
                    float noiseStepY01 = (samples[x][i + 1][z + 1] - noiseStartX1) * -0.5f;
                    float noiseStepY10 = (samples[x + 1][i + 1][z] - noiseEndX0) * -0.5f;
                    float noiseStepY11 = (samples[x + 1][i + 1][z + 1] - noiseEndX1) * -0.5f;

                    for (int suby = SAMPLE_STEP - 1; suby >= 0; suby--) {
                        int worldY = baseY + (i * SAMPLE_STEP) + suby;

                        // Blocks outside the band still advance the four Y accumulators, because
                        // continue skips the increments at the loop's end and later blocks would
                        // read stale values.
                        if (worldY < chunkMinY || worldY > chunkMaxY) {
                            noiseStartX0 += noiseStepY00;
                            noiseStartX1 += noiseStepY01;
                            noiseEndX0 += noiseStepY10;
                            noiseEndX1 += noiseStepY11;
                            continue;
                        }

                        float noiseStartZ = noiseStartX0;
                        float noiseEndZ = noiseStartX1;
                        // The X and Z steps divide each difference by 4, so blocks 0 to 3 take the
                        // start value plus 0, 0.25, 0.5 and 0.75 of the gap; the end sample itself
                        // is reached only by the next cell.
                        float noiseStepX0 = (noiseEndX0 - noiseStartX0) * 0.25f;
                        float noiseStepX1 = (noiseEndX1 - noiseStartX1) * 0.25f;

                        for (int subx = 0; subx < 4; subx++) {
                            int localX = subx + (x * 4);
                            float noiseStepZ = (noiseEndZ - noiseStartZ) * 0.25f;
                            float noiseVal = noiseStartZ;

                            for (int subz = 0; subz < 4; subz++) {
                                int localZ = subz + (z * 4);
                                // Same (localX << 4) | localZ index used to fill surfaceY and
                                // floorY.
                                int column = (localX << 4) | localZ;
                                int depth = surfaceY[column] - worldY;
                                // Only carve below the column's surface height
                                if (depth > 0 && noiseVal > cutoffAt(depth, worldY)) {
                                    tryCarve(chunk, pos, scratch, carvingMask, originX + localX, worldY, originZ + localZ, localX, localZ, depth, floorY[column]);
                                }
                                noiseVal += noiseStepZ;
                            }
                            noiseStartZ += noiseStepX0;
                            noiseEndZ += noiseStepX1;
                        }
                        noiseStartX0 += noiseStepY00;
                        noiseStartX1 += noiseStepY01;
                        noiseEndX0 += noiseStepY10;
                        noiseEndX1 += noiseStepY11;
                    }
                }
            }
        }
    }

    private float cutoffAt(int depth, int worldY) {
        // Within easeInDepth of the surface, passes the fraction (easeInDepth - depth) /
        // easeInDepth, with noiseCutoff and surfaceCutoff, to class_3532.method_16439; easeInDepth
        // 15 and depth 5 give 0.667. Deeper blocks use noiseCutoff as it is.
        float cutoff = (depth < this.easeInDepth
                ? class_3532.method_16439((this.easeInDepth - depth) / this.easeInDepth, this.noiseCutoff, this.surfaceCutoff)
                : this.noiseCutoff);
        // Blocks from minCaveHeight up to minCaveHeight + 4 get a higher cutoff, 0.05 per block
        // below minCaveHeight + 5: with minCaveHeight 1, worldY 2 adds (6 - 2) * 0.05 = 0.2.
        return worldY < (this.minCaveHeight + 5)
                ? cutoff + ((this.minCaveHeight + 5 - worldY) * 0.05f)
                : cutoff;
    }

    private void tryCarve(class_2791 chunk, class_2338.class_2339 pos, class_2338.class_2339 scratch,
                           class_6643 carvingMask, int worldX, int worldY, int worldZ,
                           int localX, int localZ, int depth, int columnFloorY) {
        // Skip if water or lava is directly above, unless this is a deep cave
        // Prevents breaching full oceans and lakes
        var aboveState = chunk.method_8320(scratch.method_10103(worldX, worldY + 1, worldZ));
        // aboveState is read once and reused at the end to swap sand above the new opening.
        if (isFluid(aboveState) && worldY > this.lavaDepth) {
            return;
        }

        // Prevent connecting strong near-surface caves adjacent to naturally flooded water
        // Deep caves at or below Y=55 ignore this rule
        if ((depth < this.easeInDepth || worldY > 55) && worldY > this.lavaDepth) {
            // The chunk wraps outer positions onto its own columns, so only inner ones count.
            if ((localX < 15 && isFluid(chunk.method_8320(scratch.method_10103(worldX + 1, worldY, worldZ)))) ||
                (localX > 0 && isFluid(chunk.method_8320(scratch.method_10103(worldX - 1, worldY, worldZ)))) ||
                (localZ < 15 && isFluid(chunk.method_8320(scratch.method_10103(worldX, worldY, worldZ + 1)))) ||
                (localZ > 0 && isFluid(chunk.method_8320(scratch.method_10103(worldX, worldY, worldZ - 1))))) {
                return;
            }
        }

        // All fluid checks come before the target block is read, so a rejected position leaves
        // both the chunk and the mask unchanged.
        pos.method_10103(worldX, worldY, worldZ);
        class_2680 state = chunk.method_8320(pos);

        if (!canCarveThrough(state)) {
            return;
        }

        // Marked before lava or air is chosen, so both kinds of carved block are recorded in the
        // mask.
        carvingMask.method_38865(localX, worldY, localZ);
        
        // Below lava depth, fill with lava instead of air
        if (worldY <= this.lavaDepth) {
            // Returns here, so lava-filled blocks skip the floor copy and the sand replacement
            // below.
            setBlock(chunk, pos, this.lavaBlock);
            return;
        }

        setBlock(chunk, pos, AIR);

        // At the column floor, copy the carved block onto the carvable block below
        if (worldY == columnFloorY) {
            // After this read, scratch points one block below, which is where the next setBlock
            // writes the carved block's former state when that lower block passes both checks.
            var floor = chunk.method_8320(scratch.method_10103(worldX, worldY - 1, worldZ));
            if (!floor.method_26215() && canCarveThrough(floor)) {
                setBlock(chunk, scratch, state); // preserve original surface block
            }
        }

        // Replace sand/red_sand directly above the cave with the matching sandstone
        if (aboveState.method_27852(class_2246.field_10102)) {
            setBlock(chunk, scratch.method_10103(worldX, worldY + 1, worldZ), SANDSTONE);
        } else if (aboveState.method_27852(class_2246.field_10534)) {
            setBlock(chunk, scratch.method_10103(worldX, worldY + 1, worldZ), RED_SANDSTONE);
        }
    }

    /**
     * Every block write in this class goes through here with the same false flag.
     */
    private static void setBlock(class_2791 chunk, class_2338 pos, class_2680 state) {
        chunk.method_12010(pos, state, false);
    }

    /**
     * True when the state's method_26227 result is not method_15769; tryCarve applies it to the
     * block above and to inner side neighbours.
     */
    private static boolean isFluid(class_2680 state) {
        return !state.method_26227().method_15769();
    }

    /**
     * Rejects method_26215 states first, accepts field_38832-tagged states outright, then tries
     * the remaining tags and finally EXTRA_CARVABLE by block identity.
     */
    private static boolean canCarveThrough(class_2680 state) {
        if (state.method_26215()) {
            return false;
        }
        
        if (state.method_26164(class_3481.field_38832)) {
            return true;
        }
        
        return state.method_26164(CARVABLE)
                || state.method_26164(class_3481.field_25806)
                || state.method_26164(class_3481.field_29822)
                || state.method_26164(class_3481.field_15466)
                || state.method_26164(class_3481.field_29823)
                || state.method_26164(TERRACOTTA)
                || state.method_26164(FORGE_STONE)
                || state.method_26164(COMMON_STONE)
                || EXTRA_CARVABLE.contains(state.method_26204());
    }

    private static class_6862<class_2248> blockTag(String id) {
        // Builds a tag key under class_7924.field_41254 from WorleyCaves.id; the static fields
        // above create each key once.
        return class_6862.method_40092(class_7924.field_41254, WorleyCaves.id(id));
    }

    /**
     * A null id from WorleyCaves.id is treated like a lookup that returned field_10124. Either
     * case falls back to field_10164's default state with a warning, so an id that names
     * field_10124 itself also falls back.
     */
    private static class_2680 blockOrLava(String id) {
        var key = WorleyCaves.id(id);
        class_2248 block = key == null ? class_2246.field_10124 : class_7923.field_41175.method_10223(key);
        if (block != class_2246.field_10124) {
            return block.method_9564();
        }
        var fallback = class_2246.field_10164.method_9564();
        WorleyCaves.LOGGER.warn("Unable to find block '{}', falling back to {}", id, fallback);
        return fallback;
    }
}
