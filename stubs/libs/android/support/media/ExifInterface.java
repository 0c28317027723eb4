package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the old Android Support Library's ExifInterface (not served by Maven Central), which
 * the served Picasso still calls for image files; it hands on to the platform's ExifInterface.
 */
public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String path) throws IOException {
        exif = new android.media.ExifInterface(path);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
