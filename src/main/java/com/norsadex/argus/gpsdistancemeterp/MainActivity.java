/*
 * Measures the straight-line distance between two GPS positions the user locks as point A and
 * point B, plus the live distance from the current position to each of them. onResume reads the
 * unit and night-mode settings, starts a pulsing 'acquiring' animation and asks for high-accuracy
 * fused location updates. The first resume builds a Google Play services client, and onConnected
 * then makes that request. Every fix passes through mLocationCallback, which rebinds the A and B
 * buttons to that fix and rewrites the distance, accuracy and altitude fields using the factors
 * set in preferences(). onPause stops the updates, and onDestroy cancels the timer and disconnects
 * the client.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MainActivity extends AppCompatActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public LocationManager lm;
    private EditText latA, lonA, latB, lonB;
    private Button buttonA, buttonB;
    public EditText acct,calt;
    public EditText Dist;
    public EditText tuA, tuB;
LocationRequest mLocationRequest;
/**
 * IDA and IDB become true when the A or B button copies a fix into loc1 or loc2. The distance
 * readout and the save button only work once both are true.
 */
public boolean IDA=false;
public boolean IDB=false;
/**
 * preciznost and precunits scale the accuracy and altitude readouts. unt scales the distances.
 * Both are set in preferences().
 */
public float preciznost=1.0F;

public String precunits="m";

    /**
     * Read from the bit_key preference in onResume, before preferences() compares it.
     */
    public String unitName;
    String UNITST;
    /**
     * unt converts meters into the chosen unit, and UNITST is the suffix shown after the number.
     * They keep their field defaults (0 and null) until preferences() matches unitName.
     */
    float unt;
ImageView satelit;
    /**
     * Set to true on the first delivered fix; the timer only computes the location age after that.
     */
    Boolean imalokaciju =false;
    Boolean nightmd;
    /**
     * Overwritten in onCreate from MyPref key1, which defaults to true, so a missing value counts
     * as a first run.
     */
    Boolean prviput=true;
    TextView acquirin;

Timer timer;
    FusedLocationProviderClient mFusedLocationClient;
    GoogleApiClient mGoogleApiClient;
/**
 * The latest fix handed to mLocationCallback; the A and B buttons are enabled once it is set.
 */
public Location locK;
/**
 * loc1 and loc2 hold the locked A and B coordinates. They are final and changed in place by the
 * button listeners, so every distanceTo call reads the latest lock.
 */
final Location loc1=new Location("Point A");
final Location loc2=new Location("Point B");
    /**
     * A scratch location reused for both live distances: it is set to the current fix before
     * measuring to A, and again before measuring to B.
     */
    final Location tloc1=new Location("Trenutna udaljenost");
/**
 * locationAge is the time in milliseconds since starostlokacije, recomputed by the timer.
 */
long locationAge;
long starostlokacije;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Keeps the screen on while this activity is visible, so the readouts stay in view during
        // measuring.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
imalokaciju =false;

acquirin=findViewById(R.id.textView7);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        prviput = prefs.getBoolean("key1", true);
        // finish() only marks the activity for closing, so the rest of onCreate still runs after
        // SplashActivity is started.
        if(prviput){

            //startactivity

            Intent i = new Intent(MainActivity.this, SplashActivity.class);
            finish();
            startActivity(i);
        }
        else{
            // Later runs also go back to SplashActivity when fine location permission is missing.
            prvizahtev();
       }

        timer=new Timer();

        int delay = 1000;
        int period = 1000; // repeats every second
        // The TimerTask runs on a background thread, so the field update is posted through
        // runOnUiThread, the same thread where the location callback sets imalokaciju. The first
        // run comes after one second.
        timer.schedule(new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {


                    @Override
                    public void run() {
if(imalokaciju){
  locationAge = (System.currentTimeMillis()-starostlokacije);
}
                    }
                });
            }
        },delay,period);

        latA = findViewById(R.id.editText16);
        lonA = findViewById(R.id.editText18);
        buttonA = findViewById(R.id.button62);
        latB = findViewById(R.id.editText17);
        lonB = findViewById(R.id.editText19);
        buttonB = findViewById(R.id.button7);
        Dist = findViewById(R.id.editText21);
        tuA = findViewById(R.id.editText22);
        tuB = findViewById(R.id.editText23);
        acct = findViewById(R.id.editText2);
        calt = findViewById(R.id.editText3);
        save = findViewById(R.id.button77);
        satelit = findViewById(R.id.imageViewS);

