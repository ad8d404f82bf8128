// Stand-in for the dragon mod's client events: its own mount camera.
package net.magister.bookofdragons.client.event;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bookofdragons", value = Dist.CLIENT)
public class ClientForgeEvents {

    @SubscribeEvent
    public static void onEntityMount(EntityMountEvent event) {
        if (!event.getLevel().m_5776_() || !(event.getEntityBeingMounted() instanceof DragonBase)) return;
        Minecraft.m_91087_().f_91066_.setCameraType(
                event.isDismounting() ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_FRONT);
    }
}
