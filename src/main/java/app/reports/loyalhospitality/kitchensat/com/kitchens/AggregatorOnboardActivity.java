/*
 * Shows a web page full screen inside a WebView and closes the activity when the page asks it to.
 * The page can close it in two ways: by calling makeCall on the object exposed to JavaScript as
 * "android", or by navigating to a URL that contains "android_webview_close". Every other
 * navigation is loaded back into the same WebView. A loading overlay is shown from the start of
 * each page load until that page finishes.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AggregatorOnboardActivity extends AppCompatActivity {

    WebView webView;
    RelativeLayout loadingLayout;

    public class JsInterface {
        @JavascriptInterface
        public void makeCall() {
            Log.i("Myactivity", "inside android makecall");
            // The WebView invokes interface methods on its own thread, not the UI thread. finish()
            // ends this activity and returns to whatever launched it.
            AggregatorOnboardActivity.this.finish();

        }
    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView; calling it after the content
        // is added throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide status bar
        setContentView(R.layout.activity_map_view);

        // setWebContentsDebuggingEnabled exists only from API 19. The flag check limits devtools
        // access to builds whose manifest marks the app debuggable.
        if (Build.VERSION.SDK_INT >= 19) {
            if (0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }


        SharedPreferences prefs = getSharedPreferences("userinfo", MODE_PRIVATE);

        prefs.getString("user_name", "");

        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webview_datax);
        // Together these two settings lay the page out at its declared viewport width and zoom it
        // out so that it fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // JavaScript must be on for the page to call the "android" interface. DOM storage lets the
        // page use localStorage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.addJavascriptInterface(new JsInterface(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // This setter was added in API 17. Passing false lets page media start without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView not to handle the navigation itself. A URL such as
            // ".../done?android_webview_close=1" finishes the activity; any other URL is loaded
            // again in this same view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.i("urllll", url);

                if (!url.contains("android_webview_close")) {
                    view.loadUrl(url);
                } else {
                    finish();
                }

                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // This runs for every page load, including the ones started from
                // shouldOverrideUrlLoading, so the overlay reappears on each navigation.
                loadingLayout.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {
                loadingLayout.setVisibility(View.GONE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });

        // The first page load starts only after all settings and clients are in place, so it
        // already gets the interface and the overlay.
        webView.loadUrl("https://portal.example/reports/tv_reports/AggrDetails");
    }

}
