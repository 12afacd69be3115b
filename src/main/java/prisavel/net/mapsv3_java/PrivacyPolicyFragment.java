/*
 * Displays a fixed privacy statement for the offline map in a dialog fragment, assembling every
 * paragraph into one string for a single text view. onStart and onStop work as a pair: the first
 * shows the support action bar with this screen's title, and the second hides it once the fragment
 * stops.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class PrivacyPolicyFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as CreditsFragment; it must contain a TextView with id textView, otherwise
        // setText in onViewCreated fails on a null view.
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The statement is built in memory each time the view is created; nothing is loaded from
        // resources or the network.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Cyprus Offline Map Data Usage Privacy Policy\n");
        stringBuilder.append("Application Privacy Statement\n\n");
        // The triple newline sets the summary apart from the body; later headings and paragraphs
        // use double newlines.
        stringBuilder.append("Summary : This app DOES NOT COLLECT ANY DATA. This is an offline app.\n\n\n");
        // The provider name is spliced in by concatenation; every occurrence below must be changed
        // together to rename it.
        stringBuilder.append("This privacy statement (“Privacy Statement”) applies to the treatment of personally " +
                "identifiable information submitted by, or otherwise obtained from, you in connection with the associated " +
                "application (“Application”). The Application is provided by \"" + "Sample Studio" + "\" (and may be provided " +
                "by \"" + "Sample Studio" + "\" on behalf of a \"" + "Sample Studio" +
                "\" licensor or partner (“Application Partner”). By using or otherwise accessing the Application, you " +
                "acknowledge that you accept the practices and policies outlined in this Privacy Statement.\n\n");
        // Each section is a heading appended on its own, followed by its paragraph.
        stringBuilder.append("WHAT PERSONAL INFORMATION DOES \"" + "Sample Studio" + "\" COLLECT?\n\n");
        stringBuilder.append("This application works as an offline app. This app does not send any data to a developer " +
                "backend. All the location data collected from the app are only saved inside the app. Thus, \"Sample Studio\" " +
                "does not collect any data from this application. Every data collected from user " +
                "( your location, your places search queries) are only saved inside the application. All these data will be " +
                "deleted when you uninstall the application.\n\n");
        stringBuilder.append("APPLICATION PARTNER TREATMENT OF PERSONAL INFORMATION.\n\n");
        stringBuilder.append("\"" + "Sample Studio" + "\" will not provide personal information to the applicable " +
                "Application Partner.\n\n");
        stringBuilder.append("WILL \"" + "Sample Studio" + "\" SHARE ANY OF THE PERSONAL INFORMATION IT RECEIVES?\n\n");
        stringBuilder.append("\"" + "Sample Studio" + "\" will not provide any personal information it receives.\n\n");
        stringBuilder.append("THIRD PARTY APPLICATIONS/WEBSITES.\n\n");
        stringBuilder.append("The Application will not permit you to link to other applications or websites.\n\n");
        stringBuilder.append("CHANGES TO THIS PRIVACY STATEMENT.\n\n");
        stringBuilder.append("\"" + "Sample Studio" + "\" may amend this Privacy Statement from time to time. Use of information we collect " +
                "now is subject to the Privacy Statement in effect at the time such information is used. If we make changes " +
                "in the way we use personal information, we will notify you by posting an announcement on our Site. Users are " +
                "bound by any changes to the Privacy Statement when he or she uses or otherwise accesses the Application " +
                "after such changes have been first posted.\n\n");
        stringBuilder.append("QUESTIONS OR CONCERNS.\n\n");
        stringBuilder.append("If you have any questions or concerns regarding privacy on our Website, please send us " +
                "a detailed message at support@sample-studio.example. We will make every effort to resolve your concerns.\n\n");
        // The final line has no trailing newline, so the text ends right after it.
        stringBuilder.append("Effective Date: May 10, 2019");
        ((TextView)view.findViewById(R.id.textView)).setText(stringBuilder.toString());
    }

    @Override
    public void onStart() {
        // The title is set after show(); both calls assume an AppCompatActivity host with a
        // non-null support action bar.
        super.onStart();
        ((AppCompatActivity)getActivity()).getSupportActionBar().show();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Privacy Policy");

    }

    @Override
    public void onStop() {
        // The bar hides whenever this fragment stops, including when the app goes to the
        // background.
        super.onStop();
        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

    }
}
