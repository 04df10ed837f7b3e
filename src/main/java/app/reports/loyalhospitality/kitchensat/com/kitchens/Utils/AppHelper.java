/*
 * Produces JPEG bytes from any Drawable, drawing non-bitmap drawables into a new bitmap first.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picked image into the JPEG bytes that a multipart upload sends.
 */
public class AppHelper {

    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is compressed directly, without being copied.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Other drawables are drawn into a new ARGB bitmap of their intrinsic size. A drawable
            // that reports no intrinsic size (-1) is clamped to 1 pixel on that side, so such a
            // drawable becomes a 1x1 image.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG at quality 80 has no alpha channel, so any transparency in the picked image is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
