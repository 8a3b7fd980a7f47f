/*
 * Handles /fm for players only. With exactly two arguments it dispatches open and edititem; with
 * exactly one it dispatches edit and list, to find and menulist. Any other shape gets the usage
 * line. For edit, the player's working file is created if absent, and the guide window opens
 * unless that file's guide key is the string false.
 */
package me.fmenu.fmenu;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class command implements CommandExecutor {
    Plugin plugin = Fmenu.getPlugin(Fmenu.class);

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED+"只有玩家才能使用该指令！");
            // Returning true on every path keeps Bukkit from also sending the usage text
            // registered for the command.
            return true;
        }
        Player p = (Player) sender;
        // Subcommand names match ignoring case, but the argument count must match exactly, so
        // extra words fall through to the usage line.
        if(args.length == 2 && args[0].equalsIgnoreCase("open")){
            find.open(plugin,args[1],p);
        }else if(args.length == 1 && args[0].equalsIgnoreCase("edit")){
            File pf = find.file(plugin,p);
            try {
                pf.createNewFile();
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            // A new empty working file has no guide key, so it gets the guide; only a stored value
            // of exactly false goes straight to the editor.
            if("false".equals(YamlConfiguration.loadConfiguration(pf).getString("guide"))){
                find.edit(p,plugin);
            }else {
                find.guide(p,plugin);
            }
        }else if(args.length == 2 && args[0].equalsIgnoreCase("edititem")){
            // A slot that is not a number makes parseInt throw NumberFormatException out of
            // onCommand.
            find.itemedit(p,plugin,Integer.parseInt(args[1]));
        }else if(args.length == 1 && args[0].equalsIgnoreCase("list")){
            menulist.open(p,plugin);
        }else {
            p.sendMessage(ChatColor.YELLOW+"用法：/fm open <菜单名> | /fm edit | /fm edititem <槽位> | /fm list");
        }
        return true;
    }

    /**
     * Used by find.open for a menu's permission key.
     */
    public static boolean hasper(String per, Player p){
        return p.hasPermission(per);
    }
}
