/*
 * Opens the merchant onboarding web page in a WebView, passing the stored user name and user type
 * as query parameters, and shows a loading overlay while each page loads. Every link followed
 * stays inside this WebView.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

public class OnboardMerchant extends AppCompatActivity {


    WebView webView;
    RelativeLayout pb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboard_merchant);
        // Tinting the status bar needs API 21 or higher, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFC21926"));
        }

        pb=(RelativeLayout) findViewById(R.id.loading);
        webView =findViewById(R.id.webview_data);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        // Lets media on the page play without a tap; the setter is used only from API 17.
        if (Build.VERSION.SDK_INT >= 17) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.setWebViewClient(new WebViewClient() {
            // Override to set our own rules to load
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the URL here and returning true keeps every navigation in this WebView
                // instead of handing it to another app.
                Log.i("urllll",url);
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pb.setVisibility(View.VISIBLE);


            }
            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE) ;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });
        /// Call url
        SharedPreferences sharedPref =  getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        String usermail=sharedPref.getString("user_name","");
        String usertype=sharedPref.getString("usertype","");
        // Uri.encode with " " as allowed characters leaves spaces literal and percent-encodes
        // others, so "a b@x" becomes "a b%40x".
        String query="username="+Uri.encode(usermail, " ")+"&usertype="+Uri.encode(usertype, " ");
        // The query is appended as is, so Global.onboard_merchant must already end where
        // parameters can begin.
        String url=Global.onboard_merchant+query;
        webView.loadUrl(url);
        Log.i("uy677ggg",url);

    }
}
