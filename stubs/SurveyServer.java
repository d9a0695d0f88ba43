// A stand-in for the survey server, for local runs and tests: login, region sync, report upload, version list.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SurveyServer {

    // email -> password
    private static final Map<String, String> USERS = Map.of("user@mail.example", "secret", "enumerator@mail.example", "survey123");

    private static final String[][] PROVINCES = {
            {"01", "Koshi", "कोशी"},
            {"02", "Madhesh", "मधेश"}};

    private static final String[][] DISTRICTS = {
            {"104", "Jhapa", "झापा", "01"},
            {"203", "Dhanusha", "धनुषा", "02"},
            {"204", "Mahottari", "महोत्तरी", "02"}};

    private static final String[][] MUNICIPALITIES = {
            {"10401", "Mechinagar", "मेचीनगर", "104", "01"},
            {"10402", "Damak", "दमक", "104", "01"},
            {"20301", "Janakpurdham", "जनकपुरधाम", "203", "02"},
            {"20401", "Jaleshwar", "जलेश्वर", "204", "02"},
            {"20402", "Bardibas", "बर्दिबास", "204", "02"}};

    private static final String[][] AGENCIES = {{"Department of Livestock Services"}, {"Veterinary Hospital and Livestock Service Centre"}};

    private HttpServer server;
    private Path uploadDir;
    public volatile String currentVersion;

    public static SurveyServer start(int port, Path uploadDir, String currentVersion) throws IOException {
        Files.createDirectories(uploadDir);
        SurveyServer s = new SurveyServer();
        s.uploadDir = uploadDir;
        s.currentVersion = currentVersion;
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path dir = Path.of(args.length > 1 ? args[1] : "target/uploads");
        SurveyServer s = start(port, dir, args.length > 2 ? args[2] : "1.0.2");
        System.out.println("Survey server stand-in listening on http://127.0.0.1:" + s.port() + "/ (uploads in " + dir.toAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            switch (route) {
                case "GET /":
                    send(ex, 200, "text/plain", "Survey server stand-in is up");
                    break;
                case "POST /api/Upload/checkuser":
                    send(ex, 200, "application/json", json(checkUser(form(body))));
                    break;
                case "POST /api/fetchData/SyncData/":
                    send(ex, 200, "application/json", json(syncData(form(body).get("Email"))));
                    break;
                case "POST /api/upload/upload_hh":
                    send(ex, 200, "application/json", json(upload(ex.getRequestHeaders().getFirst("Content-Type"), body)));
                    break;
                case "GET /version/get_version/Gaushala-HH.apk":
                    String host = ex.getRequestHeaders().getFirst("Host");
                    String apk = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/images/apk/Gaushala-HH.apk";
                    send(ex, 200, "application/json", json(List.of(map("current_version", currentVersion, "android_apk", apk))));
                    break;
                default:
                    send(ex, 404, "text/plain", "Not found: " + route);
            }
        }
    }

    private Map<String, Object> checkUser(Map<String, String> f) {
        String email = f.getOrDefault("email", "");
        String password = USERS.get(email);
        if (password == null) {
            return map("success", false, "message", "User not found: " + email);
        }
        if (!password.equals(f.get("password"))) {
            return map("success", false, "message", "Incorrect password for " + email);
        }
        return map("success", true, "message", "Welcome, " + email);
    }

    private Map<String, Object> syncData(String email) {
        if (email == null || !USERS.containsKey(email)) {
            return map("result", false, "message", "No sync data for unknown user: " + email);
        }
        List<Object> provinces = rows(PROVINCES, "ProvinceCode", "ProvinceName", "ProvinceNameNep");
        List<Object> districts = rows(DISTRICTS, "DistrictCode", "DistrictName", "DistrictNameNep", "ProvinceCode");
        List<Object> municipalities = rows(MUNICIPALITIES, "MunCode", "MunName", "MunNameNep", "DistrictCode", "ProvinceCode");
        List<Object> agencies = rows(AGENCIES, "OrgName");
        return map("result", true, "Province", provinces, "District", districts, "Municipality", municipalities, "Agency", agencies,
                "message", "Sync data for " + email + ": " + provinces.size() + " provinces, " + districts.size() + " districts, "
                        + municipalities.size() + " municipalities, " + agencies.size() + " agencies");
    }

    // one object per row: the row's columns under the given keys, then its 1-based "Id"
    private static List<Object> rows(String[][] data, String... keys) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int k = 0; k < keys.length; k++) {
                row.put(keys[k], data[i][k]);
            }
            row.put("Id", i + 1);
            list.add(row);
        }
        return list;
    }

    private Map<String, Object> upload(String contentType, byte[] body) throws IOException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = new byte[body.length + 2];
            data[0] = '\r';
            data[1] = '\n';
            System.arraycopy(body, 0, data, 2, body.length); // the first delimiter has no CRLF before it
            int pos = indexOf(data, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(data, delim, headEnd + 4);
                if (next < 0) {
                    break;
                }
                String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
                String name = headerParam(head, "name"), fileName = headerParam(head, "filename");
                if ("db_file".equals(name) && fileName != null) {
                    fileName = fileName.substring(fileName.replace('\\', '/').lastIndexOf('/') + 1);
                    if (!fileName.matches("\\.*")) {
                        byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
                        Files.write(uploadDir.resolve(fileName), content);
                        return map("success", true, "message", "Uploaded " + fileName + " (" + content.length + " bytes)");
                    }
                }
                pos = next;
            }
        }
        return map("success", false, "message", "No db_file in the request");
    }

    private static String headerParam(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 4, head.indexOf('"', i + key.length() + 4));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) {
                return i;
            }
        }
        return -1;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                f.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return f;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String json(Object v) {
        if (v instanceof Map) {
            return ((Map<?, ?>) v).entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (v instanceof List) {
            return ((List<?>) v).stream().map(SurveyServer::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (v instanceof String) {
            StringBuilder sb = new StringBuilder("\"");
            for (char c : ((String) v).toCharArray()) {
                sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return sb.append('"').toString();
        }
        return String.valueOf(v);
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
