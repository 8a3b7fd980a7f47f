/*
 * Runs a menu slot's script lines as console commands for one click, filling placeholders for the
 * clicking player.
 */
package me.fmenu.fmenu.script;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.plugin.Plugin;

public class commands {
    //script的每一行：点击类型:指令 (点击类型为ClickType的名称或ALL)，由控制台执行
    public static void exc(Player p, List<String> lines, ClickType click, Plugin plugin, String title){
        for(String s : lines){
            // Splits only on the first colon, so commands can contain colons; lines with no colon
            // are skipped. LEFT:give %player_name% 1 runs as give Player1 1 on a left click.
            String[] a = s.split(":",2);
            if(a.length == 2 && (a[0].equalsIgnoreCase("ALL") || a[0].equalsIgnoreCase(click.name()))){
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),PlaceholderAPI.setPlaceholders(p,a[1]));
            }
        }
    }
}
