/*
 * Gates the app on fine location. The dozvola button goes straight on when the permission is
 * already held, or asks for it, and the answer comes back through onRequestPermissionsResult. Both
 * paths end in nastavi, which clears the first-run flag key1 in MyPref, starts MainActivity and
 * finishes this screen so Back does not return to it. A refusal only shows a toast and leaves the
 * splash up, so the user can press the button again.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * First run, and every start without fine location: asks for the permission (request code 5, as
 * MainActivity handles it), then records that the first run is done and opens MainActivity.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        findViewById(R.id.dozvola).setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                nastavi();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 5);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // An empty grantResults, which Android delivers when the request is cancelled, counts
            // as a refusal here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                nastavi();
            } else {
                Toast.makeText(this, "Permission not accepted!", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void nastavi() {
        getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("key1", false).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
