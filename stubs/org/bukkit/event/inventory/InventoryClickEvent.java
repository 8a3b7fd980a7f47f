// Stand-in for the Bukkit API's InventoryClickEvent: a click on a slot of the open window, with an item on the cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
    final HumanEntity who;
    final InventoryView view;
    final int slot;
    final ClickType click;
    final ItemStack cursor;

    public InventoryClickEvent(HumanEntity who, InventoryView view, int slot, ClickType click, ItemStack cursor) {
        this.who = who;
        this.view = view;
        this.slot = slot;
        this.click = click;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() { return who; }

    public InventoryView getView() { return view; }

    /**
     * This is always the top window here, while Bukkit gives the inventory actually clicked, the
     * player's own or none for a click outside.
     */
    public Inventory getClickedInventory() { return view.getTopInventory(); }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }

    public boolean isLeftClick() { return click.name().endsWith("LEFT"); }

    public boolean isRightClick() { return click.name().endsWith("RIGHT"); }

    public boolean isShiftClick() { return click.name().startsWith("SHIFT"); }

    public ItemStack getCursor() { return cursor; }

    public ItemStack getCurrentItem() { return view.getTopInventory().getItem(slot); }
}
