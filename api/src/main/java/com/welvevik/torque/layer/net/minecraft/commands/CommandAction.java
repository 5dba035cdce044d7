package com.welvevik.torque.layer.net.minecraft.commands;

/**
 * Runs a command for its sender; the result is the command's result.
 */
@FunctionalInterface
public interface CommandAction {
    /**
     * The int is the command's result; each example returns 1 and prints it.
     */
    int run(CommandSender sender);
}
