/*
 * Rules for the attacker's new combat time in seconds, one of them chosen by name from the config.
 */
package net.garlalor.combatx;

import org.bukkit.entity.Player;

public interface DurationCalculator {
    int calculate(Player suspect);

    enum Rule implements DurationCalculator{
        OVERLAY{
            @Override
            public int calculate(Player suspect) {
                CombatInfo info = CombatManager.getCombatInfo(suspect);
                int durationLeft = info.getCombatStatusDurationLeft();
                // Under 10 seconds left gives 10, 10 to 99 gives two more (15 becomes 17), and 100
                // or more is capped at 100.
                return durationLeft >= 100 ? 100 : (durationLeft < 10 ? 10 : durationLeft + 2);
            }
        },
        STABLE{
            @Override
            public int calculate(Player suspect) {
                return 10;
            }
        }
    }
}
