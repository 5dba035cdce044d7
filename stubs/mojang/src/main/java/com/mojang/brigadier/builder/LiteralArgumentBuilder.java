// Stand-in for Brigadier's LiteralArgumentBuilder: builds one literal node of a command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private final List<Node<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * The child is built now: later changes to its builder don't reach this tree.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child.build());
        return this;
    }

    public Node<S> build() {
        return new Node<>(literal, requirement, command, List.copyOf(children));
    }

    /**
     * A built literal node: its word, who may use it, what it runs (or null) and its children.
     */
    public record Node<S>(String literal, Predicate<S> requirement, Command<S> command, List<Node<S>> children) {
    }
}
