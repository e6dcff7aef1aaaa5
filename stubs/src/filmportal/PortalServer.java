/*
 * Stand-in for the film portal server (http://apps.filmportal.example) that the
 * Bollywoodji MIDlet talks to. It is a small test server only: no sign-in, no
 * admin. Every reply is computed from the data files (items.txt, images/,
 * version.properties) and the request. Users and feedback are appended to
 * tab-separated files in the state directory.
 *
 * Usage: java filmportal.PortalServer [port (8080)] [data dir (stubs/portal)]
 * The state directory is -Dportal.state=DIR, else DATA/state.
 */
package filmportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import javax.imageio.ImageIO;

public class PortalServer implements HttpHandler {

    static final String UTF8 = "UTF-8";
    static final String XML_TYPE = "text/xml; charset=UTF-8";
    static final int PER_PAGE = 5;
    static final int FIRST_UID = 1001;

    /** One line of items.txt. */
    static class Item {
        String section, id, head, text, image, extra;
        String[] photos; // gallery only

        boolean matches(String q, String sectionName) {
            // extra is the full story for news; for reviews it is only the category id
            boolean story = section.equals("news") && has(extra, q);
            return story || has(head, q) || has(text, q) || has(sectionName, q);
        }

        static boolean has(String s, String q) {
            return s.toLowerCase(Locale.ROOT).contains(q);
        }
    }

    /** Search order and the section names matched by search. */
    static final String[][] SEARCH_SECTIONS = {
        {"news", "News"}, {"review", "Reviews"}, {"talk", "Star Talk"},
        {"video", "Videos"}, {"music", "Music"}, {"gallery", "Photos"}
    };

    final File dataDir;
    final File stateDir;
    final Map<String, List<Item>> sections = new HashMap<String, List<Item>>();

    PortalServer(File dataDir, File stateDir) throws IOException {
        this.dataDir = dataDir;
        this.stateDir = stateDir;
        loadItems(new File(dataDir, "items.txt"));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dir = args.length > 1 ? args[1] : "stubs/portal";
        start(port, dir);
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) and returns it. */
    public static HttpServer start(int port, String dataDir) throws IOException {
        File data = new File(dataDir);
        String st = System.getProperty("portal.state");
        File state = st != null && st.length() > 0 ? new File(st) : new File(data, "state");
        if (!state.isDirectory() && !state.mkdirs()) {
            throw new IOException("cannot create state directory " + state);
        }
        PortalServer portal = new PortalServer(data, state);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One root context: absolute-form request lines (via proxy) and plain
        // paths both end up here, and we route on the URI path only.
        server.createContext("/", portal);
        server.start();
        System.out.println("Film portal stand-in listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/ (data " + data.getPath()
                + ", state " + state.getPath() + ")");
        return server;
    }

    // ---------------------------------------------------------------- data

