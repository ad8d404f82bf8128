// Stand-in for Minecraft's position argument: three numbers.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public final class Vec3Argument {

    private Vec3Argument() {}

    public static ArgumentType<Vec3> m_120841_() { // vec3
        // Takes only plain numbers; Minecraft also accepts relative ~ and local ^ coordinates.
        return reader -> {
            double x = reader.readDouble();
            reader.setCursor(reader.getCursor() + 1);
            double y = reader.readDouble();
            reader.setCursor(reader.getCursor() + 1);
            return new Vec3(x, y, reader.readDouble());
        };
    }

    public static Vec3 m_120844_(CommandContext<CommandSourceStack> ctx, String name) { // getVec3
        return ctx.getArgument(name, Vec3.class);
    }
}
