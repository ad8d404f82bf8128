// Stand-in for Minecraft's animal: what it eats.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Animal extends Mob {

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    /**
     * Always false here; Minecraft's default accepts wheat.
     */
    public boolean m_6898_(ItemStack stack) { return false; } // isFood
}
