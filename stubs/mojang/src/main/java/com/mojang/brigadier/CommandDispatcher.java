// Stand-in for Brigadier's CommandDispatcher: holds the registered literal trees and runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder.Node<S>> roots = new ArrayList<>();

    /**
     * A root with the same literal as an earlier one replaces it.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        LiteralArgumentBuilder.Node<S> node = command.build();
        roots.removeIf(root -> root.literal().equals(node.literal()));
        roots.add(node);
    }

    /**
     * Walks the words of the line down the literal tree; a word with no node, or whose node's
     * requirement refuses the source, is an unknown command, as is a line ending on a node with
     * nothing to run.
     */
    public int execute(String input, S source) {
        List<LiteralArgumentBuilder.Node<S>> level = roots;
        LiteralArgumentBuilder.Node<S> current = null;
        for (String word : input.trim().split("\\s+")) {
            // Brigadier throws CommandSyntaxException here, but this stub throws
            // IllegalArgumentException.
            current = level.stream()
                .filter(node -> node.literal().equals(word) && node.requirement().test(source))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown or incomplete command: " + input));
            level = current.children();
        }
        if (current.command() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return current.command().run(new CommandContext<>(source));
    }
}
