/*
 * Handles inventory clicks, item interactions, inventory closes and chat messages for the menu
 * plugin, turning them into menu actions or into edits of a per-player draft menu file. A click in
 * a running menu is matched by its rendered title against the YAML file named in Fmenu.open. It is
 * then passed to the slot's script list and to the command list for its click type, with
 * per-click-type cooldowns kept in shared static maps. Editor screens are recognised by fixed
 * coloured titles, some ending with the edited slot, and write straight into
 * dataFolder/<player>.yml. Text input comes either from an anvil window or, when Fmenu.ismore is
 * set, from a pending action in Fmenu.actions that the chat handler completes.
 */
package me.fmenu.fmenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import me.fmenu.fmenu.script.commands;
import me.fmenu.fmenu.untils.debug;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Registered as a Bukkit listener; apart from the plugin reference it keeps no state of its own,
 * so all state shared across events lives in the static maps of Fmenu.
 */
public class listener implements Listener {
    /**
     * Resolved through the plugin class and used for the data folder, the logger and the
     * scheduler.
     */
    Plugin plugin = Fmenu.getPlugin(Fmenu.class);
    /**
     * Runs on every click in any inventory, so each screen is told apart by its title. The first
     * block handles live menus and is wrapped in a catch that swallows any failure, logging it
     * only in debug mode.
     */
    @EventHandler
    public void click (InventoryClickEvent e) throws IOException {
        Player p = (Player) e.getWhoClicked();
        // Called with the menu folder path on every click, before any title is checked.
        find.getAllFile(plugin.getDataFolder() + "/menu");
        // The player's draft file and its loaded config are read once here and captured by the
        // anvil callbacks further down, which set keys on this instance and save it back to pf.
        File pf = new File(plugin.getDataFolder(),p.getName()+".yml");
        YamlConfiguration pc = YamlConfiguration.loadConfiguration(pf);
        debug.debug("ClickEvent","Called!");
        try{
            // Fmenu.open maps the player's name to the menu they have open; that name plus ".yml"
            // under the menu folder is the file whose layout drives this click.
            File file = new File(plugin.getDataFolder() + "/menu",Fmenu.open.get(p.getName()) + ".yml");
            YamlConfiguration c = YamlConfiguration.loadConfiguration(file);
            debug.debug("ClickEvent.File",file.getName());
            String title = c.getString("title");
            debug.debug("ClickEvent.Title",title);
            // The configured title is rendered as it is for display, with & colour codes and
            // PlaceholderAPI placeholders expanded. A title that contains placeholders therefore
            // compares equal to what the player sees; the comparison ignores case.
            String t2 = ChatColor.translateAlternateColorCodes('&',title);
            t2 = PlaceholderAPI.setPlaceholders(p,t2);
            debug.debug("ClickEvent.Check", String.valueOf(e.getWhoClicked().getOpenInventory().getTitle().equalsIgnoreCase(t2)));
            if(e.getWhoClicked().getOpenInventory().getTitle().equalsIgnoreCase(t2)){
                // Cancelling stops the clicked item from being taken out of the menu.
                e.setCancelled(true);
                YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
                // getSlot is the index inside the clicked inventory, so the YAML keys read are
                // "<slot>.script", "<slot>.Lclick" and so on for that index.
                int slot = e.getSlot();
                ItemStack i = e.getCurrentItem();
                try{
                    // The slot's script list runs first for every click type and receives the
                    // click type and the rendered title. A failure there only goes to the debug
                    // output, so the click-type commands below still run.
                    commands.exc(p,config.getStringList(slot+".script"),e.getClick(),plugin,t2);
                }catch (Exception ex){
                    debug.debug("ScriptEXC",ex.toString());
                }
                try{
                    // menucd must hold a non-null string for this player because each branch below
                    // calls equalsIgnoreCase on it; the empty string means no click type is
                    // cooling down.
                    if(Fmenu.menucd.get(p.getName()) == null){
                        Fmenu.menucd.put(p.getName(),"");
                    }
                }catch (Exception ex){
                    Fmenu.menucd.put(p.getName(),"");
                }
                debug.debug("InventoryItemClick","Called!");
                // The five branches are disjoint: middle click without shift, plain right, plain
                // left, shift-left and shift-right. isRightClick and isLeftClick are also true for
                // the shifted forms, so the shift test is what splits them.
                if(e.getClick() == ClickType.MIDDLE && !e.isShiftClick()){
                    // Only the click type stored in menucd is blocked. Storing a new type replaces
                    // the old one, so a player has at most one locked click type at a time.
                    if(!Fmenu.menucd.get(p.getName()).equalsIgnoreCase("M")){
                        debug.debug("InventoryItemClick","M");
                        List<String> Mclick = config.getStringList(slot+".Mclick");
                        find.cmd(p,Mclick,plugin,i);
                        // A cooldown starts only when "<slot>.cd.M" exists. Its value is in server
                        // ticks and is used directly as the delay of the task that clears the lock
                        // and the start time.
                        if(config.get(slot+".cd.M") != null) {
                            Fmenu.menucd.put(p.getName(), "M");
                            // The start time in milliseconds is kept so the remaining wait can be
                            // reported while the lock holds.
                            Fmenu.cd_m.put(p.getName(),System.currentTimeMillis());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                Fmenu.menucd.remove(p.getName());
                                Fmenu.menucd.put(p.getName(), "");
                                Fmenu.cd_m.remove(p.getName());
                            }, config.getInt(slot + ".cd.M"));
                        }
                    }else{
                        // The remaining seconds are the tick cooldown divided by 20, minus the
                        // whole seconds elapsed, both by integer division. For cd.M of 100 ticks
                        // (5 s) clicked again 2300 ms after the start, 5 - 2 gives 3.
                        Long t = config.getInt(slot + ".cd.M") / 20 - (System.currentTimeMillis() - Fmenu.cd_m.get(p.getName())) / 1000;
                        p.sendMessage(ChatColor.RED+"你还要"+t+"s才能点击！");
                    }
                }
                // Same flow as the middle-click branch, using the Rclick list, the cd.R cooldown
                // and the cd_r start-time map.
                if(e.isRightClick() && !e.isShiftClick()){
                    if(!Fmenu.menucd.get(p.getName()).equalsIgnoreCase("R")){
                        debug.debug("InventoryItemClick","R");
                        List<String> Rclick = config.getStringList(slot+".Rclick");
                        find.cmd(p,Rclick,plugin,i);
                        if(config.get(slot+".cd.R") != null) {
                            Fmenu.menucd.put(p.getName(), "R");
                            Fmenu.cd_r.put(p.getName(),System.currentTimeMillis());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                Fmenu.menucd.remove(p.getName());
                                Fmenu.menucd.put(p.getName(), "");
                                Fmenu.cd_r.remove(p.getName());
                            }, config.getInt(slot + ".cd.R"));
                        }
                    }else{
                        // Same arithmetic: cd.R of 60 ticks checked 1500 ms after the start gives
                        // 3 - 1 = 2 seconds.
                        Long t = config.getInt(slot + ".cd.R") / 20 - (System.currentTimeMillis() - Fmenu.cd_r.get(p.getName())) / 1000;
                        p.sendMessage(ChatColor.RED+"你还要"+t+"s才能点击！");
                    }
                }
                // Same flow for a plain left click, with Lclick, cd.L and cd_l.
                if(e.isLeftClick() && !e.isShiftClick()){
                    if(!Fmenu.menucd.get(p.getName()).equalsIgnoreCase("L")){
                        debug.debug("InventoryItemClick","L");
                        List<String> Lclick = config.getStringList(slot+".Lclick");
                        find.cmd(p,Lclick,plugin,i);
                        if(config.get(slot+".cd.L") != null) {
                            Fmenu.menucd.put(p.getName(), "L");
                            Fmenu.cd_l.put(p.getName(),System.currentTimeMillis());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                Fmenu.menucd.remove(p.getName());
                                Fmenu.menucd.put(p.getName(), "");
                                Fmenu.cd_l.remove(p.getName());
                            }, config.getInt(slot + ".cd.L"));
                        }
                    }else{
                        Long t = config.getInt(slot + ".cd.L") / 20 - (System.currentTimeMillis() - Fmenu.cd_l.get(p.getName())) / 1000;
                        p.sendMessage(ChatColor.RED+"你还要"+t+"s才能点击！");
                    }
                }
                // Shift-left uses its own lock value "SL", so it can fire while a plain left click
                // on the same player is still cooling down.
                if(e.isLeftClick() && e.isShiftClick()){
                    if(!Fmenu.menucd.get(p.getName()).equalsIgnoreCase("SL")){
                        debug.debug("InventoryItemClick","SL");
                        List<String> SLclick = config.getStringList(slot+".SLclick");
                        find.cmd(p,SLclick,plugin,i);
                        if(config.get(slot+".cd.SL") != null) {
                            Fmenu.menucd.put(p.getName(), "SL");
                            Fmenu.cd_sl.put(p.getName(),System.currentTimeMillis());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                Fmenu.menucd.remove(p.getName());
                                Fmenu.menucd.put(p.getName(), "");
                                Fmenu.cd_sl.remove(p.getName());
                            }, config.getInt(slot + ".cd.SL"));
                        }
                    }else{
                        Long t = config.getInt(slot + ".cd.SL") / 20 - (System.currentTimeMillis() - Fmenu.cd_sl.get(p.getName())) / 1000;
                        p.sendMessage(ChatColor.RED+"你还要"+t+"s才能点击！");
                    }
                }
                // Shift-right mirrors the shift-left branch with SRclick, cd.SR and cd_sr.
                if(e.isRightClick() && e.isShiftClick()){
                    if(!Fmenu.menucd.get(p.getName()).equalsIgnoreCase("SR")){
                        debug.debug("InventoryItemClick","SR");
                        List<String> SRclick = config.getStringList(slot+".SRclick");
                        find.cmd(p,SRclick,plugin,i);
                        if(config.get(slot+".cd.SR") != null) {
                            Fmenu.menucd.put(p.getName(), "SR");
                            Fmenu.cd_sr.put(p.getName(),System.currentTimeMillis());
                            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                                Fmenu.menucd.remove(p.getName());
                                Fmenu.menucd.put(p.getName(), "");
                                Fmenu.cd_sr.remove(p.getName());
                            }, config.getInt(slot + ".cd.SR"));
                        }
                    }else{
                        Long t = config.getInt(slot + ".cd.SR") / 20 - (System.currentTimeMillis() - Fmenu.cd_sr.get(p.getName())) / 1000;
                        p.sendMessage(ChatColor.RED+"你还要"+t+"s才能点击！");
                    }
                }
            }
        }catch (Exception ex){
            // Any failure inside the menu block ends up here. It is reported only when DeBugMode
            // is true, and either way the editor checks below still run.
            if(Fmenu.c.getBoolean("DeBugMode")){
                plugin.getLogger().severe("发生错误！位置：listener.java,错误代码：90");
                plugin.getLogger().info(ex.getMessage());
                plugin.getLogger().info(ex.toString());
            }
        }
        // Guide screen: slot 0 rebuilds the draft empty, slot 2 switches the storage model, slot 4
        // switches the calculation flag and slot 45 leaves the guide for the editor. Each switch
        // reopens the guide so it shows the new value.
        if(p.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.YELLOW+"菜单引导")){
            int slot = e.getSlot();
            e.setCancelled(true);
            File pf1 = new File(plugin.getDataFolder(),p.getName()+".yml");
            YamlConfiguration c = YamlConfiguration.loadConfiguration(pf1);
            String model = c.getString("model");
            Boolean calculation = c.getBoolean("calculation");
            if(slot == 0){
                try {
                    // The draft is deleted and recreated as an empty file. Files.delete throws an
                    // IOException when the file is absent; in that case the failure message is
                    // sent and no new file is made.
                    Files.delete(Path.of(plugin.getDataFolder()+"/"+p.getName()+".yml"));
                    File file = new File(plugin.getDataFolder(), p.getName() + ".yml");
                    file.createNewFile();

                    p.sendMessage(ChatColor.GREEN + "重建成功！");
                } catch (
                        IOException ex) {
                    p.sendMessage(ChatColor.RED+"重建失败！");
                }
                find.guide(p,plugin);
            }
            if(slot == 2){
                // Both checks test the local value read before the change, so only one of them
                // fires: "ItemName" becomes "ItemStack" and "ItemStack" becomes "ItemName". Any
                // other value is saved unchanged.
                if(model.equalsIgnoreCase("ItemName")){
                    c.set("model","ItemStack");
                }
                if(model.equalsIgnoreCase("ItemStack")){
                    c.set("model","ItemName");
                }
                c.save(pf1);
                p.sendMessage(ChatColor.GREEN+"切换成功！");
                find.guide(p,plugin);
            }
            if(slot == 4){
                // Same pattern as the model switch: the flag is read once and its opposite is
                // written. A missing key reads as false and so becomes true.
                if(calculation){
                    c.set("calculation",false);
                }
                if(!calculation){
                    c.set("calculation",true);
                }
                c.save(pf1);
                p.sendMessage(ChatColor.GREEN+"切换成功！");
                find.guide(p,plugin);
            }
            if(slot == 45){
                p.closeInventory();
                // The guide flag is turned off and saved before the editor opens, so the draft
                // records that the guide was finished.
                c.set("guide",false);
                c.save(pf1);
                find.edit(p,plugin);
            }
        }
        if(p.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.GREEN+"菜单列表")){
            menulist.clicklist(e,plugin);
        }
        // Editor screen. Clicks in the player's own inventory are let through uncancelled, so an
        // item can be picked onto the cursor and then dropped onto a menu cell.
        if(p.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.GREEN+"菜单编辑器")){
            if(e.getClickedInventory() != null) {
                if(e.getClickedInventory().getType() == InventoryType.PLAYER){
                    return;
                }
            }
            e.setCancelled(true);
            int slot = e.getSlot();
            // Slots 0 to 44 are the 45 menu cells being designed; slots 47, 49 and 53 in the
            // bottom row are control buttons.
            if(slot < 45) {
                File pm = new File(plugin.getDataFolder(),p.getName()+".yml");
                YamlConfiguration pmc = YamlConfiguration.loadConfiguration(pm);
                String model = pmc.getString("model");
                // An empty cursor means the click acts on the cell's existing entry; a held item
                // means that item is written into the cell.
                if (e.getCursor().getType() == Material.AIR) {
                    // Shift-right pastes. The clipboard holds the source slot number as a string,
                    // and each listed key of that slot is copied to the clicked slot, including
                    // null values, which clear the target key.
                    if(e.getClick() == ClickType.SHIFT_RIGHT){
                        String s = Fmenu.clipboard.get(p.getName());
                        if(s == null){
                            return;
                        }
                        // In ItemName mode the item is stored as separate fields (type, name,
                        // lore, amount, enchantments). Otherwise the item key holds the whole
                        // serialized ItemStack, so only it and the click lists are copied.
                        if(model.equalsIgnoreCase("ItemName")) {
                            pmc.set(slot + ".item", pmc.get(s + ".item"));
                            pmc.set(slot + ".name", pmc.get(s + ".name"));
                            pmc.set(slot + ".lore", pmc.get(s + ".lore"));
                            pmc.set(slot + ".mount", pmc.get(s + ".mount"));
                            pmc.set(slot + ".enchants", pmc.get(s + ".enchants"));
                            pmc.set(slot + ".Lclick", pmc.get(s + ".Lclick"));
                            pmc.set(slot + ".SLclick", pmc.get(s + ".SLclick"));
                            pmc.set(slot + ".Rclick", pmc.get(s + ".Rclick"));
                            pmc.set(slot + ".SRclick", pmc.get(s + ".SRclick"));
                            pmc.set(slot + ".Mclick", pmc.get(s + ".Mclick"));
                        }else {
                            pmc.set(slot + ".item", pmc.get(s + ".item"));
                            pmc.set(slot + ".Lclick", pmc.get(s + ".Lclick"));
                            pmc.set(slot + ".SLclick", pmc.get(s + ".SLclick"));
                            pmc.set(slot + ".Rclick", pmc.get(s + ".Rclick"));
                            pmc.set(slot + ".SRclick", pmc.get(s + ".SRclick"));
                            pmc.set(slot + ".Mclick", pmc.get(s + ".Mclick"));
                        }
                        pmc.save(pm);
                        p.sendMessage(ChatColor.GREEN+"粘贴成功！");
                        find.edit(p,plugin);
                        Fmenu.clipboard.put(p.getName(),s);
                        return;
                    }
                    // Shift-left copies by remembering only the slot number, so a later paste
                    // reads whatever that slot holds at paste time.
                    if(e.getClick() == ClickType.SHIFT_LEFT){
                        Fmenu.clipboard.put(p.getName(),String.valueOf(slot));
                        p.sendMessage(ChatColor.GREEN+"复制成功！");
                        return;
                    }
                    if(e.getClick() == ClickType.RIGHT){
                        // Setting the slot's root section to null removes all of its keys at once.
                        pmc.set(String.valueOf(slot),null);
                        pmc.save(pm);
                        find.edit(p,plugin);
                        p.sendMessage(ChatColor.GREEN+"删除成功！");
                        return;
                    }
                    // Any other click with an empty cursor opens the per-slot editor: the item
                    // editor in ItemName mode, otherwise find.cmd with the slot.
                    if(model.equalsIgnoreCase("ItemName")) {
                       find.itemedit(p,plugin,slot);
                    }else {
                        find.cmd(p,slot);
                    }
                } else {
                    if(model.equalsIgnoreCase("ItemName")) {
                        p.sendMessage(ChatColor.YELLOW+"正在读取物品数据(可能会花费一些时间！)...");
                        // The material name, display name, lore and amount are stored as plain
                        // values so the draft can later be edited field by field.
                        pmc.set(slot+".item",String.valueOf(e.getCursor().getType()));
                        pmc.set(slot+".name",e.getCursor().getItemMeta().getDisplayName());
                        pmc.set(slot+".lore",e.getCursor().getItemMeta().getLore());
                        pmc.set(slot+".mount",e.getCursor().getAmount());
                        // Each enchantment is appended to "<slot>.enchants" as "name,level", so a
                        // level 3 enchantment named X becomes "X,3". Earlier entries stay, which
                        // means placing a second item adds to the list instead of replacing it.
                        Map<Enchantment,Integer> map = e.getCursor().getEnchantments();
                        for (Map.Entry<Enchantment,Integer> entry : map.entrySet()){
                            Enchantment ech = entry.getKey();
                            String key = ech.getName();
                            String val = entry.getValue().toString();
                            List<String> echs = pmc.getStringList(slot+".enchants");
                            echs.add(key+","+val);
                            pmc.set(slot+".enchants",echs);
                        }
                    }else{
                        // Outside ItemName mode the cursor stack is stored whole and serialized by
                        // the YAML configuration.
                        pmc.set(slot+".item",e.getCursor());
                    }
                    pmc.save(pm);
                    find.edit(p,plugin);
                    p.sendMessage(ChatColor.GREEN+"设置成功！");
                }
            }
            // Rebuild button: the same delete-and-recreate as the guide's slot 0, followed by the
            // guide.
            if(slot == 47){
                try {
                    Files.delete(Path.of(plugin.getDataFolder()+"/"+p.getName()+".yml"));
                    File file = new File(plugin.getDataFolder(), p.getName() + ".yml");
                    file.createNewFile();

                    p.sendMessage(ChatColor.GREEN + "重建成功！");
                } catch (
                        IOException ex) {
                    p.sendMessage(ChatColor.RED+"重建失败！");
                }
                find.guide(p,plugin);
            }
            if(slot == 49){
                // With Fmenu.ismore set, input comes from chat. The pending action "title" is
                // stored and the inventory is closed, and the chat handler writes the next message
                // as the title.
                if(Fmenu.ismore){
                    Fmenu.actions.put(p.getName(),"title");
                    p.closeInventory();
                    p.sendMessage("请输入标题");
                    return;
                }
                new AnvilGUI.Builder().onClick((slot1, completion) -> {
                            // Clicks on the anvil's input slots return no action, so the window
                            // stays open; only the output slot commits the text.
                            if(slot1 != AnvilGUI.Slot.OUTPUT){
                                return Collections.emptyList();
                            }
                            pc.set("title",completion.getText());
                            try {
                                pc.save(pf);
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                            completion.getPlayer().sendMessage(ChatColor.GREEN+"设置成功！");
                            find.edit(p,plugin);
                            return Arrays.asList(AnvilGUI.ResponseAction.close());
                        })
                        .text("请输入")
                        .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                        .itemRight(new ItemStack(Material.AIR))
                        .title("标题设置")
                        .plugin(plugin)
                        .open(p);
            }
            if(slot == 53){
                // The bottom-right button is identified by its display name. An aqua "保存" label
                // saves back over an existing menu; any other label opens a confirmation window.
                if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.AQUA+"保存")) {
                    File menu = new File(plugin.getDataFolder(), p.getName() + ".yml");
                    YamlConfiguration lc = YamlConfiguration.loadConfiguration(menu);
                    // The import and filename keys are removed before the draft is copied, so the
                    // saved menu does not carry them. filename is read first and names the target
                    // under the menu folder as it stands, with no ".yml" appended.
                    lc.set("import",null);
                    String name = lc.getString("filename");
                    lc.set("filename",null);
                    lc.save(menu);
                    // The old menu file is deleted before copying because Files.copy without
                    // options fails when the target exists. A delete or copy that fails throws an
                    // IOException out of this handler.
                    Files.delete(Path.of(plugin.getDataFolder()+"/menu/"+name));
                    Files.copy(menu.toPath(),Path.of(plugin.getDataFolder()+"/menu/"+name));
                    // After the copy the draft is reset to an empty file, so the next edit starts
                    // fresh.
                    Files.delete(Path.of(plugin.getDataFolder()+"/"+p.getName()+".yml"));
                    File file = new File(plugin.getDataFolder(), p.getName() + ".yml");
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                        throw new RuntimeException(ex);
                    }
                    p.closeInventory();
                    p.sendMessage(ChatColor.GREEN+"保存成功！");
                }else {
                    p.sendMessage(ChatColor.GREEN + "正在打开确认窗口");
                    p.closeInventory();
                    find.mic(plugin, p);
                }
            }
        }
        try {
            int slot = e.getSlot();
            // Item picker titles have the form "<green>物品选择:<slot>". The part before the colon
            // identifies the screen and the part after it is the menu slot being edited; a title
            // ending ":12" edits slot 12.
            if (p.getOpenInventory().getTitle().split(":")[0].equalsIgnoreCase(ChatColor.GREEN + "物品选择")) {
                int name = Integer.parseInt(p.getOpenInventory().getTitle().split(":")[1]);
                if(slot == 53){
                    // The navigation buttons at 45 and 53 carry the target page number as their
                    // display name, so it is parsed and the picker is reopened on that page.
                    int page = Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName());
                    find.itemtypechose(p,plugin,name,page);
                }
                if(slot == 45){
                    int page = Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName());
                    find.itemtypechose(p,plugin,name,page);
                }
                // Choosing an item in the grid writes its material and localized name into the
                // edited slot and then returns to the item editor.
                if(slot < 45){
                    pc.set(name+".item",String.valueOf(e.getCurrentItem().getType()));
                    pc.set(name+".name",e.getCurrentItem().getItemMeta().getLocalizedName());
                    try {
                        pc.save(pf);
                    } catch (IOException ex) {
                        throw new RuntimeException(ex);
                    }
                    p.sendMessage(ChatColor.GREEN+"设置成功！请编辑该物品显示名称。");
                    find.itemedit(p,plugin,name);
                }
                e.setCancelled(true);
            }
        }catch (Exception ex){

        }
        try{
            // Item editor titles end with the slot number after "物品编辑-", and each button in the
            // top row starts one kind of edit for that slot.
            if(p.getOpenInventory().getTitle().contains(ChatColor.GREEN+"物品编辑-")){
                int name = Integer.parseInt(e.getView().getTitle().replace(ChatColor.GREEN+"物品编辑-",""));
                int slot = e.getSlot();
                e.setCancelled(true);
                if(slot == 0){
                    // When itemstacks.yml exists, the material comes from the picker, starting at
                    // page 1. Without it, the material is typed in and two tips are shown first.
                    File file = new File(plugin.getDataFolder(),"itemstacks.yml");
                    if(file.exists()){
                       find.itemtypechose(p,plugin,name,1);
                    }else {
                        p.sendMessage(ChatColor.YELLOW + "[你知道吗?]Fmenu是自带MC物品列表的，你可以在插件发布页下载itemstacks.yml" +
                                "并放入插件文件夹中。这样你就必须用在这打物品ID了！");
                        p.sendMessage(ChatColor.YELLOW + "[小贴士]输入/fmenu cloud你会看到许多有用功能！");
                        find.input("设置物品类型",name+".item",p,plugin,name,false);
                        // pc was loaded when the click began, so this checks the item type already
                        // stored before the new input; if one exists, the amount is set to 1.
                        if(pc.get(name+".item") != null){
                            pc.set(name+".mount",1);
                            try {
                                pc.save(pf);
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                        }
                    }
                }
                // Slot 1 sets the name, slot 2 adds a lore line (the only input here passed true),
                // slot 3 opens command binding and slot 5 asks for a slot number stored under
                // "<slot>.same".
                if(slot == 1){
                    find.input("设置物品名称",name+".name",p,plugin,name,false);
                }
                if(slot == 2){
                    find.input("设置物品Lore",name+".lore",p,plugin,name,true);
                }
                if(slot == 3){
                    find.cmd(p,name);
                }
                if(slot == 4){
                    if(Fmenu.ismore){
                        Fmenu.actions.put(p.getName(),name+".mount");
                        p.closeInventory();
                        p.sendMessage("请输入物品数量");
                        return;
                    }
                    new AnvilGUI.Builder().onClick((slot1, completion) -> {
                                if(slot1 != AnvilGUI.Slot.OUTPUT){
                                    return Collections.emptyList();
                                }
                                // A non-numeric amount shows the failure message and keeps the
                                // anvil open; a valid number is stored and the item editor is
                                // reopened.
                                int mount;
                                try {
                                    mount = Integer.parseInt(completion.getText());
                                } catch (NumberFormatException ex) {
                                    completion.getPlayer().sendMessage(ChatColor.RED+"设置失败！");
                                    return Collections.emptyList();
                                }
                                pc.set(name+".mount",mount);
                                try {
                                    pc.save(pf);
                                } catch (IOException ex) {
                                    throw new RuntimeException(ex);
                                }
                                completion.getPlayer().sendMessage(ChatColor.GREEN+"设置成功！");
                                find.itemedit(p,plugin,name);
                                return Arrays.asList(AnvilGUI.ResponseAction.close());
                            })
                            .text("请输入")
                            .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                            .itemRight(new ItemStack(Material.AIR))
                            .title("设置物品数量")
                            .plugin(plugin)
                            .open(p);
                }
                if(slot == 5){
                    find.input("请输入相同槽位",name+".same",p,plugin,name,false);
                }
                if(slot == 6){
                    // The inventory is closed before the enchantment screen is shown.
                    p.closeInventory();
                    find.itemEH(name,plugin,p);
                }
                if(slot == 8){
                    find.edit(p,plugin);
                }
            }
        }catch (Exception ex){
        }
        try{
            // Enchantment screen: every click is cancelled. The clicked item's display name is
            // taken as the enchantment to add to "<slot>.enchants", and a level is then asked for
            // through find.eh.
            if(p.getOpenInventory().getTitle().contains(ChatColor.GREEN+"物品附魔-")){
                int name = Integer.parseInt(e.getView().getTitle().replace(ChatColor.GREEN+"物品附魔-",""));
                e.setCancelled(true);
                ItemStack itemStack = e.getCurrentItem();
                ItemMeta itemMeta = itemStack.getItemMeta();
                String type = itemMeta.getDisplayName();
                // Empty cells and the header item, whose name contains "设置物品附魔", do nothing; the
                // barrier item acts as the back button.
                if(itemStack.getType() == Material.AIR || type.contains("设置物品附魔")){
                    return;
                }
                if(itemStack.getType() == Material.BARRIER){
                    find.itemedit(p,plugin,name);
                    return;
                }
                find.eh(type,"请输入附魔等级(数字)",name+".enchants",p,plugin,name,true);
            }
        }catch (Exception ex){

        }
        try{
            // Command binding screen: slots 1 to 5 each collect the command list for one click
            // type under "<slot>.<type>click", slot 6 sets a cooldown and slot 8 goes back.
            if(p.getOpenInventory().getTitle().contains(ChatColor.GREEN+"绑定指令-")){
                int name = Integer.parseInt(e.getView().getTitle().replace(ChatColor.GREEN+"绑定指令-",""));
                int slot = e.getSlot();
                e.setCancelled(true);
                if(slot == 1) {
                    find.cmdinput("设置右键指令",name+".Rclick",p,plugin,name,true);
                }
                if(slot == 2){
                    find.cmdinput("设置左键指令",name+".Lclick",p,plugin,name,true);
                }
                if(slot == 3){
                    find.cmdinput("设置shift+右键指令",name+".SRclick",p,plugin,name,true);
                }
                if(slot == 4){
                    find.cmdinput("设置shift+左键指令",name+".SLclick",p,plugin,name,true);
                }
                if(slot == 5){
                    find.cmdinput("设置中键指令",name+".Mclick",p,plugin,name,true);
                }
                if(slot == 6){
                    new AnvilGUI.Builder().onClick((slot1, completion) -> {
                                if(slot1 != AnvilGUI.Slot.OUTPUT){
                                    return Collections.emptyList();
                                }
                                // The text is "type:ticks"; for example, "L:100" stores 100 under
                                // "<slot>.cd.L". A missing colon or a non-number keeps the window
                                // open with a failure message. An unknown type stores nothing, but
                                // the window still saves and closes.
                                String ty = completion.getText().split(":")[0];
                                int cd;
                                try {
                                    cd = Integer.parseInt(completion.getText().split(":")[1]);
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
                                    completion.getPlayer().sendMessage(ChatColor.RED+"设置失败！");
                                    return Collections.emptyList();
                                }
                                if(ty.equalsIgnoreCase("R")){
                                    pc.set(name+".cd.R",cd);
                                }
                                if(ty.equalsIgnoreCase("SR")){
                                    pc.set(name+".cd.SR",cd);
                                }
                                if(ty.equalsIgnoreCase("L")){
                                    pc.set(name+".cd.L",cd);
                                }
                                if(ty.equalsIgnoreCase("SL")){
                                    pc.set(name+".cd.SL",cd);
                                }
                                if(ty.equalsIgnoreCase("M")){
                                    pc.set(name+".cd.M",cd);
                                }
                                try {
                                    pc.save(pf);
                                } catch (IOException ex) {
                                    throw new RuntimeException(ex);
                                }
                                find.itemedit(completion.getPlayer(),plugin,name);
                                return Arrays.asList(AnvilGUI.ResponseAction.close());
                            })
                            .text("点击类型:间隔")
                            .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                            .itemRight(new ItemStack(Material.AIR))
                            .title("设置使用间隔")
                            .plugin(plugin)
                            .open(p);
                }
                if(slot == 8){
                    // Back leads to the item editor in ItemName mode and to the main editor
                    // otherwise.
                    if(pc.getString("model").equalsIgnoreCase("ItemName")) {
                        find.itemedit(p, plugin, name);
                    }else {
                        find.edit(p,plugin);
                    }
                }
            }
        }catch (Exception ex){

        }
        // Confirmation screen shown before a menu is generated: slot 0 checks the draft first,
        // slot 8 generates without checking, and every other slot does nothing.
        if(p.getOpenInventory().getTitle().equalsIgnoreCase(ChatColor.YELLOW+"提示：是否进行菜单配置文件检查")){
            int slot = e.getSlot();
            e.setCancelled(true);
            if(slot > 8){
                return;
            }
            if(slot == 0){
                List<String> r = find.test(plugin,p);
                // find.test returns a list whose first entry is "NOERR" when the draft passed; any
                // other list is a report that is shown line by line.
                if(r.get(0).equalsIgnoreCase("NOERR")){
                    if(Fmenu.ismore){
                        Fmenu.actions.put(p.getName(),"save");
                        p.closeInventory();
                        p.sendMessage("请输入菜单名称(不用加.yml)");
                        // In chat mode the draft is enabled and saved now; the chat handler sets
                        // the permission and the title and copies the file once the name arrives.
                        pc.set("enable",true);
                        try {
                            pc.save(pf);
                        } catch (IOException ex) {
                            throw new RuntimeException(ex);
                        }
                        return;
                    }
                    new AnvilGUI.Builder().onClick((slot1, completion) -> {
                                if(slot1 != AnvilGUI.Slot.OUTPUT){
                                    return Collections.emptyList();
                                }
                                // An existing title is kept; otherwise the menu name becomes the
                                // title. The permission node is "fm.menu." followed by the typed
                                // name.
                                if(pc.get("title") == null){
                                    pc.set("title",completion.getText());
                                }
                                pc.set("enable",true);
                                pc.set("permission","fm.menu."+completion.getText());
                                try {
                                    pc.save(pf);
                                } catch (IOException ex) {
                                    throw new RuntimeException(ex);
                                }
                                File config1 = new File(plugin.getDataFolder(),p.getName()+".yml");
                                File menu1 = new File(plugin.getDataFolder()+"/menu",completion.getText()+".yml");
                                // The typed name is rejected when the resolved file would lie
                                // outside the menu folder, as with a name such as "../x".
                                if(!isInside(new File(plugin.getDataFolder()+"/menu"),menu1)){
                                    p.sendMessage(ChatColor.RED+"生成失败！");
                                    return Arrays.asList(AnvilGUI.ResponseAction.close());
                                }
                                try {
                                    // The creation count starts at 1 for a player's first menu.
                                    // After that, a non-op player at or above
                                    // setting.PlayerMaxCreate gets a closed window and nothing is
                                    // written. With a limit of 3, a count of 3 makes no menu,
                                    // while a count of 2 becomes 3.
                                    if(Fmenu.data.get("players."+p.getName()+".CreateCount") == null) {
                                        Fmenu.data.set("players." + p.getName() + ".CreateCount",1);
                                    }else{
                                        int count = Fmenu.data.getInt("players."+p.getName()+".CreateCount");
                                        if(count>=Fmenu.c.getInt("setting.PlayerMaxCreate") && !p.isOp()){
                                            return Arrays.asList(AnvilGUI.ResponseAction.close());
                                        }
                                        Fmenu.data.set("players."+p.getName()+".CreateCount",count+1);
                                    }
                                    Fmenu.data.save(new File(plugin.getDataFolder()+"/players","PlayerData.yml"));
                                    // Files.copy without replace options throws when a menu with
                                    // that name already exists, which ends in the failure message,
                                    // and the draft is not deleted.
                                    Files.copy(config1.toPath(),menu1.toPath());
                                    completion.getPlayer().sendMessage(ChatColor.GREEN+"生成成功！/fm open <菜单名> 打开菜单。");
                                    // On success the draft is reset to an empty file for the next
                                    // menu.
                                    Files.delete(Path.of(plugin.getDataFolder()+"/"+p.getName()+".yml"));
                                    File con = new File(plugin.getDataFolder(),p.getName()+".yml");
                                    con.createNewFile();
                                } catch (IOException ex) {
                                    p.sendMessage(ChatColor.RED+"生成失败！");
                                }
                                return Arrays.asList(AnvilGUI.ResponseAction.close());
                            })
                            .text("请输入菜单名称(不用加.yml)")
                            .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                            .itemRight(new ItemStack(Material.AIR))
                            .title("菜单生成")
                            .plugin(plugin)
                            .open(p);
                }else {
                    p.closeInventory();
                    p.sendMessage(ChatColor.YELLOW+"提示：点击 '+=====槽位：x=====+' 可以直接打开x槽位的编辑界面！");
                    // Report lines that begin with "+=====" before "槽位" are made clickable.
                    // "+=====槽位：12=====+" splits on the full-width colon to "12=====+", the
                    // trailing marker is removed, and clicking runs "/fm edititem 12". All other
                    // lines are shown in red.
                    for (String s : r) {
                        if (s.split("槽位")[0].equalsIgnoreCase("+=====")){
                            int sl = Integer.parseInt(s.split("：")[1].replace("=====+",""));
                            p.spigot().sendMessage(find.CommandText(s,"/fm edititem "+sl));
                        }else {
                            p.sendMessage(ChatColor.RED+s);
                        }
                    }
                }
            }
            // Generating without the check runs the same steps as generating after a passed check,
            // in chat mode or through the anvil window.
            if(slot == 8){
                p.sendMessage(ChatColor.GREEN+"已打开生成窗口");
                if(Fmenu.ismore){
                    Fmenu.actions.put(p.getName(),"save");
                    p.closeInventory();
                    p.sendMessage("请输入菜单名称(不用加.yml)");
                    pc.set("enable",true);
                    try {
                        pc.save(pf);
                    } catch (IOException ex) {
                        throw new RuntimeException(ex);
                    }
                    return;
                }
                // Same naming, limit and copy flow as the anvil callback used after a passed
                // check.
                new AnvilGUI.Builder().onClick((slot1, completion) -> {
                            if(slot1 != AnvilGUI.Slot.OUTPUT){
                                return Collections.emptyList();
                            }
                            if(pc.get("title") == null){
                                pc.set("title",completion.getText());
                            }
                            pc.set("enable",true);
                            pc.set("permission","fm.menu."+completion.getText());
                            try {
                                pc.save(pf);
                            } catch (IOException ex) {
                                throw new RuntimeException(ex);
                            }
                            File config1 = new File(plugin.getDataFolder(),p.getName()+".yml");
                            File menu1 = new File(plugin.getDataFolder()+"/menu",completion.getText()+".yml");
                            if(!isInside(new File(plugin.getDataFolder()+"/menu"),menu1)){
                                p.sendMessage(ChatColor.RED+"生成失败！");
                                return Arrays.asList(AnvilGUI.ResponseAction.close());
                            }
                            try {
                                if(Fmenu.data.get("players."+p.getName()+".CreateCount") == null) {
                                    Fmenu.data.set("players." + p.getName() + ".CreateCount",1);
                                }else{
                                    int count = Fmenu.data.getInt("players."+p.getName()+".CreateCount");
                                    if(count>=Fmenu.c.getInt("setting.PlayerMaxCreate") && !p.isOp()){
                                        return Arrays.asList(AnvilGUI.ResponseAction.close());
                                    }
                                    Fmenu.data.set("players."+p.getName()+".CreateCount",count+1);
                                }
                                Fmenu.data.save(new File(plugin.getDataFolder()+"/players","PlayerData.yml"));
                                Files.copy(config1.toPath(),menu1.toPath());
                                completion.getPlayer().sendMessage(ChatColor.GREEN+"生成成功！/fm open <菜单名> 打开菜单。");
                                Files.delete(Path.of(plugin.getDataFolder()+"/"+p.getName()+".yml"));
                                File con = new File(plugin.getDataFolder(),p.getName()+".yml");
                                con.createNewFile();
                            } catch (IOException ex) {
                                p.sendMessage(ChatColor.RED+"生成失败！");
                            }
                            return Arrays.asList(AnvilGUI.ResponseAction.close());
                        })
                        .text("请输入菜单名称(不用加.yml)")
                        .itemLeft(new ItemStack(Material.GREEN_CONCRETE))
                        .itemRight(new ItemStack(Material.AIR))
                        .title("菜单生成")
                        .plugin(plugin)
                        .open(p);
            }
        }
    }

    /**
     * Any interaction while holding an item opens the menu bound to that material in binds.yml
     * under "bind.<MATERIAL>". binds.yml is read from disk on every interaction, and a held type
     * with no binding returns at once.
     */
    @EventHandler
    public void click(PlayerInteractEvent e){
        Player p = e.getPlayer();
        if(p.getItemInHand() == null){
            return;
        }
        File fb = new File(plugin.getDataFolder()+"/binds.yml");
        YamlConfiguration bind = YamlConfiguration.loadConfiguration(fb);
        if(bind.get("bind."+p.getItemInHand().getType()) == null){
            return;
        }
        find.open(plugin,bind.getString("bind."+p.getItemInHand().getType()),p);
    }

    /**
     * Closing is allowed only with the "fm.action.close" permission. Without it the same inventory
     * is reopened at once and the open-menu entry is kept, so clicks still resolve to that menu.
     */
    @EventHandler
    public void close(InventoryCloseEvent e){
        Player p = (Player) e.getPlayer();
        if(!command.hasper("fm.action.close",p)){
            p.openInventory(e.getInventory());
            return;
        }
        // Removing the entry means later clicks no longer find a menu file for this player.
        Fmenu.open.remove(p.getName());
    }

    /**
     * Completes the pending input recorded in Fmenu.actions when chat mode is used; players with
     * no pending action chat normally. The action string decides where the message goes: "save",
     * "title", or a draft key such as "3.lore" whose leading number is the slot.
     */
    @EventHandler
    public void chat(PlayerChatEvent e){
        Player p = e.getPlayer();
        String action = Fmenu.actions.get(p.getName());
        if(action == null){
            return;
        }
        String arg = e.getMessage();
        File pf = new File(plugin.getDataFolder(),p.getName()+".yml");
        YamlConfiguration pc = YamlConfiguration.loadConfiguration(pf);
        // Saving from chat follows the same path check, creation limit and copy as the anvil
        // version. A rejected name or a reached limit clears the pending action and hides the
        // message.
        if(action.equalsIgnoreCase("save")) {
            File config = new File(plugin.getDataFolder(), p.getName() + ".yml");
            File menu = new File(plugin.getDataFolder() + "/menu", arg + ".yml");
            try {
                if(!isInside(new File(plugin.getDataFolder() + "/menu"), menu)){
                    p.sendMessage(ChatColor.RED + "生成失败！");
                    Fmenu.actions.remove(p.getName());
                    e.setCancelled(true);
                    return;
                }
                if(Fmenu.data.get("players."+p.getName()+".CreateCount") == null) {
                    Fmenu.data.set("players." + p.getName() + ".CreateCount",1);
                }else{
                    int count = Fmenu.data.getInt("players."+p.getName()+".CreateCount");
                    if(count>=Fmenu.c.getInt("setting.PlayerMaxCreate") && !p.isOp()){
                        Fmenu.actions.remove(p.getName());
                        e.setCancelled(true);
                        return;
                    }
                    Fmenu.data.set("players."+p.getName()+".CreateCount",count+1);
                }
                Fmenu.data.save(new File(plugin.getDataFolder()+"/players","PlayerData.yml"));
                if(pc.get("title") == null){
                    pc.set("title",arg);
                }
                pc.set("permission","fm.menu."+arg);
                pc.save(pf);
                Files.copy(config.toPath(), menu.toPath());
                p.sendMessage(ChatColor.GREEN + "生成成功！/fm open <菜单名> 打开菜单。");
                Files.delete(Path.of(plugin.getDataFolder() + "/" + p.getName() + ".yml"));
                File con = new File(plugin.getDataFolder(), p.getName() + ".yml");
                con.createNewFile();
                // pc is replaced with an empty configuration, so the shared save at the end writes
                // an empty draft instead of writing the old contents back to the recreated file.
                pc = new YamlConfiguration();
            } catch (IOException ex) {
                p.sendMessage(ChatColor.RED + "生成失败！");
            }
        }
        if(action.equalsIgnoreCase("title")){
            pc.set("title",arg);
            p.sendMessage(ChatColor.GREEN+"设置成功！");
            find.edit(p,plugin);
        }
        // The amount action is "<slot>.mount". A non-number clears the pending action and returns
        // before anything is saved.
        if(action.contains("mount")){
            try {
                pc.set(action,Integer.parseInt(arg));
            } catch (NumberFormatException ex) {
                p.sendMessage(ChatColor.RED+"设置失败！");
                Fmenu.actions.remove(p.getName());
                e.setCancelled(true);
                return;
            }
            p.sendMessage(ChatColor.GREEN+"设置成功！");
        }
        if(action.contains(".enchants")){
            // Enchantment actions have the form "<slot>.enchants:<enchantment>" and the message is
            // the level. So "3.enchants:X" with the message "2" appends "X,2" to the list at
            // "3.enchants".
            String[] args = action.split(":");
            List<String> list = pc.getStringList(args[0]);
            list.add(args[1]+","+arg);
            pc.set(args[0],list);
            // The slot is the part of the action before the first dot, parsed as a number so that
            // slot's editor can be reopened.
            find.itemedit(p,plugin,Integer.parseInt(action.split("\\.")[0]));
        }
        // Each branch matches by substring on its dotted marker. Item, name and same replace the
        // stored value, while lore and the click lists append the message as a new entry.
        if(action.contains(".item")){
            pc.set(action,arg);
            find.itemedit(p,plugin,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".name")){
            pc.set(action,arg);
            find.itemedit(p,plugin,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".lore")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.itemedit(p,plugin,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".same")){
            pc.set(action,arg);
            find.itemedit(p,plugin,Integer.parseInt(action.split("\\.")[0]));
        }
        // Each command message adds one entry to the click list and reopens the binding screen for
        // the slot, so several commands are entered one message at a time.
        if(action.contains(".Rclick")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.cmd(p,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".Lclick")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.cmd(p,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".SRclick")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.cmd(p,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".SLclick")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.cmd(p,Integer.parseInt(action.split("\\.")[0]));
        }
        if(action.contains(".Mclick")){
            List<String> list = pc.getStringList(action);
            list.add(arg);
            pc.set(action,list);
            find.cmd(p,Integer.parseInt(action.split("\\.")[0]));
        }
        // Every handled action ends here. The draft is saved, the pending action is removed, and
        // the chat message is cancelled so it is not broadcast.
        try {
            pc.save(pf);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        p.sendMessage("设置成功！");
        Fmenu.actions.remove(p.getName());
        e.setCancelled(true);
    }

    /**
     * Returns true only when target, after "..", "." and symbolic links are resolved, lies at or
     * under base. Path.startsWith compares whole name elements, so a sibling folder "menu2" is not
     * inside "menu". A resolution failure counts as outside.
     */
    private static boolean isInside(File base, File target) {
        try {
            return target.getCanonicalFile().toPath().startsWith(base.getCanonicalFile().toPath());
        } catch (IOException ex) {
            return false;
        }
    }

}
