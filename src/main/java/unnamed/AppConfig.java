/*
 * GlobalMenuTest expects the entries whose package is not installed to be listed in this order,
 * each labelled with the text after the comma.
 */
package unnamed;

/**
 * The app's package and the apps the drawer suggests, each "package,title".
 */
public class AppConfig {
    public static String packageName;
    public static String[] suggestedApps = {
            "com.example.photoeditor,Photo Editor",
            "com.example.slideshow,Slideshow Maker",
            "com.example.musicplayer,Music Player"
    };
}
