/*
 * Loads images from the application's resources and caches them by path, so each path is decoded
 * only once.
 */
package Framework;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class ImageLoader {

    private static Hashtable cache = new Hashtable();
   
    public static Image load(String path) {
        if (cache.get(path) != null) {
            return (Image) cache.get(path);
        }
        try {
            Image image = Image.createImage(path);
            cache.put(path, image);
            return image;
        } catch (IOException e) {
            System.err.println(new StringBuffer().append("Error when loader image : ").append(path).append(": ").append(e.getMessage()).toString());
            return null;
        }
    }
}
