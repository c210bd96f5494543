package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import utils.Variabili;

/**
 * STAND-IN, not part of the program: a small HTTPS server on 127.0.0.1:443 that takes the place of
 * Dropbox, Google's sign-in and Drive, the update server and the connectivity check, none of which
 * can be reached here. The JVM flags of stubs/start.sh (and of the tests) point their host names at
 * it. It keeps its state in a data folder:
 * <pre>
 *   account.properties   name and email of the account
 *   dropbox/NAME         the files on Dropbox (client_modified = when last written)
 *   drive/NAME           the files on Drive (id = NAME, modifiedTime = when last written)
 *   update/version       the newest version code; update/INSTALLER the installers
 *   grants               the codes and tokens it issued, one "kind value" a line
 * </pre>
 */
public class StandInServer {

    private static final DateTimeFormatter DROPBOX_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter GOOGLE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path data;
    private HttpsServer server;

    public StandInServer(Path data) {
        this.data = data;
    }

    /**
     * Usage: StandInServer DATA_FOLDER (seeded when it does not exist yet). Runs until killed.
     */
    public static void main(String[] args) throws Exception {
        Path data = Path.of(args.length > 0 ? args[0] : "target/standin-data");
        if (!Files.exists(data)) {
            seed(data, "Mario Rossi", "mario.rossi@example.com");
        }
        new StandInServer(data).start();
        System.out.println("standin: serving " + data.toAbsolutePath() + " on https://127.0.0.1:443");
    }

