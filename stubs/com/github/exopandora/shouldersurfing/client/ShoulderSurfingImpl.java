// Stand-in for Shoulder Surfing's client: a perspective change sets the game's camera type and its own
// shoulder-surfing state.
package com.github.exopandora.shouldersurfing.client;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import net.minecraft.client.Minecraft;

public class ShoulderSurfingImpl {

    public static final ShoulderSurfingImpl INSTANCE = new ShoulderSurfingImpl();

    public boolean shoulderSurfing;

    public void changePerspective(Perspective perspective) {
        Minecraft.m_91087_().f_91066_.setCameraType(perspective.getCameraType());
        shoulderSurfing = perspective == Perspective.SHOULDER_SURFING;
    }

    /** Resets the camera offsets, which this stand-in does not keep. */
    public void resetState() {}
}
