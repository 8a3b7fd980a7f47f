/*
 * Lists the files in menu/ as paper buttons named after each file. On a click, it copies the
 * chosen file into the clicker's working file with import and filename set, so the editor then
 * offers to save back to that file. At most 54 files get a button, in the sorted order from
 * getAllFile.
 */
package me.fmenu.fmenu;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class menulist {
    public static void open(Player p, Plugin plugin){
        Bukkit.getScheduler().runTask(plugin,() -> {
            Inventory inv = Bukkit.createInventory(null,54,ChatColor.GREEN+"菜单列表");
            List<File> files = find.getAllFile(plugin.getDataFolder()+"/menu");
            for(int i = 0; i < files.size() && i < 54; i++){
                inv.setItem(i,find.button(Material.PAPER,files.get(i).getName(),ChatColor.GRAY+"点击编辑该菜单"));
            }
            p.openInventory(inv);
        });
    }

    public static void clicklist(InventoryClickEvent e, Plugin plugin) throws IOException {
        // Every click here is cancelled so no button can be taken; clicks on empty slots then do
        // nothing more.
        e.setCancelled(true);
        ItemStack i = e.getCurrentItem();
        if(i == null || i.getType() == Material.AIR){
            return;
        }
        Player p = (Player) e.getWhoClicked();
        // The display name is the file name with its .yml, used directly as the path under menu/.
        String name = i.getItemMeta().getDisplayName();
        YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder()+"/menu",name));
        c.set("import",true);
        c.set("filename",name);
        // The working file is overwritten, replacing whatever the player was editing.
        c.save(find.file(plugin,p));
        find.edit(p,plugin);
    }
}
