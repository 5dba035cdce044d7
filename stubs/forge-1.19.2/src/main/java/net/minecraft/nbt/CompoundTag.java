// Stand-in for Minecraft 1.19.2's CompoundTag (SRG names): an NBT map from keys to tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /**
     * A missing key, or one holding another type, gives a new empty compound.
     */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    /**
     * A missing key, or a list of another element type, gives a new empty list.
     */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof NumericTag number ? number.getAsNumber().intValue() : 0;
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public int[] m_128465_(String key) {
        return tags.get(key) instanceof IntArrayTag array ? array.getAsIntArray() : new int[0];
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public int m_128440_() {
        return tags.size();
    }

    public boolean m_128456_() {
        return tags.isEmpty();
    }

    public Set<String> m_128431_() {
        return tags.keySet();
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128359_(String key, String value) {
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128473_(String key) {
        tags.remove(key);
    }

    @Override
    public byte getId() {
        return 10;
    }

    /**
     * Each entry is its type id, its key and its value; an end id (0) closes the compound.
     */
    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(0);
    }

    /**
     * Strings and keys come out unquoted here, unlike Minecraft's SNBT, which quotes string values
     * and any key that needs it.
     */
    @Override
    public String m_7916_() {
        return tags.entrySet().stream()
            .map(entry -> entry.getKey() + ":" + entry.getValue().m_7916_())
            .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof CompoundTag other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
