// Stand-in for the Bukkit API's Material: the materials the plug-in's windows and a few menus use.
package org.bukkit;

public enum Material {
    AIR, ANVIL, APPLE, ARROW, BARRIER, BOOK, BREAD, CHEST, CLOCK, COMMAND_BLOCK, COMPARATOR, COMPASS, DIAMOND, DIAMOND_SWORD,
    EMERALD, ENCHANTED_BOOK, ENCHANTING_TABLE, GOLD_INGOT, GREEN_CONCRETE, HOPPER, IRON_INGOT, LIME_WOOL, NAME_TAG, PAPER,
    RED_WOOL, STONE, TNT;

    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
