// Stand-in for Minecraft 1.21.1's Text (class_2561, intermediary names): a piece of chat text with its style.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    String getString();

    class_2583 method_10866();
}
