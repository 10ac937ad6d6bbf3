// Stand-in for the image service (ape/images), the one store of every image that the app uploads
// (chat and feedback images, verify photos, avatars) or that the data names (stubs/data/images, each
// under its file name): an upload is kept under a new id and answered with its size, width and
// height; GET /android/ape/images/{id} serves it, scaled to fit the width and height asked.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

class ImageRoutes {
    private final StubServer s;
    /** Images by id: bytes and content type. */
    private final Map<String, byte[]> images = new ConcurrentHashMap<String, byte[]>();
    private final Map<String, String> imageTypes = new ConcurrentHashMap<String, String>();

    private ImageRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) throws IOException {
        ImageRoutes r = new ImageRoutes(s);
        File[] seeded = new File(StubServer.DATA_DIR, "images").listFiles();
        for (File f : seeded == null ? new File[0] : seeded) {
            r.images.put(f.getName(), Files.readAllBytes(f.toPath()));
            r.imageTypes.put(f.getName(), f.getName().endsWith(".png") ? "image/png" : "image/jpeg");
        }
        s.route("POST /android/ape/images", r::upload);
        s.route("POST " + ProfileRoutes.TV + "/images", r::upload);
        s.route("POST /tutor-teacher/android/avatars", r::upload);
        s.route("GET /android/ape/images/{id}", r::serve);
    }

    /** A multipart upload of the part "image": stored under a new id, which is answered as imageId. */
    private StubServer.Response upload(StubServer.Request req) throws IOException {
        String text = new String(req.raw, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("name=\"image\"");
        int start = nameAt < 0 ? -1 : text.indexOf("\r\n\r\n", nameAt);
        int eol = text.indexOf("\r\n");
        if (start < 0 || eol < 0) {
            return StubServer.error(400, 0, "image required");
        }
        String boundary = "\r\n" + text.substring(0, eol);
        int end = text.indexOf(boundary, start + 4);
        byte[] image = Arrays.copyOfRange(req.raw, start + 4, end < 0 ? req.raw.length : end);
        if (image.length == 0) {
            return StubServer.error(400, 0, "empty image");
        }
        String headers = text.substring(nameAt, start);
        int typeAt = headers.indexOf("Content-Type: ");
        String type = typeAt < 0 ? "image/jpeg" : headers.substring(typeAt + 14).split("\r\n")[0];
        String id = UUID.randomUUID().toString().replace("-", "");
        images.put(id, image);
        imageTypes.put(id, type);
        UserCenterRoutes.owner(s, req).list("images").add(id);
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(image));
        JsonObject meta = new JsonObject();
        meta.addProperty("imageId", id);
        meta.addProperty("size", image.length);
        meta.addProperty("width", read == null ? 0 : read.getWidth());
        meta.addProperty("height", read == null ? 0 : read.getHeight());
        meta.addProperty("format", type.substring(type.indexOf('/') + 1));
        meta.addProperty("createdTime", System.currentTimeMillis());
        JsonObject share = new JsonObject();
        share.addProperty("imageId", id);
        meta.add("shareInfo", share);
        return new StubServer.Response(200, meta);
    }

    /** The image as stored, or scaled to fit the width and height asked (either alone scales by it). */
    private StubServer.Response serve(StubServer.Request req) throws IOException {
        String id = req.pathVars.get("id");
        byte[] image = images.get(id);
        if (image == null) {
            return StubServer.error(404, 0, "no such image");
        }
        String type = imageTypes.get(id);
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(image));
        String width = req.params.get("width");
        String height = req.params.get("height");
        if (source == null || (width == null && height == null)) {
            return new StubServer.Response(200, image).header("Content-Type", type);
        }
        double scale = Math.min(width == null ? Double.MAX_VALUE : Double.parseDouble(width) / source.getWidth(),
                height == null ? Double.MAX_VALUE : Double.parseDouble(height) / source.getHeight());
        boolean png = type.endsWith("png");
        BufferedImage scaled = new BufferedImage(Math.max(1, (int) Math.round(source.getWidth() * scale)),
                Math.max(1, (int) Math.round(source.getHeight() * scale)), png ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, png ? "png" : "jpeg", out);
        return new StubServer.Response(200, out.toByteArray()).header("Content-Type", png ? "image/png" : "image/jpeg");
    }
}
