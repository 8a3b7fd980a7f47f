// Stand-in for the Bukkit API's ItemMeta: display name, lore and localized name.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an item's display name, localized name and lore, copying the lore list on every get and
 * set.
 */
public class ItemMeta implements Cloneable {
    String name;
    String localized;
    List<String> lore;

    public String getDisplayName() { return name; }

    public void setDisplayName(String name) { this.name = name; }

    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }

    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    public String getLocalizedName() { return localized; }

    public void setLocalizedName(String name) { localized = name; }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
