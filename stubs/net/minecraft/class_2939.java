// Stand-in for Minecraft's Carver.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.function.Function;

public abstract class class_2939<C extends class_5871> {
    /**
     * Ignores the codec, which Minecraft's Carver keeps.
     */
    protected class_2939(Codec<C> codec) {
    }

    public abstract boolean method_12705(C config, class_5819 random);

    public abstract boolean method_12702(class_5873 context, C config, class_2791 chunk, Function<class_2338, class_6880<class_1959>> biomeAccessor, class_5819 random, class_6350 aquifer, class_1923 chunkPos, class_6643 carvingMask);
}
