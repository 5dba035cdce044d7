// Stand-in for Minecraft's ServerPlayer: a player on the server, in one level at a time.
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

    public UUID getUUID() {
        return getGameProfile().getId();
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public void setServerLevel(ServerLevel level) {
        this.level = level;
    }
}
