// Stand-in for the dragon mod's entity types: seven dragons.
package net.magister.bookofdragons.entity;

import net.magister.bookofdragons.entity.base.dragon.DragonBase;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    private ModEntities() {}

    public static final RegistryObject<EntityType<DragonBase>> NIGHTFURY = dragon("nightfury");
    public static final RegistryObject<EntityType<DragonBase>> DEADLYNADDER = dragon("deadlynadder");
    public static final RegistryObject<EntityType<DragonBase>> SKRILL = dragon("skrill");
    public static final RegistryObject<EntityType<DragonBase>> MONSTROUSNIGHTMARE = dragon("monstrousnightmare");
    public static final RegistryObject<EntityType<DragonBase>> GRONCKLE = dragon("gronckle");
    public static final RegistryObject<EntityType<DragonBase>> HIDDEOUS_ZIPPLEBACK = dragon("hiddeous_zippleback");
    public static final RegistryObject<EntityType<DragonBase>> WHISPERING_DEATH = dragon("whispering_death");

    private static RegistryObject<EntityType<DragonBase>> dragon(String name) {
        return new RegistryObject<>(new EntityType<>(name, DragonBase::new));
    }
}
