/*
 * Drives DelayedTask from the client tick. Only the END phase calls tick(), so each client tick
 * runs and clears at most one scheduled task.
 */
package net.belromex.bodtame;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BodTame.MODID, value = Dist.CLIENT)
public class DelayedTaskTicker {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) DelayedTask.tick();
    }
}
