/*
 * Logs a [DeBug] line through the plugin logger only when DeBugMode is true; Fmenu.c must already
 * be loaded.
 */
package me.fmenu.fmenu.untils;

import me.fmenu.fmenu.Fmenu;

public class debug {
    public static void debug(String where,String what){
        if(Fmenu.c.getBoolean("DeBugMode")){
            Fmenu.getPlugin(Fmenu.class).getLogger().info("[DeBug]"+where+": "+what);
        }
    }
}
