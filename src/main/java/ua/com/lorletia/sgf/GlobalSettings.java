/*
 * Holds process-wide static flags, both false by default. debug() can switch debug mode on, but
 * nothing here switches it off, while translate helper mode can be set either way.
 */
package ua.com.lorletia.sgf;

public class GlobalSettings {
    private static boolean debug;
    private static boolean translateHelperMode;

    public static void debug() {
        debug = true;
    }

    public static boolean needDebug() {
        return debug;
    }

    public static void setTranslateHelperModeEnabled(boolean enabled){
        translateHelperMode = enabled;
    }

    public static boolean isTranslateModeEnabled(){
        return translateHelperMode;
    }
}
