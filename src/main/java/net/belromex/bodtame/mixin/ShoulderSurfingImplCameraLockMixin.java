package net.belromex.bodtame.mixin;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import net.belromex.bodtame.DragonCameraLock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces the perspective passed to ShoulderSurfingImpl.changePerspective() with
 * the one locked by DragonCameraLock, if any. The target is given by name.
 */
@Mixin(targets = "com.github.exopandora.shouldersurfing.client.ShoulderSurfingImpl", remap = false)
public class ShoulderSurfingImplCameraLockMixin {

    /**
     * The target is named as a string and remap is off, so this mixin applies only if that class
     * exists with a changePerspective method taking a Perspective.
     */
    @ModifyVariable(
            method = "changePerspective",
            at = @At("HEAD"),
            argsOnly = true
    )
    private Perspective bodtame$forceLockedPerspective(Perspective original) {
        // If the camera is locked, use the locked perspective;
        // otherwise, let the requested perspective through.
        Perspective locked = DragonCameraLock.getPerspective();
        // With a lock active, every perspective change request is replaced, so the player cannot
        // toggle away from the locked perspective.
        return locked != null ? locked : original;
    }
}
