package net.belromex.bodtame.mixin;

import net.belromex.bodtame.DragonCameraLock;
import net.minecraft.client.CameraType;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces the camera type passed to setCameraType() with the one locked by
 * DragonCameraLock, if any.
 */
@Mixin(Options.class)
public class OptionsCameraLockMixin {

    /**
     * This replaces the argument at method entry, so every caller of setCameraType, including the
     * perspective key, is held to the locked type.
     */
    @ModifyVariable(method = "setCameraType", at = @At("HEAD"), argsOnly = true)
    private CameraType bodtame$forceLockedCameraType(CameraType original) {
        CameraType locked = DragonCameraLock.get();
        // A null lock means no lock is active, and the caller's requested type is then kept
        // unchanged.
        return locked != null ? locked : original;
    }
}
