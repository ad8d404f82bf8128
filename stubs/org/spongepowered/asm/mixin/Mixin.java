// Replacement for Mixin's @Mixin: the target class, by class or by name.
package org.spongepowered.asm.mixin;

public @interface Mixin {

    Class<?>[] value() default {};

    String[] targets() default {};

    boolean remap() default true;
}
