// Replacement for Mixin's @ModifyVariable: the handler's result replaces an argument.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {

    String[] method();

    At at();

    boolean argsOnly() default false;
}
