// Stand-in for the Bukkit API's Bukkit: the scheduler, listeners, commands and console of the stand-in server host.Console.
package org.bukkit;

import host.Console;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    public static BukkitScheduler scheduler;
    public static PluginManager manager;
    public static Map<String, Command> commands;
    static final CommandSender console = new CommandSender() {
        public void sendMessage(String message) { Console.print("console: " + message); }
        public String getName() { return "CONSOLE"; }
    };

    public static BukkitScheduler getScheduler() { return scheduler; }

    public static PluginManager getPluginManager() { return manager; }

    public static CommandSender getConsoleSender() { return console; }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted here, while Bukkit requires a multiple of 9 from 9 to 54.
        return new Inventory(owner, InventoryType.CHEST, size, title);
    }

    public static boolean dispatchCommand(CommandSender sender, String line) {
        String[] a = line.split(" ");
        Command c = commands.get(a[0].toLowerCase());
        if (c == null || sender == console) Console.print(sender.getName() + " runs: /" + line);
        // An unknown command gives true here, while Bukkit's dispatchCommand returns false for it.
        return c == null || c.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
    }
}
