// Stand-in for the Bukkit API's BukkitScheduler: tasks run when host.Console lets ticks pass.
package org.bukkit.scheduler;

import host.Console;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    long now;
    final List<Object[]> tasks = new ArrayList<>();

    public void runTask(Plugin plugin, Runnable task) { runTaskLater(plugin, task, 1); }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) { tasks.add(new Object[] {now + Math.max(1, delay), task}); }

    /** For host.Console: one tick passes, and the tasks due run. */
    public void tick() {
        now++;
        for (Object[] t : new ArrayList<>(tasks)) {
            if ((long) t[0] <= now) {
                tasks.remove(t);
                try {
                    ((Runnable) t[1]).run();
                } catch (RuntimeException e) {
                    Console.print("error: " + e);
                }
            }
        }
    }
}
