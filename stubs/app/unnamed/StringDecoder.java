// Stand-in: the app's hidden strings are not decoded. Every call answers the suggestion server's
// address from the system property "suggestion.server" (empty when unset).
package unnamed;

public class StringDecoder {
    public static String decode(String encoded) {
        return System.getProperty("suggestion.server", "");
    }
}
