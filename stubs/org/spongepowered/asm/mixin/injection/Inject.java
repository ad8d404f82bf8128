// Replacement for Mixin's @Inject: calls the handler at the given point of the target method.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {

    String[] method();

    At[] at();

    boolean cancellable() default false;

    boolean remap() default true;
}
