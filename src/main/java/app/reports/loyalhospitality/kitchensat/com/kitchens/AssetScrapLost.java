/*
 * Shows a web page for scrap approval inside a WebView. The URL is built from the user type and
 * kitchens stored in the userinfo preferences. Links open in the same WebView, an overlay is shown
 * while each page loads, and Back steps through the page history before it closes the activity.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class AssetScrapLost extends AppCompatActivity {
    WebView webView;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chitti);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFC21926"));
        }
        pb = findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webview_data);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("urllll", url);
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The overlay follows page loads: shown at start, hidden at finish.
                pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

            }
        });
        String user_name = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("user_name", "");
        String usertype = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertype", "");
        String kitchen = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("kitchens", "");
        // For example, usertype "outlet" with kitchens "12" gives user_type=outlet&outlet=12, and
        // any other user type gets outlet=0.
        String path_u = "https://203.0.113.16/project_manager/Application/app/project_manager/scrapapprove.php?user_type=" + usertype;
        if (usertype.equals("outlet")) {
            path_u = path_u + "&outlet=" + kitchen;
        } else {
            path_u = path_u + "&outlet=" + "0";
        }
        webView.loadUrl(path_u);
        Log.i("rtreerf", path_u);


    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }
    }
}
