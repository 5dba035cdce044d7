// Stand-in for Minecraft 1.19.2's CommandSourceStack (SRG names): who runs a command, with their permission level.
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

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer m_230896_() {
        return player;
    }

    public String m_81368_() {
        return textName;
    }
}
