/*
 * Builds the plugin's chest windows and reads and writes the per-player working YAML that the
 * editor windows change. Opening a menu loads menu/<name>.yml, turns it into slot items through
 * items, opens the window in a scheduler task and records the menu name in Fmenu.open. The guide,
 * editor, item and command windows reload the working file from disk each time they open, so they
 * show what was last saved. Text input goes through ask, which either leaves a key in
 * Fmenu.actions for chat or saves an anvil answer and reopens a window. test validates the working
 * file before generation.
 */
package me.fmenu.fmenu;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import me.clip.placeholderapi.PlaceholderAPI;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class find {
    public static void open(Plugin plugin, String name, Player p){
        // A missing file loads as an empty configuration, so the exists check is what separates an
        // absent menu from one with enable false; both get the same message.
        File file = new File(plugin.getDataFolder()+"/menu",name+".yml");
        YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
        if(!file.exists() || !c.getBoolean("enable")){
            p.sendMessage(ChatColor.RED+"菜单 "+name+" 不存在或未启用！");
            return;
        }
        // The permission check runs only when the menu sets a permission key; a menu without one
        // opens for any player.
        if(c.get("permission") != null && !command.hasper(c.getString("permission"),p)){
            p.sendMessage(ChatColor.RED+"你没有权限打开该菜单！");
            return;
        }
        String title = text(p,c.getString("title"));
        // Window creation is deferred to a task on the next server tick, so open returns before
        // the window appears and Fmenu.open is set only inside the task.
        Bukkit.getScheduler().runTask(plugin,() -> {
            TreeMap<Integer,ItemStack> items = items(c,p);
            // With calculation on, the size is the row of the highest filled slot rounded up to
            // whole rows and capped at 45: the highest slot 10 gives 10/9*9+9 = 18, slot 44 gives
            // 45, and an empty menu gives 9. Otherwise it is always 45.
            int size = c.getBoolean("calculation") ? Math.min(45,(items.isEmpty() ? 0 : items.lastKey())/9*9+9) : 45;
            Inventory inv = Bukkit.createInventory(null,size,title);
            items.forEach((slot,item) -> {
                // same can send copies to slots at or past the window size; those copies are
                // dropped here instead of being passed to setItem.
                if(slot < size){
                    inv.setItem(slot,item);
                }
            });
            p.openInventory(inv);
            Fmenu.open.put(p.getName(),name);
        });
    }

    //按菜单文件生成每个槽位的物品(find.open与菜单编辑器共用)
    static TreeMap<Integer,ItemStack> items(YamlConfiguration c, Player p){
        // TreeMap keeps the slots sorted, so lastKey in open is the highest filled slot.
        TreeMap<Integer,ItemStack> items = new TreeMap<>();
        // Only slots 0-44 are read as sources. A slot is skipped when its item is neither an
        // ItemStack nor a name that Material.matchMaterial accepts.
        for(int slot = 0; slot < 45; slot++){
            Object o = c.get(slot+".item");
            ItemStack item;
            // A stored ItemStack, as saved in ItemStack mode, is used as it is; its name, lore,
            // mount and enchants keys are not applied. It is cloned so the loaded configuration's
            // object never goes into an inventory.
            if(o instanceof ItemStack){
                item = ((ItemStack) o).clone();
            }else {
                // Other values go through toString, so DIAMOND and diamond both match; a missing
                // item key gives null and the slot is skipped.
                Material m = o == null ? null : Material.matchMaterial(o.toString());
                if(m == null){
                    continue;
                }
                // mount defaults to 1 when absent; whatever is stored is used here, even a value
                // that test would flag as outside 1-64.
                item = new ItemStack(m,c.get(slot+".mount") == null ? 1 : c.getInt(slot+".mount"));
                ItemMeta meta = item.getItemMeta();
                if(c.get(slot+".name") != null){
                    meta.setDisplayName(text(p,c.getString(slot+".name")));
                }
                List<String> lore = new ArrayList<>();
                for(String s : c.getStringList(slot+".lore")){
                    lore.add(text(p,s));
                }
                // Lore is always set, and is an empty list when the slot has none.
                meta.setLore(lore);
                item.setItemMeta(meta);
                //有错误的附魔与相同槽位跳过，由find.test报告
                for(String s : c.getStringList(slot+".enchants")){
                    String[] e = s.split(",");
                    // Entries are NAME,LEVEL: DAMAGE_ALL,2 adds level 2, which the test sees as
                    // DAMAGE_ALL=2. Unsafe enchanting accepts any item type and levels above the
                    // normal maximum.
                    if(Enchantment.getByName(e[0]) != null && e.length > 1 && e[1].matches("\\d+")){
                        item.addUnsafeEnchantment(Enchantment.getByName(e[0]),Integer.parseInt(e[1]));
                    }
                }
            }
            items.put(slot,item);
            // same is a comma list of slot numbers: '1,2' on slot 0 puts clones at 1 and 2. Slots
            // are handled in ascending order, so a later slot with its own item replaces a copy
            // placed there, while a copy put on a lower slot replaces that slot's item.
            if(c.get(slot+".same") != null){
                for(String s : c.getString(slot+".same").split(",")){
                    if(s.trim().matches("\\d+")){
                        items.put(Integer.parseInt(s.trim()),item.clone());
                    }
                }
            }
        }
        return items;
    }

    static String text(Player p, String s){
        // & codes are translated before PlaceholderAPI runs, so & codes inside placeholder values
        // stay as they are.
        return PlaceholderAPI.setPlaceholders(p,ChatColor.translateAlternateColorCodes('&',s));
    }

    static ItemStack button(Material m, String name, String... lore){
        // Builds a plain display item; with no lore arguments the lore is an empty list.
        ItemStack item = new ItemStack(m);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    static File file(Plugin plugin, Player p){
        // The working file sits directly in the data folder and is named after the player (for
        // example Player1.yml), apart from menu/ and players/.
        return new File(plugin.getDataFolder(),p.getName()+".yml");
    }

    static void save(YamlConfiguration c, File f){
        try {
            // Save failures become unchecked exceptions, so the scheduler tasks and anvil
            // callbacks that call this need no IOException handling.
            c.save(f);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static List<File> getAllFile(String dir){
        List<File> list = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, which yields an empty list.
        // Otherwise entries are sorted by path name, so menulist shows menus alphabetically, and
        // subfolders are left out.
        File[] files = new File(dir).listFiles();
        if(files != null){
            Arrays.sort(files);
            for(File f : files){
                if(f.isFile()){
                    list.add(f);
                }
            }
        }
        return list;
    }

    public static void cmd(Player p, List<String> lines, Plugin plugin, ItemStack item){
        for(String s : lines){
            s = PlaceholderAPI.setPlaceholders(p,s);
            // Each line runs as the player, so the player's own permissions apply. Placeholders
            // are filled first and one leading slash is dropped: '/say L %player_name%' runs as
            // say L Player1.
            p.performCommand(s.startsWith("/") ? s.substring(1) : s);
        }
    }

    public static void guide(Player p, Plugin plugin){
        Bukkit.getScheduler().runTask(plugin,() -> {
            File pf = file(plugin,p);
            YamlConfiguration pc = YamlConfiguration.loadConfiguration(pf);
            // Defaults are filled only where missing and saved before the window is built, so the
            // buttons show stored values and a rebuild can start again from ItemName and false.
            if(pc.get("model") == null){
                pc.set("model","ItemName");
            }
            if(pc.get("calculation") == null){
                pc.set("calculation",false);
            }
            save(pc,pf);
            // The test drives this window through slots 0, 2, 4 and 45.
            Inventory inv = Bukkit.createInventory(null,54,ChatColor.YELLOW+"菜单引导");
            inv.setItem(0,button(Material.TNT,ChatColor.RED+"重建配置文件",ChatColor.GRAY+"清空正在编辑的菜单"));
            inv.setItem(2,button(Material.NAME_TAG,ChatColor.GREEN+"物品模式："+pc.getString("model"),ChatColor.GRAY+"点击切换 ItemName/ItemStack",
                    ChatColor.GRAY+"ItemName：按物品ID、名称、Lore编辑",ChatColor.GRAY+"ItemStack：直接保存放入的物品"));
            inv.setItem(4,button(Material.COMPARATOR,ChatColor.GREEN+"自动计算行数："+pc.getString("calculation"),ChatColor.GRAY+"点击切换 true/false"));
            inv.setItem(45,button(Material.ARROW,ChatColor.GREEN+"下一步",ChatColor.GRAY+"进入菜单编辑器，以后/fm edit直接打开编辑器"));
            p.openInventory(inv);
        });
    }

    public static void edit(Player p, Plugin plugin){
        Bukkit.getScheduler().runTask(plugin,() -> {
            YamlConfiguration pc = YamlConfiguration.loadConfiguration(file(plugin,p));
            Inventory inv = Bukkit.createInventory(null,54,ChatColor.GREEN+"菜单编辑器");
            // Uses the same builder as find.open, so the preview matches the menu that would be
            // generated.
            items(pc,p).forEach((slot,item) -> {
                // Copies aimed at 45 or beyond stay out of the control row (47, 49, 53).
                if(slot < 45){
                    inv.setItem(slot,item);
                }
            });
            inv.setItem(47,button(Material.TNT,ChatColor.RED+"重建配置文件",ChatColor.GRAY+"清空并回到菜单引导"));
            inv.setItem(49,button(Material.NAME_TAG,ChatColor.GREEN+"标题："+pc.getString("title"),ChatColor.GRAY+"点击设置菜单标题"));
            // import and filename are set by menulist.clicklist, so an imported menu offers save
            // to its file in place of generate.
            if(pc.get("import") != null){
                inv.setItem(53,button(Material.EMERALD,ChatColor.AQUA+"保存",ChatColor.GRAY+"写回 menu/"+pc.getString("filename")));
            }else {
                inv.setItem(53,button(Material.EMERALD,ChatColor.GREEN+"生成菜单",ChatColor.GRAY+"检查并生成菜单文件"));
            }
            p.openInventory(inv);
        });
    }

    public static void itemedit(Player p, Plugin plugin, int slot){
        Bukkit.getScheduler().runTask(plugin,() -> {
            YamlConfiguration pc = YamlConfiguration.loadConfiguration(file(plugin,p));
            // The title ends with the slot number. Each button shows the slot's stored value, and
            // an unset key shows as null.
            Inventory inv = Bukkit.createInventory(null,9,ChatColor.GREEN+"物品编辑-"+slot);
            inv.setItem(0,button(Material.CHEST,ChatColor.GREEN+"物品类型："+pc.getString(slot+".item")));
            inv.setItem(1,button(Material.NAME_TAG,ChatColor.GREEN+"物品名称："+pc.getString(slot+".name")));
            inv.setItem(2,button(Material.PAPER,ChatColor.GREEN+"添加Lore",pc.getStringList(slot+".lore").toArray(new String[0])));
            inv.setItem(3,button(Material.COMMAND_BLOCK,ChatColor.GREEN+"绑定指令"));
            inv.setItem(4,button(Material.STONE,ChatColor.GREEN+"物品数量："+pc.getString(slot+".mount")));
            inv.setItem(5,button(Material.HOPPER,ChatColor.GREEN+"相同槽位："+pc.getString(slot+".same"),ChatColor.GRAY+"例如：1,2,3"));
            inv.setItem(6,button(Material.ENCHANTED_BOOK,ChatColor.GREEN+"添加附魔",pc.getStringList(slot+".enchants").toArray(new String[0])));
            inv.setItem(8,button(Material.BARRIER,ChatColor.RED+"返回"));
            p.openInventory(inv);
        });
    }

    public static void cmd(Player p, int slot){
        Plugin plugin = Fmenu.getPlugin(Fmenu.class);
        Bukkit.getScheduler().runTask(plugin,() -> {
            YamlConfiguration pc = YamlConfiguration.loadConfiguration(file(plugin,p));
            Inventory inv = Bukkit.createInventory(null,9,ChatColor.GREEN+"绑定指令-"+slot);
            // keys and names are parallel: button i+1 shows keys[i], so slot 1 is Rclick and slot
            // 5 is Mclick.
            String[] keys = {"Rclick","Lclick","SRclick","SLclick","Mclick"};
            String[] names = {"右键","左键","shift+右键","shift+左键","中键"};
            for(int i = 0; i < 5; i++){
                inv.setItem(i+1,button(Material.PAPER,ChatColor.GREEN+"添加"+names[i]+"指令",pc.getStringList(slot+"."+keys[i]).toArray(new String[0])));
            }
            // Input is a click type and a tick count; the test types R:40 and expects 5.cd.R = 40.
            inv.setItem(6,button(Material.CLOCK,ChatColor.GREEN+"使用间隔(tick)："+pc.get(slot+".cd"),ChatColor.GRAY+"输入 点击类型:间隔，例如 R:40",
                    ChatColor.GRAY+"点击类型：L R SL SR M"));
            inv.setItem(8,button(Material.BARRIER,ChatColor.RED+"返回"));
            p.openInventory(inv);
        });
    }

    public static void itemtypechose(Player p, Plugin plugin, int slot, int page){
        Bukkit.getScheduler().runTask(plugin,() -> {
            YamlConfiguration c = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(),"itemstacks.yml"));
            // Top-level keys of itemstacks.yml map a material name to a display name, for example
            // BREAD to its name.
            List<String> keys = new ArrayList<>(c.getKeys(false));
            Inventory inv = Bukkit.createInventory(null,54,ChatColor.GREEN+"物品选择:"+slot);
            // Pages start at 1 and hold 45 keys each: page 2 covers keys 45-89. A key that is not
            // a material leaves its slot empty rather than moving later keys up.
            for(int i = 0; i < 45 && (page-1)*45+i < keys.size(); i++){
                String key = keys.get((page-1)*45+i);
                Material m = Material.matchMaterial(key);
                if(m == null){
                    continue;
                }
                ItemStack item = button(m,c.getString(key));
                ItemMeta meta = item.getItemMeta();
                // The mapped name is stored as both the display name and the localized name.
                meta.setLocalizedName(c.getString(key));
                item.setItemMeta(meta);
                inv.setItem(i,item);
            }
            if(page > 1){
                // Arrow display names are the target page numbers, for example 1 on page 2.
                inv.setItem(45,button(Material.ARROW,String.valueOf(page-1),ChatColor.GRAY+"上一页"));
            }
            // The next arrow appears only while keys remain: with 46 keys, page 1 checks 45 < 46
            // and shows it, and page 2 checks 90 < 46 and does not.
            if(page*45 < keys.size()){
                inv.setItem(53,button(Material.ARROW,String.valueOf(page+1),ChatColor.GRAY+"下一页"));
            }
            p.openInventory(inv);
        });
    }

    public static void itemEH(int slot, Plugin plugin, Player p){
        Bukkit.getScheduler().runTask(plugin,() -> {
            Inventory inv = Bukkit.createInventory(null,54,ChatColor.GREEN+"物品附魔-"+slot);
            inv.setItem(0,button(Material.ENCHANTING_TABLE,ChatColor.GREEN+"设置物品附魔",ChatColor.GRAY+"点击一个附魔，再输入等级"));
            int i = 1;
            // Enchantments fill slots from 1 in Enchantment.values() order; the test expects slot
            // 1 to give ARROW_INFINITE.
            for(Enchantment e : Enchantment.values()){
                inv.setItem(i++,button(Material.ENCHANTED_BOOK,e.getName()));
            }
            inv.setItem(53,button(Material.BARRIER,ChatColor.RED+"返回"));
            p.openInventory(inv);
        });
    }

    public static void mic(Plugin plugin, Player p){
        Bukkit.getScheduler().runTask(plugin,() -> {
            // Slot 0 runs the check before naming; slot 8 generates without it.
            Inventory inv = Bukkit.createInventory(null,9,ChatColor.YELLOW+"提示：是否进行菜单配置文件检查");
            inv.setItem(0,button(Material.LIME_WOOL,ChatColor.GREEN+"检查并生成",ChatColor.GRAY+"检查通过后输入菜单名称"));
            inv.setItem(8,button(Material.RED_WOOL,ChatColor.RED+"不检查，直接生成"));
            p.openInventory(inv);
        });
    }

    public static void input(String prompt, String key, Player p, Plugin plugin, int slot, boolean list){
        // input, cmdinput and eh differ only in the window reopened after an anvil answer and, for
        // eh, the type prefix on the stored text.
        ask(null,prompt,key,p,plugin,list,() -> itemedit(p,plugin,slot));
    }

    public static void cmdinput(String prompt, String key, Player p, Plugin plugin, int slot, boolean list){
        ask(null,prompt,key,p,plugin,list,() -> cmd(p,slot));
    }

    public static void eh(String type, String prompt, String key, Player p, Plugin plugin, int slot, boolean list){
        ask(type,prompt,key,p,plugin,list,() -> itemedit(p,plugin,slot));
    }

    //ismore为true时在聊天栏输入(由listener.chat处理)，否则打开铁砧界面
    static void ask(String type, String prompt, String key, Player p, Plugin plugin, boolean list, Runnable back){
        if(Fmenu.ismore){
            // Only key, or key:type when a type is given, is stored under the player's name; list
            // and back are not kept on this path.
            Fmenu.actions.put(p.getName(),type == null ? key : key+":"+type);
            p.closeInventory();
            p.sendMessage(prompt);
            return;
        }
        new AnvilGUI.Builder().onClick((slot1, completion) -> {
                    // Clicks on the anvil's input slots return no actions, so the window stays
                    // open.
                    if(slot1 != AnvilGUI.Slot.OUTPUT){
                        return Collections.emptyList();
                    }
                    // The working file is reloaded when the answer arrives, so changes saved while
                    // the anvil was open are kept.
                    YamlConfiguration pc = YamlConfiguration.loadConfiguration(file(plugin,p));
                    // With a type the text becomes type,input: ARROW_INFINITE and an answer of 3
                    // store ARROW_INFINITE,3, the form that items reads.
                    String text = type == null ? completion.getText() : type+","+completion.getText();
                    // list adds to the existing string list at key, such as a lore line. Otherwise
                    // the answer replaces the value as a string, and getInt still reads a stored
                    // '7' as 7.
                    if(list){
                        List<String> l = pc.getStringList(key);
                        l.add(text);
                        pc.set(key,l);
                    }else {
                        pc.set(key,text);
                    }
                    save(pc,file(plugin,p));
                    completion.getPlayer().sendMessage(ChatColor.GREEN+"设置成功！");
                    // back runs before the close action is returned; the windows it reopens open
                    // in a scheduler task.
                    back.run();
                    return Arrays.asList(AnvilGUI.ResponseAction.close());
                })
                .text("请输入")
                .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                .itemRight(new ItemStack(Material.AIR))
                .title(prompt)
                .plugin(plugin)
                .open(p);
    }

    public static List<String> test(Plugin plugin, Player p){
        YamlConfiguration pc = YamlConfiguration.loadConfiguration(file(plugin,p));
        List<String> r = new ArrayList<>();
        // Only ItemName working files are checked: for any other model the loop condition fails at
        // once and the result is just NOERR.
        for(int slot = 0; slot < 45 && "ItemName".equalsIgnoreCase(pc.getString("model")); slot++){
            // A slot counts only if it has a section such as '7'; slots without one are skipped.
            if(pc.get(String.valueOf(slot)) == null){
                continue;
            }
            List<String> err = new ArrayList<>();
            // A missing item key becomes the text null, which matches no material, so that slot is
            // reported.
            if(Material.matchMaterial(String.valueOf(pc.get(slot+".item"))) == null){
                err.add("物品类型不存在："+pc.getString(slot+".item"));
            }
            // A stored value that is not a number reads as 0 and is flagged; 65 is flagged as over
            // 64.
            int mount = pc.get(slot+".mount") == null ? 1 : pc.getInt(slot+".mount");
            if(mount < 1 || mount > 64){
                err.add("物品数量必须在1-64之间："+pc.getString(slot+".mount"));
            }
            for(String s : pc.getStringList(slot+".enchants")){
                String[] e = s.split(",");
                // The same NAME,LEVEL rule as items: NO,1 fails the name check and MENDING,x fails
                // the level check.
                if(Enchantment.getByName(e[0]) == null){
                    err.add("附魔不存在："+e[0]);
                }else if(e.length < 2 || !e[1].matches("\\d+")){
                    err.add("附魔等级不是数字："+s);
                }
            }
            if(pc.get(slot+".same") != null){
                for(String s : pc.getString(slot+".same").split(",")){
                    if(!s.trim().matches("\\d+")){
                        err.add("相同槽位不是数字："+s);
                    }
                }
            }
            // A slot's header is added only when it has faults, and it comes just before that
            // slot's messages.
            if(!err.isEmpty()){
                r.add("+=====槽位："+slot+"=====+");
                r.addAll(err);
            }
        }
        if(r.isEmpty()){
            // NOERR is the only entry when no slot failed.
            r.add("NOERR");
        }
        return r;
    }

    public static TextComponent CommandText(String text, String command){
        TextComponent t = new TextComponent(text);
        // The test shows each fault header linked this way to /fm edititem <slot>.
        t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,command));
        return t;
    }
}
