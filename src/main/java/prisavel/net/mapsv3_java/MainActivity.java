/*
 * Hosts the home screen fragment straight in the window's content area, with no layout of its own.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import prisavel.net.mapsv3_java.ui.home.HomeFragment;

/**
 * The launcher screen: shows the home screen with the action bar hidden.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a second home screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commit();
        }
    }
}
