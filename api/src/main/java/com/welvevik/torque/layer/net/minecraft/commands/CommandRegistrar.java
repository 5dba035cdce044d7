package com.welvevik.torque.layer.net.minecraft.commands;

/**
 * Creates literal command nodes and registers finished trees with the game.
 */
public interface CommandRegistrar {
    CommandNode literal(String name);

    /**
     * Register only the root, after its children are attached with then.
     */
    void register(CommandNode root);
}
