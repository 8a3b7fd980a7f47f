// Stand-in for the Bukkit API's ItemStack: material, amount, meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    final Material type;
    final int amount;
    ItemMeta meta = new ItemMeta();
    final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    /**
     * This gives meta even for AIR, while Bukkit returns null for AIR.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() { return new LinkedHashMap<>(enchants); }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchants.put(enchantment, level); }

    @Override
    public ItemStack clone() {
        ItemStack i = new ItemStack(type, amount);
        i.meta = meta.clone();
        i.enchants.putAll(enchants);
        return i;
    }
}
