// Stand-in for Minecraft 1.19.2's ChatFormatting (SRG names): the chat colours the layers map to.
package net.minecraft;

public enum ChatFormatting {
    GOLD,
    GREEN,
    RED,
    AQUA,
    LIGHT_PURPLE
}
