/*
 * Shows a local HTML page packaged in the app's assets inside a WebView, loaded once when the
 * activity is created.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class Privacypolicy extends AppCompatActivity {
    WebView ww1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);

        ww1 = findViewById(R.id.ww1);
        ww1.loadUrl("file:///android_asset/prpol.html");
    }

}
