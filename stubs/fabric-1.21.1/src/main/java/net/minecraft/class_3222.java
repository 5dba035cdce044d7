// Stand-in for Minecraft 1.21.1's ServerPlayerEntity (class_3222, intermediary names): a player on the server, in one world at a time.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class class_3222 extends class_1657 {
    private class_3218 world;

    public class_3222(GameProfile gameProfile, class_3218 world) {
        super(gameProfile);
        this.world = world;
    }

    public UUID method_5667() {
        return method_7334().getId();
    }

    public class_3218 method_51469() {
        return world;
    }

    public void setServerLevel(class_3218 world) {
        this.world = world;
    }
}
