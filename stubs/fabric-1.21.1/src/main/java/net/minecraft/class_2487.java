// Stand-in for Minecraft 1.21.1's CompoundTag (class_2487, intermediary names): an NBT map from keys to tags.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    /**
     * A missing key, or one holding another type, gives a new empty compound.
     */
    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /**
     * A missing key, or a list of another element type, gives a new empty list.
     */
    public class_2499 method_10554(String key, int elementType) {
        if (tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.getElementType() == elementType)) {
            return list;
        }
        return new class_2499();
    }

    public int method_10550(String key) {
        return tags.get(key) instanceof class_2514 number ? number.getAsNumber().intValue() : 0;
    }

    public String method_10558(String key) {
        return tags.get(key) instanceof class_2519 string ? string.value() : "";
    }

    public int[] method_10561(String key) {
        return tags.get(key) instanceof class_2495 array ? array.getAsIntArray() : new int[0];
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    public int method_10546() {
        return tags.size();
    }

    public boolean method_33133() {
        return tags.isEmpty();
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    public class_2520 method_10566(String key, class_2520 value) {
        return tags.put(key, value);
    }

    public void method_10582(String key, String value) {
        tags.put(key, class_2519.method_23256(value));
    }

    public void method_10551(String key) {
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
        for (Map.Entry<String, class_2520> entry : tags.entrySet()) {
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
    public String method_10714() {
        return tags.entrySet().stream()
            .map(entry -> entry.getKey() + ":" + entry.getValue().method_10714())
            .collect(Collectors.joining(",", "{", "}"));
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof class_2487 other && tags.equals(other.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return method_10714();
    }
}
