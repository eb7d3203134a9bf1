// Stand-in for the suggestion server (an ad service), on this machine: serves <package>.png, a
// small solid icon whose colour comes from the name, and answers the click-count SOAP call,
// counting and printing the clicks per package. It points "suggestion.server" at itself.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SuggestionServer {
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    public final List<String> iconsServed = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SuggestionServer() throws IOException {
        // Port 0 picks a free loopback port, and the property set below makes StringDecoder.decode
        // return this address, so the server must exist before the app reads it.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("suggestion.server", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        if (path.endsWith(".png")) {
            String name = path.substring(1, path.length() - 4);
            int[] pixels = new int[48 * 48];
            // Setting bit 0x40 in each channel keeps every channel at 64 or more, so no icon comes
            // out black.
            Arrays.fill(pixels, name.hashCode() | 0xFF404040);
            BufferedImage icon = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            icon.setRGB(0, 0, 48, 48, pixels, 0, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            reply = png.toByteArray();
            iconsServed.add(name);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher packageName = Pattern.compile("<packagename>([^<]*)</packagename>").matcher(body);
            if (!"\"ns_songlist/clickcount_bypackagename\"".equals(exchange.getRequestHeaders().getFirst("SOAPAction"))
                    || !packageName.find()) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            int count = clicks.merge(packageName.group(1), 1, Integer::sum);
            System.out.println("suggestion server: click " + packageName.group(1) + " = " + count);
            reply = ("<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                    + "<soap:Body><clickcount_bypackagenameResponse xmlns=\"ns_songlist\"><clickcount_bypackagenameResult>"
                    + count + "</clickcount_bypackagenameResult></clickcount_bypackagenameResponse></soap:Body></soap:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }
}
