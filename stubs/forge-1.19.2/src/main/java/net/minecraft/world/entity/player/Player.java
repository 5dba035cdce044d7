// Stand-in for Minecraft 1.19.2's Player (SRG names): a named player that is sent system messages.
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

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    public void m_213846_(Component message) {
        systemMessages.add(message);
    }

    /**
     * What the player's client has been shown, oldest first.
     */
    public List<Component> systemMessages() {
        return systemMessages;
    }
}
