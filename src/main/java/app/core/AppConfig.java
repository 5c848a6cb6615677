package app.core;

/**
 * Holds names shared between the code that reads the params.
 */
public class AppConfig {
    /** Params key of the base library version shown beside the app's own. */
    public static final String relyVersionKey = "relyVersion";
}
