/*
 * Registers an operator-only command that spawns a dragon of a named type and tames it at once for
 * a target player. The type word is looked up in a fixed name-to-registry map, which also feeds
 * tab completion. The two-argument and three-argument forms both end in spawn and differ only in
 * the position they pass: the source's own position or the given pos. spawn creates the entity,
 * places and finalizes it, passes it to the level, and then calls BodTameUtil.instantTame.
 */
package net.belromex.bodtame;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import net.magister.bookofdragons.entity.ModEntities;
import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers {@code /bodtame summon <dragon_type> <player> [pos]}.
 *
 * <p>Spawns the requested dragon type at the command source's position
 * (or an optional {@code pos} argument) and immediately tames it for the given player
 * via {@link BodTameUtil#instantTame}.
 *
 * <p>Dragon type names: nightfury, deadlynadder, skrill, monstrousnightmare,
 * gronckle, hiddeous_zippleback, whispering_death
 */
@Mod.EventBusSubscriber(modid = BodTame.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TameDragonCommand {

    /**
     * Raised for an unknown type name, for a registry entry that is not present, and for an entity
     * that is not a DragonBase; the message is a translation key.
     */
    private static final SimpleCommandExceptionType NOT_A_DRAGON =
            new SimpleCommandExceptionType(Component.m_237115_("bodtame.command.not_a_dragon"));

    /**
     * LinkedHashMap keeps insertion order, so suggestions list the types in the order they are put
     * below. Keys must be lowercase, because spawn lowercases the input before lookup.
     */
    private static final Map<String, RegistryObject<? extends EntityType<? extends DragonBase>>> DRAGON_TYPES =
            new LinkedHashMap<>();

    static {
        DRAGON_TYPES.put("nightfury",            ModEntities.NIGHTFURY);
        DRAGON_TYPES.put("deadlynadder",         ModEntities.DEADLYNADDER);
        DRAGON_TYPES.put("skrill",               ModEntities.SKRILL);
        DRAGON_TYPES.put("monstrousnightmare",   ModEntities.MONSTROUSNIGHTMARE);
        DRAGON_TYPES.put("gronckle",             ModEntities.GRONCKLE);
        DRAGON_TYPES.put("hiddeous_zippleback",  ModEntities.HIDDEOUS_ZIPPLEBACK);
        DRAGON_TYPES.put("whispering_death",     ModEntities.WHISPERING_DEATH);
    }

    // Suggestions for the <dragon> argument
    private static final SuggestionProvider<CommandSourceStack> SUGGEST_DRAGONS =
            (ctx, builder) -> SharedSuggestionProvider.m_82970_(DRAGON_TYPES.keySet(), builder);

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The requires check sits on the root node, so it gates every subcommand beneath it.
        event.getDispatcher().register(
                Commands.m_82127_("bodtame")
                        .requires(src -> src.m_6761_(2))  // level 2 = OP
                        // /bodtame summon — dragon → player → optional pos
                        .then(Commands.m_82127_("summon")
                                // Step 1: dragon type
                                .then(Commands.m_82129_("dragon", StringArgumentType.word())
                                        .suggests(SUGGEST_DRAGONS)
                                        // Step 2: target player — executes here (2-arg)
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(ctx -> spawn(ctx,
                                                        ctx.getSource().m_81371_()))
                                                // Step 3: optional position (3-arg)
                                                .then(Commands.m_82129_("pos", Vec3Argument.m_120841_())
                                                        .executes(ctx -> spawn(ctx,
                                                                Vec3Argument.m_120844_(ctx, "pos"))))))
        ));
    }

    /**
     * Shared executor for both forms, with pos already resolved by the caller. Failures throw
     * CommandSyntaxException, which reports the error to the source and spawns nothing.
     */
    private static int spawn(CommandContext<CommandSourceStack> ctx, Vec3 pos)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerLevel level = source.m_81372_();
        String key = StringArgumentType.getString(ctx, "dragon");
        ServerPlayer owner = EntityArgument.m_91474_(ctx, "player");

        // Lowercasing lets NightFury and nightfury both reach the nightfury entry, while the
        // success message still echoes the key as it was typed.
        RegistryObject<? extends EntityType<? extends DragonBase>> typeEntry =
                DRAGON_TYPES.get(key.toLowerCase());
        // isPresent rejects an entry whose entity type is not registered before get() is called on
        // it.
        if (typeEntry == null || !typeEntry.isPresent()) throw NOT_A_DRAGON.create();

        Entity entity = typeEntry.get().m_20615_(level);
        // A null result and an entity that is not a DragonBase both fail the instanceof check and
        // raise the same error.
        if (!(entity instanceof DragonBase dragon)) throw NOT_A_DRAGON.create();

        dragon.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                source.m_81376_().f_82471_, 0.0f);
        // Finalized with MobSpawnType.COMMAND after placement and before being passed to the
        // level.
        dragon.m_6518_(level,
                level.m_6436_(dragon.m_20183_()),
                MobSpawnType.COMMAND, null, null);
        level.m_7967_(dragon);

        // Taming runs last, once the dragon has been positioned, finalized and passed to the
        // level.
        BodTameUtil.instantTame(dragon, owner);

        source.m_288197_(
                () -> Component.m_237110_("bodtame.command.summon.success", key, owner.m_7755_()),
                true);

        // Returns 1 as the command result, since each successful run spawns exactly one dragon.
        return 1;
    }
}
