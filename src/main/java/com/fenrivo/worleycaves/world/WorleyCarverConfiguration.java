package com.fenrivo.worleycaves.world;

import com.mojang.serialization.Codec;

import net.minecraft.class_5871;

/**
 * The carver reads none of its config; it is built on vanilla's codec so the configured carver's
 * data holds vanilla's carver fields.
 */
public class WorleyCarverConfiguration extends class_5871 {
    /**
     * Decoding wraps vanilla's config in this type. Encoding hands the same object back, since it
     * already is a vanilla config.
     */
    public static final Codec<WorleyCarverConfiguration> CODEC = class_5871.field_29054.codec()
            .xmap(WorleyCarverConfiguration::new, config -> config);

    private WorleyCarverConfiguration(class_5871 config) {
        super(config.field_13738, config.field_31488, config.field_31489, config.field_31490, config.field_29053, config.field_38864);
    }
}
