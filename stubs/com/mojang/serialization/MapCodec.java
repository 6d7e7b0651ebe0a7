// Stand-in for DataFixerUpper's MapCodec: it carries the type only, as nothing here decodes data.
package com.mojang.serialization;

public class MapCodec<A> {
    public Codec<A> codec() {
        return new Codec<>() {
        };
    }
}
