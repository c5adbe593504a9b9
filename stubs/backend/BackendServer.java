// A stand-in for the app's own backend, which cannot be had. It is a small HTTP server (the JDK's
// com.sun.net.httpserver) that keeps players, matches, joins, wallets and histories in memory,
// seeded from stubs/backend/seed.json (system property gamepay.seed), and answers each endpoint
// the app posts to with a reply computed from that state and the request. OTPs, which a real
// server would send by SMS, are printed as "OTP for <mobile>: <code>" and kept for tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import lanrania.com.gamepay.fragment.MCrypt;

public class BackendServer {

    // ---- state, shaped as the seed file and (for matches, rows) as the replies ----

    static class Txn {
        String tw_type = "", mvalue = "", mpayvalue = "", twdate = "", twamount = "0", tw_note = "";
    }

    static class Player {
        String mobile = "", firstname = "", lastname = "", email = "", gender = "", dob = "";
        String referral = "", created = "", picture = "", token = "", otp = "";
        boolean verified, blocked;
        BigDecimal referral_bonus = BigDecimal.ZERO;
        List<Txn> history = new ArrayList<>(); // newest first
        transient int id;
        transient BigDecimal wallet = BigDecimal.ZERO;
    }

    static class Match {
        String match_id = "", match_name = "", match_paid_type = "", match_price = "0";
        String match_win_price = "0", match_per_kill = "0", match_users = "0";
        String version_name = "", type_name = "", map_name = "", mimage = "";
        String inplay_status = "0"; // 0 upcoming, 1 live, 2 finished
        String matchdate = "", matchtime = "", match_room_id = "", match_password = "";
        String match_desc = "", match_video = "", match_note = "";
    }

    static class Join {
        String mobile = "", match_id = "", pubg_id = "", friend_mobile = "";
        int kills;
        BigDecimal prize = BigDecimal.ZERO;
    }

    static class Banner {
        String banner_name = "", banner_image = "";
    }

    /** A filter tile: any of its values as map_id selects upcoming matches whose field equals value. */
    static class Filter {
        List<String> values = new ArrayList<>();
        String field = "", value = "";
    }

    static class Seed {
        String app_version = "1.0", signup_bonus = "0", checksum_key = "", default_picture = "";
        Map<String, String> images = new LinkedHashMap<>(); // name -> colour of a generated picture
        List<String> blocked_pubg_ids = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<Filter> filters = new ArrayList<>();
        List<Player> players = new ArrayList<>();
        List<Match> matches = new ArrayList<>();
        List<Join> joins = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter DOB = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Match> matches = new LinkedHashMap<>();
    private final List<Join> joins = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>();
    private final Set<String> creditedTxnIds = new HashSet<>();
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();
    private String appVersion;
    private int nextPlayerId = 1, nextUpload = 1;
    private HttpServer server;
    private ExecutorService pool;

