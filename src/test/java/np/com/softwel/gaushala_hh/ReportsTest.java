/*
 * Robolectric test of the Edit card's report dialog on the home screen. Three households are saved
 * and one is uploaded; the dialog must then list each under the right tab, refuse edits of
 * uploaded or unchosen reports, copy a chosen report to Downloads and reopen a chosen one in the
 * form. The helpers open the dialog afresh and tap a row by its shown name. The steps share one
 * home screen and build on each other, so their order matters.
 */
package np.com.softwel.gaushala_hh;

import static np.com.softwel.gaushala_hh.TestApp.click;
import static np.com.softwel.gaushala_hh.TestApp.message;
import static np.com.softwel.gaushala_hh.TestApp.names;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.MainActivity;

/**
 * Edit a report: saved households listed by folder under Not Uploaded / Uploaded, EDIT reopening
 * the chosen one, and Save to Downloads. The real TabHost runs (Robolectric's shadow fakes tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestApp.RealTabHost.class, TestApp.RealTabSpec.class})
public class ReportsTest {
    @Test
    public void editListsReportsReopensTheChosenOneAndSavesItToDownloads() throws Exception {
        TestApp.server();
        // An unsynced home answers the Edit card with a sync prompt instead of the dialog.
        HomeActivity unsynced = TestApp.open(HomeActivity.class, new Intent());
        unsynced.findViewById(R.id.cv_edit).performClick();
        assertTrue(message().contains("Please SYNC data!!"));

        HomeActivity home = TestApp.syncedHome();
        // Each household's name ends in its house number, e.g. house 101 gives a name ending in
        // _101; the distinct latitudes let the reopened form be checked field by field.
        String a = TestApp.newHousehold(home, "101", 27.7).getIntent().getStringExtra("db_name");
        String b = TestApp.newHousehold(home, "202", 27.8).getIntent().getStringExtra("db_name");
        String c = TestApp.newHousehold(home, "303", 27.9).getIntent().getStringExtra("db_name");
        assertEquals("HH_20251217_101", a);

        // Upload c through the Upload card: the server's answer renames its folder U_<c>.
        home.findViewById(R.id.cv_upload).performClick();
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        // Picks c on the Not Uploaded list, confirms, then accepts a second confirmation; the
        // toast is awaited because the result arrives asynchronously.
        pick(upload, R.id.tab_report_listview, c);
        click(upload, AlertDialog.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        TestApp.await(() -> "Data saved successfully".equals(TestApp.toast()));

        // Lists with full names under the right tabs; CANCEL closes.
        AlertDialog edit = edit(home);
        // Not-uploaded folders show by their full names and the uploaded one as U_ plus its name;
        // the first tab opens by default, and only its list is visible.
        assertEquals(List.of(a, b), names(edit, R.id.tab_report_listview));
        assertEquals(List.of("U_" + c), names(edit, R.id.u_tab_report_listview));
        TabHost tabs = edit.findViewById(R.id.report_tabhost);
        assertEquals("Not Uploaded", tabs.getCurrentTabTag());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tab_report_listview).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.u_tab_report_listview).getVisibility());
        click(edit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(edit.isShowing());

        // EDIT with nothing chosen warns.
        click(edit(home), AlertDialog.BUTTON_POSITIVE);
        assertTrue(message().contains("Please select a report to edit."));

        // EDIT on the Uploaded tab refuses.
        edit = edit(home);
        tabs = edit.findViewById(R.id.report_tabhost);
        // Switches tabs by clicking the second tab view, the way a user would, so the real TabHost
        // hides one list and shows the other.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        assertEquals("Uploaded", tabs.getCurrentTabTag());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.u_tab_report_listview).getVisibility());
        pick(edit, R.id.u_tab_report_listview, "U_" + c);
        click(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("You can't edit uploaded reports", TestApp.toast());
        // The refusal starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Save to Downloads: nothing chosen alerts; else <name>.hsh holds the report's bytes.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Downloads may not exist in the test file system, so it is created before any save.
        downloads.mkdirs();
        click(edit(home), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(message().contains("Please select a report to save"));
        edit = edit(home);
        pick(edit, R.id.tab_report_listview, b);
        click(edit, AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Saved to Download folder", TestApp.toast());
        // Worked case: b's file b.db and Downloads/b.hsh must hold identical bytes, so the copy is
        // byte for byte, with only the extension changed.
        assertArrayEquals(Files.readAllBytes(home.getFile(b, b + ".db").toPath()),
                Files.readAllBytes(new File(downloads, b + ".hsh").toPath()));
        // a failed copy (a folder without its database) is told in a toast
        assertTrue(home.getFileFolder("HH_20251217_404").mkdirs());
        edit = edit(home);
        pick(edit, R.id.tab_report_listview, "HH_20251217_404");
        click(edit, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(TestApp.toast().startsWith("java.io.FileNotFoundException"));

        // EDIT on a (not the last one typed) reopens MainActivity with a's own values.
        edit = edit(home);
        pick(edit, R.id.tab_report_listview, a);
        click(edit, AlertDialog.BUTTON_POSITIVE);
        MainActivity main = TestApp.next(home, MainActivity.class);
        assertEquals(a, main.getIntent().getStringExtra("db_name"));
        // On this path the edited extra is 1; the form refills a's own values, disables the three
        // region spinners and keeps municipality 20402.
        assertEquals(1, main.getIntent().getIntExtra("edited", 0));
        assertEquals("101", text(main, R.id.et_house_number));
        assertEquals("Head 101", text(main, R.id.et_hh_head));
        assertEquals("27.7", text(main, R.id.et_latitude));
        for (int id : new int[]{R.id.sp_province, R.id.sp_district, R.id.sp_municipality}) {
            assertFalse(main.findViewById(id).isEnabled());
        }
        assertTrue(((Spinner) main.findViewById(R.id.sp_municipality)).getSelectedItem().toString().startsWith("20402"));

        // Cancel asks, then returns home.
        main.findViewById(R.id.btn_cancel).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        TestApp.next(main, HomeActivity.class);
        assertTrue(main.isFinishing());
    }

    // Opens the dialog afresh each time; every click on the card yields a new latest dialog.
    private static AlertDialog edit(HomeActivity home) {
        home.findViewById(R.id.cv_edit).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(MainActivity main, int id) {
        return ((EditText) main.findViewById(id)).getText().toString();
    }

    /** Taps the row showing the given name. */
    private static void pick(AlertDialog dialog, int list, String name) {
        ListView lv = dialog.findViewById(list);
        for (int i = 0; i < lv.getCount(); i++) {
            // Rows are built through the adapter rather than read from the screen, so rows off the
            // screen are found too; the click passes the row position as its id.
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) row.findViewById(R.id.backup_report_name)).getText().toString())) {
                lv.performItemClick(row, i, i);
                return;
            }
        }
        // Failing here names the missing row, instead of letting a later assertion fail without
        // saying why.
        fail("no row " + name);
    }
}
