/*
 * Same web-page screen as the About screen, except that the URL and header title come from the
 * launching intent's "URL" and "Title" extras. Both fields stay empty when there are no extras or
 * the "URL" key is absent. Link clicks reload in place, the progress bar shows only before the
 * first page finishes, and a balance check runs on each resume.
 */
package landatra.quicktruck.activity.truck;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import landatra.quicktruck.BaseActivity;
import landatra.quicktruck.R;
import landatra.quicktruck.utils.Support;

public class ActWebview extends BaseActivity {

    WebView web_Screen;
    String URL = "", Title = "";
    boolean firstLoad = true;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Bundle extras = getIntent().getExtras();
        // Title is read only when the "URL" key exists; a bundle with a URL but no "Title" yields
        // a null title for the header.
        if (extras != null && extras.containsKey("URL")) {
            URL = extras.getString("URL");
            Title = extras.getString("Title");
        }

        ImageView imgBack = findViewById(R.id.imgBack);
        TextView txtPageHeader = findViewById(R.id.txtAppHeader);
        txtPageHeader.setText(Title);
        imgBack.setOnClickListener((v) -> {
            finish();
        });

        progressBar = findViewById(R.id.progressBar1);
        web_Screen = findViewById(R.id.web_Screen);
        web_Screen.setWebViewClient(new myWebClient());
        web_Screen.getSettings().setJavaScriptEnabled(true);
        // Called after the client is attached, so the client also sees redirects from this first
        // load.
        web_Screen.loadUrl(URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Support.CheckBalance(this);
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (firstLoad)
                progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CookieSyncManager.getInstance().sync();
            // Once the first page finishes, later link clicks no longer show the progress bar, but
            // each finished page still hides it.
            firstLoad = false;
            progressBar.setVisibility(View.GONE);
        }
    }

}
