// Stand-in for Minecraft's item stack; tags are read from data/<ns>/tags/items on the classpath.
package net.minecraft.world.item;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.tags.TagKey;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0);

    public final Item item;
    public int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() { return item == null || count <= 0; } // isEmpty

    public boolean m_204117_(TagKey<Item> tag) { // is
        // Only ids written in this one file match; Minecraft's tags also include the tags they
        // reference.
        String file = "data/" + tag.location().namespace() + "/tags/items/" + tag.location().path() + ".json";
        try (InputStream in = ItemStack.class.getClassLoader().getResourceAsStream(file)) {
            return in != null && new String(in.readAllBytes(), StandardCharsets.UTF_8).contains('"' + item.id() + '"');
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void m_41774_(int amount) { count -= amount; } // shrink

    @Override
    public String toString() { return m_41619_() ? "empty" : item.id() + " x" + count; }
}
