package app.reports.loyalhospitality.kitchensat.com.kitchens.Payroll.Adapter;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A file waiting to be attached to a task's discussion: an image (type "1" camera, "2" gallery,
 * with its bitmap) or a document ("pdf", "doc", or its name's extension such as "xls", with its
 * file name), its bytes, MIME type and extension as they are uploaded, and the task it belongs to.
 */
public class ImageModel {
    Uri uri;
    String taskId;
    String base64;
    Bitmap bitmap;
    byte[] imgbyte;
    String type;
    String mimeType;
    String extension;
    String fileName = "";

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public byte[] getImgbyte() {
        return imgbyte;
    }

    public void setImgbyte(byte[] imgbyte) {
        this.imgbyte = imgbyte;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
