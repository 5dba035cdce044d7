// Stand-in for Minecraft 1.21.1's Style (class_2583, intermediary names): a text's colour and click event; each with- method returns a changed copy.
package net.minecraft;

public record class_2583(class_124 color, class_2558 clickEvent) {
    public static final class_2583 field_24360 = new class_2583(null, null);

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, clickEvent);
    }

    public class_2583 method_10958(class_2558 clickEvent) {
        return new class_2583(color, clickEvent);
    }
}