    void loadItems(File file) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF8));
        try {
            String line;
            int n = 0;
            while ((line = in.readLine()) != null) {
                n++;
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                if (f.length != 6) {
                    throw new IOException(file + ":" + n + ": expected 6 fields, got " + f.length);
                }
                Item it = new Item();
                it.section = f[0].trim();
                it.id = f[1].trim();
                it.head = f[2].trim();
                it.text = f[3].trim();
                it.image = f[4].trim();
                it.extra = f[5].trim();
                if (it.section.equals("gallery")) {
                    it.photos = it.image.split("\\s*,\\s*");
                    it.image = it.photos[0];
                }
                list(it.section).add(it);
            }
        } finally {
            in.close();
        }
    }

    List<Item> list(String section) {
        List<Item> l = sections.get(section);
        if (l == null) {
            l = new ArrayList<Item>();
            sections.put(section, l);
        }
        return l;
    }

    Item find(String section, String id) {
        for (Item it : list(section)) {
            if (it.id.equals(id)) {
                return it;
            }
        }
        return null;
    }

    int reviewCount(String cat) {
        int n = 0;
        for (Item r : list("review")) {
            if (r.extra.equals(cat)) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------- routing

    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            route(ex, path == null ? "" : path, q);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=UTF-8", bytes("server error: " + e + "\n"));
            } catch (IOException ignored) {
                // response already started
            }
        } finally {
            ex.close();
        }
    }

    void route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String page = q.get("page");
        if (path.equals("/update.xml")) {
            xml(ex, update());
        } else if (path.equals("/m/GetFeatured.php")) {
            xml(ex, feed(listItems("news"), page, null));
        } else if (path.equals("/m/GetReviews2.php")) {
            xml(ex, feed(listItems("revcat"), page, null));
        } else if (path.equals("/m/GetUpdates.php")) {
            xml(ex, feed(listItems("talk"), page, null));
        } else if (path.equals("/m/GetVideos.php")) {
            xml(ex, feed(listItems("video"), page, null));
        } else if (path.equals("/m/GetMusic.php")) {
            xml(ex, feed(listItems("music"), page, null));
        } else if (path.equals("/m/GetPhotos.php")) {
            xml(ex, feed(listItems("gallery"), page, null));
        } else if (path.equals("/m/Story.php")) {
            Item it = find("news", get(q, "id"));
            xml(ex, feed(it == null ? none() : one(storyXml(it)), page, null));
        } else if (path.equals("/m/Reviews.php")) {
            List<String> items = new ArrayList<String>();
            for (Item r : list("review")) {
                if (r.extra.equals(get(q, "cat"))) {
                    items.add(itemXml(r));
                }
            }
            xml(ex, feed(items, page, null));
        } else if (path.equals("/m/Review.php")) {
            xml(ex, feed(single("review", get(q, "id")), page, null));
        } else if (path.equals("/m/Talk.php")) {
            xml(ex, feed(single("talk", get(q, "id")), page, null));
        } else if (path.equals("/m/Media.php")) {
            Item it = find("video", get(q, "id"));
            if (it == null) {
                it = find("music", get(q, "id"));
            }
            xml(ex, feed(it == null ? none() : one(mediaXml(it)), page, null));
        } else if (path.equals("/m/Gallery.php")) {
            Item it = find("gallery", get(q, "id"));
            xml(ex, feed(it == null ? none() : one(itemXml(it)), page, it == null ? null : it.photos));
        } else if (path.equals("/m/Search.php")) {
            xml(ex, feed(search(get(q, "q")), page, null));
        } else if (path.equals("/m/Register.php")) {
            xml(ex, register(get(q, "name"), get(q, "mobno"), get(q, "email")));
        } else if (path.equals("/m/Feedback.php")) {
            xml(ex, feedback(get(q, "name"), get(q, "email"), get(q, "uid"), get(q, "feedback")));
        } else if (path.equals("/m/Image.php")) {
            image(ex, get(q, "id"), get(q, "size"));
        } else {
            send(ex, 404, "text/plain; charset=UTF-8", bytes("404 not found: " + path + "\n"));
        }
    }

    // --------------------------------------------------------------- feeds

    List<String> listItems(String section) {
        List<String> out = new ArrayList<String>();
        for (Item it : list(section)) {
            out.add(itemXml(it));
        }
        return out;
    }

    List<String> single(String section, String id) {
        Item it = find(section, id);
        return it == null ? none() : one(itemXml(it));
    }

    static List<String> none() {
        return new ArrayList<String>();
    }

    static List<String> one(String s) {
        List<String> l = none();
        l.add(s);
        return l;
    }

    List<String> search(String text) {
        List<String> out = none();
        String q = text.trim().toLowerCase(Locale.ROOT);
        if (q.length() == 0) {
            return out;
        }
        for (String[] sec : SEARCH_SECTIONS) {
            for (Item it : list(sec[0])) {
                if (it.matches(q, sec[1])) {
                    out.add(itemXml(it));
                }
            }
        }
        return out;
    }

    /** The list item of an entry, shaped after its section. */
    String itemXml(Item it) {
        String s = it.section;
        if (s.equals("news")) {
            return item(it.id, it.head, it.text, "Story.php?id=" + it.id, it.image, null);
        } else if (s.equals("revcat")) {
            return item(it.id, it.head, it.text, "Reviews.php?cat=" + it.id, it.image,
                    String.valueOf(reviewCount(it.id)));
        } else if (s.equals("review")) {
            return item(it.id, it.head, it.text, "Review.php?id=" + it.id, it.image, "1");
        } else if (s.equals("talk")) {
            return item(it.id, it.head, it.text, "Talk.php?id=" + it.id, it.image, null);
        } else if (s.equals("gallery")) {
            return item(it.id, it.head, it.text, "Gallery.php?id=" + it.id, it.image, null);
        }
        return item(it.id, it.head, it.text, "Media.php?id=" + it.id, it.image, null);
    }

    String storyXml(Item it) {
        return item(it.id, it.head, it.extra, "http://www.filmportal.example/news/" + it.id + ".html",
                it.image, null);
    }

    String mediaXml(Item it) {
        String ext = it.section.equals("music") ? ".mp3" : ".3gp";
        return item(it.id, it.head, it.text, "/media/" + it.id + ext, it.image, null);
    }

    static String item(String id, String head, String text, String category, String image, String appUrl) {
        StringBuilder b = new StringBuilder();
        b.append("  <item>\n");
        el(b, "appName", id);
        el(b, "appVersion", head);
        el(b, "developer", text);
        el(b, "category", category);
        el(b, "iconPath", imagePath(image));
        if (appUrl != null) {
            el(b, "appUrl", appUrl);
        }
        b.append("  </item>\n");
        return b.toString();
    }

    static String imagePath(String image) {
        return "/m/Image.php?id=" + image;
    }

    static void el(StringBuilder b, String name, String text) {
        b.append("    <").append(name).append('>').append(esc(text))
                .append("</").append(name).append(">\n");
    }

    /** A paged feed; photos (may be null) are added on the first page only. */
    static String feed(List<String> items, String pageParam, String[] photos) {
        int pages = Math.max(1, (items.size() + PER_PAGE - 1) / PER_PAGE);
        int page = 1;
        try {
            page = Integer.parseInt(pageParam.trim());
        } catch (Exception e) {
            page = 1;
        }
        if (page < 1) {
            page = 1;
        }
        StringBuilder b = new StringBuilder();
        b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        b.append("<feed page=\"").append(page).append("\" pages=\"").append(pages).append("\">\n");
        int from = (page - 1) * PER_PAGE;
        for (int i = from; i < items.size() && i < from + PER_PAGE; i++) {
            b.append(items.get(i));
        }
        if (photos != null && page == 1) {
            for (String p : photos) {
                b.append("  <photo>").append(esc(imagePath(p))).append("</photo>\n");
            }
        }
        b.append("</feed>\n");
        return b.toString();
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') {
                b.append("&amp;");
            } else if (c == '<') {
                b.append("&lt;");
            } else if (c == '>') {
                b.append("&gt;");
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    // ------------------------------------------------------- other replies

    String update() throws IOException {
        Properties p = new Properties();
        File f = new File(dataDir, "version.properties");
        if (f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        }
        return "<?xml version=\"1.0\"?><UPDATE><VERSION>" + esc(p.getProperty("VERSION", "").trim())
                + "</VERSION><VERSION_URL>" + esc(p.getProperty("VERSION_URL", "").trim())
                + "</VERSION_URL></UPDATE>";
    }

    synchronized String register(String name, String mobno, String email) throws IOException {
        if (name.trim().length() == 0 || mobno.trim().length() == 0 || email.trim().length() == 0) {
            return "<?xml version=\"1.0\"?><REGISTER><ERROR>missing field</ERROR></REGISTER>";
        }
        File f = new File(stateDir, "users.tsv");
        int uid = FIRST_UID;
        for (String line : readLines(f)) {
            try {
                uid = Math.max(uid, Integer.parseInt(line.split("\t", 2)[0].trim()) + 1);
            } catch (NumberFormatException e) {
                // not a user line
            }
        }
        append(f, uid + "\t" + tsv(name) + "\t" + tsv(mobno) + "\t" + tsv(email));
        return "<?xml version=\"1.0\"?><REGISTER><UID>" + uid + "</UID></REGISTER>";
    }

    synchronized String feedback(String name, String email, String uid, String text) throws IOException {
        File f = new File(stateDir, "feedback.tsv");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        append(f, time + "\t" + tsv(uid) + "\t" + tsv(email) + "\t" + tsv(name) + "\t" + tsv(text));
        int count = 0;
        for (String line : readLines(f)) {
            if (line.length() > 0) {
                count++;
            }
        }
        return "<?xml version=\"1.0\"?><FEEDBACK><STATUS>received</STATUS><COUNT>" + count
                + "</COUNT></FEEDBACK>";
    }

    void image(HttpExchange ex, String id, String size) throws IOException {
        File f = new File(new File(dataDir, "images"), id + ".png");
        if (!id.matches("[A-Za-z0-9_-]+") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=UTF-8", bytes("404 no such image: " + id + "\n"));
            return;
        }
        String[] wh = size.toLowerCase(Locale.ROOT).split("x");
        int w, h;
        try {
            w = clamp(Integer.parseInt(wh[0].trim()));
            h = clamp(Integer.parseInt(wh[1].trim()));
        } catch (Exception e) {
            send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
            return;
        }
        BufferedImage src = ImageIO.read(f);
        BufferedImage dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = dst.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(dst, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    static int clamp(int v) {
        return Math.max(1, Math.min(1024, v));
    }

    // ------------------------------------------------------------- helpers

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (raw == null) {
            return m;
        }
        for (String pair : raw.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, UTF8), URLDecoder.decode(v, UTF8));
            } catch (IllegalArgumentException e) {
                m.put(k, v); // bad % escape: keep it as sent
            }
        }
        return m;
    }

    /** A query parameter, "" when missing. */
    static String get(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? "" : v;
    }

    /** Makes a value safe for one TSV field. */
    static String tsv(String s) {
        return s.replace('\t', ' ').replace('\r', ' ').replace('\n', ' ');
    }

    static List<String> readLines(File f) throws IOException {
        if (!f.isFile()) {
            return new ArrayList<String>();
        }
        return Files.readAllLines(f.toPath(), java.nio.charset.StandardCharsets.UTF_8);
    }

    static void append(File f, String line) throws IOException {
        Writer w = new OutputStreamWriter(new FileOutputStream(f, true), UTF8);
        try {
            w.write(line + "\n");
        } finally {
            w.close();
        }
    }

    static byte[] bytes(String s) throws IOException {
        return s.getBytes(UTF8);
    }

    static void xml(HttpExchange ex, String body) throws IOException {
        send(ex, 200, XML_TYPE, bytes(body));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // one request a connection: the app closes each connection, sometimes while another loads
        ex.getResponseHeaders().set("Connection", "close");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
