/*
 * Plugin entry point that wires together the config, the listener and the once-per-second
 * scheduler.
 */
package net.garlalor.combatx;

import org.bukkit.plugin.java.JavaPlugin;

public class CombatX extends JavaPlugin{
    private static CombatX instance;

    @Override
    public void onEnable() {
        instance = this;
        // Set before Config.init, since Config reads getInstance when its class loads.
        Config.init();
        getServer().getPluginManager().registerEvents(new CombatListener(), this);
        getServer().getScheduler().runTaskTimer(this, new CombatStatusScheduler(), 0, 20);
    }

    public static CombatX getInstance(){
        return instance;
    }
}
