/*
 * Drives the real launcher activity under Robolectric and checks the home screen end to end. It
 * covers the hidden bar, the loading text, a search through the real map data, and the two footer
 * screens with back navigation. Each test starts a fresh activity through the launcher intent. It
 * waits on the main looper with HomeViewModelTest.waitFor and closes the shared database
 * afterwards.
 */
package prisavel.net.mapsv3_java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static prisavel.net.mapsv3_java.ui.home.HomeViewModelTest.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void closeDatabase() {
        // The database is held in a static field, so each test closes it; the next test's
        // application builds a new one in onCreate.
        MapsApplication.Companion.getPoiDatabase().close();
    }

    private static MainActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolving the launcher intent checks that MainActivity is what the launcher starts, not
        // just that it can be built.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create, resume and visible, so the fragment's view
        // exists when this returns.
        return (MainActivity) Robolectric.buildActivity(activity, launcher).setup().get();
    }

    /** What a view shows: the text of each visible text view, its hint when it is empty. */
    private static String shown(View view) {
        // Hidden or gone views add nothing, and their children are not visited.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            // Each text view prints as its class name and text, with " (disabled)" in place of the
            // line break when it is disabled.
            return view.getClass().getSimpleName() + ": " + text + (view.isEnabled() ? "\n" : " (disabled)\n");
        }
        StringBuilder shown = new StringBuilder();
        // Views that are neither text views nor groups print nothing; the instanceof test in the
        // loop condition ends the loop at once for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return shown.toString();
    }

    @Test
    public void launcherShowsTheHomeScreenWithTheBarHidden() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof MapsApplication);
        assertFalse(activity.getSupportActionBar().isShowing());
        // Checked before the main looper is idled, so no load result has been delivered yet and
        // the loading text still shows.
        assertEquals("Loading map...", ((TextView) activity.findViewById(R.id.text_home)).getText().toString());

        // The button is enabled only once the view model reports the map as loaded.
        waitFor(() -> activity.findViewById(R.id.search).isEnabled());
        // Prints the visible screen to the test output; nothing asserts on it.
        System.out.println(shown(activity.findViewById(android.R.id.content)));
        assertEquals(View.GONE, activity.findViewById(R.id.text_home).getVisibility());
    }

    @Test
    public void searchListsTheNamesFoundInTheMapBox() throws Exception {
        MainActivity activity = start();
        waitFor(() -> activity.findViewById(R.id.search).isEnabled());
        ((EditText) activity.findViewById(R.id.amenity)).setText("cafe");
        ((EditText) activity.findViewById(R.id.search_query)).setText("Paphos");
        activity.findViewById(R.id.search).performClick();

        ListAdapter names = ((ListView) activity.findViewById(R.id.poi_list)).getAdapter();
        // The result arrives through LiveData on the main looper, so the test idles it until the
        // adapter fills.
        waitFor(() -> names.getCount() > 0);
        assertEquals(1, names.getCount());
        assertEquals("Paphos Harbour Cafe", names.getItem(0));
    }

    private static void openAndGoBack(int button, String title, String text) throws Exception {
        MainActivity activity = start();
        ActionBar bar = activity.getSupportActionBar();
        activity.findViewById(button).performClick();
        // Runs the posted fragment transaction so the new screen is in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.isShowing());
        assertEquals(title, bar.getTitle());
        assertTrue(((TextView) activity.findViewById(R.id.textView)).getText().toString().startsWith(text));

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bar.isShowing());
        // After back, the opened screen's text view is gone from the hierarchy and the home
        // screen's search button shows again.
        assertNull(activity.findViewById(R.id.textView));
        assertTrue(activity.findViewById(R.id.search).isShown());
    }

    @Test
    public void privacyPolicyShowsTheStatementUnderItsBar() throws Exception {
        openAndGoBack(R.id.privacy_policy, "Privacy Policy", "Cyprus Offline Map Data Usage Privacy Policy");
    }

    @Test
    public void creditsShowTheAttributionsUnderTheirBar() throws Exception {
        openAndGoBack(R.id.credits, "Credits", "Cyprus Offline Map Credits");
    }
}