// The fused client is used by requestLocationUpdates and onPause. It has to exist before onResume,
// which runs after onCreate.
mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
zahtevi();


    }


    public Button save;

/**
 * Shown instead of the default back action. The text and the image both open a store listing, and
 * the button finishes the activity. The dialog is cancelable, so back or a tap outside only closes
 * it.
 */
public void showDialog(){
    final Dialog dialog = new Dialog(this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_des2);
    dialog.setCancelable(true);

    TextView tv1 = dialog.findViewById(R.id.textView11);
    tv1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The market: scheme needs an installed store app. When none handles it,
                // ActivityNotFoundException falls back to the same listing in a browser.
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norsadex.buxna")));
            } catch (ActivityNotFoundException ane) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norsadex.buxna")));
            }
        }
    });

    ImageView imgv = dialog.findViewById(R.id.imageView2);
    imgv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norsadex.buxna")));
            } catch (ActivityNotFoundException ane) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norsadex.buxna")));

            }

        }
    });

    Button no = dialog.findViewById(R.id.button52);
    no.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            finish();
        }
    });


    dialog.show();
}

    /**
     * Opened from the smartvc menu item, with the same store link and browser fallback. Cancel
     * does nothing beyond the default dismiss.
     */
    public void probajnovimic() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(MainActivity.this);
        alertbox.setTitle("Try new Smart Voice Recorder?");
        alertbox.setMessage("We built a voice recorder app from scratch with a lot of new premium features. Get it today on Play Store for free.");
        alertbox.setPositiveButton("Go to store", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norsadex.buxna")));
                } catch (ActivityNotFoundException ane) {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norsadex.buxna")));
                }

            }
        });
        alertbox.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        alertbox.show();
    }

    @Override
    public void onBackPressed() {
       // super is not called, so back never closes the activity directly; closing only goes
       // through the dialog's button.
       showDialog();
    }

    /**
     * unitName must be non-null; onResume reads it before calling this method. An unmatched value
     * leaves the previous unit settings in place.
     */
    public void preferences() {
        // The checks are separate ifs, not else-if, but the names differ, so at most one matches.
        // Example: kilometers sets unt to 0.001, so 1500 m shows as 1.500 km, while accuracy stays
        // in meters because preciznost is 1.
        if (unitName.equals("yards")) {
            unt=1.09361F;

            UNITST = "yd";
            preciznost=1.09361F;
            precunits=" yd";
        }
        if (unitName.equals("meters")) {
            unt=1.0F;

            UNITST = "m";
            preciznost=1.0F;
            precunits=" m";
        }
        // Miles scale distances to miles but accuracy and altitude to feet. A 5 m accuracy gives 5
        // × 3.28084 = 16.4 and shows as 16 ft.
        if (unitName.equals("miles")) {
            unt=0.000621F;

            UNITST = "mi";
            preciznost=3.28084F;
            precunits=" ft";

        }
        if (unitName.equals("kilometers")) {
            unt=0.001F;

            UNITST = "km";
            preciznost=1.0F;
            precunits=" m";

        }
        if (unitName.equals("feets")) {
            unt=3.28084F;

            UNITST = "ft";

            preciznost=3.28084F;
            precunits=" ft";
        }


        // nightmd must already be set when this runs; onResume reads it first. The color is set on
        // the root view of the layout that holds bhck, so the whole window background changes.
        if(nightmd){
            final View rootView =this.findViewById(R.id.bhck).getRootView();
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.background));
            rootView.invalidate();
        }
        else{
            final View rootView =this.findViewById(R.id.bhck).getRootView();
            rootView.setBackgroundColor(ContextCompat.getColor(this, R.color.dan));
            rootView.invalidate();
        }
    }

/**
 * Only checks the permission and never requests it.
 */
