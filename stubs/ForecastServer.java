/*
 * Stand-in for the app's backend (http://data.forecast.example) and for the CDN that serves the
 * APK download (https://c33f0aa1ecb7e77e853ed245e88d4539.dd.cdntips.com). Not the real services.
 *
 * Run from the project root: java stubs/ForecastServer.java [cdn folder, default target/cdn]
 *   http  :80  POST /location/getCityId   {lat, lon, ...} -> nearest city of stubs/forecast.csv
 *              POST /weather/getCityDaily {cityId}        -> that city's days of stubs/forecast.csv
 *   https :443 GET  /<path>                               -> the file <cdn folder>/<path>, or 404
 * stubs/hosts maps both host names to 127.0.0.1; stubs/cdn.jks holds the self-signed certificate.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ForecastServer {

    static final List<String[]> cities = new ArrayList<>();
    static final List<String[]> days = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Paths.get("stubs/forecast.csv"))) {
            String[] f = line.split(",");
            if (f[0].equals("city")) cities.add(f);
            if (f[0].equals("day")) days.add(f);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/location/getCityId", ex -> reply(ex, 200, cityId(body(ex))));
        http.createContext("/weather/getCityDaily", ex -> reply(ex, 200, cityDaily(body(ex))));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        Path cdn = Paths.get(args.length > 0 ? args[0] : "target/cdn");
        char[] pass = "stubpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        ks.load(new FileInputStream("stubs/cdn.jks"), pass);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", ex -> {
            Path file = cdn.resolve(ex.getRequestURI().getPath().substring(1));
            if (Files.isRegularFile(file)) {
                reply(ex, 200, Files.readAllBytes(file));
            } else {
                reply(ex, 404, "not found".getBytes());
            }
        });
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("ForecastServer: http :80, https :443, cdn folder " + cdn.toAbsolutePath());
    }

    static String cityId(String body) {
        double lat, lon;
        try {
            lat = Double.parseDouble(field(body, "lat"));
            lon = Double.parseDouble(field(body, "lon"));
        } catch (RuntimeException e) {
            return "{\"code\":400,\"msg\":\"lat and lon must be numbers\"}";
        }
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] c : cities) {
            double dLat = Double.parseDouble(c[3]) - lat, dLon = Double.parseDouble(c[4]) - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return "{\"code\":200,\"msg\":\"success\",\"data\":{\"cityId\":" + best[1] + ",\"cityName\":\"" + best[2] + "\"}}";
    }

    static String cityDaily(String body) {
        String id = field(body, "cityId");
        List<String> list = new ArrayList<>();
        for (String[] d : days) {
            if (d[1].equals(id)) {
                list.add("{\"date\":\"" + d[2] + "\",\"text\":\"" + d[3] + "\",\"tempMax\":" + d[4] + ",\"tempMin\":" + d[5] + "}");
            }
        }
        if (list.isEmpty()) return "{\"code\":404,\"msg\":\"no city " + id + "\"}";
        return "{\"code\":200,\"msg\":\"success\",\"data\":[" + String.join(",", list) + "]}";
    }

    /** The value of one key of a flat JSON object, quotes taken off; null when it is absent. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|[^,}\\s]+)").matcher(json);
        return !m.find() ? null : m.group(2) != null ? m.group(2) : m.group(1);
    }

    static String body(HttpExchange ex) throws java.io.IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange ex, int status, String json) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, status, json.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange ex, int status, byte[] data) throws java.io.IOException {
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
