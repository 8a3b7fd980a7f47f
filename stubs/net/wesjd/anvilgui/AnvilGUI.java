// Stand-in for AnvilGUI: an anvil window with a title and a text; the text entered there (host.Console's "anvil <text>")
// runs onClick(OUTPUT, snapshot), and the actions it returns are carried out.
package net.wesjd.anvilgui;

import java.util.List;
import java.util.function.BiFunction;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AnvilGUI implements InventoryHolder {
    BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick;
    Player player;

    /** For host.Console: the player entered this text. */
    public void complete(String text) {
        for (ResponseAction a : onClick.apply(Slot.OUTPUT, new StateSnapshot(text, player))) a.accept(this, player);
    }

    public static class Builder {
        final AnvilGUI gui = new AnvilGUI();
        String text;
        String title;
        ItemStack left;
        ItemStack right;

        public Builder onClick(BiFunction<Integer, StateSnapshot, List<ResponseAction>> onClick) {
            gui.onClick = onClick;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder itemLeft(ItemStack item) {
            left = item;
            return this;
        }

        public Builder itemRight(ItemStack item) {
            right = item;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The plug-in is ignored here, while AnvilGUI's builder refuses to open without one.
         */
        public Builder plugin(Plugin plugin) { return this; }

        public AnvilGUI open(Player player) {
            Inventory inv = new Inventory(gui, InventoryType.ANVIL, 3, title);
            ItemMeta meta = left.getItemMeta();
            meta.setDisplayName(text);
            left.setItemMeta(meta);
            inv.setItem(0, left);
            inv.setItem(1, right);
            gui.player = player;
            player.openInventory(inv);
            return gui;
        }
    }

    public static class Slot {
        public static final int OUTPUT = 2;
    }

    public interface ResponseAction {
        void accept(AnvilGUI gui, Player player);

        static ResponseAction close() { return (gui, player) -> player.closeInventory(); }
    }

    public static class StateSnapshot {
        final String text;
        final Player player;

        StateSnapshot(String text, Player player) {
            this.text = text;
            this.player = player;
        }

        public String getText() { return text; }

        public Player getPlayer() { return player; }
    }
}
