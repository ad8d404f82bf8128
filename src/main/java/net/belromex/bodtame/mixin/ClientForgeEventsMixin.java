/*
 * Stops the mod's client mount-event handler from running whenever the "shouldersurfing" mod is
 * present, by returning before its body starts; otherwise the handler runs unchanged.
 */
package net.belromex.bodtame.mixin;

import net.magister.bookofdragons.client.event.ClientForgeEvents;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only mixin for BodTame.
 *
 * Cancels BoD's client-side onEntityMount handler when ShoulderSurfing is loaded.
 */
@Mixin(value = ClientForgeEvents.class, remap = false)
public class ClientForgeEventsMixin {

    /**
     * Injecting at HEAD with cancellable set lets ci.cancel() return before any of the original
     * handler's code executes.
     */
    @Inject(method = "onEntityMount", at = @At("HEAD"), cancellable = true, remap = false)
    private static void bodtame$suppressWhenSSRPresent(EntityMountEvent event, CallbackInfo ci) {
        // The mod list is queried on each mount event rather than once.
        if (ModList.get().isLoaded("shouldersurfing")) {
            ci.cancel();
        }
    }

}
