package net.garlalor.combatx;

import java.util.ArrayList;
import java.util.List;

import net.garlalor.combatx.event.PlayerOutOfCombatStatusEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CombatStatusScheduler implements Runnable {
    /**
     * Seeded with players already online, so they get no out-of-combat event when the plugin
     * starts.
     */
    private static final List<Player> triggered = new ArrayList<>(Bukkit.getOnlinePlayers());

    public static List<Player> getTriggered() {
        return triggered;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Fires once per combat end. The player stays in triggered until their next hit clears
            // them or they quit.
            if (!CombatManager.isInCombat(player) && !triggered.contains(player)) {
                Bukkit.getPluginManager().callEvent(new PlayerOutOfCombatStatusEvent(player));
                triggered.add(player);
            }
        }
    }
}
