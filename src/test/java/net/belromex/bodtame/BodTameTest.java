/*
 * Runs the bodtame mod end to end through Game: the common config file, the summon command, taming
 * a hatchling when it joins, feeding growth meat, the stage-3 riding effect, and the camera and
 * battle mode while riding. Each test boots a fresh game into its own temporary directory. The
 * helpers hatch a dragon and take the last server entity, feed it from a fresh five-item stack in
 * Dev's main hand, and check every field a tamed dragon must carry. A config edit rewrites the
 * TOML text and boots again, so later calls read the new values. Minecraft, ClientCameraLock,
 * ModList and EpicFightCapabilities are static, so any change a test makes to them lasts for the
 * rest of that test.
 */
package net.belromex.bodtame;

import static org.junit.jupiter.api.Assertions.*;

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

    /**
     * JUnit gives each test a new directory, so every test starts from the default config that the
     * boot writes into it.
     */
    @TempDir
    Path game;

    @BeforeEach
    void boot() throws Exception {
        // buffs() calls this again inside a test; the config file stays in the directory, so edits
        // made before that call still apply.
        Game.boot(game);
    }

    /** Edits the config file, then boots again. */
    private void config(String from, String to) throws Exception {
        Path file = game.resolve("config/bodtame-common.toml");
        // String.replace changes every occurrence; if from is absent the file is left as it was
        // and the next boot reads the old values.
        Files.writeString(file, Files.readString(file).replace(from, to));
        // The assertions after a config call expect the edited value, which this new boot reads
        // from the file.
        Game.boot(game);
    }

    private static DragonBase hatch(String where) throws Exception {
        Game.act("hatch " + where);
        // Relies on the hatch appending the dragon as the last server entity; if the last entity
        // is something else, the cast throws.
        return (DragonBase) Game.server.entities.get(Game.server.entities.size() - 1);
    }

    private static InteractionResult feed(DragonBase dragon, String item) {
        // The stack is rebuilt on each call, so counts always start at 5: one consumed item leaves
        // 4, and a PASS leaves 5.
        Game.dev.mainHand = new ItemStack(new Item(item), 5);
        return dragon.mobInteract(Game.dev, InteractionHand.MAIN_HAND);
    }

    private static void assertTamedFor(DragonBase dragon, ServerPlayer owner) {
        // All six values sit in one list, so a failure shows them side by side: owner id, ritual
        // done, no longer awaiting it, command 2, 1000 affection for the owner, and the registry
        // component registered.
        assertEquals(List.of(owner.m_20148_(), true, false, 2, 1000, true),
                List.of(dragon.m_21805_(), dragon.tamingRitualCompleted, dragon.awaitingTamingRitual, dragon.command,
                        dragon.affection.get(owner.m_20148_()), dragon.componentRegistry.get(RegistryComponent.class).registered));
    }

    @Test
    void configIsWrittenAndEditedValuesAreRead() throws Exception {
        String toml = Files.readString(game.resolve("config/bodtame-common.toml"));
        for (String line : List.of("[growth]", "stage1Threshold = 3600", "stage2Threshold = 6000", "stage3Threshold = 12000",
                "[stage3buff]", "enableStage3Buff = true", "stage3BuffEffect = \"minecraft:resistance\"", "stage3BuffAmplifier = 0")) {
            // Passing the line as the message names the first default key or section missing from
            // the written file.
            assertTrue(toml.contains(line), line);
        }
        config("stage1Threshold = 3600", "stage1Threshold = 42");
        assertEquals(42, BodTameConfig.COMMON.stage1Threshold.get());
    }

    @Test
    void summonTamesTheNamedDragonForThePlayer() throws Exception {
        // Alex becomes the player that players.get(1) returns below.
        Game.act("join Alex 5 64 0");
        // The mixed-case NightFury is accepted, and the dragon is placed at x 10 and z 5 rather
        // than at Alex's position.
        Game.act("/bodtame summon NightFury Alex 10 64 5");
        DragonBase dragon = Game.nearestDragon();
        assertEquals(List.of(10.0, 5.0, MobSpawnType.COMMAND), List.of(dragon.x, dragon.z, dragon.spawnType));
        assertTamedFor(dragon, Game.server.players.get(1));
        // The confirmation goes to Dev, who ran the command, not to Alex.
        assertEquals("Summoned NightFury, tamed for Alex.", Game.dev.lastMessage.getString());

        assertTrue(Game.act("/bodtame summon toothless Dev").startsWith("That is not a dragon type.\n"));
        // Suggestions for an empty last word at permission 2 list all seven types in this order.
        assertEquals(List.of("nightfury", "deadlynadder", "skrill", "monstrousnightmare", "gronckle", "hiddeous_zippleback",
                "whispering_death"), Game.dispatcher.suggest("bodtame summon ", new CommandSourceStack(Game.dev, 2)));
        CommandSourceStack notOp = new CommandSourceStack(Game.dev, 1);
        // At permission 1 the summon node is not available to the source, so parsing fails and
        // execute throws.
        assertThrows(CommandSyntaxException.class, () -> Game.dispatcher.execute("bodtame summon skrill Dev", notOp));
    }

    @Test
    void hatchlingIsTamedForTheNearestPlayerInRange() throws Exception {
        Game.act("join Alex 5 64 0");
        // Hatched at x 4, one block from Alex at x 5.
        assertTamedFor(hatch("nightfury 4 64 0"), Game.server.players.get(1));
        DragonBase grown = hatch("gronckle 40 64 40"), client = hatch("skrill 40 64 40");
        // Hatched at 40, 64, 40, far from both players, so m_21805_ gives null.
        assertNull(client.m_21805_());

        // A grown dragon, or a join on the client side, next to Dev stays wild.
        grown.setGrowthStage(1);
        for (DragonBase dragon : List.of(grown, client)) {
            dragon.m_7678_(1, 64, 0, 0, 0);
            // Each dragon is moved next to Dev, and its join is posted again; the skrill's join is
            // posted on the client level.
            Game.post(new EntityJoinLevelEvent(dragon, dragon == client ? Game.client : Game.server));
        }
        assertFalse(grown.m_21824_() || client.m_21824_());
    }

    @Test
    void growthMeatGrowsATamedDragonThroughItsStages() throws Exception {
        DragonBase dragon = hatch("gronckle 2 64 0");
        assertEquals(InteractionResult.SUCCESS, feed(dragon, "minecraft:beef"));
        int progress = dragon.getGrowthProgress();
        // The gain from one beef is only checked to lie between 10 and 30.
        assertTrue(progress >= 10 && progress <= 30, "progress " + progress);
        // Expected: one item used (5 to 4), affection 1000 from taming plus 2 is 1002, the
        // progress against the 3600 stage-1 default at stage 0 of 3, the sound, and 6 particles.
        assertEquals(List.of(4, 1002, "Growth: " + progress + "/3600 | Stage: 0/3", SoundEvents.f_11912_, 6),
                List.of(Game.dev.mainHand.count, dragon.affection.get(Game.dev.m_20148_()),
                        Game.dev.lastMessage.getString(), dragon.lastSound, Game.server.particles));

        // Not fed: a wild dragon, regular food, an item outside the tag; a stage due still moves.
        dragon.setGrowthProgress(3605);
        assertEquals(List.of(InteractionResult.PASS, InteractionResult.PASS, InteractionResult.PASS), List.of(
                feed(hatch("skrill 40 64 40"), "minecraft:beef"), feed(dragon, "minecraft:cod"), feed(dragon, "minecraft:stick")));
        assertEquals(List.of(1, 5, 5), List.of(dragon.getGrowthStage(), dragon.getGrowthProgress(), Game.dev.mainHand.count));

        // The threshold comes from the config; an instabuild player keeps the item.
        config("stage3Threshold = 12000", "stage3Threshold = 1");
        dragon = hatch("gronckle 2 64 0");
        dragon.setGrowthStage(2);
        Game.dev.m_150110_().f_35937_ = true;
        assertEquals(InteractionResult.SUCCESS, feed(dragon, "minecraft:porkchop"));
        // The stack stays at 5 and the message shows MAX once stage 3 is reached.
        assertEquals(List.of(3, 5, "Growth: MAX | Stage: 3"),
                List.of(dragon.getGrowthStage(), Game.dev.mainHand.count, Game.dev.lastMessage.getString()));
        // A dragon at the last stage takes no more growth meat.
        assertEquals(InteractionResult.PASS, feed(dragon, "minecraft:beef"));
    }

    /** Each effect Dev has after riding a dragon of that stage for 40 ticks. */
    private List<List<Object>> buffs(int stage) throws Exception {
        // A fresh boot per call keeps the stages from sharing riders, effects or ticks.
        boot();
        DragonBase dragon = hatch("gronckle 2 64 0");
        dragon.setGrowthStage(stage);
        Game.mount(dragon, true);
        Game.tick(40);
        List<List<Object>> effects = Game.dev.effects.stream().map(e -> List.<Object>of(e.effect.id(), e.duration,
                e.amplifier, e.ambient, e.visible, e.showIcon)).toList();
        // Dismounting and ticking once clears the ride before the next call.
        Game.act("dismount");
        Game.tick(1);
        return effects;
    }

    @Test
    void ridingAStage3DragonGivesTheConfiguredEffect() throws Exception {
        // Expected effect: resistance for 60 ticks at amplifier 0, not ambient, no particles, with
        // an icon.
        assertEquals(List.of(List.of("minecraft:resistance", 60, 0, false, false, true)), buffs(3));
        // A stage-2 dragon gives no effect.
        assertEquals(List.of(), buffs(2));
        // Each edit alone must turn the buff off: the switch set to false, an unknown effect id,
        // and a malformed id.
        for (String[] edit : new String[][] { { "enableStage3Buff = true", "enableStage3Buff = false" },
                { "minecraft:resistance", "minecraft:nope" }, { "minecraft:resistance", "Not A Valid Id" } }) {
            config(edit[0], edit[1]);
            assertEquals(List.of(), buffs(3), edit[1]);
            // Restoring the line matters: the next edit searches for minecraft:resistance again,
            // which would not be found after the previous replacement.
            config(edit[1], edit[0]);
        }
    }

    /** The camera and battle mode after an action of the start. */
    private static String camera(String action) throws Exception {
        String state = Game.act(action);
        // Adding 7 skips the text camera=, so an action state ending in camera=FIRST_PERSON
        // battle=off gives FIRST_PERSON battle=off.
        return state.substring(state.indexOf("camera=") + 7);
    }

    /** Dev rides the nearest dragon for a tick, then leaves it for a tick. */
    private static void ride() {
        for (boolean riding : new boolean[] { true, false }) {
            Game.mount(Game.nearestDragon(), riding);
            Game.tick(1);
        }
    }

    @Test
    void ridingLocksTheCameraBehindAndDismountRestoresIt() throws Exception {
        hatch("nightfury 2 64 0");
        // Set beforehand so the test can check that riding clears it.
        ClientCameraLock.locked = true;
        // Nothing before the tick, and the dragon mod's own handler is silenced.
        assertEquals("FIRST_PERSON battle=off", camera("ride"));
        assertEquals("THIRD_PERSON_BACK battle=off", camera("tick 1"));
        assertFalse(ClientCameraLock.locked);
        // While riding, F5 leaves the camera at THIRD_PERSON_BACK.
        assertEquals("THIRD_PERSON_BACK battle=off", camera("f5"));
        // A direct switch to first person while riding still reads back as THIRD_PERSON_BACK after
        // the next action.
        Minecraft.m_91087_().f_91066_.setCameraType(CameraType.FIRST_PERSON);
        assertEquals("THIRD_PERSON_BACK battle=off", camera("dismount"));
        // One tick after dismounting, the first-person camera from before the ride returns.
        assertEquals("FIRST_PERSON battle=off", camera("tick 1"));
        // After the restore, F5 works again, moving from first person to THIRD_PERSON_BACK.
        assertEquals("THIRD_PERSON_BACK battle=off", camera("f5"));
    }

    @Test
    void otherMountsLeaveTheCameraAlone() throws Exception {
        DragonBase dragon = hatch("nightfury 2 64 0");
        // Three mounts to ignore: another player on the dragon, the local player on a non-dragon,
        // and a mount posted on the server level.
        Game.post(new EntityMountEvent(Game.join("Alex", 5, 64, 0), dragon, Game.client, true));
        Game.post(new EntityMountEvent(Minecraft.m_91087_().f_91074_, Game.dev, Game.client, true));
        Game.post(new EntityMountEvent(Minecraft.m_91087_().f_91074_, dragon, Game.server, true));
        assertEquals("FIRST_PERSON battle=off", camera("tick 1"));

        // Without Shoulder Surfing, the dragon mod's own handler turns the camera.
        ModList.get().loaded.remove("shouldersurfing");
        assertEquals("THIRD_PERSON_FRONT battle=off", camera("ride"));
        assertEquals("THIRD_PERSON_FRONT battle=off", camera("tick 1"));
    }

    @Test
    void battleModeIsPausedWhileRiding() throws Exception {
        hatch("nightfury 2 64 0");
        camera("battle");
        // Mounting turns battle mode off at once.
        assertEquals("FIRST_PERSON battle=off", camera("ride"));
        camera("tick 1");
        // Battle mode is back on, so the camera is not restored.
        assertEquals("THIRD_PERSON_BACK battle=on", camera("dismount"));
        assertEquals("THIRD_PERSON_BACK battle=on", camera("tick 1"));
        camera("battle");
        ride();
        // F5 moves one camera type along, here from THIRD_PERSON_BACK to THIRD_PERSON_FRONT, so
        // the ride with battle mode off returned the camera to THIRD_PERSON_BACK.
        assertEquals("THIRD_PERSON_FRONT battle=off", camera("f5"));

        // A failing Epic Fight call is logged and changes nothing.
        EpicFightCapabilities.localPatch = new LocalPlayerPatch() {
            @Override
            public boolean isEpicFightMode() {
                throw new IllegalStateException("another Epic Fight version");
            }
        };
        ride();
        // The camera is still the THIRD_PERSON_FRONT set by F5.
        assertEquals(CameraType.THIRD_PERSON_FRONT, Minecraft.m_91087_().f_91066_.getCameraType());
    }
}
