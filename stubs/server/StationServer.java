// StationServer: a stand-in for the app's station server, for local runs and tests. It answers
// every endpoint of ServerApi (data/net/ServerApi.java), the ipinfo.io-style "/json" lookup and a
// generated audio stream, from a small text data file (stations.txt beside this file), and stands
// in for the image hosts: GET /_files/<path> is a small PNG computed from the path.
//
// Run from the repo root (JDK 17, no dependencies):
//     java stubs/server/StationServer.java [port=8080] [data-file=stubs/server/stations.txt] [ip-country]
// In-process (e.g. from a JUnit test):
//     StationServer server = StationServer.start(0, null);   // port 0 = any free port
//     String base = server.baseUrl();                         // "http://127.0.0.1:<port>/"
//     ... server.stop();
//
// Kept to Java 8 syntax and API because the project compiles with --release 8.

package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.LongSupplier;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StationServer {
    /** Items per page for every paged list; a page past the end is an empty list. */
    public static final int PAGE_SIZE = 3;
    /** The "last song" moves to the next playlist entry every SONG_MILLIS of the clock. */
    public static final long SONG_MILLIS = 180_000;
    public static final String DEFAULT_DATA = "stubs/server/stations.txt";

    private final HttpServer http;
    private final ExecutorService executor;
    private final Data data;
    private volatile String ipCountry;
    private volatile LongSupplier clock = System::currentTimeMillis;
    private volatile boolean log;

    public static void main(String[] args) throws IOException {
        StationServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : null);
        if (args.length > 2) server.setIpCountry(args[2]);
        server.log = true;
        System.out.println("StationServer listening on " + server.baseUrl()
                + " (/json country " + server.ipCountry + ")");
    }

    /** Loads the data file (null = DEFAULT_DATA) and serves it on 127.0.0.1:port (0 = free port). */
    public static StationServer start(int port, String dataPath) throws IOException {
        return new StationServer(port, Paths.get(dataPath != null ? dataPath : DEFAULT_DATA));
    }

    private StationServer(int port, Path dataFile) throws IOException {
        data = Data.load(dataFile);
        ipCountry = data.ipCountry;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StationServer");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops listening and ends open streams. */
    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The country code that /json answers; the data file's "ipinfo" line sets the default. */
    public void setIpCountry(String code) {
        ipCountry = code;
    }

    /** Clock (epoch millis) that picks each station's current song; System.currentTimeMillis by default. */
    public void setClock(LongSupplier millis) {
        clock = millis;
    }

    // ------------------------------ Routing ------------------------------

    /** An unknown id: answered as HTTP 200 with envelope status 404 (see the catch in handle). */
    private static class NotFound extends RuntimeException {
        private static final long serialVersionUID = 1L;

        NotFound(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (log) System.out.println(method + " " + ex.getRequestURI());
        boolean get = method.equals("GET");
        String[] p;
        try {
            Object result;
            if (get && path.startsWith("/_files/")) {
                image(ex, path);
                return;
            } else if (get && (p = match(path, "/stream/*")) != null) {
                stream(ex, num(p[0]));
                return;
            } else if (get && match(path, "/json") != null) {
                send(ex, 200, ipInfo(ex));
                return;
            } else if (get && match(path, "/v1/genres/genres-categories") != null) {
                result = genres();
            } else if (get && (p = match(path, "/v1/genres/list/*")) != null) {
                result = subGenres(num(p[0]));
            } else if (get && (p = match(path, "/v1/genres/one-genre/*/*")) != null) {
                result = genreStations(num(p[0]), num(p[1]));
            } else if (get && (p = match(path, "/v1/stations/main-page/*/*")) != null) {
                result = mainPage(p[0], num(p[1]));
            } else if (get && (p = match(path, "/v1/stations/one-station/*")) != null) {
                result = oneStation(station(num(p[0])), host(ex));
            } else if (get && (p = match(path, "/v1/stations/playlist/*/*")) != null) {
                result = playlist(num(p[0]), num(p[1]));
            } else if (get && (p = match(path, "/v1/stations/last-song/*")) != null) {
                result = lastSong(station(num(p[0])));
            } else if (method.equals("POST") && match(path, "/v1/stations/search") != null) {
                result = search(form(ex).get("word"));
            } else if (get && match(path, "/v1/countries/list-continents") != null) {
                result = continents();
            } else if (get && (p = match(path, "/v1/countries/list/*")) != null) {
                result = countries(num(p[0]));
            } else if (get && (p = match(path, "/v1/countries/one-country/*")) != null) {
                result = cities(num(p[0]));
            } else if (get && (p = match(path, "/v1/countries/country-stations/*/*")) != null) {
                result = countryStations(num(p[0]), num(p[1]));
            } else if (get && (p = match(path, "/v1/cities/sub-city/*")) != null) {
                result = subCities(num(p[0]));
            } else if (get && (p = match(path, "/v1/cities/one-city/*/*")) != null) {
                result = cityStations(num(p[0]), num(p[1]));
            } else {
                send(ex, 404, envelope(404, "No such endpoint: " + method + " " + path, null, started));
                return;
            }
            send(ex, 200, envelope(200, null, result, started));
        } catch (NotFound e) {
            // Decision: an unknown id gets HTTP 200 with envelope status 404 and errorMessage set.
            // ApiCallback checks response.code() == 200 first and only then reads the body's
            // status/errorMessage; with HTTP 404 Retrofit has no body and errorMessage is lost.
            send(ex, 200, envelope(404, e.getMessage(), null, started));
        } catch (NumberFormatException e) {
            send(ex, 400, envelope(400, "Not a number: " + e.getMessage(), null, started));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, String.valueOf(e), null, started));
        }
    }

    /** Path segments matched against a pattern where "*" takes any one segment; null if no match. */
    private static String[] match(String path, String pattern) {
        String[] have = path.split("/", -1), want = pattern.split("/", -1);
        if (have.length != want.length) return null;
        List<String> params = new ArrayList<>();
        for (int i = 0; i < want.length; i++) {
            if (want[i].equals("*")) params.add(have[i]);
            else if (!want[i].equals(have[i])) return null;
        }
        return params.toArray(new String[0]);
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    private static Map<String, Object> envelope(int status, String error, Object data, long started) {
        // Seconds spent, as a plain decimal number.
        BigDecimal exec = BigDecimal.valueOf(System.nanoTime() - started, 9).setScale(6, RoundingMode.HALF_UP);
        return obj("status", status, "exec", exec, "errorMessage", error, "data", data);
    }

    private static void send(HttpExchange ex, int code, Object json) throws IOException {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, json);
        byte[] body = sb.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(buf.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return fields;
    }

    /** host:port the client used, so stream URLs work on any port (and via 10.0.2.2 from an emulator). */
    private String host(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? host : "127.0.0.1:" + port();
    }

    // ------------------------------ Endpoints ------------------------------

    private Object genres() {
        List<Object> list = new ArrayList<>();
        for (Genre g : data.genres.values()) list.add(obj("id", g.id, "name", g.name));
        return list;
    }

    private Object subGenres(int genreId) {
        if (!data.genres.containsKey(genreId)) throw new NotFound("Genre " + genreId + " not found");
        List<Object> items = new ArrayList<>();
        for (SubGenre s : data.subGenres.values()) {
            if (s.genreId == genreId) items.add(obj("id", s.id, "tag_id", s.tag));
        }
        return obj("items", items);
    }

    /** By sub-genre id (the app opens genre stations from a SubGenre); data is a bare array. */
    private Object genreStations(int subGenreId, int page) {
        final SubGenre sub = data.subGenres.get(subGenreId);
        if (sub == null) throw new NotFound("Genre " + subGenreId + " not found");
        return stationPage(s -> s.tags.contains(sub.tag), page);
    }

    /** data is a bare array: the stations of the country with that code (any case). */
    private Object mainPage(String code, int page) {
        for (final Country c : data.countries.values()) {
            if (c.code.equalsIgnoreCase(code)) return stationPage(s -> s.countryId == c.id, page);
        }
        throw new NotFound("Country code " + code + " not found");
    }

    private Object countryStations(int countryId, int page) {
        country(countryId);
        return obj("items", stationPage(s -> s.countryId == countryId, page));
    }

    /** Stations of the city itself and of its sub-cities. */
    private Object cityStations(int cityId, int page) {
        City city = city(cityId);
        return obj("city", named(city.name), "items", stationPage(
                s -> s.cityId == cityId || (s.cityId != 0 && data.cities.get(s.cityId).parentId == cityId), page));
    }

    private Object search(String word) {
        final String w = word == null ? "" : word.trim().toLowerCase(Locale.ROOT);
        List<Object> items = new ArrayList<>();
        if (w.isEmpty()) return obj("items", items);
        for (Station s : data.stations.values()) {
            if (s.title.toLowerCase(Locale.ROOT).contains(w)) items.add(stationItem(s));
        }
        return obj("items", items);
    }

    private Object oneStation(Station s, String host) {
        List<Object> genres = new ArrayList<>(), sameGenre = new ArrayList<>(), sameCity = new ArrayList<>();
        for (String tag : s.tags) genres.add(obj("station_id", s.id, "tag_id", tag));
        for (Station o : data.stations.values()) {
            if (o == s) continue;
            if (!Collections.disjoint(o.tags, s.tags)) sameGenre.add(stationItem(o));
            if (s.cityId != 0 && o.cityId == s.cityId) sameCity.add(stationItem(o));
        }
        Song now = currentSong(s);
        int genreGroup = 0;
        for (SubGenre sub : data.subGenres.values()) {
            if (genreGroup == 0 && s.tags.contains(sub.tag)) genreGroup = sub.genreId;
        }
        Map<String, Object> m = obj("id", s.id, "title", s.title, "author", null,
                "url", "http://" + host + "/stream/" + s.id, "image", s.image, "pic", s.image,
                "fm", s.fm, "prefix", s.prefix, "country", data.countries.get(s.countryId).name,
                "city", cityName(s), "genres_group_id", genreGroup, "cities_group_id", s.cityId);
        m.putAll(obj("last_song", now == null ? null : now.artist + " - " + now.song, "enabled", 1,
                "coordinates", s.coordinates, "playlist", s.songs.isEmpty() ? null : obj("id", s.id),
                "genres", genres, "similar_genre", sameGenre, "similar_city", sameCity));
        return m;
    }

    /** data is a bare array of songs, in data-file order (newest first). */
    private Object playlist(int stationId, int page) {
        List<Object> list = new ArrayList<>();
        for (Song song : page(station(stationId).songs, page)) {
            list.add(obj("artist", song.artist, "song", song.song, "time", song.time, "image", song.image));
        }
        return list;
    }

    /** "last_song" is "artist - song", the form LastSong splits; all null when there is no playlist. */
    private Object lastSong(Station s) {
        Song now = currentSong(s);
        if (now == null) return obj("last_song", null, "artist", null, "song", null);
        return obj("last_song", now.artist + " - " + now.song, "artist", now.artist, "song", now.song);
    }

    private Object continents() {
        List<Object> list = new ArrayList<>();
        for (Continent c : data.continents.values()) list.add(obj("id", c.id, "name", c.name));
        return list;
    }

    private Object countries(int continentId) {
        if (!data.continents.containsKey(continentId)) throw new NotFound("Continent " + continentId + " not found");
        List<Object> items = new ArrayList<>();
        for (Country c : data.countries.values()) {
            if (c.continentId == continentId) {
                items.add(obj("id", c.id, "name", c.name, "alt_name", c.altName, "image", c.image,
                        "hasCities", c.hasCities));
            }
        }
        return obj("items", items);
    }

    /** getCities: the country's top-level cities. */
    private Object cities(int countryId) {
        Country country = country(countryId);
        return obj("country", named(country.name), "items", cityItems(c -> c.countryId == countryId && c.parentId == 0));
    }

    /** getSubCities: read by the app as CityList (data.country), SubCityList reads data.city; both are sent. */
    private Object subCities(int cityId) {
        City city = city(cityId);
        return obj("country", named(data.countries.get(city.countryId).name), "city", named(city.name),
                "items", cityItems(c -> c.parentId == cityId));
    }

    private Object ipInfo(HttpExchange ex) {
        // Unlike ipinfo.io, which looks up the country of the caller's address, this stub always
        // answers with the fixed code from setIpCountry or the data file's ipinfo line, whatever
        // address asks.
        String code = ipCountry;
        String cityName = null, region = null;
        for (Country c : data.countries.values()) {
            // Here region is set to the name of the data-file country whose code matches, whereas
            // ipinfo.io gives a region within the country, such as a state or province.
            if (c.code.equalsIgnoreCase(code)) region = c.name;
        }
        for (City c : data.cities.values()) {
            Country country = data.countries.get(c.countryId);
            if (cityName == null && c.parentId == 0 && country.code.equalsIgnoreCase(code)) cityName = c.name;
        }
        return obj("ip", ex.getRemoteAddress().getAddress().getHostAddress(),
                "city", cityName, "region", region, "country", code);
    }

    /** Endless silent MPEG-1 Layer III stream (valid frames, so a real player accepts it), paced in real time. */
    private void stream(HttpExchange ex, int stationId) throws IOException {
        if (!data.stations.containsKey(stationId)) {
            send(ex, 404, envelope(404, "Station " + stationId + " not found", null, System.nanoTime()));
            return;
        }
        // 128 kbit/s, 44.1 kHz, mono, no CRC: 417-byte frames of 1152 samples. All-zero side
        // information and main data decode as silence.
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0); // length 0 = chunked
        long start = System.currentTimeMillis(), sent = 0;
        try (OutputStream out = ex.getResponseBody()) {
            while (!Thread.currentThread().isInterrupted()) {
                // A 2-second head start, then 44100/1152 frames per second; flushed every ~50 ms.
                long due = 2 * 44100 / 1152 + (System.currentTimeMillis() - start) * 44100 / 1152_000;
                for (; sent < due; sent++) out.write(frame);
                out.flush();
                Thread.sleep(50);
            }
        } catch (IOException | InterruptedException e) {
            // The client went away or the server is stopping.
        } finally {
            ex.close();
        }
    }

    /** Stands in for the image hosts: a 16x16 PNG of one colour picked by the path. */
    private static void image(HttpExchange ex, String path) throws IOException {
        BufferedImage png = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 16 * 16; i++) png.setRGB(i % 16, i / 16, path.hashCode());
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ImageIO.write(png, "png", buf);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, buf.size());
        try (OutputStream out = ex.getResponseBody()) {
            buf.writeTo(out);
        }
    }

    // ------------------------------ Helpers ------------------------------

    private Station station(int id) {
        Station s = data.stations.get(id);
        if (s == null) throw new NotFound("Station " + id + " not found");
        return s;
    }

    private Country country(int id) {
        Country c = data.countries.get(id);
        if (c == null) throw new NotFound("Country " + id + " not found");
        return c;
    }

    private City city(int id) {
        City c = data.cities.get(id);
        if (c == null) throw new NotFound("City " + id + " not found");
        return c;
    }

    private String cityName(Station s) {
        return s.cityId == 0 ? null : data.cities.get(s.cityId).name;
    }

    /** The playlist entry the clock points at, or null for a station without a playlist. */
    private Song currentSong(Station s) {
        if (s.songs.isEmpty()) return null;
        return s.songs.get((int) Math.floorMod(clock.getAsLong() / SONG_MILLIS, (long) s.songs.size()));
    }

    private static <T> List<T> page(List<T> all, int page) {
        long from = (long) page * PAGE_SIZE;
        if (page < 0 || from >= all.size()) return Collections.emptyList();
        return all.subList((int) from, (int) Math.min(from + PAGE_SIZE, all.size()));
    }

    private List<Object> stationPage(Predicate<Station> filter, int page) {
        List<Station> all = new ArrayList<>();
        for (Station s : data.stations.values()) if (filter.test(s)) all.add(s);
        List<Object> list = new ArrayList<>();
        for (Station s : page(all, page)) list.add(stationItem(s));
        return list;
    }

    /** A station as the list item model.Station reads it ("fm_prefix", "song", "genres" as one string). */
    private Map<String, Object> stationItem(Station s) {
        Song now = currentSong(s);
        return obj("id", s.id, "title", s.title, "fm", s.fm, "fm_prefix", s.prefix, "image", s.image,
                "song", now == null ? null : now.song, "genres", String.join(", ", s.tags),
                "coordinates", s.coordinates, "country", data.countries.get(s.countryId).name,
                "city", cityName(s));
    }

    private List<Object> cityItems(Predicate<City> filter) {
        List<Object> items = new ArrayList<>();
        for (City c : data.cities.values()) {
            if (!filter.test(c)) continue;
            boolean hasSubCities = false;
            for (City sub : data.cities.values()) hasSubCities |= sub.parentId == c.id;
            items.add(obj("id", c.id, "name", c.name, "hasSubCities", hasSubCities));
        }
        return items;
    }

    private static Map<String, Object> named(String name) {
        return obj("name", name);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static void writeJson(StringBuilder sb, Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object o : (Collection<?>) v) {
                sb.append(sep);
                writeJson(sb, o);
                sep = ",";
            }
            sb.append(']');
        } else {
            throw new IllegalArgumentException("Not JSON: " + v.getClass());
        }
    }

    // ------------------------------ Data file ------------------------------
    // Each record class reads its fields from one split line of the data file (f[0] is the type).

    private static class Continent {
        final int id; final String name;
        Continent(String[] f) { id = num(f[1]); name = f[2]; }
    }

    private static class Country {
        final int id, continentId; final String code, name, altName, image; final boolean hasCities;
        Country(String[] f) {
            id = num(f[1]); continentId = num(f[2]); code = f[3]; name = f[4]; altName = orNull(f[5]);
            image = orNull(f[6]); hasCities = Boolean.parseBoolean(f[7]);
        }
    }

    private static class City {
        final int id, countryId, parentId; final String name;
        City(String[] f) { id = num(f[1]); countryId = num(f[2]); parentId = num(f[3]); name = f[4]; }
    }

    private static class Genre {
        final int id; final String name;
        Genre(String[] f) { id = num(f[1]); name = f[2]; }
    }

    private static class SubGenre {
        final int id, genreId; final String tag;
        SubGenre(String[] f) { id = num(f[1]); genreId = num(f[2]); tag = f[3]; }
    }

    private static class Station {
        final int id, countryId, cityId; final String title, fm, prefix, image, coordinates;
        final List<String> tags = new ArrayList<>();
        final List<Song> songs = new ArrayList<>();
        Station(String[] f) {
            id = num(f[1]); title = f[2]; fm = orNull(f[3]); prefix = orNull(f[4]); image = orNull(f[5]);
            coordinates = orNull(f[6]); countryId = num(f[8]); cityId = num(f[9]);
            for (String tag : f[7].split(",")) if (!tag.trim().isEmpty()) tags.add(tag.trim());
        }
    }

    private static class Song {
        final String artist, song, time, image;
        Song(String[] f) { artist = f[2]; song = f[3]; time = orNull(f[4]); image = orNull(f[5]); }
    }

    /** Everything in the data file, keyed by id in file order; read once, then only read. */
    private static class Data {
        String ipCountry;
        final Map<Integer, Continent> continents = new LinkedHashMap<>();
        final Map<Integer, Country> countries = new LinkedHashMap<>();
        final Map<Integer, City> cities = new LinkedHashMap<>();
        final Map<Integer, Genre> genres = new LinkedHashMap<>();
        final Map<Integer, SubGenre> subGenres = new LinkedHashMap<>();
        final Map<Integer, Station> stations = new LinkedHashMap<>();

        static Data load(Path file) throws IOException {
            Data d = new Data();
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            for (int i = 0; i < lines.size(); i++) {
                String line = lines.get(i).trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                for (int j = 0; j < f.length; j++) f[j] = f[j].trim();
                try {
                    d.add(f);
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException(file + ":" + (i + 1) + ": " + e.getMessage(), e);
                }
            }
            if (d.ipCountry == null) throw new IllegalArgumentException(file + ": no ipinfo line");
            return d;
        }

        /** Adds one record; a song follows its station. */
        private void add(String[] f) {
            switch (f[0]) {
                case "ipinfo": ipCountry = f[1]; break;
                case "continent": { Continent c = new Continent(f); continents.put(c.id, c); break; }
                case "country": { Country c = new Country(f); countries.put(c.id, c); break; }
                case "city": { City c = new City(f); cities.put(c.id, c); break; }
                case "genre": { Genre g = new Genre(f); genres.put(g.id, g); break; }
                case "subgenre": { SubGenre s = new SubGenre(f); subGenres.put(s.id, s); break; }
                case "station": { Station s = new Station(f); stations.put(s.id, s); break; }
                case "song": stations.get(num(f[1])).songs.add(new Song(f)); break;
                default:
                    throw new IllegalArgumentException("unknown record type " + f[0]);
            }
        }
    }

    private static String orNull(String s) {
        return s.isEmpty() ? null : s;
    }
}
