// Stand-in for Minecraft 1.21.1's MutableText (class_5250, intermediary names): chat text whose style can be set.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }
}