    /**
     * A fresh data folder: the account, a DalraFen.db on each cloud, the version of this build
     * and an installer for each system.
     */
    public static void seed(Path data, String name, String email) throws IOException {
        Files.createDirectories(data.resolve("dropbox"));
        Files.createDirectories(data.resolve("drive"));
        Files.createDirectories(data.resolve("update"));
        Files.writeString(data.resolve("account.properties"), "name=" + name + "\nemail=" + email + "\n");
        for (String cloud : new String[]{"dropbox", "drive"}) {
            byte[] db = new byte[4096];
            RANDOM.nextBytes(db);
            Files.write(data.resolve(cloud).resolve("DalraFen.db"), db);
        }
        Files.writeString(data.resolve("update/version"), Variabili.versione_code + "\n");
        for (String installer : new String[]{"Password_Cloud.exe", "Password_Cloud.dmg", "Password_Cloud.deb"}) {
            Files.writeString(data.resolve("update").resolve(installer), "installer " + installer + "\n");
        }
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of("stubs/standin.p12"))) {
            keyStore.load(in, "notasecret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "notasecret".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Issues a new code or token of a kind ("dropbox-code", "dropbox-token", "google-code",
     * "google-token", "google-refresh") and records it.
     */
    public synchronized String issue(String kind) throws IOException {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        String value = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        Files.writeString(data.resolve("grants"), kind + " " + value + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return value;
    }

    private synchronized boolean issued(String kind, String value) throws IOException {
        Path grants = data.resolve("grants");
        return value != null && Files.exists(grants) && Files.readAllLines(grants).contains(kind + " " + value);
    }

    /**
     * A code is good once: it is struck from the grants when used.
     */
    private synchronized boolean redeem(String kind, String value) throws IOException {
        if (!issued(kind, value)) {
            return false;
        }
        List<String> lines = new ArrayList<>(Files.readAllLines(data.resolve("grants")));
        lines.remove(kind + " " + value);
        Files.write(data.resolve("grants"), lines);
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = ex.getRequestURI().getPath();
        try {
            switch (host) {
                case "www.dropbox.com" -> dropboxPage(ex);
                case "api.dropboxapi.com", "content.dropboxapi.com" -> dropboxApi(ex, path);
                case "accounts.google.com" -> googleConsent(ex);
                case "oauth2.googleapis.com" -> googleToken(ex);
                case "www.googleapis.com" -> drive(ex, path);
                case "update.example.com" -> file(ex, data.resolve("update").resolve(path.substring(1)));
                default -> send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("standin: " + ex.getRequestMethod() + " " + host + path + " -> " + ex.getResponseCode());
    }

    // ---- Dropbox ----
    private void dropboxPage(HttpExchange ex) throws IOException {
        // Any request to this host, whatever its path, gets a new code at once with no sign-in,
        // whereas Dropbox shows its sign-in and consent pages first.
        String code = issue("dropbox-code");
        String page = "<html><body><h1>Dropbox (stand-in)</h1><p>Copy this code into the app:</p>\n"
                + "<p>CODE: <code>" + code + "</code></p></body></html>\n";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private void dropboxApi(HttpExchange ex, String path) throws IOException {
        if (path.equals("/oauth2/token")) {
            Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // No client id, client secret or redirect URI is checked here, though Dropbox requires
            // client credentials at this endpoint.
            if ("authorization_code".equals(form.get("grant_type")) && redeem("dropbox-code", form.get("code"))) {
                json(ex, 200, "{\"access_token\":" + q(issue("dropbox-token")) + ",\"token_type\":\"bearer\","
                        + "\"uid\":\"12345\",\"account_id\":" + q(accountId()) + "}");
            } else {
                json(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"code doesn't exist or has expired\"}");
            }
            return;
        }
        if (!issued("dropbox-token", bearer(ex))) {
            json(ex, 401, "{\"error_summary\":\"invalid_access_token/\",\"error\":{\".tag\":\"invalid_access_token\"}}");
            return;
        }
        switch (path) {
            case "/2/users/get_current_account" -> {
                Properties account = account();
                String name = account.getProperty("name");
                String[] parts = (name + " ").split(" ", 2);
                json(ex, 200, "{\"account_id\":" + q(accountId()) + ",\"name\":{\"given_name\":" + q(parts[0])
                        + ",\"surname\":" + q(parts[1].trim()) + ",\"familiar_name\":" + q(parts[0])
                        + ",\"display_name\":" + q(name) + ",\"abbreviated_name\":" + q(name.replaceAll("(\\S)\\S*\\s*", "$1"))
                        + "},\"email\":" + q(account.getProperty("email")) + ",\"email_verified\":true,\"disabled\":false,"
                        + "\"locale\":\"it\",\"referral_link\":\"https://www.dropbox.com/referrals\",\"is_paired\":false,"
                        + "\"account_type\":{\".tag\":\"basic\"},"
                        + "\"root_info\":{\".tag\":\"user\",\"root_namespace_id\":\"1\",\"home_namespace_id\":\"1\"}}");
            }
            case "/2/files/get_metadata" -> {
                Path file = dropboxFile(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (Files.isRegularFile(file)) {
                    json(ex, 200, dropboxMetadata(file));
                } else {
                    notFound(ex);
                }
            }
            case "/2/files/download" -> {
                Path file = dropboxFile(ex.getRequestHeaders().getFirst("Dropbox-API-Arg"));
                if (Files.isRegularFile(file)) {
                    ex.getResponseHeaders().set("Dropbox-API-Result", dropboxMetadata(file));
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
                } else {
                    notFound(ex);
                }
            }
            case "/2/files/upload" -> {
                Path file = dropboxFile(ex.getRequestHeaders().getFirst("Dropbox-API-Arg"));
                // The file is always overwritten, whatever mode the argument asks for.
                // client_modified is later taken from the file's write time, not from the
                // argument.
                Files.write(file, ex.getRequestBody().readAllBytes());
                json(ex, 200, dropboxMetadata(file));
            }
            default -> json(ex, 400, "{\"error\":\"unknown endpoint " + path + "\"}");
        }
    }

    private Path dropboxFile(String arg) {
        Matcher m = Pattern.compile("\"path\"\\s*:\\s*\"/?([^\"]*)\"").matcher(arg);
        return data.resolve("dropbox").resolve(m.find() ? m.group(1) : "");
    }

    private String dropboxMetadata(Path file) throws IOException {
        long modified = Files.getLastModifiedTime(file).toMillis();
        String time = DROPBOX_TIME.format(Instant.ofEpochMilli(modified));
        String name = file.getFileName().toString();
        return "{\".tag\":\"file\",\"name\":" + q(name) + ",\"id\":" + q("id:" + name) + ",\"client_modified\":" + q(time)
                + ",\"server_modified\":" + q(time) + ",\"rev\":" + q(String.format("%012x", modified))
                + ",\"size\":" + Files.size(file) + ",\"path_lower\":" + q("/" + name.toLowerCase())
                + ",\"path_display\":" + q("/" + name) + "}";
    }

    private void notFound(HttpExchange ex) throws IOException {
        json(ex, 409, "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}");
    }

    private String accountId() {
        return "dbid:" + "A".repeat(35);
    }

    // ---- Google ----
    private void googleConsent(HttpExchange ex) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        // Redirects at once with no sign-in or consent page, and takes redirect_uri as given
        // without matching it to a registered client, as Google does.
        String location = params.get("redirect_uri") + "?code=" + issue("google-code")
                + (params.containsKey("state") ? "&state=" + URLEncoder.encode(params.get("state"), StandardCharsets.UTF_8) : "");
        ex.getResponseHeaders().set("Location", location);
        send(ex, 302, "text/plain", new byte[0]);
    }

    private void googleToken(HttpExchange ex) throws IOException {
        Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String grant = form.get("grant_type");
        if ("authorization_code".equals(grant) && redeem("google-code", form.get("code"))) {
            // expires_in is reported but never enforced: the access token stays valid while the
            // grants file holds it, whereas Google's expire after about an hour.
            json(ex, 200, "{\"access_token\":" + q(issue("google-token")) + ",\"expires_in\":3599,\"refresh_token\":"
                    + q(issue("google-refresh")) + ",\"scope\":\"https://www.googleapis.com/auth/drive\",\"token_type\":\"Bearer\"}");
        } else if ("refresh_token".equals(grant) && issued("google-refresh", form.get("refresh_token"))) {
            json(ex, 200, "{\"access_token\":" + q(issue("google-token")) + ",\"expires_in\":3599,"
                    + "\"scope\":\"https://www.googleapis.com/auth/drive\",\"token_type\":\"Bearer\"}");
        } else {
            json(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Bad Request\"}");
        }
    }

    private void drive(HttpExchange ex, String path) throws IOException {
        if (!issued("google-token", bearer(ex))) {
            json(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid Credentials\"}}");
            return;
        }
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        Path folder = data.resolve("drive");
        if (path.equals("/drive/v3/files")) {
            // Only a name = '...' clause of q is used; any other clause, such as one on trashed or
            // parents, is ignored, while Drive applies the whole query. Without one, every file is
            // listed.
            Matcher m = Pattern.compile("name\\s*=\\s*'([^']*)'").matcher(params.getOrDefault("q", ""));
            String name = m.find() ? m.group(1) : null;
            StringBuilder files = new StringBuilder();
            try (var list = Files.list(folder)) {
                for (Path file : list.sorted().toList()) {
                    if (name == null || name.equals(file.getFileName().toString())) {
                        files.append(files.length() > 0 ? "," : "").append(driveFile(file));
                    }
                }
            }
            json(ex, 200, "{\"files\":[" + files + "]}");
        } else if (path.startsWith("/drive/v3/files/")) {
            // A file's id is its name, whereas Drive gives opaque ids.
            Path file = folder.resolve(path.substring("/drive/v3/files/".length()));
            if (!Files.isRegularFile(file)) {
                json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            } else if ("media".equals(params.get("alt"))) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                json(ex, 200, driveFile(file));
            }
        } else if (path.startsWith("/upload/drive/v3/files/")) {
            Path file = folder.resolve(path.substring("/upload/drive/v3/files/".length()));
            byte[] body = ex.getRequestBody().readAllBytes();
            // Only an existing file can take an upload. Creating one by a request without an id
            // falls through to the final Not found branch.
            if (!Files.isRegularFile(file)) {
                json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
            } else if (params.containsKey("upload_id")) {
                // Second step of a resumable upload: the whole content in one request.
                Files.write(file, body);
                json(ex, 200, driveFile(file));
            } else {
                // First step: the metadata (the name stays); the content goes to the session's address.
                ex.getResponseHeaders().set("Location", "https://www.googleapis.com" + path
                        + "?uploadType=resumable&upload_id=" + issue("google-upload"));
                send(ex, 200, "application/json", new byte[0]);
            }
        } else {
            json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
        }
    }

    private String driveFile(Path file) throws IOException {
        Properties account = account();
        String name = file.getFileName().toString();
        String modified = GOOGLE_TIME.format(Files.getLastModifiedTime(file).toInstant());
        String created = GOOGLE_TIME.format(Files.readAttributes(file, BasicFileAttributes.class).creationTime().toInstant());
        return "{\"id\":" + q(name) + ",\"name\":" + q(name) + ",\"createdTime\":" + q(created) + ",\"modifiedTime\":" + q(modified)
                + ",\"lastModifyingUser\":{\"displayName\":" + q(account.getProperty("name"))
                + ",\"emailAddress\":" + q(account.getProperty("email")) + "}}";
    }

    // ---- shared ----
    private void file(HttpExchange ex, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            send(ex, 200, "application/octet-stream", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Properties account() throws IOException {
        Properties account = new Properties();
        try (var reader = Files.newBufferedReader(data.resolve("account.properties"))) {
            account.load(reader);
        }
        return account;
    }

    private static String bearer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
    }

    private static Map<String, String> query(String query) {
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // Each answer ends its connection: the JDK's HTTPS server at times misses a request sent
        // on a kept-alive one.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
