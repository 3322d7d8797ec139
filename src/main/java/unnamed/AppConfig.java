package unnamed;

/**
 * The app's links, texts and ids, and the base address of the more-apps catalog.
 */
public class AppConfig {

    /** Catalog base address; the system property "catalog.url" points a run at another server. */
    public static String baseUrl = System.getProperty("catalog.url", "http://appcatalog.example/api/");

    public static String moreAppsLink = "market://search?q=pub:Belbezo";
    public static String privacyLink = "http://appcatalog.example/privacy";
    public static String shareText = "Hide your photos and lock your apps";
    public static String createdBy = "Belbezo";
    public static String splashId = "1";
    public static String appCode = "1";
}
