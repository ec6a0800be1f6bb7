// Stand-in for the host.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128350_(String key, float value) {
        tags.put(key, value);
    }

    /**
     * Arrays are copied in and out; Minecraft shares them.
     */
    public void m_128388_(String key, long[] value) {
        tags.put(key, value.clone());
    }

    public float m_128457_(String key) {
        return tags.get(key) instanceof Float value ? value : 0.0F;
    }

    public long[] m_128467_(String key) {
        return tags.get(key) instanceof long[] value ? value.clone() : new long[0];
    }
}
