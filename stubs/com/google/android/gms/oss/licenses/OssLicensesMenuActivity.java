/*
 * Stand-in for the licences screen of Google Play services, which no registry here serves: an
 * activity titled by setActivityTitle that lists the third-party libraries that this app ships.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static String activityTitle;

    public static final String[] LIBRARIES = {
            "AndroidX AppCompat 1.1.0 - Apache License 2.0",
            "Volley 1.2.1 - Apache License 2.0",
            "DejaVu Sans font - Bitstream Vera and public domain licence"};

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activityTitle != null) {
            setTitle(activityTitle);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
