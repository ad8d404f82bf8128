// Stand-in for Shoulder Surfing's perspectives, read from the camera type and its own state.
package com.github.exopandora.shouldersurfing.api.model;

import com.github.exopandora.shouldersurfing.client.ShoulderSurfingImpl;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

public enum Perspective {
    FIRST_PERSON(CameraType.FIRST_PERSON),
    THIRD_PERSON_BACK(CameraType.THIRD_PERSON_BACK),
    THIRD_PERSON_FRONT(CameraType.THIRD_PERSON_FRONT),
    SHOULDER_SURFING(CameraType.THIRD_PERSON_BACK);

    private final CameraType cameraType;

    Perspective(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    public CameraType getCameraType() { return cameraType; }

    public static Perspective current() {
        CameraType type = Minecraft.m_91087_().f_91066_.getCameraType();
        // The first three follow the camera types in their order.
        return ShoulderSurfingImpl.INSTANCE.shoulderSurfing && type == CameraType.THIRD_PERSON_BACK
                ? SHOULDER_SURFING : values()[type.ordinal()];
    }
}
