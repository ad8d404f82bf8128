// Replacement for brigadier's message: a text.
package com.mojang.brigadier;

public interface Message {

    String getString();
}
