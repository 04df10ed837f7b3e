package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers shared by the screens: unit conversion, the display date format, and sharing an
 * exported sheet or a picture of a view.
 */
public class Utililitis {

    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int convertDpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** "2024-05-03" becomes "Fri, 3 May 2024"; text that is not such a date is returned as it is. */
    public static String makeCustomDateFormat(String date) {
        try {
            return new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Offers an exported .xls file to the apps that can take it. */
    public static void exportExcel(Context context, File file) {
        share(context, file, "application/vnd.ms-excel");
    }

    /** Saves a picture of the view and offers it to the apps that can take it. */
    public static void exportImage(Context context, View view) {
        File file = saveBitMap(context, view);
        if (file != null) {
            share(context, file, "image/png");
        }
    }

    /** Draws the view into a PNG under K@exports; null when it cannot be written. */
    public static File saveBitMap(Context context, View view) {
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/K@exports");
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime()) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(context, "Unable to save the image", Toast.LENGTH_LONG).show();
            return null;
        }
        return file;
    }

    private static void share(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        Intent chooser = Intent.createChooser(intent, "Share using");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
