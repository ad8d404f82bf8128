// Stand-in for the dragon mod's registry component: whether the dragon was registered.
package net.magister.bookofdragons.entity.component;

public class RegistryComponent {

    public boolean registered;

    public void registerInRegistry() { registered = true; }
}
