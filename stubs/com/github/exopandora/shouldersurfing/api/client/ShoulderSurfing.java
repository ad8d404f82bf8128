// Stand-in for Shoulder Surfing's API entry point.
package com.github.exopandora.shouldersurfing.api.client;

import com.github.exopandora.shouldersurfing.client.ShoulderSurfingImpl;

public final class ShoulderSurfing {

    private ShoulderSurfing() {}

    public static ShoulderSurfingImpl getInstance() { return ShoulderSurfingImpl.INSTANCE; }
}
