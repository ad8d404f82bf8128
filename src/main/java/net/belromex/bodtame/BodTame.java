/*
 * Registers the common config spec with Forge, under the file name bodtame-common.toml, when the
 * mod class is constructed.
 */
package net.belromex.bodtame;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(BodTame.MODID)
public class BodTame {

    public BodTame() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, BodTameConfig.COMMON_SPEC, "bodtame-common.toml");
    }

    public static final String MODID = "bodtame";
}
