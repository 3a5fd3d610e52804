/*
 * Turns Bukkit damage, join and quit events into combat state and into the plugin's own events. A
 * player's hit on a player, direct or by projectile, fires a cancellable PlayerDamageByPlayerEvent
 * and then updates both timers through CombatManager. Damage that would bring health to zero fires
 * PlayerDiedEvent and clears that player's state. The triggered list shared with
 * CombatStatusScheduler is kept in step so that the combat-end event fires once per combat.
 */
package net.garlalor.combatx;

import net.garlalor.combatx.event.PlayerCombatQuitEvent;
import net.garlalor.combatx.event.PlayerCombatStatusEvent;
import net.garlalor.combatx.event.PlayerDamageByPlayerEvent;
import net.garlalor.combatx.event.PlayerDiedEvent;
import net.garlalor.combatx.event.PlayerOutOfCombatStatusEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class CombatListener implements Listener {
    /**
     * HIGHEST runs after the lower priorities, so hits that they cancelled are skipped here.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamage(EntityDamageEvent e){
        if(!(e.getEntity() instanceof Player) || e.isCancelled()){
            return;
        }
        final Player player = (Player) e.getEntity();
        // Death is judged before the damage is applied: health 4 and final damage 5 give -1.
        if(player.getHealth() - e.getFinalDamage() <= 0){
            final DamageRecorder recorder = CombatManager.getCombatInfo(player).getRecorder();
            recorder.die();
            // The last damager counts as the killer only if their latest hit was at most 10 whole
            // seconds ago.
            PlayerDiedEvent event = new PlayerDiedEvent(
                    player,
                    (System.currentTimeMillis() - recorder.getLastDamageTime()) / 1000 <= 10 ? recorder.getKiller() : null,
                    e.getCause(),
                    recorder
            );
            Bukkit.getPluginManager().callEvent(event);
            // Removing the CombatInfo drops its DamageRecorder too, so the next life starts with
            // no damage history.
            CombatManager.resetCombat(player);
        }
    }

    @EventHandler
    public void onPlayerAttack(EntityDamageByEntityEvent e){
        final Entity eSuspect = e.getDamager();
        final Entity eVictim = e.getEntity();
        boolean projectileSuspect = false;
        if(!(eVictim instanceof Player)){
            return;
        }
        if(!(eSuspect instanceof Player)){
            if(!(eSuspect instanceof Projectile)){
                return;
            }
            if(!(((Projectile) eSuspect).getShooter() instanceof Player)){
                return;
            }
            projectileSuspect = true;
        }
        final Player suspect = (Player) (projectileSuspect ? ((Projectile) eSuspect).getShooter() : eSuspect);
        final Player victim = (Player) eVictim;
        PlayerDamageByPlayerEvent event = new PlayerDamageByPlayerEvent(victim, suspect, e.getFinalDamage());
        // Copying the cancellation lets an already cancelled hit stop here without firing the
        // custom event.
        event.setCancelled(e.isCancelled());
        if(event.isCancelled()){
            return;
        }
        Bukkit.getPluginManager().callEvent(event);
        if(event.isCancelled()){
            return;
        }
        // Checked before the timers change, so the combat-start event fires only for a player not
        // yet in combat.
        if(!CombatManager.isInCombat(suspect)) {
            Bukkit.getPluginManager().callEvent(new PlayerCombatStatusEvent(suspect));
        }
        if(!CombatManager.isInCombat(victim)){
            Bukkit.getPluginManager().callEvent(new PlayerCombatStatusEvent(victim));
        }
        // Leaving triggered lets the scheduler fire the combat-end event again once these timers
        // run out.
        CombatStatusScheduler.getTriggered().remove(suspect);
        CombatStatusScheduler.getTriggered().remove(victim);
        CombatManager.getCombatInfo(suspect).attack(victim, e.getFinalDamage());
        CombatManager.getCombatInfo(victim).gotDamaged();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        final Player player = e.getPlayer();
        // A joining player is out of combat, so this keeps the scheduler from firing a combat-end
        // event for them.
        CombatStatusScheduler.getTriggered().add(player);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        final Player player = e.getPlayer();
        if(CombatManager.isInCombat(player)){
            Bukkit.getPluginManager().callEvent(new PlayerCombatQuitEvent(player));
            new Config.ActionExecutor(player, "combat.combat-status-quit.action").execute();
        }
        CombatManager.resetCombat(player);
        CombatStatusScheduler.getTriggered().remove(player);
    }

    @EventHandler
    public void onCombat(PlayerCombatStatusEvent e){
        final Player player = e.getPlayer();
        new Config.ActionExecutor(player, "combat.trigger-combat-status.action").execute();
    }

    @EventHandler
    public void onOutOfCombat(PlayerOutOfCombatStatusEvent e){
        final Player player = e.getPlayer();
        new Config.ActionExecutor(player, "combat.out-of-combat-status.action").execute();
    }
}
