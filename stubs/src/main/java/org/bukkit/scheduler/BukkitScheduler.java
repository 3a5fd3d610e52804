// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks only when tick is called; its scheduling methods return nothing, unlike Bukkit's,
 * which return a task or task id.
 */
public class BukkitScheduler {
    private record Task(JavaPlugin plugin, Runnable runnable, long tick, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + Math.max(1, delay), period));
    }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin() == plugin);
    }

    public void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            // A task cancelled earlier in this tick is gone.
            if (task.tick() <= currentTick && tasks.remove(task)) {
                if (task.period() > 0) {
                    tasks.add(new Task(task.plugin(), task.runnable(), currentTick + task.period(), task.period()));
                }
                task.runnable().run();
            }
        }
    }
}
