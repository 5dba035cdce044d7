package com.welvevik.torque.layer.net.minecraft.commands;

/**
 * Colours a command may answer in.
 */
public enum CommandColor {
    /**
     * These are the only colours that send and sendClickable accept.
     */
    GOLD,
    GREEN,
    RED,
    AQUA,
    LIGHT_PURPLE
}
