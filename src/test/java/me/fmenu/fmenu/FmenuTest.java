/*
 * JUnit tests that start a Console host on a temporary folder and write config and menu YAML under
 * plugins/Fmenu. They drive the plugin with text lines such as /fm commands, click, anvil, chat,
 * perm, op and wait, and check the replies the host returns. Every test calls start first, since
 * host is null until then. Some tests also read Fmenu's static maps directly, so they rely on the
 * plugin having been enabled.
 */
package me.fmenu.fmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job through the stand-in server, as a player would drive it. */
class FmenuTest {
    @TempDir
    Path dir;
    Console host;

    /**
     * Resolves a path inside the plugin folder, for example file("menu/m.yml").
     */
    File file(String name) { return dir.resolve("plugins/Fmenu/" + name).toFile(); }

    YamlConfiguration yml(String name) { return YamlConfiguration.loadConfiguration(file(name)); }

    void write(String name, String text) throws Exception {
        // Parent folders are made so menus and config can be written before the plugin creates
        // them.
        file(name).getParentFile().mkdirs();
        Files.writeString(file(name).toPath(), text);
    }

    void start(String config) throws Exception {
        // With null the plugin's default config is used; otherwise config.yml is written before
        // the host starts, so onEnable reads it.
        if (config != null) write("config.yml", config);
        host = new Console(dir.toFile());
    }

    String run(String... lines) {
        StringBuilder s = new StringBuilder();
        // Replies are joined in order, so one assertion can cover a whole sequence of lines.
        for (String l : lines) s.append(host.line(l));
        return s.toString();
    }

    /**
     * An ItemName menu with slot 0 set to 3 named, lored, enchanted diamonds copied to slots 1 and
     * 2, a command list for four click keys, a console script, and a 40-tick left-click cooldown.
     */
    static final String MENU = "title: '&a商店 %player_name%'\nenable: true\nmodel: ItemName\n'0':\n  item: DIAMOND\n  mount: 3\n"
            + "  name: '&b钻石'\n  lore: ['&7一行']\n  enchants: ['DAMAGE_ALL,2']\n  same: '1,2'\n  Lclick: ['/say L %player_name%']\n"
            + "  Rclick: ['say R']\n  SLclick: ['say SL']\n  Mclick: ['say M']\n  script: ['LEFT:give %player_name% 1', 'ALL:say all']\n"
            + "  cd:\n    L: 40\n";

    // The start

    @Test
    void startMakesFilesAndAnswers() throws Exception {
        start(null);
        assertTrue(file("config.yml").isFile() && file("menu").isDirectory() && file("players").isDirectory());
        // A bare /fm falls through to the usage line, as does an unknown argument.
        assertTrue(run("/fm").contains("用法"));
        assertTrue(run("/fmenu nothing").contains("用法"));
    }

    @Test
    void debugModeLogsClicks() throws Exception {
        start("DeBugMode: true\n");
        // With DeBugMode on, a click is expected to log the ClickEvent debug line.
        assertTrue(run("click 0").contains("[DeBug]ClickEvent: Called!"));
    }

    // Menus in play

