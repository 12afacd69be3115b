/*
 * Shows a dialog-style screen listing the map, routing, icon and guide sources the app credits,
 * built as one string in a single text view. It reuses the privacy-policy layout, shows a titled
 * support action bar while started and hides the bar again when stopped.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class CreditsFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares fragment_privacy_policy with PrivacyPolicyFragment; only its textView is filled
        // here.
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The double newlines leave a blank line between entries.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Cyprus Offline Map Credits \n\n\n");

        stringBuilder.append("Open Street Maps (https://www.openstreetmap.org/)\n\n");
        stringBuilder.append("Open Street Maps Contributors\n\n");
        stringBuilder.append("Graphhopper (https://www.graphhopper.com/)\n\n");
        stringBuilder.append("mapsforge (https://github.com/mapsforge/mapsforge)\n\n");
        stringBuilder.append("MAKI icons (https://labs.mapbox.com/maki-icons/)\n\n");
        stringBuilder.append("Google icons (https://fonts.google.com/icons)\n\n");
        stringBuilder.append("Google fonts (https://fonts.google.com)\n\n");
        stringBuilder.append("Wikivoyage guides (https://www.wikivoyage.org/)\n\n");
        stringBuilder.append("Wikivoyage English editors (https://en.wikivoyage.org/wiki/Special:RecentChanges)\n\n");

        ((TextView)view.findViewById(R.id.textView)).setText(stringBuilder.toString());
    }

    @Override
    public void onStart() {
        // The cast assumes the host is an AppCompatActivity with a support action bar; with any
        // other host this call throws.
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Credits");

    }

    @Override
    public void onStop() {
        // Undoes the show in onStart, so the bar stays hidden after this fragment stops.
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

    }
}
