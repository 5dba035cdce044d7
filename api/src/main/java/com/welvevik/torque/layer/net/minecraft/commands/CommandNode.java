package com.welvevik.torque.layer.net.minecraft.commands;

/**
 * A command node under construction; every method returns a node for chaining.
 */
public interface CommandNode {
    /**
     * The examples require 2: senders at levels 2 and 4 run hello, and level 0 is refused.
     */
    CommandNode requiresPermission(int level);

    CommandNode executes(CommandAction action);

    CommandNode then(CommandNode child);
}
