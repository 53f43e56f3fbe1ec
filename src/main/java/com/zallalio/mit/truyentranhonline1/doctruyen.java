/*
 * Reader screen that uses the "name" extra as its title and loads the "check" extra's address into
 * a WebView filling the whole screen.
 */
package com.zallalio.mit.truyentranhonline1;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class doctruyen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        setTitle(b.getString("name"));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(b.getString("check"));
    }
}
