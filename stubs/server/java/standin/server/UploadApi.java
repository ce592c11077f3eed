/*
 * Part of the stand-in back end (see StandInServer): the uploads. Each POST stores the file under a
 * new name and answers [{fileName, thumbnail, displayName}]; /api/uploads/KIND/NAME serves it.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class UploadApi {

    private UploadApi() {
    }

    static void register(StandInServer server) {
        server.route("POST", "Upload", call -> store(call, "images"));
        server.route("POST", "Upload/Sound", call -> store(call, "sounds"));
        server.route("POST", "Upload/File", call -> store(call, "files"));
        server.route("POST", "Upload/Video", call -> store(call, "videos"));
    }

    private static JsonArray store(Call call, String kind) throws IOException {
        call.user();
        JsonArray uploaded = new JsonArray();
        for (Call.Part part : call.parts()) {
            JsonObject file = new JsonObject();
            file.addProperty("fileName", call.server.store.putUpload(kind, part.fileName, part.bytes));
            file.addProperty("displayName", part.fileName);
            // The video converter's poster frame: no decoder runs here, so the poster is a plain
            // image of the video's own colour, computed from its bytes.
            file.addProperty("thumbnail", "videos".equals(kind)
                    ? call.server.store.putUpload("images", "poster.png", poster(part.bytes)) : null);
            uploaded.add(file);
        }
        return uploaded;
    }

    private static byte[] poster(byte[] video) throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        int rgb = java.util.Arrays.hashCode(video) & 0x7f7f7f;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
