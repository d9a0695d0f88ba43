/*
 * Helpers the tests share to act as a user would. They start the local SurveyServer once per JVM,
 * log in and sync from the home screen, create a household, feed in a GPS fix, and follow started
 * intents into new activities. Asynchronous work is waited on with await, which idles the main
 * looper and polls a condition. Helpers that cause network calls therefore return only after the
 * resulting toast appears. server and uploads are static and survive across tests in the same JVM.
 */
package np.com.softwel.gaushala_hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.MainActivity;
import np.com.softwel.gaushala_hh.activities.MenuActivity;
import stubs.SurveyServer;

/**
 * Drives the app as a user does, against the replacement server from stubs/.
 */
public class TestApp {
    /** With these the real TabHost runs: Robolectric's own shadow fakes the tabs. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * Static, so every test in the JVM reuses the one listening server.
     */
    public static SurveyServer server;
    /** The folder the server stores uploaded reports in. */
    public static Path uploads;

    /** Starts the replacement server once and points the app's setting at it. */
    public static SurveyServer server() throws IOException {
        // The null check makes the start happen only once. Port 0 lets the system pick a free
        // port, which port() reads back into the URL.
        if (server == null) {
            uploads = Files.createTempDirectory("uploads");
            server = SurveyServer.start(0, uploads, "1.0.2");
            System.setProperty("gaushala.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Idles the main looper until the condition holds: async tasks and HTTP calls finish on it. */
    public static void await(BooleanSupplier condition) {
        // A 15-second deadline in nanoseconds. The condition is checked after each idle, the test
        // fails with "timed out" once the deadline passes, and a 20 ms sleep between polls gives
        // the server's threads time to answer.
        long end = System.nanoTime() + 15_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.nanoTime() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, not a silent early return.
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that the given one started last, opened as the app would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so one started activity can be
        // followed only once. The class name must match exactly.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Home screen after Login and Sync through the menu and the Sync card. */
    public static HomeActivity syncedHome() throws Exception {
        server();
        // Material's snackbar manager is a static singleton: one left showing by an earlier test
        // would hold back every later snackbar
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
        HomeActivity home = open(HomeActivity.class, new Intent());
        shadowOf(home).clickMenuItem(R.id.action_login);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username)).setText("user@mail.example");
        ((EditText) login.findViewById(R.id.password)).setText("secret");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // On success the server's login message is "Welcome, " plus the email, so this toast
        // proves the login passed.
        await(() -> "Welcome, user@mail.example".equals(toast()));
        home.findViewById(R.id.cv_sync).performClick();
        await(() -> "Sync complete".equals(toast()));
        return home;
    }

    /** A household introduction saved through New questionnaire; returns the section menu. */
    public static MenuActivity newHousehold(HomeActivity home, String houseNo, double latitude) {
        home.findViewById(R.id.cv_new_questionnaire).performClick();
        // next fails unless pressing the card started MainActivity.
        MainActivity main = next(home, MainActivity.class);
        ((EditText) main.findViewById(R.id.et_ward_no)).setText("3");
        ((EditText) main.findViewById(R.id.et_house_number)).setText(houseNo);
        // The fix is delivered before saving, with accuracy 1.5 and not marked as mock.
        fix(main, latitude, 85.3, 1.5f, false);
        ((EditText) main.findViewById(R.id.et_family_serial_no)).setText("2");
        ((EditText) main.findViewById(R.id.et_hh_head)).setText("Head " + houseNo);
        // Position 1 is chosen in each of these four spinners.
        for (int id : new int[]{R.id.sp_gender, R.id.sp_caste, R.id.sp_religion, R.id.sp_mother_tongue}) {
            ((Spinner) main.findViewById(id)).setSelection(1);
        }
        main.findViewById(R.id.btn_save).performClick();
        // Saving must start MenuActivity, which the caller gets back.
        return next(main, MenuActivity.class);
    }

    /** A GPS fix, as the location manager delivers it after the location button. */
    public static void fix(MainActivity main, double latitude, double longitude, float accuracy, boolean mock) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.fab_location).performClick();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(1350.456);
        location.setAccuracy(accuracy);
        location.setTime(1765915200000L); // 2025-12-16 20:00 UTC, 01:45 on the 17th in Nepal
        location.setMock(mock);
        LocationManager lm = (LocationManager) main.getSystemService(Activity.LOCATION_SERVICE);
        // simulateLocation hands the fix to listeners registered with the shadow location manager;
        // the idle then runs their callbacks on the main thread.
        shadowOf(lm).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String message() {
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The report names a list of the Edit or Upload dialog shows, sorted. */
    public static List<String> names(AlertDialog dialog, int list) {
        ListView lv = dialog.findViewById(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row is built fresh through the adapter's getView with no recycled view, so rows
            // are read whether or not the list laid them out.
            names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.backup_report_name)).getText().toString());
        }
        // Sorting makes the result independent of the order the app lists reports in.
        Collections.sort(names);
        return names;
    }
}
