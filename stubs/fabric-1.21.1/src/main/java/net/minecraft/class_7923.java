// Stand-in for Minecraft 1.21.1's Registries (class_7923, intermediary names): the item registry (field_41178), whose default is minecraft:air.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60655("minecraft", "air"), new class_1792());

    private class_7923() {
    }
}
