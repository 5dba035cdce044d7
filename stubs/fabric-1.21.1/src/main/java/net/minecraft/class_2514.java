// Stand-in for Minecraft 1.21.1's NumericTag (class_2514, intermediary names): an NBT number, read as any number type.
package net.minecraft;

public interface class_2514 extends class_2520 {
    Number getAsNumber();
}
