// The stand-in server: loads the plug-in from plugin.yml as a server would, then lets one player, Player1, act from typed
// lines, and prints what he is shown. Tests drive it through line(); main reads the lines from standard input.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.wesjd.anvilgui.AnvilGUI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Console {
    static StringBuilder out = new StringBuilder();
    public final Player player = new Player("Player1");

    /** Starts the plug-in with its data folder at plugins/<name> under root. */
    @SuppressWarnings("unchecked")
    public Console(File root) throws Exception {
        Map<String, Object> yml = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
        String name = (String) yml.get("name");
        Bukkit.scheduler = new BukkitScheduler();
        Bukkit.manager = new PluginManager();
        Bukkit.commands = new HashMap<>();
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((k, v) -> {
            Command c = new Command();
            Bukkit.commands.put(k, c);
            // A command with no aliases entry makes this loop throw, while a server also accepts a
            // missing key or a single string there.
            for (Object alias : (List<Object>) v.get("aliases")) Bukkit.commands.put((String) alias, c);
        });
        ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((k, v) -> {
            // Only a default of true grants a permission here, while a server also reads the
            // values op, not op and false.
            if (Boolean.TRUE.equals(v.get("default"))) player.permissions.add(k);
        });
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(new File(root, "plugins/" + name), name);
        plugin.onEnable();
    }

    /** Player1 acts on one line; then one tick passes. Returns what was printed meanwhile. */
    public String line(String line) {
        out = new StringBuilder();
        String[] a = line.trim().split(" ");
        String rest = line.trim().substring(a[0].length()).trim();
        PluginManager pm = Bukkit.getPluginManager();
        try {
            switch (a[0]) {
                case "click" -> pm.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(a[1]),
                        ClickType.valueOf(a.length > 2 ? a[2] : "LEFT"), new ItemStack(Material.valueOf(a.length > 3 ? a[3] : "AIR"))));
                case "chat" -> {
                    PlayerChatEvent e = new PlayerChatEvent(player, rest);
                    pm.callEvent(e);
                    if (!e.isCancelled()) print(player.getName() + " says: " + rest);
                }
                case "anvil" -> ((AnvilGUI) player.getOpenInventory().getTopInventory().getHolder()).complete(rest);
                case "use" -> {
                    player.hand = new ItemStack(Material.valueOf(a[1]));
                    pm.callEvent(new PlayerInteractEvent(player));
                }
                case "close" -> player.closeInventory();
                case "perm" -> print(a[1] + ": " + (player.permissions.remove(a[1]) ? false : player.permissions.add(a[1])));
                case "op" -> print("op: " + (player.op = !player.op));
                case "wait" -> {
                    for (int i = 0; i < Integer.parseInt(a[1]); i++) Bukkit.getScheduler().tick();
                }
                default -> {
                    if (!a[0].startsWith("/")) throw new IllegalArgumentException("unknown line");
                    Bukkit.dispatchCommand(player, line.trim().substring(1));
                }
            }
        } catch (Exception e) {
            print("error: " + e);
        }
        Bukkit.getScheduler().tick();
        return out.toString();
    }

    public static void print(String text) {
        System.out.println(text);
        out.append(text).append('\n');
    }

    /** Prints a window that opens: its title and type, and each filled slot. */
    public static void show(InventoryView view) {
        Inventory inv = view.getTopInventory();
        print("window " + view.getTitle() + " (" + inv.getType() + ", " + inv.getSize() + ")");
        for (int i = 0; i < inv.getSize(); i++) {
            ItemStack it = inv.getItem(i);
            if (it == null) continue;
            ItemMeta m = it.getItemMeta();
            print("  " + i + ": " + it.getType() + " x" + it.getAmount() + (m.getDisplayName() == null ? "" : " '" + m.getDisplayName() + "'")
                    + (m.getLore() == null || m.getLore().isEmpty() ? "" : " " + m.getLore())
                    + (it.getEnchantments().isEmpty() ? "" : " " + it.getEnchantments()));
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        Console console = new Console(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) console.line(line);
        }
    }
}
