// Replacement for Mixin's @ModifyVariable: replaces an argument of the target method with the handler's result.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {

    String[] method();

    At at();

    boolean argsOnly() default false;
}
