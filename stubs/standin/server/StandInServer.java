// Stand-in of the app's servers (every API host of HttpConsts, LoginConsts, LiveHttpConsts,
// ChatroomHttpConsts, RoboHttpConsts, CswConsts, the uploads, the log upload, the push signature and the
// resource package), for runs and tests on this machine: a plain HTTP/1.1 server on the port of the
// "course.api.host" setting. Its answers come from the sample records of data.json beside this file,
// and it keeps what the app sends for the run (in those records and in received()), so the next read
// shows it. The areas' paths are registered by CourseApi, AccountApi, LiveApi, RoboApi and TikuApi.
// Not the service: beyond paging and lookups by the id the request names, only the rules that the app's
// screens rely on (each area's header says which).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    public static final String HOST_PROPERTY = "course.api.host";

    /** Answers one request: a JsonElement (sent as JSON), a String, byte[] or a Response. */
    public interface Handler {
        Object answer(Request request) throws Exception;
    }

    private final ServerSocket socket;
    private final JsonObject data;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    public StandInServer(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        CourseApi.register(this);
        AccountApi.register(this);
        LiveApi.register(this);
        RoboApi.register(this);
        TikuApi.register(this);
        Thread accept = new Thread(this::acceptAll, "stand-in server");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * Starts the stand-in on the port of the host setting, unless something answers there already
     * (then returns null). With no setting, nothing is started.
     */
    public static StandInServer startOnSetting() throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host == null) {
            return null;
        }
        URI uri = URI.create(host);
        int port = uri.getPort() > 0 ? uri.getPort() : 80;
        try (Socket probe = new Socket()) {
            probe.connect(new InetSocketAddress("127.0.0.1", port), 300);
            return null;
        } catch (IOException free) {
            return new StandInServer(port);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The base URL of this server, to give the host setting. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The records of one area of data.json ("course", "account", "live", "robo", "tiku"). */
    public JsonObject data(String area) {
        return data.getAsJsonObject(area);
    }

    /** Every request of the run, in order. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The last request whose path starts with the given one, or null. */
    public Request last(String path) {
        List<Request> all = received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.startsWith(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Answers a path; a path ending in "*" answers every path that starts with what comes before. */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void acceptAll() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "stand-in request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** The handler that answers a path (the areas answer one path as another does). */
    Handler route(String path) {
        Handler exact = routes.get(path);
        if (exact != null) {
            return exact;
        }
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            Request request = Request.read(in);
            if (request == null) {
                return;
            }
            received.add(request);
            Response response;
            Handler handler = route(request.path);
            if (handler == null) {
                response = new Response(404, "text/plain; charset=utf-8", ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                Object answer;
                synchronized (data) {
                    answer = handler.answer(request);
                }
                response = Response.of(answer);
            }
            response.write(c.getOutputStream(), request.method.equals("HEAD"));
        } catch (Exception e) {
            System.err.println("stand-in server: " + e);
        }
    }

    // ---- helpers for the areas ----

    /** The app's usual envelope: {"status":1,"data":...}. */
    public static JsonObject ok(JsonElement payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        if (payload != null) {
            answer.add("data", payload);
        }
        return answer;
    }

    /** An error answer in the same envelope: {"status":code,"error":message}. */
    public static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("error", message);
        return answer;
    }

    /** The part of a list that a page asks for; pages count from the given first page number. */
    public static JsonArray page(JsonArray all, int page, int size, int firstPage) {
        return slice(all, (page - firstPage) * size, size);
    }

    /** The part of a list from start, size long (the whole list for a size under 1). */
    public static JsonArray slice(JsonArray all, int start, int size) {
        JsonArray part = new JsonArray();
        int end = size < 1 ? all.size() : Math.min(all.size(), start + size);
        for (int i = Math.max(0, start); i < end; i++) {
            part.add(all.get(i));
        }
        return part;
    }

    /** The record of a list whose field (a string or number) equals the given id, or null. */
    public static JsonObject find(JsonArray all, String field, String id) {
        for (JsonElement e : all) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(field) && !record.get(field).isJsonNull() && record.get(field).getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** One HTTP request, as read off the socket. */
    public static class Request {
        public String method;
        /** The path, without the query. */
        public String path;
        /** The query as sent, undecoded (may hold raw JSON). */
        public String query = "";
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** Query and form (urlencoded or multipart text) parameters, decoded. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Files of a multipart body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as JSON, or null when it is none. */
        public JsonElement bodyJson() {
            try {
                return JsonParser.parseString(bodyText());
            } catch (RuntimeException e) {
                return null;
            }
        }

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request r = new Request();
            // The target may hold unescaped JSON, spaces included: method first, version last.
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            r.method = line.substring(0, first);
            String target = last > first ? line.substring(first + 1, last) : line.substring(first + 1);
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            if (r.path.startsWith("http://") || r.path.startsWith("https://")) {
                r.path = URI.create(r.path).getPath();
            }
            if (q >= 0) {
                r.query = target.substring(q + 1);
                parseForm(r.query, r.params);
            }
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
                r.body = readChunked(in);
            } else if (r.header("content-length") != null) {
                r.body = readFully(in, Integer.parseInt(r.header("content-length")));
            }
            String type = r.header("content-type") == null ? "" : r.header("content-type");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(r.bodyText(), r.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(r, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
            return r;
        }

        private static void parseForm(String form, Map<String, String> into) {
            for (String pair : form.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception raw) {
                return s;
            }
        }

        private static void parseMultipart(Request r, String boundary) {
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    r.files.put(name.group(1), bytes);
                } else {
                    r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                if (b != '\r') {
                    line.write(b);
                }
            }
            return b == -1 && line.size() == 0 ? null : line.toString("UTF-8");
        }

        private static byte[] readFully(InputStream in, int length) throws IOException {
            byte[] bytes = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(bytes, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        }

        private static byte[] readChunked(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (String size = readLine(in); size != null; size = readLine(in)) {
                int length = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (length == 0) {
                    readLine(in);
                    break;
                }
                out.write(readFully(in, length));
                readLine(in);
            }
            return out.toByteArray();
        }
    }

    /** One answer: status, content type, extra headers and bytes. */
    public static class Response {
        public final int status;
        public final String type;
        public final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** Adds a header; a value of several lines is sent as the header repeated, once per line. */
        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        static Response of(Object answer) {
            if (answer instanceof Response) {
                return (Response) answer;
            }
            if (answer instanceof byte[]) {
                return new Response(200, "application/octet-stream", (byte[]) answer);
            }
            if (answer instanceof JsonElement) {
                return new Response(200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new Response(200, "text/plain; charset=utf-8", String.valueOf(answer).getBytes(StandardCharsets.UTF_8));
        }

        void write(OutputStream out, boolean headOnly) throws IOException {
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(status < 400 ? " OK" : " Error").append("\r\n")
                    .append("Content-Type: ").append(type).append("\r\n")
                    .append("Content-Length: ").append(body.length).append("\r\n")
                    .append("Connection: close\r\n");
            for (Map.Entry<String, String> h : headers.entrySet()) {
                for (String value : h.getValue().split("\n")) {
                    head.append(h.getKey()).append(": ").append(value).append("\r\n");
                }
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            if (!headOnly) {
                out.write(body);
            }
            out.flush();
        }
    }
}
