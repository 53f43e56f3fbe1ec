// Stand-in for the comics site: an HTTPS server on 127.0.0.1:443 that computes its pages from
// stubs/catalog.txt (name|latest chapter, empty when finished).
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Security;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Site {
    static HttpsServer server;

    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream("target/ks"), "secret1".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "secret1".toCharArray());
        // Robolectric puts Conscrypt first, and the JDK's own TLS then fails to start.
        SSLContext ssl = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt"));
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Site::answer);
        server.start();
    }

    static void answer(HttpExchange ex) throws java.io.IOException {
        List<String> stories = Files.readAllLines(Paths.get("stubs/catalog.txt"));
        String home = "https://" + ex.getRequestHeaders().getFirst("Host"), q = ex.getRequestURI().getQuery(), html = "";
        Matcher search = Pattern.compile("/tim-kiem/trang-(\\d+)\\.html").matcher(ex.getRequestURI().getPath());
        Matcher story = Pattern.compile("/truyen-(\\d+)\\.html").matcher(ex.getRequestURI().getPath());
        if (search.matches() && q != null && q.startsWith("q=")) {
            int skip = Integer.parseInt(search.group(1)) * 3 - 3; // 3 stories a page
            for (int i = 0; i < stories.size() && skip > -3; i++) {
                String[] s = stories.get(i).split("\\|", -1);
                if (s[0].toLowerCase().contains(q.substring(2).toLowerCase()) && skip-- <= 0)
                    html += "<div class=story-item><a href=" + home + "/truyen-" + i + ".html><img src=" + home + "/anh-"
                            + i + ".jpg alt=\"" + s[0] + "\"></a><div class=episode-book>" + s[1] + "</div></div>";
            }
        } else if (story.matches() && Integer.parseInt(story.group(1)) < stories.size()) {
            String[] s = stories.get(Integer.parseInt(story.group(1))).split("\\|", -1);
            html = "<div class=info><h2>" + s[0] + "</h2><h3>" + s[1] + "</h3></div>";
        }
        byte[] body = html.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(html.isEmpty() && !search.matches() ? 404 : 200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
