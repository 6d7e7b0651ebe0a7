package com.fenrivo.worleycaves.fabric;

import com.fenrivo.worleycaves.WorleyCaves;
import com.fenrivo.worleycaves.config.WorleyConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads worleycaves.properties in Fabric's config directory into WorleyConfig, one key per field
 * under the field's name.
 */
public final class FabricConfig {
    private FabricConfig() {
    }

    public static void load() {
        var file = FabricLoader.getInstance().getConfigDir().resolve("worleycaves.properties");
        // These are the public static fields, so every field, including lavaBlock, gets a key.
        var fields = WorleyConfig.class.getFields();
        try {
            if (Files.notExists(file)) {
                // A missing file is written with the current values, so users have one to edit.
                var lines = new ArrayList<String>();
                for (var field : fields) {
                    lines.add(field.getName() + "=" + field.get(null));
                }
                Files.createDirectories(file.getParent());
                Files.write(file, lines);
                // The file now holds exactly the current values, so there is nothing to read back.
                return;
            }
            var properties = new Properties();
            try (var reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            }
            for (var field : fields) {
                var value = properties.getProperty(field.getName());
                // A key left out keeps the current value.
                if (value != null) {
                    // Values are trimmed, so spaces around a number do not break parsing.
                    field.set(null, parse(field.getType(), value.trim()));
                }
            }
        } catch (IOException e) {
            // An I/O failure is only logged and leaves the settings as they were.
            WorleyCaves.LOGGER.warn("Unable to read or write {}", file, e);
        } catch (IllegalAccessException e) {
            // The fields are public and not final, so access is not expected to fail.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only int and double are converted. Any other field type keeps the raw text, which suits the
     * String field.
     */
    private static Object parse(Class<?> type, String value) {
        if (type == int.class) {
            return Integer.parseInt(value);
        }
        return type == double.class ? Double.parseDouble(value) : value;
    }
}
