// Stand-in for the Bukkit API's FileConfiguration: values under dotted paths in nested maps, saved as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {
    Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        Object o = map;
        for (String k : path.split("\\.")) o = o instanceof Map ? ((Map<?, ?>) o).get(k) : null;
        return o;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] k = path.split("\\.");
        Map<String, Object> m = map;
        for (int i = 0; i < k.length - 1; i++) {
            if (!(m.get(k[i]) instanceof Map)) {
                if (value == null) return;
                m.put(k[i], new LinkedHashMap<String, Object>());
            }
            m = (Map<String, Object>) m.get(k[i]);
        }
        if (value == null) m.remove(k[k.length - 1]);
        else m.put(k[k.length - 1], value);
    }

    public String getString(String path) {
        Object o = get(path);
        return o == null ? null : o.toString();
    }

    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> l) for (Object o : l) list.add(String.valueOf(o));
        return list;
    }

    /**
     * The deep flag is ignored and only top-level keys come back, while Bukkit with deep true also
     * lists every nested path.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), map.isEmpty() ? "" : new Yaml(o).dump(convert(map, true)));
    }

    /** What is saved (save true) or loaded: maps copied with text keys, an ItemStack as a map marked "==". */
    @SuppressWarnings("unchecked")
    static Object convert(Object o, boolean save) {
        if (save && o instanceof ItemStack i) {
            ItemMeta m = i.getItemMeta();
            Map<String, Object> r = new LinkedHashMap<>();
            // Bukkit serializes an ItemStack under "==" as org.bukkit.inventory.ItemStack with its
            // meta nested, so files saved here use a flat form that only this convert reads back.
            r.put("==", "ItemStack");
            r.put("type", i.getType().name());
            r.put("amount", i.getAmount());
            r.put("name", m.getDisplayName());
            r.put("lore", m.getLore());
            Map<String, Object> e = new LinkedHashMap<>();
            i.getEnchantments().forEach((k, v) -> e.put(k.getName(), v));
            r.put("enchants", e);
            return r;
        }
        if (!save && o instanceof Map<?, ?> m && m.containsKey("==")) {
            ItemStack i = new ItemStack(Material.valueOf((String) m.get("type")), (Integer) m.get("amount"));
            ItemMeta meta = i.getItemMeta();
            meta.setDisplayName((String) m.get("name"));
            meta.setLore((List<String>) m.get("lore"));
            i.setItemMeta(meta);
            ((Map<String, Integer>) m.get("enchants")).forEach((k, v) -> i.addUnsafeEnchantment(Enchantment.getByName(k), v));
            return i;
        }
        if (o instanceof Map<?, ?> m) {
            Map<String, Object> r = new LinkedHashMap<>();
            m.forEach((k, v) -> r.put(String.valueOf(k), convert(v, save)));
            return r;
        }
        return o instanceof List<?> l ? new ArrayList<>(l.stream().map(v -> convert(v, save)).toList()) : o;
    }
}
