/*
 * Builds Brigadier literal command trees through the layer's CommandNode API: literal wraps a new
 * vanilla builder in a private Node, Node methods configure that builder fluently, and register
 * passes the root builder to the dispatcher captured at construction.
 */
package com.welvevik.torque.layer.neoforge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.welvevik.torque.layer.net.minecraft.commands.CommandAction;
import com.welvevik.torque.layer.net.minecraft.commands.CommandNode;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class NeoForgeCommandRegistrar implements CommandRegistrar {
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    public NeoForgeCommandRegistrar(CommandDispatcher<CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public CommandNode literal(String name) {
        return new Node(Commands.literal(name));
    }

    @Override
    public void register(CommandNode root) {
        // The cast accepts only nodes made by literal on this class; any other CommandNode
        // implementation fails with ClassCastException.
        dispatcher.register(((Node) root).nativeNode());
    }

    private static final class Node implements CommandNode {
        private final LiteralArgumentBuilder<CommandSourceStack> node;

        private Node(LiteralArgumentBuilder<CommandSourceStack> node) {
            this.node = node;
        }

        @Override
        public CommandNode requiresPermission(int minimumPermissionLevel) {
            // Brigadier keeps a single requirement, so a later call replaces this one instead of
            // combining with it.
            node.requires(source -> source.hasPermission(minimumPermissionLevel));
            return this;
        }

        @Override
        public CommandNode executes(CommandAction action) {
            // Each execution wraps its source in a new sender, and the action's result becomes the
            // command result.
            node.executes(context -> action.run(new NeoForgeCommandSender(context.getSource())));
            return this;
        }

        @Override
        public CommandNode then(CommandNode child) {
            // Brigadier builds the child into a node at this point, so configure the child fully
            // first; later changes to it are not seen here.
            node.then(((Node) child).nativeNode());
            return this;
        }

        private LiteralArgumentBuilder<CommandSourceStack> nativeNode() {
            return node;
        }
    }
}
