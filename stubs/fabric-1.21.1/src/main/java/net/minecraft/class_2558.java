// Stand-in for Minecraft 1.21.1's ClickEvent (class_2558, intermediary names): what clicking a text does, such as opening a URL.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    public enum class_2559 {
        field_11749 // open URL
    }
}
