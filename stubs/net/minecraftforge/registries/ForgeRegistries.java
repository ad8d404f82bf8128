// Stand-in for Forge's registries: a few vanilla effects by id.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public final class ForgeRegistries {

    private ForgeRegistries() {}

    public static final Registry<MobEffect> MOB_EFFECTS = new Registry<>();

    static {
        // Only these four exist here; any other vanilla effect id gives null.
        for (String id : new String[] { "resistance", "regeneration", "strength", "speed" }) {
            MOB_EFFECTS.entries.put(new ResourceLocation("minecraft", id), new MobEffect("minecraft:" + id));
        }
    }

    public static final class Registry<V> {

        private final Map<ResourceLocation, V> entries = new HashMap<>();

        public V getValue(ResourceLocation id) { return entries.get(id); }
    }
}
