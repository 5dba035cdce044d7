// Stand-in for Minecraft 1.21.1's PlayerEntity (class_1657, intermediary names): a named player that is sent messages.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final GameProfile gameProfile;
    private final List<class_2561> messages = new ArrayList<>();

    public class_1657(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile method_7334() {
        return gameProfile;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    /**
     * Only records it; Minecraft sends it to the client.
     */
    public void method_43496(class_2561 message) {
        messages.add(message);
    }

    /**
     * What the player's client has been shown, oldest first.
     */
    public List<class_2561> systemMessages() {
        return messages;
    }
}
