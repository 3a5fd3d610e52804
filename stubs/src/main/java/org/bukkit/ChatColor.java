// Stand-in of the Bukkit API: not the real Bukkit.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    // The alternate character becomes the section sign where a colour or format code follows it.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}
