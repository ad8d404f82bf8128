package net.belromex.bodtame;

import static com.github.exopandora.shouldersurfing.api.model.Perspective.FIRST_PERSON;
import static com.github.exopandora.shouldersurfing.api.model.Perspective.THIRD_PERSON_BACK;
import static com.github.exopandora.shouldersurfing.api.model.Perspective.THIRD_PERSON_FRONT;
import static org.junit.jupiter.api.Assertions.*;

import com.github.exopandora.shouldersurfing.api.model.Perspective;
import com.kuzhi.findme.client.ClientCameraLock;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.magister.bookofdragons.entity.component.RegistryComponent;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

/** The jobs, through the mod booted as the start boots it; a test that mounts ends dismounted. */
class BodTameTest {

    @TempDir
    Path game;

    @BeforeEach
    void boot() throws Exception {
        Game.boot(game);
    }

    /** Edits the config file, then boots again. */
    private void config(String from, String to) throws Exception {
        Path file = game.resolve("config/bodtame-common.toml");
        Files.writeString(file, Files.readString(file).replace(from, to));
        Game.boot(game);
    }

    private static DragonBase hatch(String where) throws Exception {
        Game.act("hatch " + where);
        return (DragonBase) Game.server.entities.get(Game.server.entities.size() - 1);
    }

    private static InteractionResult feed(DragonBase dragon, String item) {
        Game.dev.mainHand = new ItemStack(new Item(item), 5);
        return dragon.mobInteract(Game.dev, InteractionHand.MAIN_HAND);
    }

    private static void ride(DragonBase dragon, boolean riding, int ticks) {
        Game.mount(dragon, riding);
        Game.tick(ticks);
    }

    private static void assertTamedFor(DragonBase dragon, ServerPlayer owner) {
        assertEquals(List.of(owner.m_20148_(), true, false, 2, 1000, true),
                List.of(dragon.m_21805_(), dragon.tamingRitualCompleted, dragon.awaitingTamingRitual, dragon.command,
                        dragon.affection.get(owner.m_20148_()), dragon.componentRegistry.get(RegistryComponent.class).registered));
    }

    @Test
    void configIsWrittenAndEditedValuesAreRead() throws Exception {
        String toml = Files.readString(game.resolve("config/bodtame-common.toml"));
        for (String line : List.of("[growth]", "stage1Threshold = 3600", "stage2Threshold = 6000", "stage3Threshold = 12000",
                "[stage3buff]", "enableStage3Buff = true", "stage3BuffEffect = \"minecraft:resistance\"", "stage3BuffAmplifier = 0")) {
            assertTrue(toml.contains(line), line);
        }
        config("stage1Threshold = 3600", "stage1Threshold = 42");
        assertEquals(42, BodTameConfig.COMMON.stage1Threshold.get());
    }

    @Test
    void summonTamesTheNamedDragonForThePlayer() throws Exception {
        Game.act("join Alex 5 64 0");
        Game.act("/bodtame summon NightFury Alex 10 64 5");
        DragonBase dragon = Game.nearestDragon();
        assertEquals(List.of(10.0, 5.0, MobSpawnType.COMMAND), List.of(dragon.x, dragon.z, dragon.spawnType));
        assertTamedFor(dragon, Game.server.players.get(1));
        assertEquals("Summoned NightFury, tamed for Alex.", Game.dev.lastMessage.getString());

        assertTrue(Game.act("/bodtame summon toothless Dev").startsWith("That is not a dragon type."));
        assertEquals(List.of("nightfury", "deadlynadder", "skrill", "monstrousnightmare", "gronckle", "hiddeous_zippleback",
                "whispering_death"), Game.dispatcher.suggest("bodtame summon ", new CommandSourceStack(Game.dev, 2)));
        CommandSourceStack notOp = new CommandSourceStack(Game.dev, 1);
        assertThrows(CommandSyntaxException.class, () -> Game.dispatcher.execute("bodtame summon skrill Dev", notOp));
    }

    @Test
    void hatchlingIsTamedForTheNearestPlayerInRange() throws Exception {
        Game.act("join Alex 5 64 0");
        ServerPlayer alex = Game.server.players.get(1);
        assertTamedFor(hatch("nightfury 4 64 0"), alex);
        DragonBase tamed = hatch("gronckle 40 64 40"), grown = hatch("gronckle 40 64 40"), client = hatch("skrill 40 64 40");
        assertNull(client.m_21805_());

        // Next to Dev, a tamed or grown dragon, or a join on the client level, is left alone.
        tamed.m_21828_(alex);
        grown.setGrowthStage(1);
        for (DragonBase dragon : List.of(tamed, grown, client)) {
            dragon.m_7678_(1, 64, 0, 0, 0);
            Game.post(new EntityJoinLevelEvent(dragon, dragon == client ? Game.client : Game.server));
        }
        assertEquals(alex.m_20148_(), tamed.m_21805_());
        assertFalse(grown.m_21824_() || client.m_21824_());
    }

