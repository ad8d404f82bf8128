// Stand-in for the game and Forge's loader: boots the mod as Forge does, holds a single-player world, and
// turns each line of standard input into a game action, printing the state after it.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.github.exopandora.shouldersurfing.api.client.ShoulderSurfing;
import com.github.exopandora.shouldersurfing.api.model.Perspective;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.magister.bookofdragons.entity.ModEntities;
import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class Game {

    /**
     * Forge keeps separate buses, each ordered by event priority; here all handlers share this one
     * list, ordered only by the sorted class walk and reflection.
     */
    private static final List<Method> SUBSCRIBERS = new ArrayList<>();

    public static CommandDispatcher<CommandSourceStack> dispatcher;
    public static ServerLevel server;
    public static Level client;
    public static ServerPlayer dev;

    private Game() {}

    /** Argument: the game folder. */
    public static void main(String[] args) throws Exception {
        boot(Path.of(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                System.out.println(act(line.trim()));
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    public static void boot(Path gameDir) throws Exception {
        ClassLoader loader = Game.class.getClassLoader();
        URL modsToml = loader.getResource("META-INF/mods.toml");
        Config toml = new TomlParser().parse(modsToml);
        List<String> modIds = toml.<List<Config>>get("mods").stream().map(m -> m.<String>get("modId")).toList();
        // Every mod in mods.toml has its stand-in here, so all are loaded.
        ModList.get().loaded.clear();
        for (String modId : modIds) {
            ModList.get().loaded.add(modId);
            toml.<List<Config>>get(List.of("dependencies", modId)).forEach(d -> ModList.get().loaded.add(d.get("modId")));
            try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                Matcher entry = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"")
                        .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (entry.find()) Component.LANGUAGE.put(entry.group(1), entry.group(2));
            }
        }

        Path root = Path.of(modsToml.toURI()).resolve("../..").normalize();
        ModLoadingContext.get().configDir = Files.createDirectories(gameDir.resolve("config"));
        SUBSCRIBERS.clear();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && modIds.contains(mod.value())) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // Forge would also skip subscribers meant for the other physical side and register
                // each on its chosen bus; this check uses only the mod id.
                if (subscriber == null || !ModList.get().isLoaded(subscriber.modid())) continue;
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) SUBSCRIBERS.add(method);
                }
            }
        }

        server = new ServerLevel();
        client = new Level(true);
        dev = join("Dev", 0, 64, 0);
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(client, "Dev");
        Minecraft.m_91087_().f_91066_ = new Options();
        EpicFightCapabilities.localPatch = new LocalPlayerPatch();
        dispatcher = new CommandDispatcher<>();
        post(new RegisterCommandsEvent(dispatcher));
    }

    /** Sends an event to every subscriber whose parameter takes it. */
    public static void post(Object event) {
        for (Method method : SUBSCRIBERS) {
            // Matches on parameter type alone, without the generic-type filtering or cancellation
            // handling of Forge's bus.
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(method + " failed", e);
            }
        }
    }

    public static ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, name);
        player.m_7678_(x, y, z, 0, 0);
        server.players.add(player);
        return player;
    }

    /** One line of input: a typed command, or one of the game's actions. Returns what the game shows. */
    public static String act(String line) throws Exception {
        String[] word = line.split("\\s+");
        switch (line.startsWith("/") ? "/" : word[0]) {
            case "/" -> {
                try {
                    dispatcher.execute(line.substring(1), new CommandSourceStack(dev, 4));
                } catch (CommandSyntaxException e) {
                    return e.getMessage() + "\n" + state();
                }
            }
            case "join" -> join(word[1], at(word, 2), at(word, 3), at(word, 4));
            case "hatch" -> {
                RegistryObject<?> type = (RegistryObject<?>) ModEntities.class.getField(word[1].toUpperCase()).get(null);
                DragonBase dragon = (DragonBase) ((EntityType<?>) type.get()).m_20615_(server);
                dragon.m_7678_(at(word, 2), at(word, 3), at(word, 4), 0, 0);
                server.m_7967_(dragon);
            }
            case "use" -> {
                dev.mainHand = new ItemStack(new Item(word[1]), word.length > 2 ? Integer.parseInt(word[2]) : 1);
                nearestDragon().mobInteract(dev, InteractionHand.MAIN_HAND);
            }
            case "ride", "dismount" -> mount(nearestDragon(), word[0].equals("ride"));
            case "f5" -> {
                Perspective[] all = Perspective.values();
                ShoulderSurfing.getInstance().changePerspective(all[(Perspective.current().ordinal() + 1) % all.length]);
            }
            case "battle" -> {
                LocalPlayerPatch patch = EpicFightCapabilities.localPatch;
                if (patch.isEpicFightMode()) patch.toVanillaMode(true);
                else patch.toEpicFightMode(true);
            }
            case "tick" -> tick(Integer.parseInt(word[1]));
            default -> throw new IllegalArgumentException("unknown action: " + line);
        }
        return state();
    }

    /** Dev mounts or leaves the dragon: the event on the server level, then on the client level. */
    public static void mount(DragonBase dragon, boolean riding) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        post(new EntityMountEvent(dev, dragon, server, riding));
        post(new EntityMountEvent(local, dragon, client, riding));
        dev.vehicle = riding ? dragon : null;
        local.vehicle = dev.vehicle;
    }

    public static void tick(int ticks) {
        // Client and server tick here in one thread and a fixed order, where the game runs its
        // integrated server on its own thread; only server players get PlayerTickEvent, though the
        // game's client player fires it too.
        for (int i = 0; i < ticks; i++) {
            post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            for (ServerPlayer player : server.players) {
                post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
            post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public static DragonBase nearestDragon() {
        return server.entities.stream().map(DragonBase.class::cast).min(Comparator.comparingDouble(dev::m_20280_)).orElseThrow();
    }

    /** Each dragon, then Dev's held stack, effects and last message, the camera and battle mode. */
    public static String state() {
        StringBuilder state = new StringBuilder();
        for (Object entity : server.entities) {
            DragonBase d = (DragonBase) entity;
            String owner = server.players.stream().filter(p -> p.m_20148_().equals(d.m_21805_())).map(p -> p.name)
                    .findFirst().orElse("none");
            state.append(d.name + " owner=" + owner + " stage=" + d.getGrowthStage() + " progress=" + d.getGrowthProgress() + " | ");
        }
        return state + "Dev held=" + dev.mainHand + " effects=" + dev.effects.stream()
                .map(e -> e.effect.id() + " amp " + e.amplifier + " " + e.duration + "t").toList()
                + " | message=" + (dev.lastMessage == null ? "none" : dev.lastMessage.getString())
                + " | camera=" + Perspective.current()
                + " battle=" + (EpicFightCapabilities.localPatch.isEpicFightMode() ? "on" : "off");
    }

    private static double at(String[] word, int index) { return Double.parseDouble(word[index]); }
}
