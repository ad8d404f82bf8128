// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    /** tryParse: null when the id is malformed. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+")
                ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}
