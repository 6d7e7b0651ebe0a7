package com.fenrivo.worleycaves;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WorleyCaves {
    /**
     * Shared by the mod's classes; FabricConfig logs config file errors through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("worleycaves");

    private WorleyCaves() {
    }

    /**
     * Parses a full "namespace:path" text. Null or invalid text gives null, which callers such as
     * WorleyCarver.blockOrLava treat as unknown.
     */
    public static class_2960 id(String id) {
        return id == null ? null : class_2960.method_12829(id);
    }
}
