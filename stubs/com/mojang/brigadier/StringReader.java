// Replacement for brigadier's reader over a typed command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {

    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public int getCursor() { return cursor; }

    public void setCursor(int cursor) { this.cursor = cursor; }

    public boolean canRead() { return cursor < string.length(); }

    public char peek() { return string.charAt(cursor); }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && (Character.isLetterOrDigit(peek()) || "_-.+".indexOf(peek()) >= 0)) cursor++;
        return string.substring(start, cursor);
    }

    public double readDouble() throws CommandSyntaxException {
        String number = readUnquotedString();
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException(() -> "Expected a number: " + number);
        }
    }
}
