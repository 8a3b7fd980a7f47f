// Stand-in for the Bukkit API's Inventory: a window's slots, its type and title.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    final InventoryHolder holder;
    final InventoryType type;
    final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    /**
     * The given stack itself is stored, so later changes to it show here, while Bukkit stores a
     * copy.
     */
    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public int getSize() { return items.length; }

    public InventoryType getType() { return type; }

    public InventoryHolder getHolder() { return holder; }
}
