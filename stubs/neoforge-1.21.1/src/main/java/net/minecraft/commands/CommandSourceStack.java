// Stand-in for Minecraft's CommandSourceStack: who runs a command, with their permission level.
package net.minecraft.commands;

import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final String textName;
    private final int permissionLevel;
    private final ServerPlayer player;

    /**
     * The player is null for a source that is not a player, such as the console.
     */
    public CommandSourceStack(String textName, int permissionLevel, ServerPlayer player) {
        this.textName = textName;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getTextName() {
        return textName;
    }
}
