/*
 * Stand-in for the licences screen of Google Play services, which no registry here serves: an
 * activity titled from z that lists the third-party libraries that this app ships.
 */
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    public static String z;

    public static final String[] LIBRARIES = {
            "AndroidX AppCompat 1.1.0 - Apache License 2.0",
            "Volley 1.2.1 - Apache License 2.0",
            "DejaVu Sans font - Bitstream Vera and public domain licence"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (z != null) {
            setTitle(z);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
