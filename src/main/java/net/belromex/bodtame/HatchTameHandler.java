package net.belromex.bodtame;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles automatic instant taming when an untamed hatchling (growth stage 0) joins
 * the level within {@value #SEARCH_RADIUS} blocks of a player.
 *
 * <p>On join, the nearest player within {@value #SEARCH_RADIUS} blocks is looked up and
 * {@link BodTameUtil#instantTame} is called immediately. If no player is nearby
 * at that time, the event is silently skipped.
 */
@Mod.EventBusSubscriber(modid = BodTame.MODID)
public class HatchTameHandler {
	private static final double SEARCH_RADIUS = 16.0;

	@SubscribeEvent
	public static void onJoin(EntityJoinLevelEvent event) {
		// Joins on the client side are ignored; taming happens once, on the server.
		if (event.getLevel().m_5776_()) return;                 // server only
		if (!(event.getEntity() instanceof DragonBase dragon)) return;
		// Only untamed hatchlings qualify, so reloading a tamed or grown dragon never changes its
		// owner.
		if (dragon.m_21824_() || dragon.getGrowthStage() != 0) return;  // already tamed or grown up

		if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
		// The nearest player within 16 blocks becomes the owner; with nobody in range the dragon
		// stays wild for good, because there is no retry.
		Player nearest = serverLevel.m_45930_(dragon, SEARCH_RADIUS);
		if (nearest == null) return;  // nobody nearby — do nothing

		BodTameUtil.instantTame(dragon, nearest);
	}
}
