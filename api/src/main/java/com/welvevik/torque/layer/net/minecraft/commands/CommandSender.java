package com.welvevik.torque.layer.net.minecraft.commands;

/**
 * Whoever ran a command: a player or another source such as the console.
 */
public interface CommandSender {
    String getNameString();

    /**
     * The console and other non-player sources have no player, so check this before using one.
     */
    boolean hasPlayer();

    void send(String message, CommandColor color);

    void sendClickable(String message, CommandColor color, String url);
}
