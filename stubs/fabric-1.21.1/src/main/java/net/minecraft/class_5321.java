// Stand-in for Minecraft 1.21.1's RegistryKey (class_5321, intermediary names): the key of a registered thing, such as a world.
package net.minecraft;

public class class_5321 {
    private final class_2960 id;

    public class_5321(class_2960 id) {
        this.id = id;
    }

    public class_2960 method_29177() {
        return id;
    }
}
