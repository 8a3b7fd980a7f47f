// Stand-in for the Bukkit API's InventoryView: the window a player has open.
package org.bukkit.inventory;

public class InventoryView {
    final Inventory top;

    public InventoryView(Inventory top) { this.top = top; }

    public String getTitle() { return top.title; }

    public Inventory getTopInventory() { return top; }
}
