package app.reports.loyalhospitality.kitchensat.com.kitchens.Utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The one request queue of the app. When the system property "kitchens.server" is set (for
 * example http://127.0.0.1:8080), every request goes to that server instead, with its path and
 * query kept; unset, URLs go out as given.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        }));
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    /** The URL with its scheme and host replaced by the "kitchens.server" setting, if set. */
    public static String rewrite(String url) {
        String server = System.getProperty("kitchens.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest = rest + "?" + uri.getEncodedQuery();
        }
        // a device's HTTP stack sends the spaces of a user name in a path or query as %20; the JDK's
        // sends them raw, which breaks the request line
        return server.replaceAll("/+$", "") + rest.replace(" ", "%20");
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
