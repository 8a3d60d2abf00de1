package backend;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** A minimal multipart/form-data parser (httpmime MultipartEntity, STRICT mode). */
final class Multipart {
    private Multipart() {}

    static final class Part {
        String name, filename, contentType;
        byte[] data;

        String text() {
            String charset = param(contentType, "charset");
            try {
                return new String(data, charset == null ? "UTF-8" : charset);
            } catch (UnsupportedEncodingException e) {
                return new String(data, StandardCharsets.UTF_8);
            }
        }
    }

    /** The parts by name, or null when the content type carries no boundary. */
    static Map<String, Part> parse(String contentType, byte[] body) {
        String boundary = param(contentType, "boundary");
        if (boundary == null || boundary.isEmpty()) return null;
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        int pos = indexOf(body, first, 0);
        if (pos < 0) return parts;
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int end = indexOf(body, delim, pos);
            if (end < 0) break;
            int headerEnd = indexOf(body, blank, pos);
            if (headerEnd >= 0 && headerEnd <= end) {
                Part p = new Part();
                for (String line : new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String key = line.substring(0, colon).trim().toLowerCase();
                    String value = line.substring(colon + 1).trim();
                    if (key.equals("content-disposition")) {
                        p.name = param(value, "name");
                        p.filename = param(value, "filename");
                    } else if (key.equals("content-type")) {
                        p.contentType = value;
                    }
                }
                p.data = Arrays.copyOfRange(body, headerEnd + 4, end);
                if (p.name != null) parts.put(p.name, p);
            }
            pos = end + delim.length;
        }
        return parts;
    }

    /** A parameter of a header value such as {@code form-data; name="uid"}, unquoted. */
    static String param(String header, String name) {
        if (header == null) return null;
        for (String piece : header.split(";")) {
            int eq = piece.indexOf('=');
            if (eq < 0 || !piece.substring(0, eq).trim().equalsIgnoreCase(name)) continue;
            String v = piece.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
