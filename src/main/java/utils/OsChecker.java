/*
 * Reads os.name once at class load and lowercases it; each query is a plain substring test on that
 * string.
 */
package utils;

/**
 * Riconosce il sistema operativo dalla proprietà os.name.
 */
public class OsChecker {

    private static final String OS = System.getProperty("os.name").toLowerCase();

    public static boolean isWindows() {
        return OS.contains("win");
    }

    public static boolean isMac() {
        return OS.contains("mac");
    }

    public static boolean isUnix() {
        return OS.contains("nix") || OS.contains("nux") || OS.contains("aix");
    }
}
