/*
 * Wraps a native CommandSource so that Torque commands can read the sender's name and send it
 * colored chat lines. The constructor decides once whether the source's entity is a server player
 * and caches the answer. Both send paths check that cached player and do nothing otherwise.
 * toNative maps Torque's CommandColor values onto native text colors for those messages.
 */
package com.welvevik.torque.layer.forge.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.commands.CommandSender;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;

/**
 * Forge implementation of Torque's command sender wrapper.
 */
public class ForgeCommandSender implements CommandSender
{
    private final CommandSource source;
    /**
     * Null whenever the source's entity is not a ServerPlayerEntity; it is fixed at construction
     * and never refreshed.
     */
    private final ServerPlayerEntity player;

    public ForgeCommandSender(CommandSource source)
    {
        this.source = source;
        Entity entity = source.func_197022_f();
        this.player = entity instanceof ServerPlayerEntity ? (ServerPlayerEntity) entity : null;
    }

    @Override
    public String getNameString()
    {
        // A player sender reports its player's name component as a plain string; any other sender
        // falls back to the source's own string from func_197037_c.
        return this.player == null ? this.source.func_197037_c() : this.player.func_200200_C_().getString();
    }

    @Override
    public boolean hasPlayer()
    {
        return this.player != null;
    }

    @Override
    public void send(String text, CommandColor color)
    {
        // Messages to a sender that is not a player are silently dropped rather than routed to the
        // source.
        if (this.player != null)
        {
            IFormattableTextComponent message = new StringTextComponent(text);
            // Starts from the shared base style and sets only the color on it.
            message.func_230530_a_(Style.field_240709_b_.func_240718_a_(toNative(color)));
            this.player.func_145747_a(message, Util.field_240973_b_);
        }
    }

    @Override
    public void sendClickable(String text, CommandColor color, String url)
    {
        if (this.player != null)
        {
            IFormattableTextComponent message = new StringTextComponent(text);
            // Adds an OPEN_URL click event before applying the color; the url string is passed
            // through as given.
            message.func_230530_a_(Style.field_240709_b_
                    .func_240715_a_(new ClickEvent(ClickEvent.Action.OPEN_URL, url))
                    .func_240718_a_(toNative(color)));
            this.player.func_145747_a(message, Util.field_240973_b_);
        }
    }

    /**
     * A null color throws a NullPointerException at the switch, and any constant not listed below
     * falls through to the throw.
     */
    private static Color toNative(CommandColor color)
    {
        switch (color)
        {
            case GOLD: return Color.func_240744_a_(TextFormatting.GOLD);
            case GREEN: return Color.func_240744_a_(TextFormatting.GREEN);
            case RED: return Color.func_240744_a_(TextFormatting.RED);
            case AQUA: return Color.func_240744_a_(TextFormatting.AQUA);
            case LIGHT_PURPLE: return Color.func_240744_a_(TextFormatting.LIGHT_PURPLE);
        }

        throw new IncompatibleClassChangeError();
    }
}
