// Stand-in for the Bukkit API's (Plugin)Command: a command of plugin.yml, run by its executor.
package org.bukkit.command;

public class Command {
    CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }
}