    @Test
    void growthMeatGrowsATamedDragonThroughItsStages() throws Exception {
        DragonBase dragon = hatch("gronckle 2 64 0");
        assertEquals(InteractionResult.SUCCESS, feed(dragon, "minecraft:beef"));
        int progress = dragon.getGrowthProgress();
        assertTrue(progress >= 10 && progress <= 30, "progress " + progress);
        assertEquals(List.of(4, 1002, "Growth: " + progress + "/3600 | Stage: 0/3", SoundEvents.f_11912_, 6),
                List.of(Game.dev.mainHand.count, dragon.affection.get(Game.dev.m_20148_()),
                        Game.dev.lastMessage.getString(), dragon.lastSound, Game.server.particles));

        // Not fed: an untamed dragon, regular food, an item outside the tag; a stage due still moves.
        assertEquals(InteractionResult.PASS, feed(hatch("skrill 40 64 40"), "minecraft:beef"));
        dragon.setGrowthProgress(3605);
        for (String item : List.of("minecraft:stick", "minecraft:cod")) {
            assertEquals(InteractionResult.PASS, feed(dragon, item));
            assertEquals(List.of(1, 5, 5), List.of(dragon.getGrowthStage(), dragon.getGrowthProgress(), Game.dev.mainHand.count));
        }

        // The threshold comes from the config file; the rest is carried; an instabuild player keeps the item.
        config("stage3Threshold = 12000", "stage3Threshold = 1");
        dragon = hatch("gronckle 2 64 0");
        dragon.setGrowthStage(2);
        Game.dev.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.SUCCESS, feed(dragon, "minecraft:porkchop"));
        assertEquals(List.of(3, 5, "Growth: MAX | Stage: 3"),
                List.of(dragon.getGrowthStage(), Game.dev.mainHand.count, Game.dev.lastMessage.getString()));
        assertTrue(dragon.getGrowthProgress() >= 9 && dragon.getGrowthProgress() <= 29);
        assertEquals(InteractionResult.PASS, feed(dragon, "minecraft:beef"));
    }

    /** Each effect Dev has after riding a dragon of that stage for 40 ticks. */
    private List<List<Object>> buffs(int stage) throws Exception {
        boot();
        DragonBase dragon = hatch("gronckle 2 64 0");
        dragon.setGrowthStage(stage);
        ride(dragon, true, 40);
        List<List<Object>> effects = Game.dev.effects.stream().map(e -> List.<Object>of(e.effect.id(), e.duration,
                e.amplifier, e.ambient, e.visible, e.showIcon)).toList();
        ride(dragon, false, 1);
        return effects;
    }

    @Test
    void ridingAStage3DragonGivesTheConfiguredEffect() throws Exception {
        assertEquals(List.of(List.of("minecraft:resistance", 60, 0, false, false, true)), buffs(3));
        assertEquals(List.of(), buffs(2));
        for (String[] edit : new String[][] { { "enableStage3Buff = true", "enableStage3Buff = false" },
                { "minecraft:resistance", "minecraft:nope" }, { "minecraft:resistance", "Not A Valid Id" } }) {
            config(edit[0], edit[1]);
            assertEquals(List.of(), buffs(3), edit[1]);
            config(edit[1], edit[0]);
        }
    }

    @Test
    void ridingLocksTheCameraBehindAndDismountRestoresIt() throws Exception {
        DragonBase dragon = hatch("nightfury 2 64 0");
        ClientCameraLock.locked = true;
        Game.mount(dragon, true);
        // Nothing before the tick, and the dragon mod's own handler is silenced.
        assertEquals(FIRST_PERSON, Perspective.current());
        Game.tick(1);
        assertEquals(List.of(THIRD_PERSON_BACK, CameraType.THIRD_PERSON_BACK, false),
                List.of(Perspective.current(), DragonCameraLock.get(), ClientCameraLock.locked));

        Game.act("f5");
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.FIRST_PERSON);
        assertEquals(THIRD_PERSON_BACK, Perspective.current());
        ride(dragon, false, 1);
        assertEquals(FIRST_PERSON, Perspective.current());
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.THIRD_PERSON_FRONT);
        assertEquals(THIRD_PERSON_FRONT, Perspective.current());
    }

    @Test
    void otherMountsLeaveTheCameraAlone() throws Exception {
        DragonBase dragon = hatch("nightfury 2 64 0");
        Game.post(new EntityMountEvent(Game.join("Alex", 5, 64, 0), dragon, Game.client, true));
        Game.post(new EntityMountEvent(Minecraft.m_91087_().f_91074_, Game.dev, Game.client, true));
        Game.post(new EntityMountEvent(Minecraft.m_91087_().f_91074_, dragon, Game.server, true));
        Game.tick(1);
        assertEquals(FIRST_PERSON, Perspective.current());

        // Without Shoulder Surfing the dragon mod's own handler turns the camera, and bodtame does not.
        ModList.get().loaded.remove("shouldersurfing");
        ride(dragon, true, 1);
        assertEquals(THIRD_PERSON_FRONT, Perspective.current());
        assertNull(DragonCameraLock.get());
        ride(dragon, false, 1);
    }

    @Test
    void battleModeIsPausedWhileRiding() throws Exception {
        DragonBase dragon = hatch("nightfury 2 64 0");
        LocalPlayerPatch patch = EpicFightCapabilities.localPatch;
        Game.act("battle");
        ride(dragon, true, 1);
        assertFalse(patch.isEpicFightMode());
        ride(dragon, false, 1);
        // Battle mode is back on, so the camera is not restored.
        assertEquals(List.of(true, THIRD_PERSON_BACK), List.of(patch.isEpicFightMode(), Perspective.current()));
        Game.act("battle");
        ride(dragon, true, 1);
        ride(dragon, false, 1);
        assertFalse(patch.isEpicFightMode());

        // A failing Epic Fight call is logged and changes nothing: the camera comes back as before.
        EpicFightCapabilities.localPatch = new LocalPlayerPatch() {
            @Override
            public boolean isEpicFightMode() {
                throw new IllegalStateException("another Epic Fight version");
            }
        };
        ride(dragon, true, 1);
        ride(dragon, false, 1);
        assertEquals(THIRD_PERSON_BACK, Perspective.current());
    }
}
