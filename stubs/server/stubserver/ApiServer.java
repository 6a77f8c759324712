// Stand-in for the app's own API server, which is not here: answers the requests of dao/ (audio
// pages, apps, ads, version, download and click counts) and serves the files the lists point at,
// all from stubs/data (api.json and files/), on http://localhost:8417 (the api_host string).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final int PORT = 8417;
    private static final File DATA = new File("stubs/data");
    private static ApiServer running;

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();

    private ApiServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA, "api.json").toPath())) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        server.createContext("/audio/list", api(this::audioPage));
        server.createContext("/app/list", api(form -> {
            JsonObject bean = new JsonObject();
            bean.add("list", data.get("apps"));
            return ok(bean);
        }));
        server.createContext("/app/download", api(form -> count("apps", "id", "app_id", form)));
        server.createContext("/ad/list", api(form -> ok(data.get("ads"))));
        server.createContext("/ad/click", api(form -> count("ads", "pos_id", "pos_id", form)));
        server.createContext("/version/check", api(this::version));
        server.createContext("/files/", this::file);
    }

    /** Starts the server once; later calls give the running one. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
            running.server.start();
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** How many times the download (app_id) or click (pos_id) of this id was counted. */
    public int count(String field, int id) {
        return counts.getOrDefault(field + id, 0);
    }

    private JsonObject audioPage(Map<String, String> form) {
        JsonArray audios = data.getAsJsonArray("audios");
        int page = Integer.parseInt(form.get("page"));
        int pageSize = Integer.parseInt(form.get("page_size"));
        int totalPage = (audios.size() + pageSize - 1) / pageSize;
        if (page < 1 || page > totalPage) {
            return result("3001", "没有更多了");
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, audios.size()); i++) {
            list.add(audios.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("totalRow", audios.size());
        bean.addProperty("pageNumber", page);
        bean.addProperty("pageSize", pageSize);
        bean.addProperty("totalPage", totalPage);
        bean.add("list", list);
        return ok(bean);
    }

    private JsonObject version(Map<String, String> form) {
        for (JsonElement version : data.getAsJsonArray("versions")) {
            if (version.getAsJsonObject().get("type_id").getAsString().equals(form.get("type_id"))) {
                return ok(version);
            }
        }
        return result("4001", "没有这个类型的版本");
    }

    /** Counts the request of a listed id (the field key of the list named), "0000" and the new count. */
    private JsonObject count(String listName, String key, String field, Map<String, String> form) {
        for (JsonElement item : data.getAsJsonArray(listName)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(form.get(field))) {
                return ok(new JsonPrimitive(counts.merge(field + form.get(field), 1, Integer::sum)));
            }
        }
        return result("2001", "没有这个编号：" + form.get(field));
    }

    private static JsonObject ok(JsonElement response) {
        JsonObject answer = result("0000", "成功");
        answer.add("response", response);
        return answer;
    }

    private static JsonObject result(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private interface Api {
        JsonObject answer(Map<String, String> form);
    }

    /** A POST of form fields, as ApiRequest sends them, answered with plain JSON. */
    private static HttpHandler api(Api api) {
        return exchange -> {
            Map<String, String> form = new HashMap<>();
            try (InputStream in = exchange.getRequestBody()) {
                for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            JsonObject answer;
            try {
                answer = api.answer(form);
            } catch (RuntimeException e) {
                answer = result("9999", "参数错误：" + e);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        };
    }

    private void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(DATA, "files"), exchange.getRequestURI().getPath().substring("/files/".length()));
        if (!file.isFile() || !file.getParentFile().equals(new File(DATA, "files"))) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".wav") ? "audio/wav" : "application/vnd.android.package-archive";
        byte[] body = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            // "bytes=from-to", both ends given and inclusive, as the audio downloader's segments ask
            String[] ends = range.substring("bytes=".length()).split("-");
            int from = Integer.parseInt(ends[0]);
            int to = Math.min(Integer.parseInt(ends[1]), body.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            send(exchange, 206, type, Arrays.copyOfRange(body, from, to + 1));
            return;
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
