// Stand-in for Forge 1.20.1 (the mod loader): the registries, of which the mod asks the items' one for ids.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();

    private ForgeRegistries() {}

    public static final class Registry<V> {
        private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

        public void register(ResourceLocation key, V value) {
            keys.put(value, key);
        }

        /** The id the value was registered under; null for an unregistered one. */
        public ResourceLocation getKey(V value) {
            return keys.get(value);
        }
    }
}
