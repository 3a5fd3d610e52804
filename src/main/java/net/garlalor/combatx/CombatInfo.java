/*
 * Tracks one player's combat timer as a length in seconds plus the time it was set, working out
 * the seconds left on each read. attack resets the attacker's timer through the configured
 * DurationCalculator and logs the hit on the victim's DamageRecorder.
 */
package net.garlalor.combatx;

import org.bukkit.entity.Player;

public class CombatInfo{
    private final Player player;
    private final DamageRecorder recorder;
    /*
    Combat status duration is in seconds, counted from durationChangeTime.
     */
    private long durationChangeTime = -1;
    private int combatStatusDuration = 10;


    public CombatInfo(Player player){
        this.player = player;
        this.recorder = new DamageRecorder(player);
    }

    public Player getPlayer(){
        return player;
    }

    public void attack(Player victim, double damage){
        setCombatStatusDuration(CombatManager.getDurationCalculator().calculate(player));
        CombatManager.getCombatInfo(victim).getRecorder().damage(player, damage);
    }

    public DamageRecorder getRecorder() {
        return recorder;
    }

    public void setCombatStatusDuration(int combatStatusDuration) {
        this.combatStatusDuration = combatStatusDuration;
        this.durationChangeTime = System.currentTimeMillis();
    }

    public void gotDamaged(){
        // Never shortens the timer: 3 seconds left becomes 10, while 25 left stays 25 but restarts
        // from now.
        this.setCombatStatusDuration(Math.max(10, getCombatStatusDurationLeft()));
    }

    public int getCombatStatusDuration() {
        return combatStatusDuration;
    }

    public int getCombatStatusDurationLeft(){
        // Elapsed time is cut to whole seconds, so 10 set 3.5 seconds ago gives 10 - 3 = 7.
        final int timeLeft = combatStatusDuration - (int) ((System.currentTimeMillis() - durationChangeTime) / 1000);
        return Math.max(timeLeft, 0);
    }
}
