// Stand-in for the Bukkit API's ChatColor: the colour codes and their & form.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), GOLD('6'), GRAY('7'), GREEN('a'), RED('c'), YELLOW('e');

    final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String translateAlternateColorCodes(char alt, String text) {
        return text.replaceAll(alt + "([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }
}
