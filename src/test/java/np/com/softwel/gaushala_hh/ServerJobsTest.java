/*
 * Tests the home screen's login, sync, upload and update check against TestApp's local stub
 * server. Results are read from toasts, dialog messages, default shared preferences and report
 * files. home() makes sure the server is up before the home screen opens. Server results arrive
 * asynchronously, so they are waited for with await rather than asserted at once. Tests that point
 * the app elsewhere, through the gaushala.server property or the server's currentVersion, restore
 * the value in finally so later tests reach the stub as before. The class config installs
 * TestApp's tab host shadows so the report dialog's tabs can be switched.
 */
package np.com.softwel.gaushala_hh;

import static np.com.softwel.gaushala_hh.TestApp.await;
import static np.com.softwel.gaushala_hh.TestApp.toast;
import static np.com.softwel.gaushala_hh.TestApp.click;
import static np.com.softwel.gaushala_hh.TestApp.message;
import static np.com.softwel.gaushala_hh.TestApp.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.MainActivity;
import np.com.softwel.gaushala_hh.database.InternalDatabase;
import np.com.softwel.gaushala_hh.models.DistrictsModel;
import np.com.softwel.gaushala_hh.models.MunicipalityModel;
import np.com.softwel.gaushala_hh.models.ProvinceModel;

