package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the resource server (the app's host https://api.service.example): a small HTTP server
 * on the JDK's com.sun.net.httpserver that answers the requests of app.cache.resource.ResourceApi
 * and serves the packages, all computed from a folder of samples laid out as
 * {@code <samples>/<resTypeId>/<resId>-<resName>/<files>} (1250 themes, 1061 fonts, 1251 quote packs).
 * <ul>
 * <li>{@code GET /common/{app}/resource?resTypeId=1250,...}: one group per sample of those types;</li>
 * <li>{@code GET /common/category/{app}/resource?categoryType=T}: one category holding type T's groups;</li>
 * <li>{@code GET /common/{app}/download/resource?resTypeId=T&resName=N}: the package url of the sample
 * whose resId or resName is N ("" when there is none);</li>
 * <li>{@code GET /package/{T}/{resId}.7z}: the package; {@code GET /preview/{T}/{resId}/thumbnail.jpg} (or
 * {@code bgVideo.mp4}).</li>
 * </ul>
 * What a sample is comes from its own files: a theme's config.json gives its lockType (any but "0"
 * makes chargeLevel "2", else "1"), themeType and fontName; a sample with a bgVideo.mp4 is a video theme
 * whose videoPreviewUrl is that file.
 * A package is the 7z archive the client unpacks into its type folder: a font's file sits at the top,
 * the files of other types in a folder named after the resId. The files the client XOR-255 decodes
 * are stored encoded: the font file, files whose path holds "bgImage" or "config" or ends in ".jpg", and
 * the videos and audio tracks (.mp4, .mp3, .aac, .m4a, .wav), which the client decodes after unpacking.
 * Answers carry the address the client used (its Host header), so the package urls point back here.
 *
 * <p>Standalone: {@code mvn -q compile exec:java -Dexec.mainClass=server.ResourceServer -Dres.port=8080}
 * (or {@code java -cp <classes and jars> server.ResourceServer [port [samples]]}), then run the app with
 * {@code -Daffirm.res.host=http://127.0.0.1:8080}.
 */
public final class ResourceServer {

    public static final int FONT = 1061;

    private static final class Sample {
        int typeId;
        int resId;
        String resName;
        File dir;
        byte[] pkg;
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Sample> samples = new ArrayList<>();
    private final Gson gson = new Gson();

    private ResourceServer(int port, File samplesDir) throws IOException {
        File[] types = samplesDir.listFiles(File::isDirectory);
        if (types == null) {
            throw new IOException("no samples in " + samplesDir.getAbsolutePath());
        }
        Arrays.sort(types);
        for (File type : types) {
            File[] dirs = type.listFiles(File::isDirectory);
            Arrays.sort(dirs);
            for (File dir : dirs) {
                String name = dir.getName();
                Sample s = new Sample();
                s.typeId = Integer.parseInt(type.getName());
                s.resId = Integer.parseInt(name.substring(0, name.indexOf('-')));
                s.resName = name.substring(name.indexOf('-') + 1);
                s.dir = dir;
                s.pkg = pack(s);
                samples.add(s);
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on port (0 = a free one) answering from samplesDir. */
    public static ResourceServer start(int port, File samplesDir) throws IOException {
        return new ResourceServer(port, samplesDir);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("res.port", "8080"));
        File dir = new File(args.length > 1 ? args[1] : System.getProperty("res.samples", "stubs/server/samples"));
        ResourceServer server = start(port, dir);
        System.out.println("resource stand-in on " + server.url() + " serving " + server.samples.size()
                + " samples from " + dir.getAbsolutePath());
    }

    private static boolean encoded(Sample s, String path) {
        return s.typeId == FONT || path.contains("bgImage") || path.contains("config") || path.endsWith(".jpg")
                || path.toLowerCase().matches(".*\\.(mp4|mp3|aac|m4a|wav)");
    }

    private static byte[] pack(Sample s) throws IOException {
        List<File> files = new ArrayList<>();
        collect(s.dir, files);
        SeekableInMemoryByteChannel channel = new SeekableInMemoryByteChannel();
        try (SevenZOutputFile out = new SevenZOutputFile(channel)) {
            for (File f : files) {
                String rel = s.dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName(s.typeId == FONT ? rel : s.resId + "/" + rel);
                out.putArchiveEntry(entry);
                byte[] bytes = Files.readAllBytes(f.toPath());
                if (encoded(s, rel)) {
                    for (int i = 0; i < bytes.length; i++) {
                        bytes[i] = (byte) (bytes[i] ^ 255);
                    }
                }
                out.write(bytes);
                out.closeArchiveEntry();
            }
        }
        return Arrays.copyOf(channel.array(), (int) channel.size());
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/common/category/") && path.endsWith("/resource")) {
                int type = Integer.parseInt(query.getOrDefault("categoryType", "0"));
                Map<String, Object> category = new LinkedHashMap<>();
                category.put("categoryName", String.valueOf(type));
                category.put("categoryType", type);
                category.put("chargeLevel", "1");
                category.put("createTime", 0);
                category.put("detailImgUrl", "");
                category.put("groupList", groups(base, List.of(type)));
                category.put("id", type);
                category.put("priority", 0);
                category.put("shopImgUrl", "");
                category.put("showName", String.valueOf(type));
                category.put("smallImgUrl", "");
                category.put("subscriptTypeHot", 0);
                category.put("subscriptTypeNew", 0);
                category.put("updateTime", 0);
                category.put("videoPreviewUrl", "");
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("categoryList", List.of(category));
                d.put("haveData", false);
                d.put("start", 0);
                json(ex, answer(d));
            } else if (path.startsWith("/common/") && path.endsWith("/download/resource")) {
                int type = Integer.parseInt(query.getOrDefault("resTypeId", "0"));
                String name = query.getOrDefault("resName", "");
                String url = "";
                for (Sample s : samples) {
                    if (s.typeId == type && (name.equals(s.resName) || name.equals(String.valueOf(s.resId)))) {
                        url = packageUrl(base, s);
                    }
                }
                json(ex, answer(url));
            } else if (path.startsWith("/common/") && path.endsWith("/resource")) {
                List<Integer> types = new ArrayList<>();
                for (String t : query.getOrDefault("resTypeId", "").split(",")) {
                    if (!t.isEmpty()) {
                        types.add(Integer.parseInt(t.trim()));
                    }
                }
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("start", 0);
                d.put("haveData", false);
                d.put("groupList", groups(base, types));
                json(ex, answer(d));
            } else if (path.startsWith("/package/")) {
                Sample s = find(path.substring("/package/".length()).replace(".7z", ""));
                if (s == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/x-7z-compressed", s.pkg);
                }
            } else if (path.startsWith("/preview/")) {
                String rest = path.substring("/preview/".length());
                Sample s = find(rest.substring(0, rest.lastIndexOf('/')));
                File f = s == null ? null : new File(s.dir, rest.substring(rest.lastIndexOf('/') + 1));
                if (f == null || !f.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, f.getName().endsWith(".mp4") ? "video/mp4" : "image/jpeg", Files.readAllBytes(f.toPath()));
                }
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "type/resId" */
    private Sample find(String key) {
        for (Sample s : samples) {
            if (key.equals(s.typeId + "/" + s.resId)) {
                return s;
            }
        }
        return null;
    }

    /** The sample's config.json (a theme's own), or an empty map for samples without one. */
    private Map<?, ?> config(Sample s) {
        File config = new File(s.dir, "config.json");
        try {
            return gson.fromJson(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8), Map.class);
        } catch (IOException e) {
            return Map.of();
        }
    }

    /** A value of the sample's config ("" when absent), e.g. the font the theme list carries. */
    private String config(Sample s, String key) {
        Object value = config(s).get(key);
        return value == null ? "" : value.toString();
    }

    /** "1" (free) unless the config's lockType locks the sample. */
    private String chargeLevel(Sample s) {
        String lock = config(s, "lockType");
        return lock.isEmpty() || lock.equals("0") ? "1" : "2";
    }

    /** The preview of a sample with a background video: the video itself. */
    private static String videoPreviewUrl(String base, Sample s) {
        return new File(s.dir, "bgVideo.mp4").isFile() ? base + "/preview/" + s.typeId + "/" + s.resId + "/bgVideo.mp4" : "";
    }

    private static String packageUrl(String base, Sample s) {
        return base + "/package/" + s.typeId + "/" + s.resId + ".7z";
    }

    private List<Map<String, Object>> groups(String base, List<Integer> types) {
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Sample s : samples) {
            if (!types.contains(s.typeId)) {
                continue;
            }
            String showName = gson.toJson(Map.of("en", s.resName));
            boolean thumb = new File(s.dir, "thumbnail.jpg").isFile();
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("videoRatio", "9:16");
            extra.put("resImageNum", 1);
            extra.put("resMediaCfg", List.of());
            extra.put("fileName", "");
            extra.put("category", 0);
            extra.put("path", "");
            extra.put("themeName", s.resName);
            String themeType = config(s, "themeType");
            extra.put("themeType", themeType.isEmpty() ? "0" : themeType);
            extra.put("fontName", config(s, "fontName"));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("resShowName", showName);
            res.put("v1PreviewUrl", thumb ? base + "/preview/" + s.typeId + "/" + s.resId + "/thumbnail.jpg" : "");
            res.put("subscriptTypeNew", 0);
            res.put("subscriptYypeHot", 0);
            res.put("resTypeId", s.typeId);
            res.put("resName", s.resName);
            res.put("chargeLevel", chargeLevel(s));
            res.put("origin", "REMOTE");
            res.put("id", s.resId);
            res.put("resId", s.resId);
            res.put("videoPreviewUrl", videoPreviewUrl(base, s));
            res.put("supportHighVersion", 0);
            res.put("supportLowVersion", 0);
            res.put("createTime", 0);
            res.put("version", 1);
            res.put("packageUrl", packageUrl(base, s));
            res.put("packageSize", s.pkg.length);
            res.put("extra", "");
            res.put("extraObject", extra);
            res.put("priority", 0);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", s.resId);
            group.put("groupName", s.resName);
            group.put("groupType", 0);
            group.put("showName", showName);
            group.put("smallImgUrl", "");
            group.put("shopImgUrl", "");
            group.put("detailImgUrl", "");
            group.put("videoPreviewUrl", videoPreviewUrl(base, s));
            group.put("subscriptTypeNew", 0);
            group.put("subscriptYypeHot", 0);
            group.put("subscriptTypeHot", 0);
            group.put("chargeLevel", chargeLevel(s));
            group.put("supportHighVersion", 0);
            group.put("supportLowVersion", 0);
            group.put("createTime", 0);
            group.put("updateTime", 0);
            group.put("priority", 0);
            group.put("jsonConfigUrl", "");
            group.put("configJsonObject", Map.of("text", List.of()));
            group.put("resourceList", List.of(res));
            groups.add(group);
        }
        return groups;
    }

    private static Map<String, Object> answer(Object d) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("c", 200);
        body.put("m", "ok");
        body.put("t", String.valueOf(System.currentTimeMillis()));
        body.put("d", d);
        return body;
    }

    private void json(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }
}
