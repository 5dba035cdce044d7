// Stand-in for Minecraft 1.21.1's ServerCommandSource (class_2168, intermediary names): who runs a command, with their permission level.
package net.minecraft;

public class class_2168 {
    private final String name;
    private final int permissionLevel;
    private final class_3222 player;

    /**
     * The player is null for a source that is not a player, such as the console.
     */
    public class_2168(String name, int permissionLevel, class_3222 player) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public class_3222 method_44023() {
        return player;
    }

    public String method_9214() {
        return name;
    }
}
