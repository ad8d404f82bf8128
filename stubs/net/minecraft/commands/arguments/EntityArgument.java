// Stand-in for Minecraft's entity argument: a player given by name among the server's players.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {

    private EntityArgument() {}

    public static ArgumentType<String> m_91466_() { return StringReader::readUnquotedString; } // player

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) // getPlayer
            throws CommandSyntaxException {
        String player = ctx.getArgument(name, String.class);
        return ctx.getSource().m_81372_().players.stream().filter(p -> p.name.equals(player)).findFirst()
                .orElseThrow(() -> new CommandSyntaxException(Component.m_237113_("No player was found")));
    }
}
