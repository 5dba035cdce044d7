/*
 * Presents a Brigadier command source as a Torque CommandSender: the constructor captures the
 * source and its player, the name falls back to the source's own name when there is no player, and
 * chat output is built as styled native text that is sent only to that player.
 */
package com.welvevik.torque.layer.fabric.command;

import com.welvevik.torque.layer.net.minecraft.commands.CommandColor;
import com.welvevik.torque.layer.net.minecraft.commands.CommandSender;

public class FabricCommandSender implements CommandSender {
    private final net.minecraft.class_2168 source;
    /**
     * Resolved once at construction and may be null; each method checks it, and both send methods
     * do nothing when it is null.
     */
    private final net.minecraft.class_1657 player;

    public FabricCommandSender(net.minecraft.class_2168 source) {
        this.source = source;
        this.player = source.method_44023();
    }

    @Override
    public String getNameString() {
        return this.player == null ? this.source.method_9214() : this.player.method_5477().getString();
    }

    @Override
    public boolean hasPlayer() {
        return this.player != null;
    }

    @Override
    public void send(String text, CommandColor color) {
        if (this.player != null) {
            this.player.method_43496(net.minecraft.class_2561.method_43470(text)
                    .method_10862(net.minecraft.class_2583.field_24360.method_10977(toNative(color))));
        }
    }

    @Override
    public void sendClickable(String text, CommandColor color, String url) {
        if (this.player != null) {
            // Same as send, with a click event carrying url added to the style before the color.
            this.player.method_43496(net.minecraft.class_2561.method_43470(text)
                    .method_10862(net.minecraft.class_2583.field_24360
                            .method_10958(new net.minecraft.class_2558(net.minecraft.class_2558.class_2559.field_11749, url))
                            .method_10977(toNative(color))));
        }
    }

    private static net.minecraft.class_124 toNative(CommandColor color) {
        // The switch has no default branch, so each CommandColor value needs its own case here.
        return switch (color) {
            case GOLD -> net.minecraft.class_124.field_1065;
            case GREEN -> net.minecraft.class_124.field_1060;
            case RED -> net.minecraft.class_124.field_1061;
            case AQUA -> net.minecraft.class_124.field_1075;
            case LIGHT_PURPLE -> net.minecraft.class_124.field_1076;
        };
    }
}
