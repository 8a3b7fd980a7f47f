/*
 * Enables the plugin: creates the static maps the other classes share (most are keyed by player
 * name), copies the default config.yml if absent, makes the menu and players folders, and loads
 * players/PlayerData.yml. It reads setting.ismore, and only after that registers the listener and
 * the fm executor. These statics stay null until onEnable has run.
 */
package me.fmenu.fmenu;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class Fmenu extends JavaPlugin {
    /**
     * open maps a player name to the menu last opened by find.open; actions holds the pending
     * input key that find.ask stores for the chat path.
     */
    public static HashMap<String,String> open, menucd, clipboard, actions;
    public static HashMap<String,Long> cd_m, cd_r, cd_l, cd_sl, cd_sr;
    public static FileConfiguration c;
    public static YamlConfiguration data;
    public static boolean ismore;

    @Override
    public void onEnable() {
        open = new HashMap<>();
        menucd = new HashMap<>();
        clipboard = new HashMap<>();
        actions = new HashMap<>();
        cd_m = new HashMap<>();
        cd_r = new HashMap<>();
        cd_l = new HashMap<>();
        cd_sl = new HashMap<>();
        cd_sr = new HashMap<>();
        saveDefaultConfig();
        c = getConfig();
        new File(getDataFolder(),"menu").mkdirs();
        new File(getDataFolder(),"players").mkdirs();
        data = YamlConfiguration.loadConfiguration(new File(getDataFolder()+"/players","PlayerData.yml"));
        // Read once at enable; find.ask checks it to choose chat input over the anvil window, so
        // editing the config alone does not switch modes.
        ismore = c.getBoolean("setting.ismore");
        Bukkit.getPluginManager().registerEvents(new listener(),this);
        getCommand("fm").setExecutor(new command());
        getLogger().info("Fmenu 已加载！");
    }
}
