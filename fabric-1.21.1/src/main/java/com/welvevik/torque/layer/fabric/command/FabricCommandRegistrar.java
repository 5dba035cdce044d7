/*
 * Adapts Torque's command-building calls to Brigadier: literal wraps a native literal builder in a
 * Node, the Node methods change that builder in place and return the same Node for chaining, and
 * register hands the root builder to the dispatcher. Brigadier builds a node at the moment it is
 * registered or attached with then, so settings made on a builder after that point don't reach the
 * registered tree.
 */
package com.welvevik.torque.layer.fabric.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.welvevik.torque.layer.net.minecraft.commands.CommandAction;
import com.welvevik.torque.layer.net.minecraft.commands.CommandNode;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;

/**
 * Nodes passed to register are cast to the private Node class. Nodes from any other CommandRegistrar
 * throw ClassCastException.
 */
public class FabricCommandRegistrar implements CommandRegistrar {
    private final CommandDispatcher<net.minecraft.class_2168> dispatcher;

    public FabricCommandRegistrar(CommandDispatcher<net.minecraft.class_2168> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public CommandNode literal(String name) {
        return new Node(net.minecraft.class_2170.method_9247(name));
    }

    @Override
    public void register(CommandNode root) {
        dispatcher.register(((Node) root).nativeNode());
    }

    private static final class Node implements CommandNode {
        private final LiteralArgumentBuilder<net.minecraft.class_2168> node;

        private Node(LiteralArgumentBuilder<net.minecraft.class_2168> node) {
            this.node = node;
        }

        @Override
        public CommandNode requiresPermission(int level) {
            // Brigadier keeps one requirement per builder, so a second call replaces the first one
            // instead of adding to it.
            node.requires(source -> source.method_9259(level));
            return this;
        }

        @Override
        public CommandNode executes(CommandAction action) {
            // Each run wraps that invocation's source in a new FabricCommandSender, and the
            // action's return value becomes the command's result.
            node.executes(context -> action.run(new FabricCommandSender(context.getSource())));
            return this;
        }

        @Override
        public CommandNode then(CommandNode child) {
            node.then(((Node) child).nativeNode());
            return this;
        }

        private LiteralArgumentBuilder<net.minecraft.class_2168> nativeNode() {
            return node;
        }
    }
}
