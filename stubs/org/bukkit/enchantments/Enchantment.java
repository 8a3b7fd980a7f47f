// Stand-in for the Bukkit API's Enchantment: a handful of them, by name.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_INFINITE, DAMAGE_ALL, DIG_SPEED, DURABILITY, LOOT_BONUS_BLOCKS, MENDING, PROTECTION_ENVIRONMENTAL;

    public String getName() { return name(); }

    public static Enchantment getByName(String name) {
        for (Enchantment e : values()) if (e.name().equals(name)) return e;
        return null;
    }
}
