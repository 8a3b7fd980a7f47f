// Stand-in for the Bukkit API's JavaPlugin: data folder, logger, config.yml and the commands of plugin.yml.
package org.bukkit.plugin.java;

import host.Console;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
    File folder;
    final Logger logger = Logger.getAnonymousLogger();
    FileConfiguration config;

    protected JavaPlugin() { plugins.put(getClass(), this); }

    /** For host.Console: where the plug-in keeps its files, and the name its log lines carry. */
    public void init(File folder, String name) {
        this.folder = folder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { Console.print("[" + name + "/" + r.getLevel() + "] " + r.getMessage()); }
            public void flush() { }
            public void close() { }
        });
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> c) { return c.cast(plugins.get(c)); }

    public File getDataFolder() { return folder; }

    public Logger getLogger() { return logger; }

    public FileConfiguration getConfig() {
        // No defaults are set here, while Bukkit's getConfig also attaches the jar's config.yml as
        // defaults for missing keys.
        if (config == null) config = YamlConfiguration.loadConfiguration(new File(folder, "config.yml"));
        return config;
    }

    public void saveDefaultConfig() {
        File f = new File(folder, "config.yml");
        try {
            f.getParentFile().mkdirs();
            if (!f.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), f.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Command getCommand(String name) { return Bukkit.commands.get(name); }

    public void onEnable() { }
}
