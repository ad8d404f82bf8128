// Replacement for brigadier's command error: carries the message shown to the player.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(Message message) { super(message.getString(), null, false, false); }
}
