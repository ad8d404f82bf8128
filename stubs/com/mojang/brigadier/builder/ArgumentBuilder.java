// Replacement for brigadier's node builder; the built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    public final String name;
    /** Null for a literal. */
    private final ArgumentType<?> type;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Predicate<S> requirement = s -> true;
    public Command<S> command;
    public SuggestionProvider<S> suggestions;

    ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Keeps a child with a repeated name as a separate node; brigadier merges it into the existing
     * node.
     */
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

    /** Reads this node's value at the reader; a literal gives null. */
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (type != null) return type.parse(reader);
        // A literal containing characters other than these word characters never matches here;
        // brigadier compares the raw text.
        if (!reader.readUnquotedString().equals(name)) throw new CommandSyntaxException(() -> "Unknown command");
        return null;
    }

    @SuppressWarnings("unchecked")
    T self() {
        return (T) this;
    }
}
