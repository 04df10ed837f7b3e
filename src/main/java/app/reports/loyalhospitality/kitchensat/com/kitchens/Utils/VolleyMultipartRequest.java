/*
 * Builds a multipart/form-data body in memory: one part for each text parameter, then one for each
 * file, each opened by a boundary line, and a closing boundary at the end. Subclasses supply the
 * content by overriding getParams and getByteData. The listener receives the raw NetworkResponse
 * unparsed.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data request: the text fields of getParams() and the files of getByteData(),
 * answered with the raw NetworkResponse.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed once per request from the creation time; getBodyContentType and getBody both read it,
     * so the header and the body delimiters always match.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Volley's default getParams returns null, and the check then skips the text parts.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Key "id" with value "7" writes "--", the boundary, a CRLF, the
                    // Content-Disposition line naming "id", a blank line, then "7" and a CRLF.
                    write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n" + entry.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(bos, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.type + "\r\n\r\n");
                    // The file bytes go in unchanged between their part header and the closing
                    // CRLF.
                    bos.write(part.content);
                    write(bos, "\r\n");
                }
            }
            // The closing delimiter ends with "--" and is written even when there are no parts at
            // all.
            write(bos, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String s) throws IOException {
        bos.write(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The files to send, by form field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null means only the text fields are sent.
        return null;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Wraps the whole response, headers and raw data, with cache entries parsed from its
        // headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /** One file of the request. */
    public static class DataPart {
        /**
         * getBody reads these fields directly, since the nested class belongs to the same outer
         * class.
         */
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
