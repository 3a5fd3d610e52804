/*
 * Records every hit that other players deal to one player, as a list of amounts per damager, plus
 * the time of the latest hit. After die is called, the killer is the damager whose hit came last
 * and every other damager is an assist; before that, both queries throw IllegalStateException.
 */
package net.garlalor.combatx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class DamageRecorder {
    private final Player player;
    /**
     * Insertion-ordered, so iteration runs from the damager whose latest hit is oldest to the one
     * who hit last.
     */
    private final Map<Player, List<Double>> damageMap = new LinkedHashMap<>();
    private boolean died;
    private long lastDamageTime = -1;

    public DamageRecorder(Player player) {
        this.player = player;
    }

    public void die(){
        this.died = true;
    }

    public boolean isDied() {
        return died;
    }

    public long getLastDamageTime() {
        return lastDamageTime;
    }

    public void damage(Player damager, double damage){
        List<Double> damages = damageMap.getOrDefault(damager, new ArrayList<>());
        damages.add(damage);
        // re-insert so the most recent damager is the last entry
        damageMap.remove(damager);
        damageMap.put(damager, damages);
        lastDamageTime = System.currentTimeMillis();
    }

    public Player getKiller(){
        if(!died){
            throw new IllegalStateException("player is not died yet");
        }
        // Walks to the last entry: if A, B and then A hit, the order is B, A, so A is the killer
        // and B the only assist. No damage at all gives null.
        Iterator<Map.Entry<Player, List<Double>>> iterator = damageMap.entrySet().iterator();
        Map.Entry<Player, List<Double>> lastEntry = null;
        while(iterator.hasNext()){
            lastEntry = iterator.next();
        }
        return lastEntry == null ? null : lastEntry.getKey();
    }

    public List<Player> getAssists(){
        if(!died){
            throw new IllegalStateException("player is not died yet");
        }
        if(damageMap.keySet().isEmpty()) return Collections.emptyList();
        List<Player> assists = new ArrayList<>(damageMap.keySet());
        assists.remove(getKiller());
        return assists;
    }

    /**
     * Sums one damager's hits; a player who never hit gives 0.
     */
    public double getTotalDamage(Player player){
        double damage = 0;
        List<Double> damages = damageMap.get(player);
        if(damages == null){
            return 0;
        }
        for(double value : damages){
            damage += value;
        }
        return damage;
    }

    public double getTotalDamage(){
        double damage = 0;
        for(Player p : damageMap.keySet()){
            damage += getTotalDamage(p);
        }
        return damage;
    }
}
