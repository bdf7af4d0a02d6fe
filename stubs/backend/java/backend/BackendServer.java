// Stand-in for the app's backend, which cannot be had here: answers the app's requests from JSON data
// files (notices.json, dayspecial.json, testsets.json, articles.json) in a data folder, and serves the
// file HindiV4.sqlite of that folder as a zip. The files are read again on every request, and a missing
// file counts as an empty list. Built on the JDK's com.sun.net.httpserver; listens on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer {

    private static final String NOTICE_PATH = "/mantranotice/v1/notice";
    private static final String DAY_SPECIAL_PATH = "/dayspecial/today";
    private static final String TEST_SETS_PATH = "/testsets/v1/sync";
    private static final String ARTICLES_PATH = "/articles/v1/list";
    private static final String OFFLINE_DATABASE_PATH = "/offlinedb/v1/download";

    private static final String NOTICES_FILE = "notices.json";
    private static final String DAY_SPECIAL_FILE = "dayspecial.json";
    private static final String TEST_SETS_FILE = "testsets.json";
    private static final String ARTICLES_FILE = "articles.json";
    private static final String OFFLINE_DATABASE_FILE = "HindiV4.sqlite";

    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
    // UTF-8 too, but with no charset named, as the app's day special screen expects.
    private static final String DAY_SPECIAL_CONTENT_TYPE = "application/json";
    private static final String ZIP_CONTENT_TYPE = "application/zip";

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Starts listening on 127.0.0.1; port 0 picks a free port. Returns the port actually used. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: java backend.BackendServer PORT DATADIR");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        File dataDir = new File(args[1]);
        BackendServer backendServer = new BackendServer(dataDir);
        int actualPort = backendServer.start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + actualPort + "/ serving "
                + dataDir.getAbsolutePath());
        // The server's own thread keeps the process running.
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            switch (path) {
                case NOTICE_PATH:
                    if (checkMethod(exchange, method, "POST")) {
                        sendJson(exchange, 200, notices(readRequestObject(exchange)));
                    }
                    break;
                case DAY_SPECIAL_PATH:
                    if (checkMethod(exchange, method, "POST")) {
                        sendJson(exchange, 200, daySpecials(readRequestObject(exchange)), DAY_SPECIAL_CONTENT_TYPE);
                    }
                    break;
                case TEST_SETS_PATH:
                    if (checkMethod(exchange, method, "POST")) {
                        sendJson(exchange, 200, testSets(readRequestObject(exchange)));
                    }
                    break;
                case ARTICLES_PATH:
                    if (checkMethod(exchange, method, "POST")) {
                        sendJson(exchange, 200, articles(readRequestObject(exchange)));
                    }
                    break;
                case OFFLINE_DATABASE_PATH:
                    if (checkMethod(exchange, method, "GET")) {
                        sendOfflineDatabase(exchange);
                    }
                    break;
                default:
                    sendError(exchange, 404, "not found: " + path);
                    break;
            }
        } catch (BadRequestException e) {
            sendError(exchange, 400, e.getMessage());
        } catch (IOException | RuntimeException e) {
            System.err.println("Request failed: " + e);
            try {
                sendError(exchange, 500, String.valueOf(e.getMessage()));
            } catch (IOException | RuntimeException ignored) {
                // The reply was already started or the client has gone; nothing more can be sent.
            }
        } finally {
            exchange.close();
        }
    }

    /** {"result":true,"message":"N notices","data":[notices whose id >= NoticeId]} */
    private JsonObject notices(JsonObject request) throws IOException, BadRequestException {
        int firstNoticeId = requestIntField(request, "NoticeId");
        JsonArray data = new JsonArray();
        for (JsonObject notice : readDataFile(NOTICES_FILE)) {
            if (intField(notice, "id") >= firstNoticeId) {
                data.add(notice);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("message", data.size() + " notices");
        reply.add("data", data);
        return reply;
    }

    /** [{"title":...,"description":...}] for the entries of the requested month and day. */
    private JsonArray daySpecials(JsonObject request) throws IOException, BadRequestException {
        int monthId = requestIntField(request, "monthid");
        int dayId = requestIntField(request, "dayid");
        JsonArray reply = new JsonArray();
        for (JsonObject entry : readDataFile(DAY_SPECIAL_FILE)) {
            if (intField(entry, "monthid") == monthId && intField(entry, "dayid") == dayId) {
                JsonObject item = new JsonObject();
                item.add("title", entry.get("title"));
                item.add("description", entry.get("description"));
                reply.add(item);
            }
        }
        return reply;
    }

    /** Test sets of the requested category (0 means all) with testid > req_testid, by category then testid. */
    private JsonArray testSets(JsonObject request) throws IOException, BadRequestException {
        int categoryId = requestIntField(request, "req_categoryid");
        int lastTestId = requestIntField(request, "req_testid");
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject testSet : readDataFile(TEST_SETS_FILE)) {
            boolean categoryMatches = categoryId == 0 || intField(testSet, "categoryid") == categoryId;
            if (categoryMatches && intField(testSet, "testid") > lastTestId) {
                selected.add(testSet);
            }
        }
        selected.sort(Comparator.comparingInt((JsonObject testSet) -> intField(testSet, "categoryid"))
                .thenComparingInt(testSet -> intField(testSet, "testid")));
        JsonArray reply = new JsonArray();
        for (JsonObject testSet : selected) {
            reply.add(testSet);
        }
        return reply;
    }

    /** Articles of the requested category, in file order. */
    private JsonArray articles(JsonObject request) throws IOException, BadRequestException {
        int categoryId = requestIntField(request, "req_categoryid");
        JsonArray reply = new JsonArray();
        for (JsonObject article : readDataFile(ARTICLES_FILE)) {
            if (intField(article, "categoryid") == categoryId) {
                reply.add(article);
            }
        }
        return reply;
    }

    /** A zip made on the fly whose only entry is HindiV4.sqlite from the data folder. */
    private void sendOfflineDatabase(HttpExchange exchange) throws IOException {
        File databaseFile = new File(dataDir, OFFLINE_DATABASE_FILE);
        if (!databaseFile.isFile()) {
            sendError(exchange, 404, OFFLINE_DATABASE_FILE + " is not in the data folder");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", ZIP_CONTENT_TYPE);
        // Length 0 means the body is sent in chunks, as its size is not known before zipping.
        exchange.sendResponseHeaders(200, 0);
        try (ZipOutputStream zip = new ZipOutputStream(exchange.getResponseBody())) {
            zip.putNextEntry(new ZipEntry(OFFLINE_DATABASE_FILE));
            Files.copy(databaseFile.toPath(), zip);
            zip.closeEntry();
        }
    }

    private boolean checkMethod(HttpExchange exchange, String method, String expectedMethod)
            throws IOException {
        if (method.equals(expectedMethod)) {
            return true;
        }
        exchange.getResponseHeaders().set("Allow", expectedMethod);
        sendError(exchange, 405, "method not allowed: " + method);
        return false;
    }

    private JsonObject readRequestObject(HttpExchange exchange) throws IOException, BadRequestException {
        String body;
        try (InputStream input = exchange.getRequestBody()) {
            body = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonElement element;
        try {
            element = parseJson(body);
        } catch (IOException | JsonParseException e) {
            throw new BadRequestException("request body is not valid JSON: " + e.getMessage());
        }
        if (!element.isJsonObject()) {
            throw new BadRequestException("request body is not a JSON object");
        }
        return element.getAsJsonObject();
    }

    /** Reads a data file as a list of objects; a missing file gives an empty list. */
    private List<JsonObject> readDataFile(String fileName) throws IOException {
        File file = new File(dataDir, fileName);
        List<JsonObject> items = new ArrayList<>();
        if (!file.isFile()) {
            return items;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JsonElement element;
        try {
            element = parseJson(text);
        } catch (IOException | JsonParseException e) {
            throw new IOException(fileName + " is not valid JSON: " + e.getMessage(), e);
        }
        if (!element.isJsonArray()) {
            throw new IOException(fileName + " is not a JSON array");
        }
        for (JsonElement item : element.getAsJsonArray()) {
            if (!item.isJsonObject()) {
                throw new IOException(fileName + " holds an item that is not a JSON object");
            }
            items.add(item.getAsJsonObject());
        }
        return items;
    }

    /** Parses one strict JSON value that must fill the whole text. */
    private JsonElement parseJson(String text) throws IOException {
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(false);
        JsonElement element = gson.getAdapter(JsonElement.class).read(reader);
        if (reader.peek() != JsonToken.END_DOCUMENT) {
            throw new MalformedJsonException("more text after the JSON value");
        }
        return element;
    }

    /** Like intField, for a field of the request, where a bad value is the client's fault. */
    private static int requestIntField(JsonObject request, String name) throws BadRequestException {
        try {
            return intField(request, name);
        } catch (IllegalArgumentException e) {
            throw new BadRequestException(e.getMessage());
        }
    }

    /** The whole number in a field, or 0 when the field is missing or null. */
    private static int intField(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("field " + name + " is not a whole number: " + value, e);
        }
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        sendJson(exchange, status, body, JSON_CONTENT_TYPE);
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement body, String contentType)
            throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        sendJson(exchange, status, body);
    }

    private static class BadRequestException extends Exception {

        private static final long serialVersionUID = 1L;

        BadRequestException(String message) {
            super(message);
        }
    }
}