    @Test
    void menuOfBothModelsOpens() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        String out = run("/fm open m");
        // The title's placeholder and & code are filled in; size stays 45 since calculation is
        // unset.
        assertTrue(out.contains("window §a商店 Player1 (CHEST, 45)"), out);
        // Slots 0-2 are the original item and its two same copies.
        for (int i = 0; i < 3; i++) assertTrue(out.contains(i + ": DIAMOND x3 '§b钻石' [§7一行] {DAMAGE_ALL=2}"), out);
        YamlConfiguration c = new YamlConfiguration();
        c.set("title", "s");
        c.set("enable", true);
        c.set("calculation", true);
        c.set("10.item", new ItemStack(Material.APPLE, 5));
        c.save(file("menu/s.yml"));
        // With calculation on, the only item at slot 10 gives 10/9*9+9 = 18 slots.
        assertTrue(run("/fm open s").contains("window s (CHEST, 18)\n  10: APPLE x5"));
    }

    @Test
    void clicksRunTheirLinesAndScript() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        run("/fm open m");
        // A left click runs the LEFT and ALL script lines on the console, in file order, before
        // the player's Lclick line.
        assertEquals("CONSOLE runs: /give Player1 1\nCONSOLE runs: /say all\nPlayer1 runs: /say L Player1\n", run("click 0"));
        // Other click types run only the ALL script line, then their own list.
        assertEquals("CONSOLE runs: /say all\nPlayer1 runs: /say R\n", run("click 0 RIGHT"));
        assertEquals("CONSOLE runs: /say all\nPlayer1 runs: /say SL\n", run("click 0 SHIFT_LEFT"));
        assertEquals("CONSOLE runs: /say all\nPlayer1 runs: /say M\n", run("click 0 MIDDLE"));
    }

    @Test
    void cooldownRefusesUntilItPasses() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        run("/fm open m", "click 0");
        // Just after a click, the 40-tick cooldown reports 2 seconds left, at 20 ticks per second.
        assertTrue(run("click 0").contains("你还要2s才能点击！"));
        run("wait 40");
        // After 40 ticks the same click runs again.
        assertTrue(run("click 0").contains("Player1 runs: /say L"));
    }

    @Test
    void boundItemOpensItsMenu() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        // binds.yml maps an item type to a menu name; using an unbound item gives no output.
        write("binds.yml", "bind:\n  COMPASS: m\n");
        assertTrue(run("use COMPASS").contains("window §a商店"));
        assertEquals("", run("use APPLE"));
    }

    @Test
    void closingNeedsItsPermission() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        run("/fm open m");
        // Without fm.action.close, closing is plain and clears the open entry.
        assertEquals("window closed\n", run("close"));
        assertEquals(null, Fmenu.open.get("Player1"));
        run("perm fm.action.close", "/fm open m");
        // With the permission, closing reopens the menu and keeps the entry.
        assertTrue(run("close").contains("window §a商店"));
        assertEquals("m", Fmenu.open.get("Player1"));
    }

    @Test
    void menusThatCannotOpen() throws Exception {
        start(null);
        write("menu/off.yml", "title: x\nenable: false\n");
        write("menu/locked.yml", "title: x\nenable: true\npermission: fm.menu.locked\n");
        // Absent, disabled and permission-locked menus each get find.open's refusal message.
        assertTrue(run("/fm open none").contains("§c菜单 none 不存在或未启用！"));
        assertTrue(run("/fm open off").contains("不存在或未启用"));
        assertTrue(run("/fm open locked").contains("§c你没有权限打开该菜单！"));
        // Granting the menu's permission key lets it open.
        assertTrue(run("perm fm.menu.locked", "/fm open locked").contains("window x"));
    }

    // Making menus

    @Test
    void guideButtons() throws Exception {
        start(null);
        assertTrue(run("/fm edit").contains("window §e菜单引导"));
        // Slot 2 toggles model and slot 4 toggles calculation, both saved at once.
        run("click 2", "click 4");
        assertEquals("ItemStack", yml("Player1.yml").getString("model"));
        assertTrue(yml("Player1.yml").getBoolean("calculation"));
        // Slot 0 rebuilds the file, which restores the ItemName default.
        assertTrue(run("click 0").contains("重建成功！"));
        assertEquals("ItemName", yml("Player1.yml").getString("model"));
        // Slot 45 moves on to the editor, and after that /fm edit skips the guide.
        assertTrue(run("click 45").contains("window §a菜单编辑器"));
        assertTrue(run("/fm edit").contains("window §a菜单编辑器"));
    }

    @Test
    void editorSetsCopiesDeletesAndTitles() throws Exception {
        start(null);
        run("/fm edit", "click 45");
        // Clicking slot 3 holding a diamond places it and shows it in the editor.
        assertTrue(run("click 3 LEFT DIAMOND").contains("3: DIAMOND x1"));
        run("click 3 SHIFT_RIGHT");
        // The placed item is stored by material name in ItemName mode.
        assertEquals("DIAMOND", yml("Player1.yml").getString("3.item"));
        run("click 3 SHIFT_LEFT");
        // After shift-left on 3, shift-right on 4 is expected to put a copy there, and a right
        // click on 4 removes it.
        assertTrue(run("click 4 SHIFT_RIGHT").contains("4: DIAMOND x1"));
        assertFalse(run("click 4 RIGHT").contains("4: DIAMOND"));
        run("click 49");
        // Clicking 49 and answering the anvil sets the title shown on that button.
        assertTrue(run("anvil 标题").contains("'§a标题：标题'"));
        run("click 47", "click 2", "click 45");
        assertTrue(run("click 5 LEFT APPLE").contains("5: APPLE x1"));
        // After a rebuild in ItemStack mode, a placed item is stored as a serialized ItemStack.
        assertTrue(yml("Player1.yml").get("5.item") instanceof ItemStack);
        // Clicking a filled slot in that mode opens its command window.
        assertTrue(run("click 5").contains("window §a绑定指令-5"));
    }

    @Test
    void itemWindowSetsEachValue() throws Exception {
        start(null);
        run("/fm edit", "click 45", "click 5", "click 0");
        // Each item-window button is followed by its anvil answer: type, name, one lore line,
        // count 7, same slot 6, then the enchant window.
        run("anvil stone", "click 1", "anvil &b石头", "click 2", "anvil 一行", "click 4", "anvil 7", "click 5", "anvil 6", "click 6");
        assertTrue(run("click 1").contains("window 请输入附魔等级(数字)"));
        run("anvil 3");
        // Returning with 8 shows slot 5 built from those answers and its copy at 6.
        assertTrue(run("click 8").contains("5: STONE x7 '§b石头' [一行] {ARROW_INFINITE=3}\n  6: STONE x7"));
        StringBuilder items = new StringBuilder("X: x\n");
        for (int i = 1; i < 45; i++) items.append("Y").append(i).append(": y\n");
        // The 45 keys that are not materials fill page 1 with blanks and push BREAD to page 2.
        write("itemstacks.yml", items + "BREAD: 面包\n");
        run("click 5", "click 0");
        // Page 2 puts BREAD at slot 0 and a back arrow named 1 at 45.
        assertTrue(run("click 53").contains("0: BREAD x1 '面包'\n  45: ARROW x1 '1'"));
        run("click 0");
        // Picking BREAD stores its material and its mapped name in slot 5.
        assertEquals("BREAD", yml("Player1.yml").getString("5.item"));
        assertEquals("面包", yml("Player1.yml").getString("5.name"));
    }

    @Test
    void commandWindowSetsLinesAndCooldown() throws Exception {
        start(null);
        run("/fm edit", "click 45", "click 5", "click 3", "click 1");
        // Button 1 adds a right-click line, shown back in that button's lore.
        assertTrue(run("anvil say hi").contains("'§a添加右键指令' [say hi]"));
        run("click 6", "anvil R:40");
        assertEquals("[say hi]", yml("Player1.yml").getStringList("5.Rclick").toString());
        // The cooldown answer R:40 is stored as 5.cd.R = 40.
        assertEquals(40, yml("Player1.yml").getInt("5.cd.R"));
    }

    String generate(String... name) {
        // Places a diamond at 3, presses generate at 53 and chooses the check at 0; the prompt
        // depends on ismore, and the lines in name give the answer.
        run("/fm edit", "click 45", "click 3 LEFT DIAMOND", "click 53");
        assertTrue(run("click 0").contains(Fmenu.ismore ? "请输入菜单名称" : "window 菜单生成"));
        return run(name);
    }

    @Test
    void generateByAnvilThenOpen() throws Exception {
        start(null);
        assertTrue(generate("anvil shop").contains("生成成功"));
        // A successful generate leaves the working file empty.
        assertEquals("", Files.readString(file("Player1.yml").toPath()));
        assertTrue(run("perm fm.menu.shop", "/fm open shop").contains("window shop (CHEST, 45)\n  3: DIAMOND x1"));
    }

    @Test
    void generateByChatThenOpen() throws Exception {
        start("setting:\n  ismore: true\n  PlayerMaxCreate: 0\n");
        // A name containing ../ is refused.
        assertTrue(generate("chat ../x").contains("生成失败"));
        // With no input pending, chat passes through as normal speech.
        assertTrue(run("chat hi").contains("Player1 says: hi"));
        assertTrue(generate("chat shop").contains("生成成功"));
        assertEquals("", Files.readString(file("Player1.yml").toPath()));
        // A generated menu gets the permission key fm.menu.<name>.
        assertEquals("fm.menu.shop", yml("menu/shop.yml").getString("permission"));
        assertTrue(run("perm fm.menu.shop", "/fm open shop").contains("window shop (CHEST, 45)\n  3: DIAMOND x1"));
        // The answer to a pending prompt is taken as input rather than spoken, and chat is normal
        // again afterwards.
        assertFalse(generate("chat two").contains("says"));
        assertTrue(run("chat hi").contains("Player1 says: hi"));
    }

    @Test
    void checkListsFaultsWithLinks() throws Exception {
        start(null);
        write("Player1.yml", "model: ItemName\nguide: false\n'7':\n  item: nothing\n  mount: 65\n"
                + "'8':\n  item: STONE\n  enchants: ['NO,1', 'MENDING,x']\n  same: '1,a'\n");
        // Faulty slots still render where they can: slot 7, with an unknown item, is absent, and
        // slot 8 shows as STONE.
        assertTrue(run("/fm edit").contains("  8: STONE x1\n  47:"));
        String out = run("click 53", "click 0");
        assertTrue(out.contains("msg: +=====槽位：7=====+ [click: /fm edititem 7]\nmsg: §c物品类型不存在：nothing\nmsg: §c物品数量必须在1-64之间：65\n"
                + "msg: +=====槽位：8=====+ [click: /fm edititem 8]\nmsg: §c附魔不存在：NO\nmsg: §c附魔等级不是数字：MENDING,x\nmsg: §c相同槽位不是数字：a\n"), out);
        // The linked command opens that slot's item window.
        assertTrue(run("/fm edititem 7").contains("window §a物品编辑-7"));
    }

    @Test
    void generateRefusals() throws Exception {
        start("setting:\n  PlayerMaxCreate: 0\n");
        assertTrue(generate("anvil ../out").contains("生成失败！"));
        // A refused name writes nothing outside menu/.
        assertFalse(new File(dir.toFile(), "plugins/Fmenu/out.yml").exists());
        generate("anvil one");
        generate("anvil two");
        assertTrue(file("menu/one.yml").exists());
        // With PlayerMaxCreate 0 the first menu is made and the second refused.
        assertFalse(file("menu/two.yml").exists());
        run("op");
        generate("anvil three");
        // An operator is not held to the limit.
        assertTrue(file("menu/three.yml").exists());
    }

    // Menu list

    @Test
    void listPickEditSave() throws Exception {
        start(null);
        write("menu/m.yml", MENU);
        String out = run("/fm list");
        // m.yml is listed as a paper button named after its file.
        assertTrue(out.contains("window §a菜单列表 (CHEST, 54)\n  0: PAPER x1 'm.yml'"), out);
        // Clicking an empty slot in the list gives no output.
        assertEquals("", run("click 9"));
        // Picking a menu opens the editor with a save button.
        assertTrue(run("click 0").contains("'§b保存'"));
        run("click 49", "anvil 新标题", "click 53");
        // Saving a new title writes back to menu/m.yml, so the next open shows it.
        assertTrue(run("/fm open m").contains("window 新标题"));
    }
}
