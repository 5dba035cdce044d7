/*
 * Adapts a vanilla command source to the layer's CommandSender and sends styled chat only to
 * player sources. The player is read once at construction and is null for sources that are not
 * players, such as the console. In that case the name comes from the source's text name and both
 * send methods do nothing.
 */
package com.welvevik.torque.layer.neoforge.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.commands.CommandSender;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;

public class NeoForgeCommandSender implements CommandSender {
    private final CommandSourceStack source;
    private final Player player;

    public NeoForgeCommandSender(CommandSourceStack source) {
        this.source = source;
        this.player = source.getPlayer();
    }

    @Override
    public String getNameString() {
        return player == null ? source.getTextName() : player.getName().getString();
    }

    @Override
    public boolean hasPlayer() {
        return player != null;
    }

    @Override
    public void send(String message, CommandColor color) {
        if (player != null) {
            player.sendSystemMessage(Component.literal(message).setStyle(Style.EMPTY.withColor(toNative(color))));
        }
    }

    @Override
    public void sendClickable(String message, CommandColor color, String url) {
        if (player != null) {
            // Clicking the text asks the client to open url, and the same colour mapping as send
            // is applied on top.
            player.sendSystemMessage(Component.literal(message).setStyle(Style.EMPTY.withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, url)).withColor(toNative(color))));
        }
    }

    private static ChatFormatting toNative(CommandColor color) {
        // With no default branch, the compiler requires these cases to cover every CommandColor
        // constant.
        return switch (color) {
            case GOLD -> ChatFormatting.GOLD;
            case GREEN -> ChatFormatting.GREEN;
            case RED -> ChatFormatting.RED;
            case AQUA -> ChatFormatting.AQUA;
            case LIGHT_PURPLE -> ChatFormatting.LIGHT_PURPLE;
        };
    }
}
