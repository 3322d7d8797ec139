package unnamed;

/**
 * The app's links, texts and ids, and the base address of the more-apps catalog.
 */
public class AppConfig {

    /** Catalog base address; a run points it at its own catalog server. */
    public static String baseUrl = "http://appcatalog.example/api/";

    public static String moreAppsLink = "market://search?q=pub:Belbezo";
    public static String privacyLink = "http://appcatalog.example/privacy";
    public static String shareText = "Hide your photos and lock your apps";
    public static String createdBy = "Belbezo";
    public static String splashId = "1";
    public static String appCode = "1";
}
