// Replacement for brigadier's dispatcher: parses a typed line through the registered nodes, runs the
// deepest node's command, and suggests the word being typed.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Appends even when a root with that name exists; brigadier merges such a node into the
     * existing one.
     */
    public void register(LiteralArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = parse(input, source, arguments);
        if (node == null || node.command == null) throw unknown(input);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    /** The arguments' suggestions for the last word of {@code input}. */
    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        // Brigadier has no such method; it completes through getCompletionSuggestions on a parse
        // result.
        int start = input.lastIndexOf(' ') + 1;
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = parse(input.substring(0, start), source, arguments);
        CommandContext<S> context = new CommandContext<>(source, arguments);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node == null ? roots : node.children) {
            if (child.requirement.test(source) && child.suggestions != null) {
                result.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder(input, start)).join().getList());
            }
        }
        return result;
    }

    /** Walks the nodes word by word; a node the source may not use is not there for it. */
    private ArgumentBuilder<S, ?> parse(String input, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> next = null;
            int start = reader.getCursor();
            // Takes the first child, in registration order, that reads a whole word; brigadier
            // prefers a matching literal, then weighs all argument children.
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (!child.requirement.test(source)) continue;
                try {
                    Object value = child.parse(reader);
                    if (reader.getCursor() > start && (!reader.canRead() || reader.peek() == ' ')) {
                        if (value != null) arguments.put(child.name, value);
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException ignored) {
                    // Not this node; the next one is tried from the same place.
                }
                reader.setCursor(start);
            }
            if (next == null) throw unknown(input);
            node = next;
            candidates = node.children;
            if (reader.canRead()) reader.setCursor(reader.getCursor() + 1);
        }
        return node;
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
    }
}
