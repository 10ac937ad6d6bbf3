// Stand-in for the native PDF renderer SDK (not served): reads the page count and page sizes from
// the PDF file itself (page tree, inherited MediaBox and Rotate, compressed object streams) and
// draws each page as a plain white sheet with a frame and its page number.
package com.vallenix.pdfrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class PDFCore {

    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern NUM = Pattern.compile("-?\\d*\\.?\\d+");

    private final Map<Integer, String> objects = new TreeMap<>();
    private final List<PointF> pages = new ArrayList<>();

    public class Cookie {
    }

    public PDFCore(Context context, String path) throws Exception {
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + path);
        }
        readObjects(text);
        Integer root = null;
        for (Map.Entry<Integer, String> e : objects.entrySet()) {
            if (isType(e.getValue(), "Catalog")) {
                root = ref(e.getValue(), "Pages");
                break;
            }
        }
        if (root != null) {
            walk(root, null, 0, 0);
        }
        if (pages.isEmpty()) {
            // no readable page tree: every page object, in object order
            for (String body : objects.values()) {
                if (isType(body, "Page")) {
                    addPage(body, null, 0);
                }
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("no pages in " + path);
        }
    }

    public int countPages() {
        return pages.size();
    }

    public PointF getPageSize(int page) {
        return new PointF(pages.get(page).x, pages.get(page).y);
    }

    /**
     * This stub draws only a placeholder sheet, unlike the SDK, which renders the page's own
     * contents: a white fill over pageW by pageH, a light grey frame and "page / total" in grey at
     * the centre, all shifted by patchX and patchY; patchW, patchH and the cookie are ignored.
     */
    public void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                         int patchW, int patchH, Cookie cookie) {
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-patchX, -patchY);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, pageW, pageH, paint);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2, pageW / 200f));
        canvas.drawRect(0, 0, pageW - 1, pageH - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextSize(Math.max(12, pageH / 12f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((page + 1) + " / " + pages.size(), pageW / 2f, pageH / 2f, paint);
    }

    public void onDestroy() {
        objects.clear();
    }

    private void walk(int id, float[] box, int rotate, int depth) {
        String body = objects.get(id);
        if (body == null || depth > 32) {
            return;
        }
        float[] own = box(body);
        box = own != null ? own : box;
        Integer rot = number(body, "Rotate");
        rotate = rot != null ? rot : rotate;
        if (isType(body, "Pages")) {
            int kids = body.indexOf("/Kids");
            int end = kids < 0 ? -1 : body.indexOf(']', kids);
            if (end > 0) {
                Matcher m = REF.matcher(body.substring(kids, end));
                while (m.find()) {
                    walk(Integer.parseInt(m.group(1)), box, rotate, depth + 1);
                }
            }
        } else if (isType(body, "Page")) {
            addPage(body, box, rotate);
        }
    }

    private void addPage(String body, float[] inherited, int rotate) {
        float[] box = box(body);
        box = box != null ? box : inherited != null ? inherited : new float[]{0, 0, 612, 792};
        float w = Math.abs(box[2] - box[0]);
        float h = Math.abs(box[3] - box[1]);
        pages.add(rotate % 180 != 0 ? new PointF(h, w) : new PointF(w, h));
    }

    private static boolean isType(String body, String type) {
        return Pattern.compile("/Type\\s*/" + type + "(?![A-Za-z])").matcher(dict(body)).find();
    }

    private Integer ref(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(dict(body));
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    private static Integer number(String body, String key) {
        Matcher m = Pattern.compile("/" + key + "\\s+(-?\\d+)(?![\\d.]*\\s+\\d+\\s+R)").matcher(dict(body));
        return m.find() ? Integer.parseInt(m.group(1)) : null;
    }

    private float[] box(String body) {
        Matcher m = Pattern.compile("/MediaBox\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)").matcher(dict(body));
        if (!m.find()) {
            return null;
        }
        String value = m.group(1);
        if (!value.startsWith("[")) {
            String target = objects.get(Integer.parseInt(value.split("\\s+")[0]));
            value = target == null ? "" : target;
        }
        Matcher n = NUM.matcher(value);
        float[] box = new float[4];
        int i = 0;
        while (i < 4 && n.find()) {
            box[i++] = Float.parseFloat(n.group());
        }
        return i == 4 ? box : null;
    }

    /** The object's dictionary, without any stream data that follows it. */
    private static String dict(String body) {
        int stream = body.indexOf("stream");
        return stream < 0 ? body : body.substring(0, stream);
    }

    private void readObjects(String text) {
        Matcher m = OBJ.matcher(text);
        int from = 0;
        while (from < text.length() && m.find(from)) {
            int id = Integer.parseInt(m.group(1));
            int start = m.end();
            int end = text.indexOf("endobj", start);
            int stream = text.indexOf("stream", start);
            if (stream >= 0 && (end < 0 || stream < end)) {
                int endStream = text.indexOf("endstream", stream);
                end = endStream < 0 ? -1 : text.indexOf("endobj", endStream);
                String dict = text.substring(start, stream);
                if (endStream >= 0 && dict.contains("/ObjStm")) {
                    readObjectStream(dict, streamData(text, stream, endStream));
                }
            }
            if (end < 0) {
                end = text.length();
            }
            objects.put(id, text.substring(start, end));
            from = end;
        }
    }

    private static String streamData(String text, int stream, int endStream) {
        int start = stream + "stream".length();
        if (text.startsWith("\r\n", start)) {
            start += 2;
        } else if (text.startsWith("\n", start) || text.startsWith("\r", start)) {
            start += 1;
        }
        return text.substring(start, Math.max(start, endStream));
    }

    /** Objects packed in a compressed object stream: a header of "id offset" pairs, then the bodies. */
    private void readObjectStream(String dict, String data) {
        if (!dict.contains("/FlateDecode")) {
            return;
        }
        String content = inflate(data.getBytes(StandardCharsets.ISO_8859_1));
        Integer count = number(dict, "N");
        Integer first = number(dict, "First");
        if (content == null || count == null || first == null || first > content.length()) {
            return;
        }
        Matcher n = Pattern.compile("\\d+").matcher(content.substring(0, first));
        int[] ids = new int[count];
        int[] offsets = new int[count];
        int read = 0;
        while (read < count && n.find()) {
            ids[read] = Integer.parseInt(n.group());
            if (!n.find()) {
                break;
            }
            offsets[read++] = Integer.parseInt(n.group());
        }
        Map<Integer, String> packed = new HashMap<>();
        for (int i = 0; i < read; i++) {
            int start = Math.min(content.length(), first + offsets[i]);
            int end = i + 1 < read ? Math.min(content.length(), first + offsets[i + 1]) : content.length();
            packed.put(ids[i], content.substring(start, Math.max(start, end)));
        }
        for (Map.Entry<Integer, String> e : packed.entrySet()) {
            if (!objects.containsKey(e.getKey())) {
                objects.put(e.getKey(), e.getValue());
            }
        }
    }

    private static String inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
