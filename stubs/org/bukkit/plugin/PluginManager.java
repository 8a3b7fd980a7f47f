// Stand-in for the Bukkit API's PluginManager: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import host.Console;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public void callEvent(Event event) {
        for (Listener l : listeners) {
            // Only public methods count here, taken in no set order, while Bukkit also registers
            // non-public handlers and orders them by priority.
            for (Method m : l.getClass().getMethods()) {
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(l, event);
                    } catch (InvocationTargetException | IllegalAccessException e) {
                        Console.print("error: " + (e.getCause() == null ? e : e.getCause()));
                    }
                }
            }
        }
    }
}
