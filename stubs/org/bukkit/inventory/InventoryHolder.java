// Stand-in for the Bukkit API's InventoryHolder: who a window belongs to.
package org.bukkit.inventory;

public interface InventoryHolder {
}
