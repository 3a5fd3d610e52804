/*
 * Static helpers that send each given string as its own record to the plugin's logger at a chosen
 * level.
 */
package net.garlalor.combatx;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Loggers {

    /**
     * Read when the class loads, so the plugin instance must already be set.
     */
    private static final Logger logger = CombatX.getInstance().getLogger();

    public static void log(Level level, String... message){
        for(String msg : message){
            logger.log(level, msg);
        }
    }

    public static void info(String... message){
        log(Level.INFO, message);
    }

    public static void warning(String... message){
        log(Level.WARNING, message);
    }

    public static void error(String... message){
        log(Level.SEVERE, message);
    }

    /**
     * Logs only the stack frames, joined into one line by Arrays.toString, between banner lines;
     * the throwable's message is not logged.
     */
    public static void throwable(Throwable t){
        error("---***----- CombatX Throwable -----***---",
                "Throwable stacktrace:",
                Arrays.toString(t.getStackTrace()),
                " ",
                "Please report this to the developer!",
                "---***-----------------------------***---");
    }
}
