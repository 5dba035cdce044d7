// Stand-in for Minecraft 1.19.2's ServerPlayer (SRG names): a player on the server, in one level at a time.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private ServerLevel level;

    public ServerPlayer(GameProfile gameProfile, ServerLevel level) {
        super(gameProfile);
        this.level = level;
    }

    public UUID m_20148_() {
        return m_36316_().getId();
    }

    public ServerLevel m_9236_() {
        return level;
    }

    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }
}
