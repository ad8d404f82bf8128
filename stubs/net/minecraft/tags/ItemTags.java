// Stand-in for Minecraft's item tags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {

    private ItemTags() {}

    public static TagKey<Item> create(ResourceLocation id) { return new TagKey<>(id); }
}
