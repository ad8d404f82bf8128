// Replacement for brigadier's node builder; the built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    protected ArgumentBuilder(String name) { this.name = name; }

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** Reads this node's word or value at the reader; a literal gives null. */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
}
