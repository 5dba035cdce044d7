// Stand-in for Minecraft's Player: a named player that is sent system messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Player {
    private final GameProfile gameProfile;
    private final List<Component> systemMessages = new ArrayList<>();

    public Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Component getName() {
        return Component.literal(gameProfile.getName());
    }

    public void sendSystemMessage(Component message) {
        // This stub only records the message, while Minecraft sends it to the client.
        systemMessages.add(message);
    }

    /**
     * What the player's client has been shown, oldest first.
     */
    public List<Component> systemMessages() {
        return systemMessages;
    }
}
