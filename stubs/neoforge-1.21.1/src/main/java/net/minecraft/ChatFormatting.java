// Stand-in for Minecraft's ChatFormatting: the chat colours the layers map to.
package net.minecraft;

/**
 * Only five of Minecraft's formatting values exist in this stub.
 */
public enum ChatFormatting {
    GOLD,
    GREEN,
    RED,
    AQUA,
    LIGHT_PURPLE
}
