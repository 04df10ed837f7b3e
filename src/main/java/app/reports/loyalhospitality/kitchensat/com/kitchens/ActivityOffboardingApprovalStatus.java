/*
 * Shows a remote status page inside a full-screen WebView with JavaScript enabled, keeping every
 * link the page follows inside the same view. A loading overlay appears when each page starts and
 * hides when it finishes, driven by WebViewClient callbacks that are set up before the first load.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityOffboardingApprovalStatus extends AppCompatActivity {
    WebView webView;
    RelativeLayout pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard_merchant);
        // setStatusBarColor exists only from API 21, and the status bar color takes effect only
        // once the window is flagged to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= 21) {

            Window window = this.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFC21926"));
        }
        pb=(RelativeLayout)findViewById(R.id.loading);
        webView = (WebView) findViewById(R.id.webview_data);
        // Together with the wide viewport setting, the page is laid out at its own viewport width
        // and then zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebChromeClient must be installed for the page's alert() calls to produce a dialog;
        // this one passes each alert through to the default handling.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                return super.onJsAlert(view, url, message, result);
            }
        });

        // The setter is only called from API 17; false lets page media start playing without a
        // tap.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("urllll", url);
                // Loading the URL here and returning true keeps navigation in this WebView instead
                // of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // LinearLayout.VISIBLE and GONE are the constants inherited from View, so they
                // apply to the RelativeLayout overlay as well.
                pb.setVisibility(LinearLayout.VISIBLE);

            }

            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(LinearLayout.GONE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

        });
        SharedPreferences preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        String user_name = preferences.getString("user_name", "");
        String usertype = preferences.getString("usertype", "");
        String kitchens = preferences.getString("kitchens", "");
        Log.i("rdfvbgfv", "https://203.0.113.10/project_manager/Application/app/project_manager/offboard_approval_status.php");
       webView.loadUrl("https://203.0.113.10/project_manager/Application/app/project_manager/offboard_approval_status.php");

    }
}
