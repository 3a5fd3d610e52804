/*
 * Keeps a static list of CombatInfo objects, one per player, found by equals. A lookup creates and
 * stores an entry when none exists, so even isInCombat adds a player; resetCombat removes the
 * entry.
 */
package net.garlalor.combatx;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class CombatManager {
    private static final List<CombatInfo> combats = new ArrayList<>();

    public static List<CombatInfo> getCombats() {
        return combats;
    }

    public static CombatInfo getCombatInfo(Player player){
        for (CombatInfo combat : combats) {
            if (combat.getPlayer().equals(player)) {
                return combat;
            }
        }
        final CombatInfo info = new CombatInfo(player);
        combats.add(info);
        return info;
    }

    public static void resetCombat(Player player){
        combats.removeIf(c -> c.getPlayer().equals(player));
    }

    public static boolean isInCombat(Player p){
        return getCombatInfo(p).getCombatStatusDurationLeft() > 0;
    }

    /**
     * Read when the class is first used, so Config.init must have run; a rule name that is not in
     * DurationCalculator.Rule makes valueOf throw.
     */
    private static DurationCalculator durationCalculator = DurationCalculator.Rule.valueOf(Config.getConfig().getString("combat.combat-duration-calculation-rule"));

    public static DurationCalculator getDurationCalculator() {
        return durationCalculator;
    }

    public static void setDurationCalculator(DurationCalculator durationCalculator) {
        CombatManager.durationCalculator = durationCalculator;
    }
}
