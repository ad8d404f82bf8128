// Stand-in for Forge's mod loading context: a registered config is read from, corrected and written to
// config/<file name> in the game folder, as Forge does.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    /** Set by the host to the game folder's config/, which it makes. */
    public Path configDir;

    public static ModLoadingContext get() { return INSTANCE; }

    /**
     * Reads the file at once; Forge loads it later, during mod loading.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        try (CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(fileName), TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            file.load();
            for (ForgeConfigSpec.ConfigValue<?> value : spec.values) {
                // A missing, mistyped or out-of-range value goes back to its default.
                if (!value.valid.test(file.get(value.path))) file.set(value.path, value.defaultValue);
                value.value = file.get(value.path);
            }
            spec.comments.forEach(file::setComment);
            file.save();
        }
    }
}
