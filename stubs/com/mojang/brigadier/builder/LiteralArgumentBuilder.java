// Replacement for brigadier's literal node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private LiteralArgumentBuilder(String literal) { super(literal); }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        if (!reader.readUnquotedString().equals(name)) throw new CommandSyntaxException(() -> "Unknown command");
        return null;
    }
}
