package com.valbevel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the app's media services (part of the replacement server): Kraken's image upload
 * (kraken POST /upload), the video upload (upload POST /video), the voice-note upload policy
 * (upload GET /s3PolicyVoice) and the S3 form post it signs (files POST /). What they receive is
 * kept in memory and served back under /media/<key>; the seed's pictures (SEED_HOST) are served
 * from the plain placeholder images in stubs/server/media, one per kind (users, products, ...).
 */
final class Media implements ReplacementServer.Endpoints {

    /** The host of the seed's pictures; the server replaces it with its own /media/. */
    static final String SEED_HOST = "https://media-host.example/";

    private final ReplacementServer server;
    private final Data data;
    /** Uploaded files by key (the path under /media/). */
    private final Map<String, byte[]> files = new HashMap<>();
    /** Each voice-note policy issued, with its signature. */
    private final Map<String, String> policies = new LinkedHashMap<>();

    Media(ReplacementServer server, Data data) {
        this.server = server;
        this.data = data;
    }

    @Override
    public JsonElement answer(ReplacementServer.Call call) {
        if (call.is("POST", "/kraken/upload")) return krakenUpload(call);
        if (call.is("POST", "/upload/video")) return videoUpload(call);
        if (call.is("GET", "/upload/s3PolicyVoice")) return voicePolicy();
        return null;
    }

    /**
     * kraken POST /upload: the "upload" part is the image, the "data" part the FileUploadRequest,
     * whose s3_store.path names the key; answers UploadImageResponse {kraked_url, id, success}.
     */
    private JsonElement krakenUpload(ReplacementServer.Call call) {
        Map<String, byte[]> parts = parts(call.bytes, call.contentType);
        byte[] image = parts.get("upload");
        if (image == null || image.length == 0) throw new ReplacementServer.Failure(400, "the upload part is required");
        String key = null;
        if (parts.containsKey("data")) {
            JsonObject request = new JsonParser().parse(new String(parts.get("data"), StandardCharsets.UTF_8)).getAsJsonObject();
            if (request.has("s3_store") && request.getAsJsonObject("s3_store").has("path")) {
                key = request.getAsJsonObject("s3_store").get("path").getAsString();
            }
        }
        if (key == null) key = "image/" + UUID.randomUUID() + ".jpg";
        files.put(key, image);
        JsonObject answer = new JsonObject();
        answer.addProperty("kraked_url", url(key));
        answer.addProperty("id", String.valueOf(data.nextId()));
        answer.addProperty("success", true);
        return answer;
    }

    /** upload POST /video: the "file" part is the video; answers UploadVideoResponse {url, original, thumbnail}. */
    private JsonElement videoUpload(ReplacementServer.Call call) {
        byte[] video = parts(call.bytes, call.contentType).get("file");
        if (video == null || video.length == 0) throw new ReplacementServer.Failure(400, "the file part is required");
        String name = UUID.randomUUID().toString();
        files.put("video/" + name + ".mp4", video);
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url("video/" + name + ".mp4"));
        answer.addProperty("original", url("video/" + name + ".mp4"));
        // no frame can be taken from the video here: the thumbnail is the placeholder picture
        answer.addProperty("thumbnail", url("thumbnails/" + name + ".png"));
        return answer;
    }

    /** upload GET /s3PolicyVoice: S3SignatureResponse {AWSAccessKeyId, s3Policy, s3Signature} for one voice note. */
    private JsonElement voicePolicy() {
        String policy = UUID.randomUUID().toString();
        String signature = UUID.randomUUID().toString();
        policies.put(policy, signature);
        JsonObject answer = new JsonObject();
        answer.addProperty("AWSAccessKeyId", "replacement-server");
        answer.addProperty("s3Policy", policy);
        answer.addProperty("s3Signature", signature);
        return answer;
    }

    /**
     * Serves GET /media/<key> and files POST / (an S3 form post, answered in S3's XML); false for
     * every other call.
     */
    boolean serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if ("GET".equals(method) && path.startsWith("/media/")) {
            String key = path.substring("/media/".length());
            byte[] bytes = files.get(key);
            if (bytes == null) bytes = placeholder(key);
            send(exchange, bytes == null ? 404 : 200, type(key), bytes == null ? new byte[0] : bytes);
            return true;
        }
        if ("POST".equals(method) && (path.equals("/files/") || path.equals("/files"))) {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            Map<String, byte[]> parts = parts(body, String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            String policy = text(parts, "Policy");
            String key = text(parts, "key");
            if (policy == null || !policies.containsKey(policy) || !policies.get(policy).equals(text(parts, "Signature"))) {
                send(exchange, 403, "application/xml", xml("Error", "Code", "AccessDenied", "Message", "Invalid policy or signature"));
            } else if (key == null || !parts.containsKey("file")) {
                send(exchange, 400, "application/xml", xml("Error", "Code", "InvalidArgument", "Message", "key and file are required"));
            } else {
                policies.remove(policy);
                files.put(key, parts.get("file"));
                String status = text(parts, "success_action_status");
                send(exchange, status == null ? 204 : Integer.parseInt(status), "application/xml",
                        xml("PostResponse", "Location", url(key), "Bucket", "replacement-server", "Key", key, "ETag", "\"" + parts.get("file").length + "\""));
            }
            return true;
        }
        return false;
    }

    /** The URL the server serves the key under. */
    String url(String key) {
        return server.url() + "/media/" + key;
    }

    /** The placeholder picture for a seed key ("products/101/1.jpg" → products.png), or null. */
    private static byte[] placeholder(String key) throws IOException {
        String kind = key.contains("/") ? key.substring(0, key.indexOf('/')) : key;
        File file = new File("stubs/server/media/" + kind + ".png");
        if (!file.isFile()) file = new File("stubs/server/media/image.png");
        if (file.isFile()) return Files.readAllBytes(file.toPath());
        try (InputStream in = Media.class.getResourceAsStream("/media/" + kind + ".png")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String type(String key) {
        if (key.endsWith(".mp4")) return "video/mp4";
        if (key.endsWith(".m4a")) return "audio/mp4";
        return key.startsWith("image/") ? "image/jpeg" : "image/png";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (code != 204) out.write(body);
        }
    }

    private static byte[] xml(String root, String... pairs) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><").append(root).append('>');
        for (int i = 0; i < pairs.length; i += 2) {
            xml.append('<').append(pairs[i]).append('>').append(pairs[i + 1]).append("</").append(pairs[i]).append('>');
        }
        return xml.append("</").append(root).append('>').toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
    }

    /** The parts of a multipart/form-data body by name. */
    static Map<String, byte[]> parts(byte[] body, String contentType) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int at = contentType.indexOf("boundary=");
        if (at < 0) return parts;
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