public void prvizahtev(){
    if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
// no location permission: go back to the start activity

        Intent i = new Intent(MainActivity.this, SplashActivity.class);
        finish();
        startActivity(i);
    }

}


    public void zahtevi(){

if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)== PackageManager.PERMISSION_GRANTED) {



          onLocationChanged((Location) null);

        }


}
    /**
     * An exit confirmation with only a positive button; the user declines by cancelling the
     * dialog.
     */
    public void izlazdijalog2(){

        AlertDialog.Builder alertDialogBuilder2; // for exit dialog
        alertDialogBuilder2  = new AlertDialog.Builder(MainActivity.this);
        alertDialogBuilder2.setIcon(R.mipmap.ic_launcher);
        alertDialogBuilder2.setTitle(R.string.wantexti);
        alertDialogBuilder2.setMessage(R.string.akovamsesvidja);
        alertDialogBuilder2.setPositiveButton(R.string.izadjii,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
        alertDialogBuilder2.show();
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick a button. Enable opens the system
     * location settings, and Ignore only dismisses the dialog.
     */
    private void showDialogGPS() {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this);
        dialog.setCancelable(false);
        dialog.setTitle("Enable GPS");
        dialog.setMessage("GPS service must be enabled to keep everything working properly");
        dialog.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
                //get gps
            }
        });
        dialog.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.dismiss();
            }
        });
        androidx.appcompat.app.AlertDialog alert = dialog.create();
        alert.show();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request code 5. When permission is granted, the activity restarts from its own intent,
        // so onCreate and onResume run again with the permission in place. An empty result array
        // counts as denied.
        if (requestCode == 5) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            } else {
                Toast.makeText(this,"Permission not accepted!", Toast.LENGTH_LONG).show();
            }
        }
    }






    /**
     * clearAnimation runs first so that repeated resumes restart the pulse instead of stacking it.
     * One Animation instance fades both views from 0.2 to 1 alpha without end, and
     * mLocationCallback clears it on the first fix.
     */
    public void startujanimaciju() {

        satelit.clearAnimation();

        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setStartOffset(200);
        anim.setDuration(500);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);

        satelit.startAnimation(anim);
        acquirin.startAnimation(anim);


    }
    @Override
    public void onResume() {
        super.onResume();


LocationManager locationManager = (LocationManager )this.getSystemService(Context.LOCATION_SERVICE);
        // Checked on every resume, so coming back from the settings screen with GPS still off
        // shows the dialog again.
        if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showDialogGPS();
        }

        acquirin.setVisibility(View.VISIBLE);

        // Returns only when neither fine nor coarse location is granted. In that case unitName and
        // nightmd are not read, preferences() is skipped and no updates are requested, though the
        // 'acquiring' text is already visible. With coarse permission only, the method goes on,
        // but requestLocationUpdates asks for nothing.
        if ( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION  )!= PackageManager.PERMISSION_GRANTED) {

            return;
        }
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(this);
        // If the settings screen has never saved a value, the defaults are yards and day mode.
        unitName = SP.getString("bit_key", "yards");
nightmd=SP.getBoolean("nm_key",false);

