// Stand-in for Minecraft's Registry: ids to entries, in registration order.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    /** The entry that unknown ids resolve to (null for a registry without one). */
    private final ResourceLocation defaultKey;

    public Registry(String defaultKey) {
        this.defaultKey = defaultKey == null ? null : new ResourceLocation(defaultKey);
    }

    /**
     * A path registered twice quietly replaces the earlier value here, where Minecraft's
     * registries reject a duplicate key.
     */
    public T register(String path, T value) {
        ResourceLocation key = new ResourceLocation(path);
        byKey.put(key, value);
        keys.put(value, key);
        return value;
    }

    public ResourceLocation m_7981_(T value) {
        return keys.getOrDefault(value, defaultKey);
    }

    public boolean m_7804_(ResourceLocation key) {
        return byKey.containsKey(key);
    }

    public T m_7745_(ResourceLocation key) {
        T value = key == null ? null : byKey.get(key);
        return value != null || defaultKey == null ? value : byKey.get(defaultKey);
    }

    @Override
    public Iterator<T> iterator() {
        return byKey.values().iterator();
    }
}
