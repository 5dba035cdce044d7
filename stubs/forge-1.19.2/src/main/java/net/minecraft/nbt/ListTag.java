// Stand-in for Minecraft 1.19.2's ListTag (SRG names): an NBT list whose elements all have one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> tags = new ArrayList<>();
    private byte type;

    public int getElementType() {
        return type;
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public Tag get(int index) {
        return tags.get(index);
    }

    /**
     * An index out of range, or an element of another type, gives a new empty compound.
     */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundTag compound) {
            return compound;
        }
        return new CompoundTag();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return tags.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        tags.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        // Emptying the list leaves getElementType at the old type, unlike Minecraft's ListTag,
        // which resets it to 0.
        return tags.remove(index);
    }

    /**
     * The first element fixes the list's type; an element of another type is refused.
     */
    private void checkType(Tag tag) {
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
        for (Tag tag : tags) {
            tag.write(output);
        }
    }

    @Override
    public String m_7916_() {
        return tags.stream().map(Tag::m_7916_).collect(Collectors.joining(",", "[", "]"));
    }
}
