/*
 * Implements the layer's command-building API on Brigadier. literal starts a wrapped literal
 * builder, and callers chain requiresPermission, executes and then on it. register then passes the
 * finished builder to the dispatcher. Every node given to register or then must come from this
 * registrar, because both cast it to the private Node type; any other CommandNode throws
 * ClassCastException.
 */
package com.welvevik.torque.layer.forge.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.welvevik.torque.layer.net.minecraft.commands.CommandAction;
import com.welvevik.torque.layer.net.minecraft.commands.CommandNode;
import com.welvevik.torque.layer.net.minecraft.commands.CommandRegistrar;

import net.minecraft.commands.CommandSourceStack;

public class ForgeCommandRegistrar implements CommandRegistrar {
    private final CommandDispatcher<CommandSourceStack> dispatcher;

    public ForgeCommandRegistrar(CommandDispatcher<CommandSourceStack> dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public CommandNode literal(String name) {
        return new Node(LiteralArgumentBuilder.literal(name));
    }

    @Override
    public void register(CommandNode root) {
        dispatcher.register(((Node) root).nativeNode());
    }

    private static final class Node implements CommandNode {
        private final LiteralArgumentBuilder<CommandSourceStack> node;

        private Node(LiteralArgumentBuilder<CommandSourceStack> node) {
            this.node = node;
        }

        @Override
        public CommandNode requiresPermission(int level) {
            // The lambda captures level, and Brigadier calls it with each command source to decide
            // whether that source may use this node.
            node.requires(source -> source.m_6761_(level));
            return this;
        }

        @Override
        public CommandNode executes(CommandAction action) {
            // Each run wraps the current source in a fresh ForgeCommandSender, and whatever
            // action.run returns becomes the command's result.
            node.executes(context -> action.run(new ForgeCommandSender(context.getSource())));
            return this;
        }

        @Override
        public CommandNode then(CommandNode child) {
            // Adds the child's underlying builder, so the child's settings are read from that
            // builder at the point of the parent's registration.
            node.then(((Node) child).nativeNode());
            return this;
        }

        private LiteralArgumentBuilder<CommandSourceStack> nativeNode() {
            return node;
        }
    }
}
