// Stands in for the account service at BuildConfig.API_URL (not reachable here): a small HTTP
// server on this machine answering POST /webservices/get-accounts.php and
// /webservices/delete-accounts.php from the accounts and servers in a JSON data file.
package accountservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AccountService {

    public static final String GET_ACCOUNTS = "/webservices/get-accounts.php";
    public static final String DELETE_ACCOUNTS = "/webservices/delete-accounts.php";
    private static final String DEFAULT_DATA_FILE = "stubs/accountservice/accounts.json";

    private final HttpServer server;
    /** The data file's accounts: {"name", "pass", "servers": [...]}; deletes change only this copy. */
    private final JsonArray accounts;

    private AccountService(HttpServer server, JsonArray accounts) {
        this.server = server;
        this.accounts = accounts;
    }

    public static AccountService start(String host, int port, Path dataFile) throws IOException {
        JsonArray accounts;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            accounts = JsonParser.parseReader(reader).getAsJsonArray();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        AccountService service = new AccountService(server, accounts);
        server.createContext(GET_ACCOUNTS, exchange -> service.handle(exchange, false));
        server.createContext(DELETE_ACCOUNTS, exchange -> service.handle(exchange, true));
        server.start();
        return service;
    }

    /** The port it listens on (useful when started on port 0). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange, boolean delete) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, "{\"error\":\"POST only\"}");
                return;
            }
            JsonObject body;
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                body = JsonParser.parseReader(reader).getAsJsonObject();
            } catch (JsonParseException | IllegalStateException e) {
                reply(exchange, 400, "{\"error\":\"JSON object expected\"}");
                return;
            }
            String name = text(body, "name");
            String pass = text(body, "pass");
            synchronized (accounts) {
                JsonObject account = find(name, pass);
                if (delete) {
                    JsonObject status = new JsonObject();
                    status.addProperty("status", account != null && accounts.remove(account) ? 0 : 1);
                    reply(exchange, 200, status.toString());
                } else {
                    JsonArray servers = account == null ? new JsonArray() : account.getAsJsonArray("servers");
                    reply(exchange, 200, servers.toString());
                }
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject find(String name, String pass) {
        if (name == null || pass == null) return null;
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (name.equals(text(account, "name")) && pass.equals(text(account, "pass"))) return account;
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: port [dataFile]; listens on 127.0.0.1 until stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: AccountService port [dataFile]");
            System.exit(2);
        }
        Path dataFile = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA_FILE);
        AccountService service = start("127.0.0.1", Integer.parseInt(args[0]), dataFile);
        System.out.println("Account service on http://127.0.0.1:" + service.getPort() + " with " + dataFile);
    }
}
