/*
 * Adapts a Brigadier command source to the layer's CommandSender, so command actions can name the
 * caller and reply with colored or clickable chat text. The player is looked up once, when the
 * sender is built. Messages reach only a player source and are dropped silently for any other
 * source.
 */
package com.welvevik.torque.layer.forge.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.commands.CommandSender;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;

public class ForgeCommandSender implements CommandSender {
    private final CommandSourceStack source;
    private final Player player;

    public ForgeCommandSender(CommandSourceStack source) {
        this.source = source;
        // This may be null for non-player sources; getNameString, hasPlayer and both send methods
        // branch on it.
        this.player = source.m_230896_();
    }

    @Override
    public String getNameString() {
        // With no player, the name comes from the source's m_81368_ instead of a player's display
        // text.
        return player == null ? source.m_81368_() : player.m_7755_().getString();
    }

    @Override
    public boolean hasPlayer() {
        return player != null;
    }

    @Override
    public void send(String text, CommandColor color) {
        // Without a player, nothing is sent and no error is raised.
        if (player != null) {
            player.m_213846_(Component.m_237113_(text).m_6270_(Style.f_131099_.m_131140_(toNative(color))));
        }
    }

    @Override
    public void sendClickable(String text, CommandColor color, String url) {
        if (player != null) {
            player.m_213846_(
                    Component.m_237113_(text)
                            .m_6270_(Style.f_131099_
                                    .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, url))
                                    .m_131140_(toNative(color)))
            );
        }
    }

    private static ChatFormatting toNative(CommandColor color) {
        // The switch has no default, so a new CommandColor constant must be mapped here before the
        // code compiles; a null color throws NullPointerException.
        return switch (color) {
            case GOLD -> ChatFormatting.GOLD;
            case GREEN -> ChatFormatting.GREEN;
            case RED -> ChatFormatting.RED;
            case AQUA -> ChatFormatting.AQUA;
            case LIGHT_PURPLE -> ChatFormatting.LIGHT_PURPLE;
        };
    }
}
