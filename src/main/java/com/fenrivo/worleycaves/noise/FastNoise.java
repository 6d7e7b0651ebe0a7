package com.fenrivo.worleycaves.noise;

/**
 * Seeded noise in the manner of the FastNoise library: each lattice point takes its gradient or
 * feature point from a hash of the seed and its coordinates.
 */
public final class FastNoise {
    private FastNoise() {
    }

    /**
     * 2D gradient noise, about -1..1 and 0 on every lattice point.
     */
    public static float perlin(int seed, float x, float y) {
        // floor rather than a cast keeps negatives in the right cell: x -0.5 lies in cell -1,
        // where a cast would give 0.
        var cellX = (int) Math.floor(x);
        var cellY = (int) Math.floor(y);
        var dx = x - cellX;
        var dy = y - cellY;
        // The quintic fade has zero slope at 0 and 1, so neighbouring cells meet without creases.
        var fadeX = fade(dx);
        // Each corner's gradient is dotted with the offset from that corner, so the far corner
        // uses dx - 1.
        var bottom = lerp(fadeX, gradient(seed, cellX, cellY, dx, dy), gradient(seed, cellX + 1, cellY, dx - 1, dy));
        var top = lerp(fadeX, gradient(seed, cellX, cellY + 1, dx, dy - 1), gradient(seed, cellX + 1, cellY + 1, dx - 1, dy - 1));
        // Unit gradients reach at most sqrt(1/2), so sqrt(2) scales the noise to about -1..1.
        return lerp(fade(dy), bottom, top) * 1.4142135f;
    }

    /**
     * 3D cellular noise: F1 / F2 - 1 on the squared distances to the nearest and second-nearest
     * feature points, one point jittered inside each unit cell. It lies in [-1, 0] and rises
     * toward the edges between cells.
     */
    public static float cellularEdge(int seed, float x, float y, float z) {
        var cellX = (int) Math.floor(x);
        var cellY = (int) Math.floor(y);
        var cellZ = (int) Math.floor(z);
        // The 27 cells searched always give at least two points, so second never stays at
        // MAX_VALUE.
        var nearest = Float.MAX_VALUE;
        var second = Float.MAX_VALUE;
        // Each jittered point lies within its own unit cell, so the 3x3x3 block around the sample
        // holds both nearest points.
        for (var i = cellX - 1; i <= cellX + 1; i++) {
            for (var j = cellY - 1; j <= cellY + 1; j++) {
                for (var k = cellZ - 1; k <= cellZ + 1; k++) {
                    var hash = hash(seed, i, j, k);
                    // Ten bits of the hash per axis place the point inside its cell.
                    var dx = i + (hash & 1023) / 1024f - x;
                    var dy = j + (hash >>> 10 & 1023) / 1024f - y;
                    var dz = k + (hash >>> 20 & 1023) / 1024f - z;
                    var distance = dx * dx + dy * dy + dz * dz;
                    if (distance < nearest) {
                        second = nearest;
                        nearest = distance;
                    } else if (distance < second) {
                        second = distance;
                    }
                }
            }
        }
        // nearest <= second, so the result is in [-1, 0]. For example, 0.25 and 1 give -0.75, and
        // equal distances on an edge give 0.
        return nearest / second - 1;
    }

    private static float gradient(int seed, int x, int y, float dx, float dy) {
        // The hash picks one of 256 unit gradients around the circle.
        var angle = (hash(seed, x, y, 0) & 255) * Math.PI / 128;
        return (float) (Math.cos(angle) * dx + Math.sin(angle) * dy);
    }

    private static int hash(int seed, int x, int y, int z) {
        // Each axis has its own odd multiplier, so swapping coordinates changes the hash; int
        // overflow simply wraps. The 2D noise passes z = 0.
        var hash = seed ^ x * 0x1B873593 ^ y * 0x5BD1E995 ^ z * 0x27D4EB2D;
        // Murmur-style mixing, so that neighbouring cells get unrelated bits.
        hash = (hash ^ hash >>> 16) * 0x85EBCA6B;
        hash = (hash ^ hash >>> 13) * 0xC2B2AE35;
        return hash ^ hash >>> 16;
    }

    private static float fade(float t) {
        // This is 6t^5 - 15t^4 + 10t^3, mapping 0 to 0 and 1 to 1.
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static float lerp(float t, float from, float to) {
        return from + t * (to - from);
    }
}
