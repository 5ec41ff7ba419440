// Stand-in for the online music servers that cannot be reached here: the ccmixter API, the
// freemusicarchive search pages, the suggestion endpoint and the audio files. One HTTP server on
// 127.0.0.1 searches its own catalogue (catalogue.tsv beside this file) and answers in the shapes
// the app parses; each track's audio is a WAV of its catalogue length, generated on request. Point the app at it with
// the system property "music.server" (see loaders.SearchLoader.host).
// Run: java ... musicserver.MusicServer [port] [catalogue file]
package musicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the catalogue once at construction, skipping blank and # lines and splitting the rest on
 * tabs into id, title, artist and seconds, then serves every path from one HttpServer. All three
 * search paths use the same lower-cased word match over title plus artist. Hits are capped at the
 * given limit, or by default at 40 for ccmixter, 25 for the archive page and 10 for suggestions,
 * and a blank query matches every track. Audio paths split the path on slashes and dots and answer
 * the first segment equal to a catalogue id, else 404. Unlike the real servers' recorded music,
 * each track is a 440 Hz tone of 8000 bytes per second, so 3 seconds gives 24000 PCM bytes. Chunk
 * lengths are little-endian, and odd-length chunks are padded to even.
 */
public final class MusicServer {
    private final HttpServer server;
    private final List<String[]> catalogue = new ArrayList<>();
    public final String baseUrl;

    private MusicServer(int port, File catalogueFile) throws IOException {
        for (String line : Files.readAllLines(catalogueFile.toPath(), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) catalogue.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/api/query", this::ccmixter);
        server.createContext("/search/", this::freemusicarchive);
        server.createContext("/complete/search", this::suggestions);
        server.createContext("/track/", this::audio);
        server.createContext("/files/", this::audio);
        server.start();
    }

    /** Starts the server on a free port of 127.0.0.1 with the given catalogue. */
    public static MusicServer start(File catalogueFile) throws IOException {
        return new MusicServer(0, catalogueFile);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MusicServer s = new MusicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/musicserver/catalogue.tsv"));
        System.out.println("music server at " + s.baseUrl);
    }

    private static String param(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** Tracks whose title or artist holds every word of the query, at most limit of them. */
    private List<String[]> search(String query, int limit) {
        List<String[]> hits = new ArrayList<>();
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (String[] t : catalogue) {
            String text = (t[1] + " " + t[2]).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all && hits.size() < limit) hits.add(t);
        }
        return hits;
    }

    private void ccmixter(HttpExchange ex) throws IOException {
        JSONArray out = new JSONArray();
        String limit = param(ex, "limit");
        try {
            for (String[] t : search(param(ex, "query"), limit.isEmpty() ? 40 : Integer.parseInt(limit))) {
                out.put(new JSONObject()
                        .put("upload_name", t[1])
                        .put("license_name", "Attribution")
                        .put("file_page_url", baseUrl + "/files/" + t[0])
                        .put("files", new JSONArray().put(new JSONObject().put("download_url", baseUrl + "/files/" + t[0] + ".wav"))));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(ex, 200, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void freemusicarchive(HttpExchange ex) throws IOException {
        String size = param(ex, "pageSize");
        StringBuilder html = new StringBuilder("<html><body>");
        for (String[] t : search(param(ex, "quicksearch"), size.isEmpty() ? 25 : Integer.parseInt(size))) {
            long s = Long.parseLong(t[3]);
            html.append("<div class=\"play-item justify-center\">")
                    .append("<a class=\"font-bold\" href=\"/music/").append(t[0]).append("\">").append(t[1]).append("</a>")
                    .append("<span class=\"ptxt-artist\"><a href=\"#\">").append(t[2]).append("</a></span>")
                    .append("<span class=\"ptxt-track\"><a href=\"#\">").append(t[1]).append("</a></span>")
                    .append(String.format(Locale.ROOT, "<span class=\"align-self-end\">%02d:%02d</span>", s / 60, s % 60))
                    .append("</div>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void suggestions(HttpExchange ex) throws IOException {
        String q = param(ex, "q");
        JSONArray list = new JSONArray();
        for (String[] t : search(q, 10)) list.put(t[1].toLowerCase(Locale.ROOT));
        send(ex, 200, "application/json", new JSONArray().put(q).put(list).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /track/ID/stream/ and /files/ID.wav: the track's audio. */
    private void audio(HttpExchange ex) throws IOException {
        for (String part : ex.getRequestURI().getPath().split("[/.]")) {
            for (String[] t : catalogue) {
                if (t[0].equals(part)) {
                    send(ex, 200, "audio/wav", wav(t[1], t[2], Integer.parseInt(t[3])));
                    return;
                }
            }
        }
        send(ex, 404, "text/plain", "no such track".getBytes(StandardCharsets.UTF_8));
    }

    /** The track's length in seconds of a 440 Hz tone, 8 kHz 8-bit mono PCM, tagged with INAM and IART. */
    static byte[] wav(String title, String artist, int seconds) {
        byte[] pcm = new byte[8000 * seconds];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        info.writeBytes("INFO".getBytes(StandardCharsets.US_ASCII));
        chunk(info, "INAM", (title + "\0").getBytes(StandardCharsets.UTF_8));
        chunk(info, "IART", (artist + "\0").getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes("WAVE".getBytes(StandardCharsets.US_ASCII));
        chunk(body, "fmt ", new byte[] {1, 0, 1, 0, 0x40, 0x1f, 0, 0, 0x40, 0x1f, 0, 0, 1, 0, 8, 0});
        chunk(body, "LIST", info.toByteArray());
        chunk(body, "data", pcm);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        chunk(out, "RIFF", body.toByteArray());
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String id, byte[] data) {
        out.writeBytes(id.getBytes(StandardCharsets.US_ASCII));
        int n = data.length;
        out.writeBytes(new byte[] {(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)});
        out.writeBytes(data);
        if (n % 2 == 1) out.write(0);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
