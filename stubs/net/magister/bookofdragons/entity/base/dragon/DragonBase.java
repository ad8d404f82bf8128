// Stand-in for the dragon mod's base dragon: taming, affection and growth as plain fields.
package net.magister.bookofdragons.entity.base.dragon;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.magister.bookofdragons.entity.component.ComponentRegistry;
import net.magister.bookofdragons.entity.component.RegistryComponent;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DragonBase extends TamableAnimal implements ContainerListener {

    public final ComponentRegistry componentRegistry = new ComponentRegistry(new RegistryComponent());
    public final Map<UUID, Integer> affection = new HashMap<>();
    public boolean tamingRitualCompleted;
    public boolean awaitingTamingRitual = true;
    public int command;
    private int growthStage;
    private int growthProgress;

    public DragonBase(EntityType<? extends DragonBase> type, Level level) { super(type, level); }

    /** The dragon mod's own handling takes no item here. */
    public InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override
    public boolean m_6898_(ItemStack stack) { // isFood: raw fish
        return !stack.m_41619_() && stack.item.id().matches("minecraft:(cod|salmon)");
    }

    public void setTamingRitualCompleted(boolean completed) { tamingRitualCompleted = completed; }

    public void setAwaitingTamingRitual(boolean awaiting) { awaitingTamingRitual = awaiting; }

    public void setCommand(int command) { this.command = command; }

    public void setAffection(UUID player, int amount) { affection.put(player, amount); }

    public void addAffection(UUID player, int amount) { affection.merge(player, amount, Integer::sum); }

    public int getGrowthStage() { return growthStage; }

    public void setGrowthStage(int stage) { growthStage = stage; }

    public int getGrowthProgress() { return growthProgress; }

    public void setGrowthProgress(int progress) { growthProgress = progress; }
}