startujanimaciju();

        // On the first resume the client is built, and updates start from onConnected. Later
        // resumes reuse that client and request updates directly, because onPause removed the
        // earlier request.
        if(mGoogleApiClient!=null && mFusedLocationClient!=null) {

            requestLocationUpdates();
        }else{
            buildGoogleApiClient();

        }
        // Has to come after the reads above, because it needs both unitName and nightmd.
        preferences();


    }

    /**
     * The connection is made asynchronously; onConnected then calls requestLocationUpdates.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // A result can carry several locations. They are handled in order, so the last one
            // decides what the screen shows.
            for(Location location: locationResult.getLocations()){

                Log.i(MainActivity.class.getSimpleName(),"Location: "+location.getLatitude()+" "+location.getLongitude());

                // The first fix stops the pulsing animation and hides the acquiring text.
                satelit.clearAnimation();
               acquirin.clearAnimation();
                acquirin.setVisibility(View.INVISIBLE);
                imalokaciju =true;

                // Measured with loc1 and loc2 as they are when this fix arrives, so a new lock
                // appears in Dist on the next fix. Before any lock, both points are at latitude
                // and longitude 0.
                int meters = (int) loc1.distanceTo(loc2);

                locK=location;
                // The listeners are replaced on every fix, so a press stores the newest location.
                // Pressing A copies it into loc1 and the A fields and sets IDA; B does the same
                // with loc2 and IDB.
                buttonA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                       latA.setText(String.valueOf(location.getLatitude()));
                      lonA.setText(String.valueOf(location.getLongitude()));

loc1.setLatitude(location.getLatitude());
loc1.setLongitude(location.getLongitude());
                        IDA = true;
                    }
                });
                buttonB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        latB.setText(String.valueOf(location.getLatitude()));
                        lonB.setText(String.valueOf(location.getLongitude()));
loc2.setLatitude(location.getLatitude());
loc2.setLongitude(location.getLongitude());
                        IDB = true;
                    }
                });
                // Example in yards: 100 m × 1.09361 = 109.361, which udaljenost truncates to 109,
                // so the field shows '109 yd'. The save button is only wired once both points are
                // locked.
                if (IDA && IDB) {

                    Dist.setText(udaljenost(meters * unt) + " "+UNITST);

                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent a = new Intent(MainActivity.this,
                                    StudentDetail.class);
                            // The extra carries the text currently in Dist, unit included.
                            a.putExtra("dalj","Distance: "+Dist.getText().toString());
                            startActivity(a);
                        }
                    });

                }
                else{

                    // X marks a distance that cannot be computed yet.
                    Dist.setText("X");
                }

                if(!IDA){
                tuA.setText("point A not locked");
                }
                else{
                   tloc1.setLatitude(location.getLatitude());
                    tloc1.setLongitude(location.getLongitude());
                    // The live distance is cut to whole meters before it is scaled, so kilometer
                    // and mile readouts change in steps of one meter.
                    int kontinuiranaudaljenostA=(int) tloc1.distanceTo(loc1);
                    tuA.setText(udaljenost(kontinuiranaudaljenostA * unt) + " "+UNITST);
                }

                if(!IDB){
                    tuB.setText("point B not locked");
                }
                else{
                    tloc1.setLatitude(location.getLatitude());
                    tloc1.setLongitude(location.getLongitude());
                    int kontinuiranaudaljenostB=(int) tloc1.distanceTo(loc2);
                    tuB.setText(udaljenost(kontinuiranaudaljenostB * unt) + " "+UNITST);
                }


                    // The value is truncated after scaling. In miles mode an accuracy of 4.5 m
                    // gives 14.76 and shows as '14 ft'; precunits already holds the leading space.
                    // Altitude uses the same factor.
                    acct.setText((int)(location.getAccuracy()*preciznost) + precunits);
                    calt.setText((int)(location.getAltitude()*preciznost) + precunits);


                // locK was just set to this fix, so both buttons are enabled from the first fix
                // on.
                if(locK!=null){
                    buttonA.setEnabled(true);
                buttonB.setEnabled(true);
                }

            }

        }
    };

@Override
public boolean onCreateOptionsMenu (Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return super.onCreateOptionsMenu(menu);
        }


@Override
public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){


case R.id.prip:
        Intent r=new Intent(this, Privacypolicy.class);

        startActivity(r);
        return true;

        // This id opens the settings screen, which writes the preferences that onResume reads.
        case R.id.home:

                                            Intent s =new Intent(MainActivity.this,SettingsActivity.class);
                                                   startActivity(s);
                                            return true;


// Restarting from the same intent creates a new instance, which clears both locked points and all
// readouts.
case R.id.resetf:

        Intent intent = getIntent();
        finish();
        startActivity(intent);


        return true;

case R.id.smartvc:

        probajnovimic();

        return true;

case R.id.saved:
        // Opens the saved list with student_Id 0.
        Intent n = new Intent(this, sacuvanestvari.class);
        n.putExtra("student_Id", 0);
        startActivity(n);

        return true;

default:
        return super.onOptionsItemSelected(item);

        }}



    @Override
    public void onPause() {
        super.onPause();
        // Stops updates while the activity is not visible; onResume requests them again.
        if(mFusedLocationClient!=null){

            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

    }





    @Override
    public void onConnected(@Nullable Bundle bundle) {

requestLocationUpdates();
    }

    public void requestLocationUpdates(){
        mLocationRequest = new LocationRequest();
        // An interval of 0 asks for fixes as fast as the provider can give them, and high-accuracy
        // priority favors GPS.
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Needs fine location; with coarse permission only, no updates are requested.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED)
        {


            // Callbacks are delivered on the calling thread's looper. From onResume that is the
            // main thread, which lets the callback update views directly.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,mLocationCallback, Looper.myLooper());

        }

    }


    /**
     * Kilometers and miles keep three decimals, so a distance under one unit does not show as 0.
     * Yards, meters and feet are shown whole.
     */
    String udaljenost(float d) {
        // unt below 1 means kilometers (0.001) or miles (0.000621). String.format uses the default
        // locale, so the decimal separator can be a comma.
        return unt < 1 ? String.format("%.3f", d) : String.valueOf((int) d);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each restart makes a new timer and client, so the old ones are released with this activity.
        timer.cancel();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Empty: the screen is updated only through mLocationCallback.
     */
    @Override
    public void onLocationChanged(Location location) {

    }
    @Override
    public void onProviderDisabled(String provider) {
    }
    @Override
    public void onProviderEnabled(String provider) {
    }
    @Override
    public void onConnectionSuspended(int i) {
    }
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

}
