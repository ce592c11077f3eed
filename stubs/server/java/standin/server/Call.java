/* Part of the stand-in back end (see StandInServer): one request, with readers for its parts. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call {

    /** A 302 to another address (the sign-in and payment pages). */
    public static final class Redirect {
        final String location;

        public Redirect(String location) {
            this.location = location;
        }
    }

    /** A plain HTML page. */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public final StandInServer server;
    public final Map<String, String> pathParams = new HashMap<>();
    private final HttpExchange mExchange;
    private byte[] mBody;

    Call(StandInServer server, HttpExchange exchange) {
        this.server = server;
        mExchange = exchange;
    }

    public String path(String name) {
        return pathParams.get(name);
    }

    public int intPath(String name) {
        try {
            return Integer.parseInt(pathParams.get(name));
        } catch (NumberFormatException e) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    public Map<String, String> query() {
        return decodeForm(mExchange.getRequestURI().getRawQuery());
    }

    public byte[] body() throws IOException {
        if (mBody == null) {
            try (InputStream in = mExchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                mBody = out.toByteArray();
            }
        }
        return mBody;
    }

    public JsonElement json() throws IOException {
        JsonElement json = new JsonParser().parse(new String(body(), StandardCharsets.UTF_8));
        if (json.isJsonNull()) {
            throw ApiError.of("AN_INTERNAL_SERVER_ERROR");
        }
        return json;
    }

    public JsonObject jsonObject() throws IOException {
        return json().getAsJsonObject();
    }

    public Map<String, String> form() throws IOException {
        return decodeForm(new String(body(), StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body. */
    public List<Part> parts() throws IOException {
        String type = header("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        byte[] body = body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headersStart = at + boundary.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            parts.add(new Part(attribute(headers, "name"), attribute(headers, "filename"), content));
            at = next + 2;
        }
        return parts;
    }

    /** The app whose id the request's appId header names. */
    public int appId() {
        try {
            return Integer.parseInt(header("appId"));
        } catch (NumberFormatException e) {
            throw ApiError.of("ERROR_APP_ID_IS_INVALID");
        }
    }

    /** The bearer token of the Authorization header, or null. */
    public String token() {
        String auth = header("Authorization");
        return auth != null && auth.toLowerCase().startsWith("bearer ") ? auth.substring(7).trim() : null;
    }

    /** The signed-in user, or null. */
    public JsonObject userOrNull() {
        return server.store.userByToken(token());
    }

    /** The signed-in user; a call without a valid token answers 401. */
    public JsonObject user() {
        JsonObject user = userOrNull();
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "ERROR_USER_IS_UNAUTHORIZED");
        }
        return user;
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static Map<String, String> decodeForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    values.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }
}
