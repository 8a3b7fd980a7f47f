// Stand-in for the Bukkit API's InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
    ANVIL, CHEST, CRAFTING, PLAYER
}
