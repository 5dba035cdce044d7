// Stand-in for Minecraft 1.21.1's ListTag (class_2499, intermediary names): an NBT list whose elements all have one type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> tags = new ArrayList<>();
    private byte type;

    public int getElementType() {
        return type;
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public class_2520 get(int index) {
        return tags.get(index);
    }

    /**
     * An index out of range, or an element of another type, gives a new empty compound.
     */
    public class_2487 method_10602(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index) instanceof class_2487 compound) {
            return compound;
        }
        return new class_2487();
    }

    public class_2520 method_10534(int index) {
        return get(index);
    }

    public class_2520 method_10606(int index, class_2520 tag) {
        return set(index, tag);
    }

    public class_2520 method_10536(int index) {
        return remove(index);
    }

    @Override
    public class_2520 set(int index, class_2520 tag) {
        checkType(tag);
        return tags.set(index, tag);
    }

    @Override
    public void add(int index, class_2520 tag) {
        checkType(tag);
        tags.add(index, tag);
    }

    @Override
    public class_2520 remove(int index) {
        // Unlike Minecraft, which resets the list's type once its last element is removed, this
        // stub keeps the old type.
        return tags.remove(index);
    }

    /**
     * The first element fixes the list's type; an element of another type is refused.
     */
    private void checkType(class_2520 tag) {
        if (tags.isEmpty()) {
            type = tag.getId();
        } else if (tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(tags.isEmpty() ? 0 : type);
        output.writeInt(tags.size());
        for (class_2520 tag : tags) {
            tag.write(output);
        }
    }

    @Override
    public String method_10714() {
        return tags.stream().map(class_2520::method_10714).collect(Collectors.joining(",", "[", "]"));
    }
}