/** Issue 8: Login, Sync, Upload, Check for update and the connectivity check, against stubs/SurveyServer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.RealTabHost.class, TestApp.RealTabSpec.class})
public class ServerJobsTest {
    @Test
    public void loginStoresOrClearsCredentialsAndRefusesEmptyFields() throws Exception {
        HomeActivity home = home();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(home);
        // A blank username is refused just like an empty password, and neither case stores
        // anything.
        login(home, " ", "secret");
        assertEquals("Username or Password is Empty", toast());
        login(home, "user@mail.example", "");
        assertEquals("Username or Password is Empty", toast());
        assertFalse(pref.contains("username"));

        // A valid pair is stored in default shared preferences under username and password.
        login(home, "user@mail.example", "secret");
        await(() -> "Welcome, user@mail.example".equals(toast()));
        assertEquals("user@mail.example", pref.getString("username", null));
        assertEquals("secret", pref.getString("password", null));

        // A rejected password removes both stored keys, not only the password.
        login(home, "user@mail.example", "wrong");
        await(() -> "Incorrect password for user@mail.example".equals(toast()));
        assertFalse(pref.contains("username") || pref.contains("password"));

        shadowOf(home).clickMenuItem(R.id.action_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // The first back press only warns. The second moves the task to the back instead of
        // finishing the activity.
        home.onBackPressed();
        assertEquals("Press back again to exit", toast());
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void syncFillsRegionTablesAndUnlocksNewAndEdit() throws Exception {
        HomeActivity home = home();
        // Sync is refused with a message dialog until someone is logged in.
        home.findViewById(R.id.cv_sync).performClick();
        assertTrue(message().endsWith("Please Login to fetch data."));
        login(home, "user@mail.example", "secret");
        await(() -> "Welcome, user@mail.example".equals(toast()));
        // While logged in but not yet synced, new and edit are both refused and start nothing.
        home.findViewById(R.id.cv_new_questionnaire).performClick();
        assertTrue(message().endsWith("Please SYNC data!!"));
        home.findViewById(R.id.cv_edit).performClick();
        assertTrue(message().endsWith("Please SYNC data!!"));
        assertNull(shadowOf(home).getNextStartedActivity());

        for (int run = 0; run < 2; run++) { // a second sync replaces the rows
            home.findViewById(R.id.cv_sync).performClick();
            await(() -> "Sync complete".equals(toast()));
            // Resetting the toasts makes the second await wait for a fresh toast instead of
            // matching the first.
            ShadowToast.reset();
        }
        InternalDatabase db = new InternalDatabase(home);
        List<String> rows = new ArrayList<>();
        for (ProvinceModel p : db.getProvinces()) {
            rows.add(p.province_code + " " + p.province_name);
        }
        for (DistrictsModel d : db.getDistrictFromProvince("02")) {
            rows.add(d.district_code + " " + d.district_name);
        }
        for (MunicipalityModel m : db.getMunicipalityFromDistrictCode("204", "02")) {
            rows.add(m.mun_code + " " + m.mun_name);
        }
        // Districts are filtered by province 02, and municipalities by district 204 within that
        // province.
        assertEquals(List.of("01 कोशी", "02 मधेश", "203 धनुषा", "204 महोत्तरी", "20401 जलेश्वर", "20402 बर्दिबास"), rows);

        // After a sync, new questionnaire starts the main screen and edit opens the report tab
        // dialog.
        home.findViewById(R.id.cv_new_questionnaire).performClick();
        TestApp.next(home, MainActivity.class);
        home.findViewById(R.id.cv_edit).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.report_tabhost) != null);
    }

    @Test
    public void uploadSendsTheReportAndMovesItToUploaded() throws Exception {
        HomeActivity home = TestApp.syncedHome();
        String name = TestApp.newHousehold(home, "17", 27.1).getIntent().getStringExtra("db_name");
        // The report is read before upload so it can be compared with the bytes the server
        // receives.
        byte[] report = Files.readAllBytes(home.getFile(name, name + ".db").toPath());

        // Confirming with nothing selected is refused with a message.
        home.findViewById(R.id.cv_upload).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(message().contains("No report selected"));

        home.findViewById(R.id.cv_upload).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of(name), names(list, R.id.tab_report_listview));
        choose(list, R.id.tab_report_listview);
        click(list, AlertDialog.BUTTON_POSITIVE);
        // This second positive press confirms the upload that the selection dialog asked for.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        await(() -> "Data saved successfully".equals(toast()));
        // A finished upload stores identical bytes on the server, removes the local folder and
        // keeps a copy under the U_ prefixed name.
        assertArrayEquals(report, Files.readAllBytes(TestApp.uploads.resolve(name + ".db")));
        assertFalse(home.getFileFolder(name).exists());
        assertTrue(home.getFile("U_" + name, "U_" + name + ".db").isFile());

        home.findViewById(R.id.cv_upload).performClick();
        list = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of(), names(list, R.id.tab_report_listview));
        assertEquals(List.of("U_" + name), names(list, R.id.u_tab_report_listview));
        TabHost tabs = list.findViewById(R.id.report_tabhost);
        // Uploaded reports are on the second tab, and choosing one of them only shows a toast.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        choose(list, R.id.u_tab_report_listview);
        click(list, AlertDialog.BUTTON_POSITIVE);
        assertEquals("The selected report is already uploaded.", toast());

        // a report folder without its database: the upload stops and the progress dialog closes
        assertTrue(home.getFileFolder("HH_20251217_18").mkdirs());
        home.findViewById(R.id.cv_upload).performClick();
        list = ShadowAlertDialog.getLatestAlertDialog();
        choose(list, R.id.tab_report_listview);
        click(list, AlertDialog.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        await(() -> "File not found".equals(toast()));
        // The latest dialog is the progress dialog, and it must be dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unreachableConnectivityCheckShowsNoInternet() throws Exception {
        HomeActivity home = home();
        int closed;
        // Binding to port 0 yields a free port. Closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("gaushala.server", "http://127.0.0.1:" + closed);
        try {
            login(home, "user@mail.example", "secret");
            // The connectivity check fails, so no login happens and no credentials are saved.
            await(() -> "No Internet Connection!!".equals(message()));
        } finally {
            System.setProperty("gaushala.server", "http://127.0.0.1:" + TestApp.server.port());
        }
        assertFalse(PreferenceManager.getDefaultSharedPreferences(home).contains("username"));
    }

    @Test
    public void checkForUpdateComparesServerVersionWithVersionName() throws Exception {
        HomeActivity home = home();
        shadowOf(home).clickMenuItem(R.id.action_check_update);
        await(() -> "App is up to date".equals(toast()));

        // Setting a server version that differs from the default makes the app offer an update.
        TestApp.server.currentVersion = "1.0.3";
        try {
            shadowOf(home).clickMenuItem(R.id.action_check_update);
            await(() -> "Update Available".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        } finally {
            TestApp.server.currentVersion = "1.0.2";
        }
        assertTrue(message().contains("(1.0.3)"));
        // Accepting the update opens the server's APK link with ACTION_VIEW.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/images/apk/Gaushala-HH.apk"));

        // With no active network, the check shows its message without waiting on the server.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(home).clickMenuItem(R.id.action_check_update);
        assertEquals("No internet connection", message());
    }

    private static HomeActivity home() throws Exception {
        // Makes sure the stub server is running before the activity can contact it.
        TestApp.server();
        return TestApp.open(HomeActivity.class, new Intent());
    }

    private static void login(HomeActivity home, String user, String password) {
        // Fills both fields of the login dialog opened from the menu and presses its positive
        // button. Callers check the outcome.
        shadowOf(home).clickMenuItem(R.id.action_login);
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login, AlertDialog.BUTTON_POSITIVE);
    }

    /** Taps the first report of the list. */
    private static void choose(AlertDialog dialog, int list) {
        ListView lv = dialog.findViewById(list);
        // Always taps the first row, so the list must hold at least one report.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
    }
}
