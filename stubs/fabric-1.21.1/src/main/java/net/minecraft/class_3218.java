// Stand-in for Minecraft 1.21.1's ServerWorld (class_3218, intermediary names): a world on the server, known by its key.
package net.minecraft;

public class class_3218 {
    private final class_5321 key;

    public class_3218(class_5321 key) {
        this.key = key;
    }

    public class_5321 method_27983() {
        return key;
    }
}
