// Stand-in for the Bukkit API's YamlConfiguration: a FileConfiguration read from a YAML file (a missing file reads as empty).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            if (convert(new Yaml().load(Files.readString(file.toPath())), false) instanceof Map m) c.map = m;
        } catch (IOException e) {
            // a missing file reads as empty
        }
        return c;
    }
}
