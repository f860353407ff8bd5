// Stand-in for the two services the app calls, which can't be reached here: the movie API (TMDB's
// v3 paths) and the config service (ad ids, newest app version). One small HTTP server on this
// machine that computes every answer from its data file (data.json beside this file). The tests
// and the start command start it in process on a free port.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StubServer {
    /**
     * TMDB's v3 list endpoints return 20 results a page; this server returns 4.
     */
    public static final int PAGE_SIZE = 4;
    private final JsonObject data;
    private final HttpServer server;

    public StubServer(String dataFile, int port) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give movie.api.url and config.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Any api_key parameter is ignored, where TMDB answers 401 to a missing or invalid key.
     */
    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        JsonElement answer = answer(exchange.getRequestURI().getPath().split("/"), query);
        // The 404 body holds only status_message; TMDB's error bodies also carry status_code and
        // success false.
        byte[] body = (answer != null ? answer : status("The resource you requested could not be found.")).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String[] path, Map<String, String> query) {
        String route = String.join("/", path);
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        switch (route) {
            case "/ads.json": return data.get("ads");
            case "/app_updates.json": return data.get("app_updates");
            case "/genre/movie/list": return field("genres", data.get("genres"));
            case "/movie/popular": return page(sorted("popularity"), page);
            case "/movie/top_rated": return page(sorted("vote_average"), page);
            case "/movie/upcoming": return page(sorted("release_date"), page);
            case "/discover/movie":
                String genre = query.getOrDefault("with_genres", "");
                return page(filter(m -> hasGenre(m, genre)), page);
            case "/search/movie":
                String title = query.getOrDefault("query", "").toLowerCase();
                return page(filter(m -> m.get("title").getAsString().toLowerCase().contains(title)), page);
        }
        if (path.length != 4 || !path[1].equals("movie")) return null;
        JsonObject movie = findMovie(path[2]);
        if (movie == null) return null;
        switch (path[3]) {
            // TMDB's credits answer also carries crew and id; only cast is given here.
            case "credits": return field("cast", movie.get("cast"));
            case "videos": return field("results", movie.get("videos"));
            // Only imdb_id is given, where TMDB's answer also holds the movie's id and its ids on
            // other sites.
            case "external_ids": return field("imdb_id", movie.get("imdb_id"));
            case "similar":
                return page(filter(m -> m != movie && shareGenre(m, movie)), page);
        }
        return null;
    }

    private List<JsonObject> movies() {
        List<JsonObject> movies = new ArrayList<>();
        for (JsonElement movie : data.getAsJsonArray("movies")) movies.add(movie.getAsJsonObject());
        return movies;
    }

    private JsonObject findMovie(String id) {
        for (JsonObject movie : movies()) if (movie.get("id").getAsString().equals(id)) return movie;
        return null;
    }

    private List<JsonObject> filter(Predicate<JsonObject> keep) {
        List<JsonObject> movies = movies();
        movies.removeIf(keep.negate());
        return movies;
    }

    /** Highest first. */
    private List<JsonObject> sorted(String measure) {
        List<JsonObject> movies = movies();
        Comparator<JsonObject> order = measure.equals("release_date")
                ? Comparator.comparing((JsonObject m) -> m.get(measure).getAsString())
                : Comparator.comparingDouble((JsonObject m) -> m.get(measure).getAsDouble());
        movies.sort(order.reversed());
        return movies;
    }

    private static boolean hasGenre(JsonObject movie, String genreId) {
        for (JsonElement id : movie.getAsJsonArray("genre_ids")) if (id.getAsString().equals(genreId)) return true;
        return false;
    }

    private static boolean shareGenre(JsonObject movie, JsonObject other) {
        for (JsonElement id : other.getAsJsonArray("genre_ids")) if (hasGenre(movie, id.getAsString())) return true;
        return false;
    }

    private static JsonObject page(List<JsonObject> movies, int page) {
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(movies.size(), page * PAGE_SIZE); i++) results.add(movies.get(i));
        JsonObject answer = field("results", results);
        answer.addProperty("page", page);
        answer.addProperty("total_pages", (movies.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        answer.addProperty("total_results", movies.size());
        return answer;
    }

    private static JsonObject field(String name, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(name, value);
        return object;
    }

    private static JsonObject status(String message) {
        JsonObject object = new JsonObject();
        object.addProperty("status_message", message);
        return object;
    }
}
