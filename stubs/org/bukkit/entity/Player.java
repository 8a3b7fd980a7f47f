// Stand-in for the Bukkit API's Player: the one player of host.Console, whose messages and windows it prints.
// Opening a window while another is open closes that one first, and its InventoryCloseEvent fires.
package org.bukkit.entity;

import host.Console;
import java.util.HashSet;
import java.util.Set;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements HumanEntity {
    final String name;
    public boolean op;
    public final Set<String> permissions = new HashSet<>();
    public ItemStack hand;
    final InventoryView crafting = new InventoryView(new Inventory(null, InventoryType.CRAFTING, 5, "Crafting"));
    InventoryView view = crafting;

    public Player(String name) { this.name = name; }

    public String getName() { return name; }

    public void sendMessage(String message) { Console.print("msg: " + message); }

    /**
     * An op holds every permission here, while in Bukkit an op still lacks permissions whose
     * default is false or that are set false.
     */
    public boolean hasPermission(String permission) { return op || permissions.contains(permission); }

    public boolean isOp() { return op; }

    public boolean performCommand(String line) { return Bukkit.dispatchCommand(this, line); }

    public ItemStack getItemInHand() { return hand; }

    public InventoryView getOpenInventory() { return view; }

    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory);
        Console.show(view);
        return view;
    }

    public void closeInventory() {
        if (view == crafting) return;
        Inventory closed = view.getTopInventory();
        view = crafting;
        Console.print("window closed");
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    public Spigot spigot() { return new Spigot(); }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            for (BaseComponent c : components) {
                Console.print("msg: " + c.toPlainText() + (c.getClickEvent() == null ? "" : " [click: " + c.getClickEvent().getValue() + "]"));
            }
        }
    }
}
