// Replacement for the HTTP backends the app calls (the Open Food Facts product API and its images, and the
// account-deletion backend): a small HTTPS server on 127.0.0.1 with products from products.json beside it.
package standin.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Start it with {@link #start()}: it listens on a free port of 127.0.0.1, points the app's settings at
 * itself (the system properties {@link #PRODUCT_URL_PROPERTY} and {@link #BACKEND_URL_PROPERTY}; unset,
 * the app uses the real addresses) and makes this JVM's HTTPS connections trust its own certificate.
 * {@link #stop()} undoes the settings.
 *
 * <ul>
 *   <li>GET /api/v2/product/{barcode}?fields=…: 200 with {"status":1,"product":{…}} (only the fields asked
 *   for) for a product of products.json; 404 with {"status":0,"status_verbose":"product not found"}
 *   otherwise, as Open Food Facts answers.</li>
 *   <li>GET /images/products/…/{name}.jpg: a JPEG for each image URL the product data names, also in its
 *   ".full.jpg" form; 404 for any other.</li>
 *   <li>POST /api/v1/user/{uid}/delete with "Authorization: Bearer {ID token}" and a JSON body
 *   {uid, shopId, role, phone}: 200 when the token is the stand-in Auth's token of that uid and the body
 *   names the same uid (the account is then listed in {@link #deletedAccounts()}), 401 without a
 *   valid token, 403 for another uid's token, 400 for a body that is not such JSON.</li>
 * </ul>
 */
public final class ReplacementServer {
    /** Where OpenFoodFacts.kt and ProductLookupTask.kt look products up (default the real API). */
    public static final String PRODUCT_URL_PROPERTY = "shop.openfoodfacts.url";
    /** The base address of the account deletion backend that AccountDeleter.kt posts to. */
    public static final String BACKEND_URL_PROPERTY = "shop.backend.url";

    private static final Pattern PRODUCT = Pattern.compile("/api/v2/product/([^/?]+)");
    private static final Pattern IMAGE = Pattern.compile("/images/products/(.+)\\.(\\d+|full)\\.jpg");
    private static final Pattern DELETE = Pattern.compile("/api/v1/user/([^/]+)/delete");
    private static final Pattern TOKEN = Pattern.compile("Bearer standin-id-token\\.([^.]+)\\..+");

    private final HttpsServer server;
    private final JSONObject products;
    private final List<String> deleted = Collections.synchronizedList(new ArrayList<>());

    private ReplacementServer(HttpsServer server, JSONObject products) {
        this.server = server;
        this.products = products;
    }

    public static ReplacementServer start() throws IOException {
        SSLContext ssl = sslContext();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ReplacementServer replacement = new ReplacementServer(server, readProducts());
        server.createContext("/", replacement::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        System.setProperty(PRODUCT_URL_PROPERTY, replacement.baseUrl() + "/api/v2/product/");
        System.setProperty(BACKEND_URL_PROPERTY, replacement.baseUrl());
        return replacement;
    }

    public void stop() {
        System.clearProperty(PRODUCT_URL_PROPERTY);
        System.clearProperty(BACKEND_URL_PROPERTY);
        server.stop(0);
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The uids whose accounts the deletion backend has accepted to delete, in order. */
    public List<String> deletedAccounts() {
        synchronized (deleted) {
            return new ArrayList<>(deleted);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher product = PRODUCT.matcher(path);
            Matcher image = IMAGE.matcher(path);
            Matcher delete = DELETE.matcher(path);
            if (product.matches() && exchange.getRequestMethod().equals("GET")) {
                product(exchange, product.group(1));
            } else if (image.matches() && exchange.getRequestMethod().equals("GET")) {
                image(exchange, image.group(1));
            } else if (delete.matches() && exchange.getRequestMethod().equals("POST")) {
                deleteAccount(exchange, URLDecoder.decode(delete.group(1), "UTF-8"));
            } else {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 500, "application/json", "{\"error\":\"server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void product(HttpExchange exchange, String barcode) throws IOException, JSONException {
        JSONObject found = productData(barcode);
        JSONObject body = new JSONObject().put("code", barcode);
        if (found == null) {
            body.put("status", 0).put("status_verbose", "product not found");
            send(exchange, 404, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> fields = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("fields=")) {
                    fields = Arrays.asList(URLDecoder.decode(pair.substring(7), "UTF-8").split(","));
                }
            }
        }
        JSONObject product = new JSONObject();
        for (java.util.Iterator<String> keys = found.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (fields == null || fields.contains(key)) {
                product.put(key, found.get(key));
            }
        }
        body.put("product", product).put("status", 1).put("status_verbose", "product found");
        send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A product of the data file, its image addresses made to point at this server. */
    private JSONObject productData(String barcode) throws JSONException {
        JSONObject all = products.getJSONObject("products");
        if (!all.has(barcode)) {
            return null;
        }
        String text = all.getJSONObject(barcode).toString()
                .replace("{base}", baseUrl().replace("/", "\\/"))
                .replace("{path}", imageFolder(barcode).replace("/", "\\/"));
        return new JSONObject(text);
    }

    private void image(HttpExchange exchange, String name) throws IOException, JSONException {
        JSONObject all = products.getJSONObject("products");
        for (java.util.Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String barcode = keys.next();
            JSONObject product = productData(barcode);
            for (String field : new String[] {"image_front_url", "image_ingredients_url"}) {
                String url = product.isNull(field) ? "" : product.optString(field);
                if (!url.isEmpty() && url.replaceFirst("\\.\\d+\\.jpg$", "").endsWith("/images/products/" + name)) {
                    send(exchange, 200, "image/jpeg", picture(barcode.hashCode() ^ field.hashCode()));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void deleteAccount(HttpExchange exchange, String uid) throws IOException {
        Matcher token = TOKEN.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        String body = readBody(exchange.getRequestBody());
        if (!token.matches()) {
            send(exchange, 401, "application/json", "{\"error\":\"unauthenticated\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!token.group(1).equals(uid)) {
            send(exchange, 403, "application/json", "{\"error\":\"permission denied\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try {
            JSONObject request = new JSONObject(body);
            if (!uid.equals(request.getString("uid"))) {
                throw new JSONException("uid does not match");
            }
        } catch (JSONException e) {
            send(exchange, 400, "application/json", "{\"error\":\"invalid request\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        deleted.add(uid);
        send(exchange, 200, "application/json", "{\"deleted\":true}".getBytes(StandardCharsets.UTF_8));
    }

    private static String imageFolder(String barcode) {
        return barcode.length() > 8
                ? barcode.substring(0, 3) + "/" + barcode.substring(3, 6) + "/" + barcode.substring(6, 9) + "/"
                        + barcode.substring(9)
                : barcode;
    }

    /** A plain one-colour picture, the colour chosen by [seed]. */
    private static byte[] picture(int seed) throws IOException {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static JSONObject readProducts() throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("products.json")) {
            if (in == null) {
                throw new IOException("products.json is missing from the class path");
            }
            return new JSONObject(readBody(in));
        } catch (JSONException e) {
            throw new IOException("products.json is not valid JSON", e);
        }
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("replacement-server.p12")) {
            if (in == null) {
                throw new IOException("replacement-server.p12 is missing from the class path");
            }
            char[] password = "standin".toCharArray();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(keys);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
            return ssl;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("The replacement server's key cannot be loaded", e);
        }
    }
}
