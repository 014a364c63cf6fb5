/*
 * Stands for the app's REST service, which can't be had: a small in-memory HTTP/JSON server under
 * /api that answers every request PetsApiClient and the three uploads (register, profile, post)
 * send. Data lives in memory; uploaded files are served back under /media/{id}. Seed data the app
 * can't create (breeds and subtypes, distance choices, ads) comes from seed.json beside this file
 * (system property "stubserver.seed", else the class path). Run: main(port).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StubServer {

    private static final int PAGE = 20;
    private static final Map<Integer, String> PLATFORMS = Map.of(1, "facebook", 3, "twitter", 5, "flickr", 6, "tumblr");
    private static final String[] PROFILE = {"firstname", "lastname", "email", "description", "website", "gender"};
    private static final String[] PUSH = {"like", "comment", "follow", "first_photo", "reminders",
            "products_announcements", "zalrotec_announcements", "zalrotec_partners_offers"};
    private static final Set<String> OPEN = Set.of("POST /api/user/register", "POST /api/user/login", "POST /api/user/forgot_pass");

    interface Route { Object run(Req r) throws Exception; }

    /** A refusal: answered with its status and {"message": ...}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Part { String value = "", fileName, type; byte[] data = new byte[0]; }

    static class Media { byte[] data; String type; }

    static class Req {
        Map<String, String> query = new HashMap<>();
        Map<String, Object> json = new HashMap<>();
        Map<String, Part> form = new HashMap<>();
        User me;

        String q(String k) {
            String v = query.get(k);
            if (v == null) throw new Fail(400, "Missing parameter " + k + ".");
            return v;
        }
        int qi(String k) { return toInt(q(k), k); }
        double qd(String k) {
            try { return Double.parseDouble(q(k).trim()); } catch (NumberFormatException e) { throw new Fail(400, "Parameter " + k + " must be a number."); }
        }
        int page() { return query.containsKey("page") ? Math.max(0, qi("page")) : 0; }
    }

    static class User {
        int id;
        String username, email, password, firstname = "", lastname = "", gender = "", description = "", website = "";
        int avatar;
        double latitude, longitude;
        Map<String, String> push = new LinkedHashMap<>();
        Set<Integer> following = new LinkedHashSet<>();
        List<Integer> favourites = new ArrayList<>();
        Map<Integer, Map<String, Object>> links = new TreeMap<>();
        List<Object> pushTokens = new ArrayList<>();
    }

    static class Post {
        int id, uid, media, thumb;
        String type, description, token;
        List<Integer> tags = new ArrayList<>();
        double latitude, longitude;
        long time;
        Map<Integer, Integer> likes = new LinkedHashMap<>(); // liker -> like sequence number
        List<Comment> comments = new ArrayList<>();
        Set<Integer> reports = new LinkedHashSet<>();
    }

    static class Comment { int id, uid; String text; long time; Set<Integer> reports = new LinkedHashSet<>(); }

    static class Event { int actor, target, post, comment; String action, text; long time; }

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private ExecutorService executor;
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final List<Event> events = new ArrayList<>();
    private final Map<Integer, Media> media = new HashMap<>();
    private final Map<Integer, String> tagNames = new LinkedHashMap<>();
    private final Map<Integer, Integer> parentOf = new HashMap<>();
    private final List<Integer> breeds = new ArrayList<>();
    private final List<Integer> distances = new ArrayList<>();
    private final List<Map<String, Object>> ads = new ArrayList<>();
    private final Map<String, Integer> adViews = new HashMap<>();
    private int nextId = 1, likeSeq = 1;
    private String host;

    public StubServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
            loadSeed();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        routes();
    }

    public void start() {
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public static void main(String[] args) {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("Stub service listening: " + s.baseUrl() + "/api");
    }

    @SuppressWarnings("unchecked")
    private void loadSeed() throws IOException {
        File file = new File(System.getProperty("stubserver.seed", "stubs/stubserver/seed.json"));
        Map<String, Object> seed;
        if (file.isFile()) {
            seed = mapper.readValue(file, Map.class);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
                if (in == null) throw new IOException("seed.json not found at " + file.getAbsolutePath() + " nor on the class path");
                seed = mapper.readValue(in, Map.class);
            }
        }
        for (Map<String, Object> b : (List<Map<String, Object>>) seed.get("breeds")) {
            int id = toInt(b.get("id"), "id");
            breeds.add(id);
            tagNames.put(id, (String) b.get("name"));
            for (Map<String, Object> s : (List<Map<String, Object>>) b.get("subtypes")) {
                tagNames.put(toInt(s.get("id"), "id"), (String) s.get("name"));
                parentOf.put(toInt(s.get("id"), "id"), id);
            }
        }
        for (Object d : (List<Object>) seed.get("distances")) distances.add(toInt(d, "distance"));
        ads.addAll((List<Map<String, Object>>) seed.get("ads"));
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            synchronized (this) { out = dispatch(ex); }
        } catch (Fail f) {
            code = f.code;
            out = msg(f.getMessage());
        } catch (Exception e) {
            code = 400;
            out = msg("Bad request: " + e.getMessage());
        }
        byte[] body;
        if (out instanceof Media) {
            body = ((Media) out).data;
            ex.getResponseHeaders().set("Content-Type", ((Media) out).type);
        } else {
            body = mapper.writeValueAsBytes(out);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    @SuppressWarnings("unchecked")
    private Object dispatch(HttpExchange ex) throws Exception {
        String method = ex.getRequestMethod().toUpperCase(), path = ex.getRequestURI().getPath();
        host = ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (method.equals("GET") && path.startsWith("/media/")) {
            Media m = media.get(toInt(path.substring(7), "id"));
            if (m == null) throw new Fail(404, "File not found.");
            return m;
        }
        Route route = routes.get(method + " " + path);
        if (route == null) throw new Fail(404, "No such endpoint: " + method + " " + path);
        Req r = new Req();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            // '+' is kept: query values come URI-encoded (space as %20)
            r.query.put(dec(eq < 0 ? kv : kv.substring(0, eq), true), eq < 0 ? "" : dec(kv.substring(eq + 1), true));
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type") == null ? "" : ex.getRequestHeaders().getFirst("Content-Type");
        if (ct.toLowerCase().startsWith("multipart/")) {
            r.form = multipart(body, param(ct, "boundary"));
        } else if (ct.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (kv.isEmpty()) continue;
                int eq = kv.indexOf('=');
                Part p = new Part();
                p.value = eq < 0 ? "" : dec(kv.substring(eq + 1), false);
                r.form.put(dec(eq < 0 ? kv : kv.substring(0, eq), false), p);
            }
        } else if (new String(body, StandardCharsets.UTF_8).trim().startsWith("{")) {
            r.json = mapper.readValue(body, Map.class);
        }
        if (!OPEN.contains(method + " " + path)) r.me = auth(ex);
        return route.run(r);
    }

    /** The signed-in user named by the uid cookie (the uploads send it as a header) and the token header. */
    private User auth(HttpExchange ex) {
        String uid = ex.getRequestHeaders().getFirst("uid");
        for (String cookies : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("uid")) uid = kv[1].trim();
            }
        Integer owner = sessions.get(ex.getRequestHeaders().getFirst("token"));
        if (owner == null || uid == null || !uid.equals(owner.toString())) throw new Fail(401, "Please sign in.");
        return users.get(owner);
    }

    private static String dec(String s, boolean keepPlus) {
        return URLDecoder.decode(keepPlus ? s.replace("+", "%2B") : s, StandardCharsets.UTF_8);
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(?:\"([^\"]*)\"|([^;\\s]*))").matcher(header);
        return !m.find() ? null : m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static Map<String, Part> multipart(byte[] b, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        if (boundary == null) throw new Fail(400, "Multipart body without boundary.");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(b, delim, start), headEnd = indexOf(b, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8), name = null;
            Part p = new Part();
            p.data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    name = param(line, "name");
                    p.fileName = param(line, "filename");
                } else if (line.toLowerCase().startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            String cs = p.type == null ? null : param(p.type, "charset");
            p.value = new String(p.data, cs != null && Charset.isSupported(cs) ? Charset.forName(cs) : StandardCharsets.UTF_8);
            if (name != null) parts.put(name, p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- JSON helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> msg(String message) { return obj("message", message); }

    private static int toInt(Object v, String name) {
        try {
            return (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " must be a number.");
        }
    }

    private static String str(Map<String, Object> m, String key) {
        return m.get(key) == null ? null : String.valueOf(m.get(key));
    }

    private static int num(Map<String, Object> m, String key) {
        if (m.get(key) == null) throw new Fail(400, "Missing " + key + ".");
        return toInt(m.get(key), key);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> jsonPart(Req r, String name) throws IOException {
        Part p = r.form.get(name);
        if (p == null || p.value.trim().isEmpty()) return null;
        Object v = mapper.readValue(p.value, Object.class);
        if (v instanceof List && !((List<?>) v).isEmpty()) v = mapper.readValue(String.valueOf(((List<?>) v).get(0)), Object.class);
        if (!(v instanceof Map)) throw new Fail(400, name + " must be a JSON object.");
        return (Map<String, Object>) v;
    }

    /** A list given as a JSON array, a JSON array in a string, or comma-separated text. */
    private List<String> list(Object v) throws IOException {
        if (v == null) return new ArrayList<>();
        List<?> l = v instanceof List ? (List<?>) v : null;
        if (l == null) {
            String s = String.valueOf(v).trim();
            l = s.startsWith("[") ? mapper.readValue(s, List.class) : Arrays.asList(s.split(","));
        }
        return l.stream().map(x -> String.valueOf(x).trim()).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> l, int page) {
        return new ArrayList<>(l.subList(Math.min(page * PAGE, l.size()), Math.min(page * PAGE + PAGE, l.size())));
    }

    private int store(Part p, String fallbackType) {
        if (p == null || p.data.length == 0) return 0;
        Media m = new Media();
        m.data = p.data;
        m.type = p.type != null ? p.type : fallbackType;
        media.put(nextId, m);
        return nextId++;
    }

    private String url(int mediaId) { return mediaId == 0 ? "" : "http://" + host + "/media/" + mediaId; }

    private long now() { return System.currentTimeMillis() / 1000; }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- model lookups and views

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail(404, "User not found.");
        return u;
    }

    private Post post(int id) {
        Post p = posts.get(id);
        if (p == null) throw new Fail(404, "Post not found.");
        return p;
    }

    private User byName(String name) {
        return users.values().stream().filter(u -> u.username.equalsIgnoreCase(name) || u.email.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private List<Post> newest(Predicate<Post> filter) {
        List<Post> l = posts.values().stream().filter(filter).collect(Collectors.toList());
        l.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return l;
    }

    private List<Post> likedBy(User u) {
        List<Post> l = newest(p -> p.likes.containsKey(u.id));
        l.sort(Comparator.comparingInt((Post p) -> p.likes.get(u.id)).reversed());
        return l;
    }

    private List<User> followers(User u) {
        return users.values().stream().filter(x -> x.following.contains(u.id)).collect(Collectors.toList());
    }

    /** A post carries tag t when one of its tags is t or a subtype of t. */
    private boolean tagged(Post p, int t) {
        return p.tags.stream().anyMatch(id -> id == t || Integer.valueOf(t).equals(parentOf.get(id)));
    }

    private boolean matchesTag(Post p, String term) {
        String t = term.toLowerCase().replace("#", "");
        return p.tags.stream().anyMatch(id -> t.equalsIgnoreCase(tagNames.get(id)) || t.equalsIgnoreCase(tagNames.get(parentOf.get(id))))
                || Pattern.compile("(?i)#" + Pattern.quote(t) + "\\b").matcher(p.description).find();
    }

    private Map<String, Object> postView(Post p, User me) {
        User u = users.get(p.uid);
        List<Object> tags = p.tags.stream().filter(tagNames::containsKey).map(t -> obj("id", t, "name", tagNames.get(t))).collect(Collectors.toList());
        return obj("id", p.id, "uid", p.uid, "username", u.username, "avatar_url", url(u.avatar), "token", p.token,
                "description", p.description, "tags", tags, "time", p.time, "isLiked", p.likes.containsKey(me.id) ? 1 : 0,
                "likes", p.likes.size(), "comments", p.comments.size(), "type", p.type,
                "image_url", url(p.media), "thumb_url", url(p.thumb != 0 ? p.thumb : p.media));
    }

    private Map<String, Object> exploreView(Post p) {
        return obj("id", p.id, "type", "video".equals(p.type) ? "1" : "0", "thumb_url", url(p.thumb != 0 ? p.thumb : p.media));
    }

    private Map<String, Object> rowView(User u, User me) {
        return obj("id", u.id, "username", u.username, "firstname", u.firstname, "lastname", u.lastname,
                "fullname", (u.firstname + " " + u.lastname).trim(), "avatar_url", url(u.avatar),
                "isFollowed", me.following.contains(u.id) ? 1 : 0);
    }

    private Map<String, Object> tagObject(int id, User me) {
        int count = (int) posts.values().stream().filter(p -> tagged(p, id)).count();
        return obj("id", "" + id, "name", tagNames.get(id), "isFavourite", "" + me.favourites.contains(id), "posts", "" + count);
    }

    private Map<String, Object> profileView(User u, User me) {
        Map<String, Object> m = obj("uid", u.id, "username", u.username, "firstname", u.firstname, "lastname", u.lastname,
                "email", u.email, "description", u.description, "website", u.website, "gender", u.gender,
                "avatar_url", url(u.avatar), "isFollowed", me.following.contains(u.id) ? 1 : 0,
                "posts", "" + newest(p -> p.uid == u.id).size(), "likes", "" + likedBy(u).size(),
                "following", "" + u.following.size(), "followers", "" + followers(u).size());
        for (String k : PUSH) m.put(k, u.push.get(k));
        return m;
    }

    private void event(User actor, String action, int target, int post, int comment, String text) {
        Event e = new Event();
        e.actor = actor.id; e.action = action; e.target = target; e.post = post; e.comment = comment; e.text = text; e.time = now();
        events.add(0, e);
    }

    private String newsMessage(Event e) {
        String whose = users.get(e.target) == null ? "a" : users.get(e.target).username + "'s";
        switch (e.action) {
            case "follow": return "started following " + users.get(e.target).username + ".";
            case "like": return "liked " + whose + " post.";
            case "comment": return "commented on " + whose + " post: " + e.text;
            default: return "shared a new post.";
        }
    }

    private String youMessage(Event e) {
        switch (e.action) {
            case "follow": return "started following you.";
            case "like": return "liked your post.";
            default: return "commented on your post: " + e.text;
        }
    }

    /** Applies a profile / push-settings JSON, a password change and a photo, after checking them all. */
    private void saveProfile(Req r, User me) throws IOException {
        Map<String, Object> profile = jsonPart(r, "profile"), pass = jsonPart(r, "user");
        if (profile == null && pass == null && !r.form.containsKey("file")) throw new Fail(400, "Nothing to update.");
        if (profile != null) {
            String email = str(profile, "email");
            if (email != null && !email.contains("@")) throw new Fail(400, "Invalid email.");
            User other = email == null ? null : byName(email);
            if (other != null && other != me) throw new Fail(409, "Email is already in use.");
        }
        String newPassword = null;
        if (pass != null) {
            newPassword = str(pass, "new_password");
            if (!me.password.equals(str(pass, "old_password"))) throw new Fail(400, "Old password is incorrect.");
            if (newPassword == null || newPassword.isEmpty()) throw new Fail(400, "New password is required.");
        }
        if (profile != null) {
            for (String k : PROFILE) if (profile.get(k) != null) setField(me, k, String.valueOf(profile.get(k)));
            for (String k : PUSH) if (profile.get(k) != null) me.push.put(k, String.valueOf(profile.get(k)));
        }
        if (newPassword != null) me.password = newPassword;
        int photo = store(r.form.get("file"), "image/jpeg");
        if (photo != 0) me.avatar = photo;
    }

    private static void setField(User u, String k, String v) {
        switch (k) {
            case "firstname": u.firstname = v; break;
            case "lastname": u.lastname = v; break;
            case "email": u.email = v; break;
            case "description": u.description = v; break;
            case "website": u.website = v; break;
            default: u.gender = v;
        }
    }

    private List<Integer> tagIds(Object v) throws IOException {
        List<Integer> ids = new ArrayList<>();
        for (String s : list(v)) if (!ids.contains(toInt(s, "tag id"))) ids.add(toInt(s, "tag id"));
        return ids;
    }

    // ---------------------------------------------------------------- routes

    private void route(String key, Route r) { routes.put(key, r); }

    private void routes() {
        // accounts
        route("POST /api/user/register", r -> {
            Map<String, Object> d = jsonPart(r, "user");
            if (d == null) throw new Fail(400, "Missing user.");
            String username = str(d, "username"), email = str(d, "email"), password = str(d, "password");
            if (username == null || username.trim().isEmpty() || email == null || email.trim().isEmpty() || password == null || password.isEmpty())
                throw new Fail(400, "Username, email and password are required.");
            if (!email.contains("@")) throw new Fail(400, "Invalid email.");
            if (byName(username) != null) throw new Fail(409, "Username is already taken.");
            if (byName(email) != null) throw new Fail(409, "Email is already registered.");
            User u = new User();
            u.id = nextId++;
            u.username = username.trim(); u.email = email.trim(); u.password = password;
            for (String k : PROFILE) if (!k.equals("email") && d.get(k) != null) setField(u, k, String.valueOf(d.get(k)));
            u.latitude = d.get("latitude") == null ? 0 : Double.parseDouble(String.valueOf(d.get("latitude")));
            u.longitude = d.get("longitude") == null ? 0 : Double.parseDouble(String.valueOf(d.get("longitude")));
            for (String k : PUSH) u.push.put(k, "1");
            u.avatar = store(r.form.get("file"), "image/jpeg");
            users.put(u.id, u);
            return obj("message", "User has been registered.", "uid", u.id);
        });
        route("POST /api/user/login", r -> {
            User u = byName(String.valueOf(str(r.json, "username")));
            if (u == null || !u.password.equals(str(r.json, "password"))) throw new Fail(403, "Wrong username or password."); // not 401: a 401 to a POST loses its body in HttpURLConnection
            String token = UUID.randomUUID().toString();
            sessions.put(token, u.id);
            return obj("token", token, "uid", u.id);
        });
        route("POST /api/user/forgot_pass", r -> {
            String email = str(r.json, "email");
            User u = email == null ? null : byName(email.trim());
            if (u == null || !u.email.equalsIgnoreCase(email.trim())) throw new Fail(404, "No account uses this email.");
            // Only this reply is made: no mail goes out, although its text says a reset link was
            // sent.
            return msg("A password reset link was sent to " + u.email + ".");
        });
        route("GET /api/profile", r -> profileView(user(r.qi("uid")), r.me));
        route("POST /api/profile", r -> {
            saveProfile(r, r.me);
            return msg("Profile has been updated.");
        });
        route("GET /api/profile/uid", r -> {
            User u = users.values().stream().filter(x -> x.username.equalsIgnoreCase(r.q("username").trim())).findFirst().orElse(null);
            if (u == null) throw new Fail(404, "User not found.");
            return obj("id", u.id);
        });
        route("GET /api/profile/check_platforms", r -> r.me.links.keySet().stream()
                .map(p -> obj("name", PLATFORMS.get(p), "linked", true)).collect(Collectors.toList()));
        route("POST /api/profile/access_token", r -> {
            int platform = num(r.json, "platform");
            String token = str(r.json, "access_token");
            if (!PLATFORMS.containsKey(platform)) throw new Fail(400, "Unknown network.");
            if (token == null || token.isEmpty()) throw new Fail(400, "Missing access token.");
            // The token and secret are kept as given; nothing checks them with the network they
            // name.
            r.me.links.put(platform, obj("access_token", token, "secret_token", str(r.json, "secret_token")));
            return msg(PLATFORMS.get(platform) + " account has been linked.");
        });
        route("DELETE /api/profile/link", r -> {
            int platform = r.qi("platform");
            if (r.me.links.remove(platform) == null) throw new Fail(404, "That network is not linked.");
            return msg(PLATFORMS.get(platform) + " account has been unlinked.");
        });
        route("POST /api/push/register_token", r -> {
            if (r.json.isEmpty()) throw new Fail(400, "Missing token.");
            // The token is only stored; this server never sends a push message to it.
            if (!r.me.pushTokens.contains(r.json)) r.me.pushTokens.add(r.json);
            return msg("Token registered.");
        });

        // posts
        route("POST /api/post", r -> {
            Map<String, Object> d = jsonPart(r, "details");
            if (d == null) throw new Fail(400, "Missing details.");
            Part file = r.form.get("file");
            if (file == null || file.data.length == 0) throw new Fail(400, "Missing file.");
            Post p = new Post();
            p.id = nextId++;
            p.uid = r.me.id;
            p.type = "video".equals(str(d, "type")) ? "video" : "image";
            p.description = d.get("description") == null ? "" : String.valueOf(d.get("description"));
            p.tags = tagIds(d.get("tags"));
            p.latitude = d.get("latitude") == null ? 0 : Double.parseDouble(String.valueOf(d.get("latitude")));
            p.longitude = d.get("longitude") == null ? 0 : Double.parseDouble(String.valueOf(d.get("longitude")));
            p.time = now();
            p.token = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            p.media = store(file, p.type.equals("video") ? "video/mp4" : "image/jpeg");
            p.thumb = store(r.form.get("thumbnail"), "image/jpeg");
            posts.put(p.id, p);
            event(r.me, "post", r.me.id, p.id, 0, null);
            return obj("message", "Post was created.", "post", postView(p, r.me));
        });
        route("GET /api/post", r -> postView(post(r.qi("post_id")), r.me));
        route("POST /api/post/update", r -> {
            Post p = post(num(r.json, "post_id"));
            if (p.uid != r.me.id) throw new Fail(403, "You can only edit your own posts.");
            if (r.json.containsKey("description")) p.description = String.valueOf(str(r.json, "description"));
            if (r.json.get("tags") != null) p.tags = tagIds(r.json.get("tags"));
            return msg("Post has been updated.");
        });
        route("DELETE /api/post", r -> {
            if (r.query.containsKey("reportId")) {
                post(r.qi("reportId")).reports.add(r.me.id);
                return msg("Post has been reported.");
            }
            Post p = post(r.qi("id"));
            if (p.uid != r.me.id) throw new Fail(403, "You can only delete your own posts.");
            posts.remove(p.id);
            events.removeIf(e -> e.post == p.id);
            return msg("Post has been deleted.");
        });
        route("GET /api/activity", r -> {
            if (!r.query.containsKey("uid")) {
                List<Post> l = page(newest(p -> (p.uid == r.me.id || r.me.following.contains(p.uid)) && !p.reports.contains(r.me.id)), r.page());
                if (l.isEmpty()) throw new Fail(404, "No more posts.");
                return l.stream().map(p -> postView(p, r.me)).collect(Collectors.toList());
            }
            User u = user(r.qi("uid"));
            String q = r.query.getOrDefault("q", "").trim().toLowerCase();
            return page(newest(p -> p.uid == u.id && (q.isEmpty() || u.username.toLowerCase().contains(q)
                    || p.description.toLowerCase().contains(q) || p.tags.stream().anyMatch(t -> String.valueOf(tagNames.get(t)).toLowerCase().contains(q)))), r.page())
                    .stream().map(p -> postView(p, r.me)).collect(Collectors.toList());
        });
        route("GET /api/likes/activity", r -> page(likedBy(user(r.qi("uid"))), r.page()).stream()
                .map(p -> postView(p, r.me)).collect(Collectors.toList()));
        route("POST /api/likes", r -> {
            Post p = post(num(r.json, "post_id"));
            if (!p.likes.containsKey(r.me.id)) {
                p.likes.put(r.me.id, likeSeq++);
                event(r.me, "like", p.uid, p.id, 0, null);
            }
            return obj("message", "Post liked.", "likes", p.likes.size());
        });
        route("DELETE /api/likes", r -> {
            Post p = post(r.qi("post_id"));
            if (p.likes.remove(r.me.id) != null) events.removeIf(e -> e.actor == r.me.id && e.post == p.id && e.action.equals("like"));
            return obj("message", "Post unliked.", "likes", p.likes.size());
        });
        route("GET /api/likes/post", r -> {
            Post p = post(r.qi("post_id"));
            List<Integer> likers = new ArrayList<>(p.likes.keySet());
            likers.sort(Comparator.comparingInt((Integer u) -> p.likes.get(u)).reversed());
            return obj("isLiked", p.likes.containsKey(r.me.id) ? 1 : 0, "likes",
                    page(likers, r.page()).stream().map(u -> rowView(users.get(u), r.me)).collect(Collectors.toList()));
        });
        route("GET /api/comments", r -> {
            Post p = post(r.qi("id"));
            return page(p.comments, r.page()).stream().map(c -> obj("id", c.id, "uid", c.uid == r.me.id ? -1 : c.uid,
                    "postUid", p.uid == r.me.id ? -1 : p.uid, "time", c.time, "avatar", url(users.get(c.uid).avatar),
                    "username", users.get(c.uid).username, "comment", c.text)).collect(Collectors.toList());
        });
        route("POST /api/comments", r -> {
            Post p = post(num(r.json, "post_id"));
            String text = str(r.json, "comment");
            if (text == null || text.trim().isEmpty()) throw new Fail(400, "Comment is empty.");
            Comment c = new Comment();
            c.id = nextId++; c.uid = r.me.id; c.text = text.trim(); c.time = now();
            p.comments.add(c);
            event(r.me, "comment", p.uid, p.id, c.id, c.text);
            return obj("message", "Comment added.", "id", c.id);
        });
        route("DELETE /api/comments", r -> {
            boolean report = r.query.containsKey("reportId");
            int id = r.qi(report ? "reportId" : "id");
            Post p = posts.values().stream().filter(x -> x.comments.stream().anyMatch(c -> c.id == id)).findFirst().orElse(null);
            if (p == null) throw new Fail(404, "Comment not found.");
            Comment c = p.comments.stream().filter(x -> x.id == id).findFirst().get();
            if (report) {
                c.reports.add(r.me.id);
                return msg("Comment has been reported.");
            }
            if (c.uid != r.me.id && p.uid != r.me.id) throw new Fail(403, "You can only delete your own comments.");
            p.comments.remove(c);
            events.removeIf(e -> e.comment == id);
            return msg("Comment has been deleted.");
        });
        route("POST /api/share/multi", r -> {
            Post p = post(num(r.json, "post_id"));
            List<Object> out = new ArrayList<>();
            for (String s : list(r.json.get("platforms"))) {
                int id = toInt(s, "platform");
                String name = PLATFORMS.getOrDefault(id, "network " + id);
                boolean linked = r.me.links.containsKey(id);
                // Nothing is posted to any network here: status is true just when the platform is
                // linked, and the message only reports that.
                out.add(obj("message", linked ? "Post " + p.id + " shared to " + name + "." : name + " is not linked.", "status", linked));
            }
            return out;
        });
        route("GET /api/tags", r -> {
            String q = r.query.getOrDefault("q", "").trim().toLowerCase().replace("#", "");
            return tagNames.entrySet().stream().filter(e -> e.getValue().toLowerCase().contains(q))
                    .sorted(Comparator.comparing((Map.Entry<Integer, String> e) -> !e.getValue().toLowerCase().startsWith(q)).thenComparing(Map.Entry::getValue))
                    .limit(PAGE).map(e -> obj("id", e.getKey(), "name", e.getValue())).collect(Collectors.toList());
        });

        // people and search
        route("POST /api/follows", r -> {
            User u = user(num(r.json, "uid"));
            if (u == r.me) throw new Fail(400, "You can't follow yourself.");
            if (r.me.following.add(u.id)) event(r.me, "follow", u.id, 0, 0, null);
            return msg("You follow " + u.username + ".");
        });
        route("DELETE /api/follows", r -> {
            User u = user(r.qi("fid"));
            if (r.me.following.remove(u.id)) events.removeIf(e -> e.actor == r.me.id && e.target == u.id && e.action.equals("follow"));
            return msg("You no longer follow " + u.username + ".");
        });
        route("GET /api/follows", r -> {
            User u = user(r.qi("uid"));
            List<User> l = "following".equals(r.query.get("type")) ? u.following.stream().map(users::get).collect(Collectors.toList()) : followers(u);
            return page(l, r.page()).stream().map(x -> rowView(x, r.me)).collect(Collectors.toList());
        });
        route("GET /api/activity/news", r -> page(events.stream().filter(e -> r.me.following.contains(e.actor)).collect(Collectors.toList()), r.page())
                .stream().map(e -> {
                    User a = users.get(e.actor), t = users.get(e.target);
                    Post p = posts.get(e.post);
                    Object content = e.action.equals("follow") ? obj("id", 0, "uid", t.id, "avatar_url", url(t.avatar), "thumb_url", "")
                            : obj("id", p.id, "uid", p.uid, "avatar_url", url(users.get(p.uid).avatar), "thumb_url", url(p.thumb != 0 ? p.thumb : p.media));
                    return obj("uid", a.id, "username", a.username, "avatar_url", url(a.avatar), "message", newsMessage(e),
                            "time", e.time, "action", e.action, "content", List.of(content));
                }).collect(Collectors.toList()));
        route("GET /api/activity/you", r -> page(events.stream().filter(e -> e.target == r.me.id && e.actor != r.me.id && !e.action.equals("post"))
                .collect(Collectors.toList()), r.page()).stream().map(e -> {
                    User a = users.get(e.actor);
                    Post p = posts.get(e.post);
                    Map<String, Object> user = rowView(a, r.me);
                    user.put("followed", user.get("isFollowed"));
                    return obj("message", youMessage(e), "timestamp", e.time, "action", e.action, "user", user,
                            "post", p == null ? null : exploreView(p));
                }).collect(Collectors.toList()));
        route("GET /api/search/suggestions", r -> obj("users", users.values().stream()
                .filter(u -> u != r.me && !r.me.following.contains(u.id))
                .sorted(Comparator.comparingInt((User u) -> followers(u).size()).reversed())
                .limit(PAGE).map(u -> rowView(u, r.me)).collect(Collectors.toList())));
        route("GET /api/search/explore", r -> newest(p -> p.uid != r.me.id).stream()
                .sorted(Comparator.comparingInt((Post p) -> p.likes.size()).reversed())
                .limit(3 * PAGE).map(this::exploreView).collect(Collectors.toList()));
        route("GET /api/search", r -> {
            String type = r.q("type"), q = r.query.getOrDefault("q", "").trim().toLowerCase();
            int page = r.page();
            List<?> result;
            if (type.equals("tags") || type.equals("tposts")) {
                List<String> terms = list(r.query.get("tags"));
                Predicate<Post> match = type.equals("tposts") ? p -> tagged(p, toInt(q, "q")) : p -> terms.stream().allMatch(t -> matchesTag(p, t));
                if (r.query.containsKey("distance")) {
                    double d = r.qi("distance"), lat = r.qd("latitude"), lng = r.qd("longitude");
                    match = match.and(p -> miles(lat, lng, p.latitude, p.longitude) <= d);
                }
                result = page(newest(match), page).stream().map(this::exploreView).collect(Collectors.toList());
                if (result.isEmpty() && page > 0) throw new Fail(404, "No more results.");
                return result;
            } else if (type.equals("users")) {
                result = users.values().stream().filter(u -> (u.username + " " + u.firstname + " " + u.lastname).toLowerCase().contains(q))
                        .map(u -> obj("id", "" + u.id, "uid", u.id, "username", u.username, "name", u.username, "firstname", u.firstname,
                                "lastname", u.lastname, "avatar_url", url(u.avatar), "posts", "" + newest(p -> p.uid == u.id).size()))
                        .collect(Collectors.toList());
            } else if (type.equals("breeds") || type.equals("subtype")) {
                Integer parent = type.equals("subtype") ? r.qi("type_id") : null;
                if (parent != null && !breeds.contains(parent)) throw new Fail(404, "Breed not found.");
                result = tagNames.keySet().stream().filter(id -> parent == null ? breeds.contains(id) : parent.equals(parentOf.get(id)))
                        .filter(id -> tagNames.get(id).toLowerCase().contains(q)).map(id -> tagObject(id, r.me)).collect(Collectors.toList());
            } else {
                throw new Fail(400, "Unknown search type " + type + ".");
            }
            result = page(result, page);
            if (result.isEmpty() && page > 0) throw new Fail(400, "No more results.");
            return result;
        });

        // breeds, distances, ads
        route("GET /api/breeds/favourites", r -> obj("breeds", r.me.favourites.stream()
                .map(id -> obj("id", id, "name", tagNames.get(id))).collect(Collectors.toList())));
        route("POST /api/breeds", r -> {
            int id = num(r.json, "id");
            if (!tagNames.containsKey(id)) throw new Fail(404, "Breed not found.");
            if (!r.me.favourites.contains(id)) r.me.favourites.add(id);
            return msg(tagNames.get(id) + " added to favourites.");
        });
        route("DELETE /api/breeds", r -> {
            Integer id = r.qi("id");
            if (!r.me.favourites.remove(id)) throw new Fail(404, "Not a favourite.");
            return msg(tagNames.get(id) + " removed from favourites.");
        });
        route("GET /api/settings/distance", r -> distances.stream().map(d -> obj("value", d)).collect(Collectors.toList()));
        route("GET /api/ads", r -> {
            double lat = r.qd("lat"), lng = r.qd("lng");
            int limit = r.qi("limit");
            return ads.stream().sorted(Comparator.comparingDouble(a -> miles(lat, lng, ((Number) a.get("latitude")).doubleValue(), ((Number) a.get("longitude")).doubleValue())))
                    .limit(Math.max(0, limit)).map(a -> obj("externalurl", a.get("externalurl"), "adtext", a.get("adtext"), "p_business_id", a.get("p_business_id")))
                    .collect(Collectors.toList());
        });
        route("GET /api/ads/viewed", r -> {
            String id = r.q("id");
            if (ads.stream().noneMatch(a -> id.equals(a.get("p_business_id")))) throw new Fail(404, "Ad not found.");
            adViews.merge(id, 1, Integer::sum);
            return obj("message", "Ad view recorded.", "views", adViews.get(id));
        });
    }
}
