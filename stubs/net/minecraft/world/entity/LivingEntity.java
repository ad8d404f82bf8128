// Stand-in for Minecraft's living entity: the held stack and the effects it carries.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {

    public ItemStack mainHand = ItemStack.EMPTY;
    public final List<MobEffectInstance> effects = new ArrayList<>();
    private final RandomSource random = new RandomSource();

    public LivingEntity(EntityType<?> type, Level level, String name) { super(type, level, name); }

    public ItemStack m_21120_(InteractionHand hand) { return mainHand; } // getItemInHand

    public RandomSource m_217043_() { return random; } // getRandom

    public boolean m_7292_(MobEffectInstance effect) { // addEffect: replaces the same effect
        // Always replaces; Minecraft keeps an existing effect that is stronger or longer.
        effects.removeIf(e -> e.effect.equals(effect.effect));
        return effects.add(effect);
    }

    public void m_8119_() { // tick: the tick count rises, effects count down and end at 0
        f_19797_++;
        effects.removeIf(e -> --e.duration <= 0);
    }
}
