// Stand-in for the app's game-stats API server (a local test backend), not the real server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the app's GET endpoints from the JSON files in the data directory:
 * champions, free_to_play, counterpicks, sales, items, guides, news and summoners.
 * Static data is the same for every locale. Champions and items carry their change time
 * ("updated", epoch seconds): a request with lastUpdate gets those changed after it, so 0 gets all.
 */
public class ApiServer {

    /** The app's Server enum values. */
    private static final Set<String> REGIONS = new HashSet<>(Arrays.asList("na", "euw", "eune", "br", "ru", "tr", "las", "lan", "oce", "kr", "jp"));

    /** Parts of a summoner record served under /v1/summoner/{region}/{id}/{part}. */
    private static final Set<String> SUMMONER_PARTS = new HashSet<>(Arrays.asList("history", "ranked_statistic", "masteries", "runes", "championmastery"));

    private final HttpServer server;
    private final Map<String, Object> data;

    private ApiServer(HttpServer server, Map<String, Object> data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts the server on 127.0.0.1; port 0 picks a free port.
     */
    public static ApiServer start(int port, Path dataDir) throws IOException {
        Map<String, Object> data = new HashMap<>();
        for (String name : Arrays.asList("champions", "free_to_play", "counterpicks", "sales", "items", "guides", "news", "summoners")) {
            data.put(name, Json.parse(new String(Files.readAllBytes(dataDir.resolve(name + ".json")), StandardCharsets.UTF_8)));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(server, data);
        server.createContext("/", api::handle);
        server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        ApiServer api = start(port, dataDir);
        System.out.println("API stand-in listening on http://127.0.0.1:" + api.port() + "/ with data from " + dataDir);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(segments(exchange.getRequestURI().getRawPath()));
        } catch (HttpError e) {
            status = e.status;
            body = java.util.Collections.singletonMap("error", e.getMessage());
        }
        byte[] bytes = Json.write(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] segments(String rawPath) throws IOException {
        String[] parts = rawPath.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8");
        }
        return parts;
    }

    private Object route(String[] p) {
        String api = p.length >= 2 ? p[0] + "/" + p[1] : "";
        switch (api) {
            case "v2/champions":
                // /v2/champions/{locale}/free_to_play|sales|{lastUpdate}
                if (p.length == 4 && p[3].equals("free_to_play"))
                    return data.get("free_to_play");
                if (p.length == 4 && p[3].equals("sales"))
                    return data.get("sales");
                if (p.length == 4 && isNumber(p[3]))
                    return changedSince("champions", Long.parseLong(p[3]));
                // /v2/champions/{locale}/{lastUpdate}/counterpicks
                if (p.length == 5 && isNumber(p[3]) && p[4].equals("counterpicks"))
                    return data.get("counterpicks");
                // /v2/champions/{timestamp}/guides/{championid}
                if (p.length == 5 && p[3].equals("guides") && isNumber(p[4]))
                    return guide(Long.parseLong(p[4]));
                break;
            case "v1/items":
                // /v1/items/{locale}/{lastUpdate}
                if (p.length == 4 && isNumber(p[3]))
                    return changedSince("items", Long.parseLong(p[3]));
                break;
            case "v1/news":
                // /v1/news/{region}/{language}
                if (p.length == 4)
                    return data.get("news");
                break;
            case "v2/summoner":
                // /v2/summoner/{region}/by-name/{name}, /v2/summoner/{region}/{id}, /v2/summoner/{region}/{id}/leagues
                if (p.length == 5 && p[3].equals("by-name"))
                    return summonerByName(p[2], p[4]).get("summoner");
                if (p.length == 4)
                    return summonerById(p[2], p[3]).get("summoner");
                if (p.length == 5 && p[4].equals("leagues"))
                    return summonerById(p[2], p[3]).get("leagues");
                break;
            case "v1/summoner":
                // /v1/summoner/{region}/{id}/history|ranked_statistic|masteries|runes|championmastery
                if (p.length == 5 && SUMMONER_PARTS.contains(p[4]))
                    return summonerById(p[2], p[3]).get(p[4]);
                break;
            case "v1/ingame":
                // /v1/ingame/{region}/by-name/{name}, /v1/ingame/{region}/{id}
                if (p.length == 5 && p[3].equals("by-name"))
                    return game(summonerByName(p[2], p[4]));
                if (p.length == 4)
                    return game(summonerById(p[2], p[3]));
                break;
        }
        throw new HttpError(404, "Not found");
    }

    private List<Object> changedSince(String name, long lastUpdate) {
        List<Object> changed = new ArrayList<>();
        for (Object record : (List<?>) data.get(name)) {
            if (((Number) ((Map<?, ?>) record).get("updated")).longValue() > lastUpdate)
                changed.add(record);
        }
        return changed;
    }

    private Object guide(long championId) {
        for (Object guide : (List<?>) data.get("guides")) {
            if (((Number) ((Map<?, ?>) guide).get("id")).longValue() == championId)
                return guide;
        }
        throw new HttpError(404, "Champion not found");
    }

    private Map<?, ?> summonerById(String region, String id) {
        return findSummoner(region, "summonerId", id);
    }

    private Map<?, ?> summonerByName(String region, String name) {
        return findSummoner(region, "name", name);
    }

    private Map<?, ?> findSummoner(String region, String field, String value) {
        if (!REGIONS.contains(region))
            throw new HttpError(400, "Region not supported");
        for (Object record : (List<?>) data.get("summoners")) {
            Map<?, ?> summoner = (Map<?, ?>) ((Map<?, ?>) record).get("summoner");
            if (summoner.get("region").equals(region) && ((String) summoner.get(field)).equalsIgnoreCase(value))
                return (Map<?, ?>) record;
        }
        throw new HttpError(404, "Summoner not found");
    }

    /**
     * The app reads a 404 whose body contains "game found" as "no game running".
     */
    private static Object game(Map<?, ?> record) {
        Object game = record.get("game");
        if (game == null)
            throw new HttpError(404, "No game found for this summoner");
        return game;
    }

    private static boolean isNumber(String s) {
        return s.matches("-?\\d+");
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