    // ---- lifecycle ----

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(System.getProperty("gamepay.seed", "stubs/backend/seed.json"));
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base address the app appends endpoint names to, e.g. url() + "api_login". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + b.url());
    }

    private BackendServer(String seedPath) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Seed.class);
        }
        appVersion = seed.app_version;
        for (Player p : seed.players) {
            p.id = nextPlayerId++;
            for (Txn t : p.history) {
                BigDecimal a = new BigDecimal(t.twamount);
                p.wallet = "Credit".equals(t.tw_type) ? p.wallet.add(a) : p.wallet.subtract(a);
            }
            if (!p.otp.isEmpty()) {
                lastOtps.put(p.mobile, p.otp);
            }
            players.put(p.mobile, p);
        }
        for (Match m : seed.matches) {
            m.matchdate = relativeDay(m.matchdate);
            matches.put(m.match_id, m);
        }
        joins.addAll(seed.joins);
        for (Map.Entry<String, String> img : seed.images.entrySet()) {
            uploads.put(img.getKey(), picture(Color.decode(img.getValue())));
        }
        routes.put("api_check_user", this::checkUser);
        routes.put("api_login", this::login);
        routes.put("api_register", this::register);
        routes.put("api_check_otp", this::checkOtp);
        routes.put("api_profile", this::profile);
        routes.put("api_update_profile", this::updateProfile);
        routes.put("api_list_matches", r -> listMatches(r, "0"));
        routes.put("api_ongoing_matches", r -> listMatches(r, "1"));
        routes.put("api_completed_matches", r -> listMatches(r, "2"));
        routes.put("api_filter_match", this::filterMatches);
        routes.put("api_view_match", this::viewMatch);
        routes.put("api_join_match", this::joinMatch);
        routes.put("api_match_participants", r -> entrants(r, false));
        routes.put("api_match_winners", r -> entrants(r, true));
        routes.put("api_wallet", this::wallet);
        routes.put("api_update_wallet", this::updateWallet);
        routes.put("api_withdraw", this::withdraw);
        routes.put("api_transfer", this::transfer);
        routes.put("api_transaction_history", this::history);
        routes.put("api_total_statistics", this::totalStatistics);
        routes.put("api_statistics", this::statistics);
        routes.put("api_match_statistics", this::matchStatistics);
        routes.put("api_top10_wallet", this::topWallets);
        routes.put("api_refer_history", this::referHistory);
        routes.put("api_logout", this::logout);
        routes.put("api_token", this::token);
        routes.put("api_banners", this::banners);
        routes.put("generateChecksum.php", this::checksum);
    }

    // ---- what tests may read or set ----

    /** The last OTP issued to this mobile number, or null. */
    public String lastOtp(String mobile) {
        synchronized (lock) {
            return lastOtps.get(mobile);
        }
    }

    /** The wallet balance as the app is shown it (e.g. "245"), or null for an unknown player. */
    public String wallet(String mobile) {
        synchronized (lock) {
            Player p = players.get(mobile);
            return p == null ? null : money(p.wallet);
        }
    }

    /** A copy of what the server holds for a player (history included, wallet as text), or null. */
    public JsonObject player(String mobile) {
        synchronized (lock) {
            Player p = players.get(mobile);
            if (p == null) {
                return null;
            }
            JsonObject o = GSON.toJsonTree(p).getAsJsonObject();
            o.addProperty("wallet", money(p.wallet));
            o.addProperty("id", p.id);
            return o;
        }
    }

    /** A copy of a match's joins: mobile, match_id, pubg_id (plain), friend_mobile, kills, prize. */
    public JsonArray joins(String matchId) {
        synchronized (lock) {
            JsonArray a = new JsonArray();
            for (Join j : joinsOf(matchId)) {
                a.add(GSON.toJsonTree(j));
            }
            return a;
        }
    }

    /** The bytes stored under an uploaded (or seeded) picture name, or null. */
    public byte[] upload(String name) {
        synchronized (lock) {
            return uploads.get(name);
        }
    }

    /** The version api_check_user compares version_no with (a lower one gets status 6). */
    public void setAppVersion(String version) {
        synchronized (lock) {
            appVersion = version;
        }
    }

    public void setBlocked(String mobile, boolean blocked) {
        synchronized (lock) {
            players.get(mobile).blocked = blocked;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("uploads/")) {
                byte[] bytes = upload(path.substring("uploads/".length()));
                send(ex, bytes == null ? 404 : 200, contentType(path), bytes == null ? new byte[0] : bytes);
                return;
            }
            Request req = Request.read(ex);
            if (path.equals("api_upload.php")) {
                String name = storeUpload(req);
                send(ex, name.isEmpty() ? 400 : 200, "text/plain; charset=utf-8", name.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Request, JsonObject> handler = routes.get(path);
            JsonObject reply;
            if (handler == null) {
                reply = reply("0", "Unknown endpoint " + path);
            } else {
                synchronized (lock) {
                    reply = handler.apply(req);
                }
            }
            send(ex, handler == null ? 404 : 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(reply("0", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject reply(String status, Object message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message instanceof JsonElement) {
            o.add("status_message", (JsonElement) message);
        } else {
            o.addProperty("status_message", String.valueOf(message));
        }
        return o;
    }

    /** null when the player may go on; otherwise the refusal (unknownCode for an unknown number, 2 blocked). */
    private static JsonObject refuse(Player p, String unknownCode) {
        if (p == null) {
            return reply(unknownCode, "Unknown player, please log in again");
        }
        if (p.blocked) {
            return reply("2", "Your account is blocked");
        }
        return null;
    }

    private Player user(Request r) {
        return players.get(r.get("username"));
    }

    // ---- account ----

    private JsonObject checkUser(Request r) {
        String v = r.get("version_no");
        if (!v.isEmpty() && compareVersions(v, appVersion) < 0) {
            return reply("6", "Version " + appVersion + " is available, please update");
        }
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        if (!r.get("token").isEmpty()) {
            p.token = r.get("token");
        }
        return p.verified ? reply("3", "Welcome back " + p.firstname) : reply("4", "Please verify the OTP sent to " + p.mobile);
    }

    private JsonObject login(Request r) {
        String mobile = r.get("username");
        if (mobile.isEmpty()) {
            return reply("3", "Please enter your mobile number");
        }
        Player p = players.get(mobile);
        if (p == null) {
            return reply("0", "This number is not registered, please register");
        }
        if (p.blocked) {
            return reply("2", "Your account is blocked");
        }
        p.verified = false; // until this login's OTP is checked
        issueOtp(p);
        return reply("1", "OTP sent to " + mobile);
    }

    private JsonObject register(Request r) {
        String first = r.get("firstname"), last = r.get("lastname"), email = r.get("email_id");
        String mobile = r.get("mobile_no").isEmpty() ? r.get("username") : r.get("mobile_no");
        String dob = r.get("dob"), gender = r.get("gender"), code = r.get("referal_code");
        if (first.isEmpty() || last.isEmpty() || email.isEmpty() || mobile.isEmpty() || dob.isEmpty() || gender.isEmpty()) {
            return reply("0", "Please fill in all the fields");
        }
        if (!mobile.matches("\\d{10}")) {
            return reply("0", "Enter a valid 10 digit mobile number");
        }
        if (!adult(dob)) {
            return reply("0", "Date of birth must be dd-mm-yyyy and 18 or more years ago");
        }
        if (players.containsKey(mobile)) {
            return reply("2", "This mobile number is already registered");
        }
        if (!validEmail(email)) {
            return reply("3", "Invalid email id");
        }
        if (emailOwner(email) != null) {
            return reply("3", "This email id is already registered");
        }
        Player referrer = null;
        if (!code.isEmpty()) {
            if (code.equals(mobile)) {
                return reply("7", "You cannot use your own number as referral code");
            }
            referrer = players.get(code);
            if (referrer == null || referrer.blocked) {
                return reply("6", "Invalid referral code");
            }
        }
        Player p = new Player();
        p.id = nextPlayerId++;
        p.mobile = mobile;
        p.firstname = first;
        p.lastname = last;
        p.email = email;
        p.gender = gender;
        p.dob = dob;
        p.created = LocalDate.now().format(DAY);
        players.put(mobile, p);
        if (referrer != null) {
            BigDecimal bonus = new BigDecimal(seed.signup_bonus);
            p.referral = code;
            p.referral_bonus = bonus;
            book(p, true, bonus, "Signup Bonus", code, "Joined with referral code " + code);
            book(referrer, true, bonus, "Referral Bonus", mobile, first + " " + last + " joined with your code");
        }
        issueOtp(p);
        return reply("1", "Registered successfully, OTP sent to " + mobile);
    }

    private JsonObject checkOtp(Request r) {
        Player p = user(r);
        if (p == null) {
            return reply("0", "This number is not registered");
        }
        if (p.blocked) {
            return reply("3", "Your account is blocked");
        }
        if (p.otp.isEmpty()) {
            return reply("1", "No OTP pending, please ask for a new one");
        }
        if (!p.otp.equals(r.get("otp"))) {
            return reply("1", "Invalid OTP");
        }
        p.otp = "";
        p.verified = true;
        return reply("2", "OTP verified");
    }

    private JsonObject profile(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonObject o = new JsonObject();
        o.addProperty("reg_id", String.valueOf(p.id));
        o.addProperty("reg_username", p.mobile);
        o.addProperty("reg_first_name", p.firstname);
        o.addProperty("reg_last_name", p.lastname);
        o.addProperty("reg_mobile", p.mobile);
        o.addProperty("reg_email_id", p.email);
        o.addProperty("reg_date", p.dob); // ProfileUpdate posts reg_date back as dob
        o.addProperty("reg_gender", p.gender);
        o.addProperty("picture", imageUrl(p.picture.isEmpty() ? seed.default_picture : p.picture));
        return reply("3", o);
    }

    private JsonObject updateProfile(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        String first = r.get("firstname"), last = r.get("lastname"), email = r.get("email_id");
        String gender = r.get("gender"), dob = r.get("dob"), pic = r.get("picname");
        if (first.isEmpty() || last.isEmpty() || email.isEmpty()) {
            return reply("0", "Please fill in first name, last name and email id");
        }
        if (!validEmail(email)) {
            return reply("0", "Invalid email id");
        }
        Player owner = emailOwner(email);
        if (owner != null && owner != p) {
            return reply("4", "This email id is already registered");
        }
        if (!dob.isEmpty() && !adult(dob)) {
            return reply("0", "Date of birth must be dd-mm-yyyy and 18 or more years ago");
        }
        if (!pic.isEmpty() && !uploads.containsKey(pic)) {
            return reply("0", "Picture " + pic + " was not uploaded");
        }
        p.firstname = first;
        p.lastname = last;
        p.email = email;
        if (!gender.isEmpty()) {
            p.gender = gender;
        }
        if (!dob.isEmpty()) {
            p.dob = dob;
        }
        if (!pic.isEmpty()) {
            p.picture = pic;
        }
        return reply("3", "Profile updated");
    }

    /** Keeps the userfile part under a new name and answers that name ("" when no file came). */
    private String storeUpload(Request r) {
        Request.Upload f = r.files.get("userfile");
        if (f == null || f.bytes.length == 0) {
            return "";
        }
        synchronized (lock) {
            String base = f.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
            String name = "pic" + (nextUpload++) + "_" + (base.isEmpty() ? "upload.jpg" : base);
            uploads.put(name, f.bytes);
            return name;
        }
    }

    private JsonObject logout(Request r) {
        Player p = user(r);
        if (p == null) {
            return reply("0", "Unknown player");
        }
        p.token = "";
        return reply("1", "Logged out");
    }

    private JsonObject token(Request r) {
        Player p = user(r);
        if (p == null) {
            return reply("0", "Unknown player");
        }
        p.token = r.get("token");
        return reply("1", "Token saved");
    }

    // ---- matches ----

    private JsonObject listMatches(Request r, String state) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonArray a = new JsonArray();
        for (Match m : matches.values()) {
            if (m.inplay_status.equals(state)) {
                a.add(matchJson(m, p));
            }
        }
        return reply("3", a);
    }

    private JsonObject filterMatches(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        String key = r.get("map_id");
        Filter f = seed.filters.stream().filter(x -> x.values.stream().anyMatch(key::equalsIgnoreCase)).findFirst().orElse(null);
        if (f == null) {
            return reply("0", "Unknown filter " + key);
        }
        JsonArray a = new JsonArray();
        for (Match m : matches.values()) {
            JsonObject o = matchJson(m, p);
            if (m.inplay_status.equals("0") && o.has(f.field) && o.get(f.field).getAsString().equalsIgnoreCase(f.value)) {
                a.add(o);
            }
        }
        return a.size() == 0 ? reply("4", "No New Matches!") : reply("3", a);
    }

    private JsonObject viewMatch(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        Match m = matches.get(r.get("match_id"));
        if (m == null) {
            return reply("3", "Match not found");
        }
        JsonArray a = new JsonArray();
        a.add(matchJson(m, p));
        return reply("4", a);
    }

    private JsonObject joinMatch(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        Match m = matches.get(r.get("match_id"));
        if (m == null) {
            return reply("8", "Match not found");
        }
        if (!m.inplay_status.equals("0")) {
            return reply("8", "This match is no longer open for joining");
        }
        String pubgId;
        try {
            pubgId = new String(new MCrypt().decrypt(r.get("match_user")), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            pubgId = "";
        }
        if (pubgId.isEmpty()) {
            return reply("0", "Enter a valid PUBG user id");
        }
        String friend = r.get("mobileno");
        if (!friend.isEmpty() && !friend.matches("\\d{10}")) {
            return reply("0", "Enter a valid 10 digit mobile number for your friend");
        }
        final String id = pubgId;
        if (seed.blocked_pubg_ids.stream().anyMatch(id::equalsIgnoreCase)) {
            return reply("7", "PUBG id " + id + " is blocked");
        }
        List<Join> in = joinsOf(m.match_id);
        if (in.stream().anyMatch(j -> j.pubg_id.equalsIgnoreCase(id))) {
            return reply("4", "PUBG id " + id + " already joined this match");
        }
        if (in.size() >= Integer.parseInt(m.match_users)) {
            return reply("8", "This match is full");
        }
        BigDecimal fee = new BigDecimal(m.match_price);
        if (p.wallet.compareTo(fee) < 0) {
            return reply("5", "Your wallet amount is insufficient");
        }
        Join j = new Join();
        j.mobile = p.mobile;
        j.match_id = m.match_id;
        j.pubg_id = id;
        j.friend_mobile = friend;
        joins.add(j);
        if (fee.signum() > 0) {
            book(p, false, fee, "Match Fee", "Match #" + m.match_id, "Joined " + m.match_name + " as " + id);
        }
        return reply("6", "Joined " + m.match_name + " as " + id);
    }

    /** Everyone in a match, or (winners) those with a prize, highest first. */
    private JsonObject entrants(Request r, boolean winners) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        Match m = matches.get(r.get("match_id"));
        if (m == null) {
            return reply("3", "Match not found");
        }
        List<Join> list = joinsOf(m.match_id);
        if (winners) {
            list = list.stream().filter(j -> j.prize.signum() > 0)
                    .sorted(Comparator.comparing((Join j) -> j.prize).thenComparingInt(j -> j.kills).reversed())
                    .collect(Collectors.toList());
        }
        JsonArray a = new JsonArray();
        for (Join j : list) {
            JsonObject o = new JsonObject();
            o.addProperty("pm_username", encrypt(j.pubg_id));
            o.addProperty("pm_kills", String.valueOf(j.kills));
            o.addProperty("pm_price", money(j.prize));
            a.add(o);
        }
        return reply("4", a);
    }

    // ---- wallet ----

    private JsonObject wallet(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonObject o = new JsonObject();
        o.addProperty("wallet_amount", money(p.wallet));
        return reply("3", o);
    }

    private JsonObject updateWallet(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        BigDecimal amount = amount(r.get("wallet_amount"));
        if (amount == null) {
            return reply("4", "Invalid amount");
        }
        String txn = r.get("transaction_id");
        if (!txn.isEmpty() && !creditedTxnIds.add(txn)) {
            return reply("5", "Payment " + txn + " is already credited");
        }
        String mode = r.get("paymode");
        book(p, true, amount, "Money Added", txn.isEmpty() ? (mode.isEmpty() ? "Online" : mode) : txn,
                mode.isEmpty() ? "Paid online" : "Paid by " + mode);
        return reply("3", "Rs. " + money(amount) + " added to your wallet");
    }

    private JsonObject withdraw(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        String to = r.get("mobile_no"), mode = r.get("pay_mode");
        if (!to.matches("\\d{10}")) {
            return reply("4", "Enter a valid 10 digit mobile number");
        }
        if (mode.isEmpty()) {
            return reply("4", "Please select a pay mode");
        }
        if (joins.stream().noneMatch(j -> j.mobile.equals(p.mobile))) {
            return reply("8", "Withdraw can not be done until you play a match");
        }
        BigDecimal amount = amount(r.get("amount"));
        if (amount == null) {
            return reply("3", "Enter a valid amount");
        }
        if (amount.compareTo(p.wallet) > 0) {
            return reply("3", "Amount is more than your wallet balance of Rs. " + money(p.wallet));
        }
        book(p, false, amount, "Withdraw", mode, "To " + to + " by " + mode + ", processed in 24 to 48 hours");
        return reply("7", "Withdraw of Rs. " + money(amount) + " accepted");
    }

    private JsonObject transfer(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "0");
        if (no != null) {
            return no;
        }
        Player friend = players.get(r.get("mobile_no"));
        if (friend == null || friend.blocked) {
            return reply("4", "No player has this mobile number");
        }
        if (friend == p) {
            return reply("4", "You cannot transfer to your own number");
        }
        BigDecimal amount = amount(r.get("amount"));
        if (amount == null) {
            return reply("3", "Enter a valid amount");
        }
        if (amount.compareTo(p.wallet) > 0) {
            return reply("3", "Amount is more than your wallet balance of Rs. " + money(p.wallet));
        }
        String name = friend.firstname + " " + friend.lastname;
        book(p, false, amount, "Sent to Friend", friend.mobile, "Transfer to " + name);
        book(friend, true, amount, "Received from Friend", p.mobile, "Transfer from " + p.firstname + " " + p.lastname);
        return reply("7", "Rs. " + money(amount) + " sent to " + name);
    }

    private JsonObject history(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        return reply("3", GSON.toJsonTree(p.history));
    }

    // ---- statistics and lists ----

    private JsonObject totalStatistics(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        List<Join> mine = joinsOf(p);
        JsonObject o = new JsonObject();
        o.addProperty("pmmatches", String.valueOf(mine.stream().map(j -> j.match_id).distinct().count()));
        o.addProperty("pmkills", String.valueOf(mine.stream().mapToInt(j -> j.kills).sum()));
        o.addProperty("pmprice", money(mine.stream().map(j -> j.prize).reduce(BigDecimal.ZERO, BigDecimal::add)));
        JsonArray a = new JsonArray();
        a.add(o);
        return reply("3", a);
    }

    private JsonObject statistics(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        Map<String, BigDecimal> prizes = new LinkedHashMap<>();
        for (Join j : joinsOf(p)) {
            prizes.merge(j.match_id, j.prize, BigDecimal::add);
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : prizes.entrySet()) {
            Match m = matches.get(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("match_id", m.match_id);
            o.addProperty("match_name", m.match_name);
            o.addProperty("pmprice", money(e.getValue()));
            o.addProperty("match_price", m.match_price);
            a.add(o);
        }
        return reply("3", a);
    }

    private JsonObject matchStatistics(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        Match m = matches.get(r.get("match_id"));
        if (m == null) {
            return reply("4", "Match not found");
        }
        JsonArray a = new JsonArray();
        for (Join j : joinsOf(p)) {
            if (j.match_id.equals(m.match_id)) {
                JsonObject o = new JsonObject();
                o.addProperty("match_name", m.match_name);
                o.addProperty("match_price", m.match_price);
                o.addProperty("pmprice", money(j.prize));
                o.addProperty("pm_username", encrypt(j.pubg_id));
                a.add(o);
            }
        }
        return reply("3", a);
    }

    private JsonObject topWallets(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonArray a = new JsonArray();
        players.values().stream().filter(x -> !x.blocked && x.wallet.signum() > 0)
                .sorted(Comparator.comparing((Player x) -> x.wallet).reversed()).limit(10)
                .forEach(x -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("regname", x.firstname + " " + x.lastname);
                    o.addProperty("wallet_amount", money(x.wallet));
                    a.add(o);
                });
        return reply("3", a);
    }

    private JsonObject referHistory(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonArray rows = new JsonArray();
        for (Player x : players.values()) {
            if (x.referral.equals(p.mobile)) {
                JsonObject o = new JsonObject();
                o.addProperty("reg_mobile", x.mobile);
                o.addProperty("reg_date", x.created);
                o.addProperty("tw_amount", money(x.referral_bonus));
                rows.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf(rows.size()));
        o.add("history", rows);
        return reply("3", o);
    }

    private JsonObject banners(Request r) {
        Player p = user(r);
        JsonObject no = refuse(p, "1");
        if (no != null) {
            return no;
        }
        JsonArray a = new JsonArray();
        for (Banner b : seed.banners) {
            JsonObject o = new JsonObject();
            o.addProperty("banner_name", b.banner_name);
            o.addProperty("banner_image", imageUrl(b.banner_image));
            a.add(o);
        }
        return a.size() == 0 ? reply("4", "No banners") : reply("3", a);
    }

    /** SHA-256 over the sorted order fields and the merchant key, as a payment gateway would check it. */
    private JsonObject checksum(Request r) {
        for (String k : new String[]{"MID", "ORDER_ID", "CUST_ID", "TXN_AMOUNT"}) {
            if (r.get(k).isEmpty()) {
                return reply("0", k + " is missing");
            }
        }
        if (amount(r.get("TXN_AMOUNT")) == null) {
            return reply("0", "TXN_AMOUNT is not an amount");
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(r.fields).entrySet()) {
            if (!e.getKey().equals("CHECKSUMHASH")) {
                text.append(e.getKey()).append('=').append(e.getValue().trim()).append('|');
            }
        }
        text.append(seed.checksum_key);
        JsonObject o = reply("3", "Checksum generated");
        o.addProperty("CHECKSUMHASH", sha256(text.toString()));
        o.addProperty("ORDER_ID", r.get("ORDER_ID"));
        o.addProperty("payt_STATUS", "1");
        return o;
    }

    // ---- helpers ----

    private JsonObject matchJson(Match m, Player asker) {
        JsonObject o = GSON.toJsonTree(m).getAsJsonObject();
        List<Join> in = joinsOf(m.match_id);
        o.addProperty("mimage", imageUrl(m.mimage));
        o.addProperty("join_users", String.valueOf(in.size()));
        o.addProperty("registered", asker != null && in.stream().anyMatch(j -> j.mobile.equals(asker.mobile)) ? "1" : "0");
        return o;
    }

    private List<Join> joinsOf(String matchId) {
        return joins.stream().filter(j -> j.match_id.equals(matchId)).collect(Collectors.toList());
    }

    private List<Join> joinsOf(Player p) {
        return joins.stream().filter(j -> j.mobile.equals(p.mobile)).collect(Collectors.toList());
    }

    private Player emailOwner(String email) {
        return players.values().stream().filter(x -> x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
    }

    private void book(Player p, boolean credit, BigDecimal amount, String what, String ref, String note) {
        p.wallet = credit ? p.wallet.add(amount) : p.wallet.subtract(amount);
        Txn t = new Txn();
        t.tw_type = credit ? "Credit" : "Debit";
        t.mvalue = what;
        t.mpayvalue = ref;
        t.twdate = LocalDateTime.now().format(STAMP);
        t.twamount = money(amount);
        t.tw_note = note;
        p.history.add(0, t);
    }

    private void issueOtp(Player p) {
        int digits = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder().append(1 + random.nextInt(9));
        while (code.length() < digits) {
            code.append(random.nextInt(10));
        }
        p.otp = code.toString();
        lastOtps.put(p.mobile, p.otp);
        System.out.println("OTP for " + p.mobile + ": " + p.otp);
    }

    private String imageUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name == null ? "" : name;
        }
        return url() + "uploads/" + name;
    }

    private static String encrypt(String plain) {
        try {
            return MCrypt.bytesToHex(new MCrypt().encrypt(plain));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A positive amount of rupees with at most two decimals, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 && a.stripTrailingZeros().scale() <= 2 ? a : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "245" for whole rupees, "12.50" otherwise. */
    private static String money(BigDecimal a) {
        return a.stripTrailingZeros().scale() <= 0 ? a.setScale(0, RoundingMode.UNNECESSARY).toPlainString()
                : a.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static boolean adult(String dob) {
        try {
            return !LocalDate.parse(dob, DOB).isAfter(LocalDate.now().minusYears(18));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** "+2" / "-3" in the seed mean that many days from today; other text stays as written. */
    private static String relativeDay(String text) {
        return text.matches("[+-]\\d+") ? LocalDate.now().plusDays(Integer.parseInt(text)).format(DAY) : text;
    }

    private static String sha256(String text) {
        try {
            return MCrypt.bytesToHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain 96x96 PNG in one colour, for the seeded match, banner and profile pictures. */
    private static byte[] picture(Color colour) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                img.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif"
                : n.endsWith(".webp") ? "image/webp" : "image/jpeg";
    }
}
