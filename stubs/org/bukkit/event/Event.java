// Stand-in for the Bukkit API's Event; it also holds the cancelled flag of Cancellable.
package org.bukkit.event;

public abstract class Event {
    boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
