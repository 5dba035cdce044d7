// Stand-in for Minecraft 1.21.1's Formatting (class_124, intermediary names): the chat colours the layer maps to.
package net.minecraft;

public enum class_124 {
    field_1065, // gold
    field_1060, // green
    field_1061, // red
    field_1075, // aqua
    field_1076 // light purple
}
