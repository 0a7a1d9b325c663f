// Part of the stand-in of the app's servers (see StandInServer): the paths of the "tiku" area.
// The resource package (its manifest and a zip made at start, with a plain placeholder page for each
// web app that the code opens from it; the intel page is served here too), the article comments of
// CswConsts (kept), the word lookup and its voice, and the uploads (answer pictures, the board's
// picture, the voice review's NOS token): an upload is kept and answered with a redirect to its
// address, which the app reads as the picture's URL.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class TikuApi {

    static void register(final StandInServer server) throws java.io.IOException {
        final JsonObject tiku = server.data("tiku");
        final JsonObject resource = tiku.getAsJsonObject("resource");
        final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, JsonElement> page : resource.getAsJsonObject("pages").entrySet()) {
                out.putNextEntry(new ZipEntry(page.getKey()));
                out.write(page(page.getValue().getAsString()));
                out.closeEntry();
            }
        }
        final byte[] resourcePackage = zip.toByteArray();

        server.on("/resource/manifest.json", r -> {
            JsonObject manifest = new JsonObject();
            manifest.add("version", resource.get("version"));
            manifest.addProperty("url", "/resource/package.zip");
            return manifest;
        });
        server.on("/resource/package.zip", r -> new StandInServer.Response(200, "application/zip", resourcePackage));
        server.on("/tiku/intel/index.html", r -> new StandInServer.Response(200, "text/html; charset=utf-8",
                page(resource.getAsJsonObject("pages").get("tiku/intel/index.html").getAsString())));

        server.on("/pinglun/add", r -> {
            tiku.getAsJsonArray("comments").add(LiveApi.params(r));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            return answer;
        });
        server.on("/jsonapi", r -> {
            JsonObject word = StandInServer.find(tiku.getAsJsonArray("words"), "word", r.param("q", ""));
            if (word == null) {
                word = new JsonObject();
                word.add("paraphrase", new JsonArray());
            }
            return word;
        });
        server.on("/dictvoice", r -> new StandInServer.Response(200, "audio/mpeg", java.util.Arrays.copyOf(LiveApi.MEDIA, 16 * 1024)));

        server.on("/token", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("Bucket", "course");
            data.addProperty("Object", UUID.randomUUID() + "-" + r.param("name", "file"));
            data.addProperty("Expire", System.currentTimeMillis() / 1000 + 3600);
            data.addProperty("token", UUID.randomUUID().toString());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("msg", "");
            answer.add("data", data);
            return answer;
        });
        server.on("/upload", r -> {
            byte[] image = r.files.containsKey("file") ? r.files.get("file")
                    : r.param("base64") == null ? null : Base64.getMimeDecoder().decode(r.param("base64"));
            if (image == null || image.length == 0) {
                return new StandInServer.Response(400, "text/plain; charset=utf-8", "没有图片".getBytes(StandardCharsets.UTF_8));
            }
            String name = (uploads.size() + 1) + (r.files.containsKey("file") ? ".jpg" : ".png");
            uploads.put(name, image);
            return new StandInServer.Response(302, "text/plain", new byte[0]).header("Location", server.url() + "/images/" + name);
        });
        server.on("/images/*", r -> {
            byte[] image = uploads.get(r.path.substring("/images/".length()));
            return image == null ? new StandInServer.Response(404, "text/plain", new byte[0])
                    : new StandInServer.Response(200, r.path.endsWith(".jpg") ? "image/jpeg" : "image/png", image);
        });
    }

    private static byte[] page(String title) {
        return ("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h1>"
                + title + "</h1></body></html>\n").getBytes(StandardCharsets.UTF_8);
    }
}
