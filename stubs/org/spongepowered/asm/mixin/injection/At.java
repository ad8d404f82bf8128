// Replacement for Mixin's injection point: HEAD or TAIL.
package org.spongepowered.asm.mixin.injection;

public @interface At {

    String value();
}
