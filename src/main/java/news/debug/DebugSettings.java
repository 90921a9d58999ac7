/*
 * Mutable static flags for mocking, logging and an overlay; only the overlay starts enabled.
 */
package news.debug;

    public class DebugSettings {
        public static boolean mockEnabled = false;
        public static boolean logEnabled = false;
        public static boolean overlayEnabled = true;
    }
