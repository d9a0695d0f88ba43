/*
 * Robolectric tests of the household introduction form. One test walks a new questionnaire from
 * the synced home screen through the region cascade, other-field toggles, ordered validation
 * refusals, GPS handling, saving and leaving; the other checks the validation and
 * spinner-selection helpers the form rests on. Both drive views directly and run the main looper
 * by hand through idle, so each selection's effects are settled before the dependent spinners are
 * read. Small helpers read codes from "code--name" items and the five position fields in a fixed
 * order.
 */
package np.com.softwel.gaushala_hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.MainActivity;
import np.com.softwel.gaushala_hh.activities.MenuActivity;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.IntroductionModel;

/** Issue 4: New questionnaire, the introduction form (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    @Test
    public void newQuestionnaireFillsValidatesSavesAndOpensMenu() throws Exception {
        HomeActivity home = TestApp.syncedHome();
        home.findViewById(R.id.cv_new_questionnaire).performClick();
        MainActivity main = TestApp.next(home, MainActivity.class);
        Spinner province = main.findViewById(R.id.sp_province), district = main.findViewById(R.id.sp_district),
                muni = main.findViewById(R.id.sp_municipality);
        // Lets queued spinner work finish; before this, the district and municipality lists may
        // not have been loaded yet.
        idle();
        // Each list starts with the placeholder code "0"; the opening selection is province 02,
        // district 204 and municipality 20402, the last item of each list.
        assertEquals(List.of("0", "01", "02"), codes(province));
        assertEquals(List.of("0", "203", "204"), codes(district));
        assertEquals(List.of("0", "20401", "20402"), codes(muni));
        assertEquals(List.of("02", "204", "20402"), List.of(code(province), code(district), code(muni)));

        // another province reloads its districts; the district placeholder empties the municipalities
        province.setSelection(1);
        idle();
        // Worked case: province 01 has the single district 104, so the list is the placeholder
        // plus 104, and the selection drops back to "0".
        assertEquals(List.of("0", "104"), codes(district));
        assertEquals("0", code(district));
        assertEquals(List.of("0"), codes(muni));
        // Saving with the district still at its placeholder is refused with a snackbar rather than
        // a field error, so the message is read from the decor view's snackbar text.
        main.findViewById(R.id.btn_save).performClick();
        idle();
        TextView snack = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("कृपया जिल्ला छान्नुहोस्", snack.getText().toString());
        // District 104 loads 10401 and 10402; index 2 picks 10402, which the saved row must hold
        // later.
        district.setSelection(1);
        idle();
        assertEquals(List.of("0", "10401", "10402"), codes(muni));
        muni.setSelection(2);

        // "अन्य" reveals the other-field, another choice hides it
        int[][] others = {{R.id.sp_settlement_name, R.id.ll_otherSettlementName}, {R.id.sp_caste, R.id.ll_otherCaste},
                {R.id.sp_religion, R.id.ll_otherReligion}, {R.id.sp_mother_tongue, R.id.ll_otherMotherTongue}};
        // Each pair is a spinner and the layout it controls; setting the item by value finds
        // "अन्य" wherever it sits in the list, and index 1 serves as some other choice.
        for (int[] pair : others) {
            Spinner sp = main.findViewById(pair[0]);
            main.setSpinnerValue("अन्य", sp);
            idle();
            assertEquals(View.VISIBLE, main.findViewById(pair[1]).getVisibility());
            sp.setSelection(1);
            idle();
            assertEquals(View.GONE, main.findViewById(pair[1]).getVisibility());
        }

        // refusals, in the order the form checks them
        EditText ward = main.findViewById(R.id.et_ward_no), house = main.findViewById(R.id.et_house_number);
        // With the ward empty, the save stops at the ward with an EditText error; the house number
        // is checked only once the ward is filled, so each click reveals exactly one refusal.
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("वार्ड नं खाली हुन सक्दैन", String.valueOf(ward.getError()));
        ward.setText("3");
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("घर नं. खाली हुन सक्दैन", String.valueOf(house.getError()));
        house.setText("12");
        // With ward and house filled, the next refusal is the zero latitude, shown as a new dialog
        // rather than a field error.
        assertEquals("अक्षांश शून्य हुन सक्दैन (0)", newAlert(main));
        // A fix at latitude 0 fills the field with "0.0" and the form still refuses it, so a fix
        // alone does not get past the zero check.
        TestApp.fix(main, 0, 85.3, 2f, false);
        assertEquals("0.0", texts(main).get(0));
        assertEquals("अक्षांश शून्य हुन सक्दैन (0)", newAlert(main));

        // a GPS fix fills the position and the Nepal date; a mock fix is refused
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        try {
            TestApp.fix(main, 27.1, 85.3, 4.56789f, false);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(View.GONE, main.findViewById(R.id.note_for_wait).getVisibility());
        // Worked case: accuracy 4.56789 becomes "4.568 m", three decimals with a dot despite the
        // comma locale, and latitude 27.1 and longitude 85.3 show as given; the elevation text is
        // compared as shown, not recomputed.
        List<String> position = List.of("27.1", "85.3", "1350.46", "4.568 m", "2025/12/17");
        assertEquals(position, texts(main));
        // After the mock fix an alert appears, and all five fields keep the values the previous
        // fix set.
        TestApp.fix(main, 30, 80, 1f, true);
        assertEquals("कृपया Mock location प्रयोग नगर्नुहोला !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(position, texts(main));
        // however often the button is tapped, a form has one listener, and it stops with the form
        ShadowLocationManager lm = shadowOf(main.getSystemService(LocationManager.class));
        assertEquals(1, lm.getLocationUpdateListeners().size());
        // Worked count: this form holds 1 listener; a second form that is set up and given a fix
        // raises it to 2, and destroying that form brings it back to 1, so the first form's
        // listener survives.
        ActivityController<MainActivity> gps = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        TestApp.fix(gps.get(), 27.2, 85.3, 1f, false);
        assertEquals(2, lm.getLocationUpdateListeners().size());
        gps.pause().stop().destroy();
        assertEquals(1, lm.getLocationUpdateListeners().size());

        ((EditText) main.findViewById(R.id.et_family_serial_no)).setText("4");
        ((EditText) main.findViewById(R.id.et_hh_head)).setText("Ram");
        ((Spinner) main.findViewById(R.id.sp_gender)).setSelection(1);
        // Family serial, head and gender at index 1 are the last answers needed; with them the
        // save passes every check, toasts success and finishes the form.
        main.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved Successfully", TestApp.toast());
        assertTrue(main.isFinishing());
        Intent menu = TestApp.next(main, MenuActivity.class).getIntent();
        String dbName = menu.getStringExtra("db_name");
        // The database name ends in the house number typed earlier, _12 here.
        assertEquals("HH_20251217_12", dbName);
        // Reading back through ExternalDatabase with that name gives exactly one row, whose uuid
        // matches the extra passed to the menu.
        List<IntroductionModel> rows = new ExternalDatabase(main).getIntroduction(dbName);
        assertEquals(1, rows.size());
        IntroductionModel row = rows.get(0);
        assertEquals(menu.getStringExtra("uuid"), row.getUuid());
        assertEquals(List.of("10402", "3", "12", "2025/12/17", "Ram"),
                List.of(row.getMuni_code(), row.getWard_no(), row.getHouse_number(), row.getDate(), row.getHh_head()));
        assertEquals(27.1, row.getLatitude(), 0);
        File report = main.getFile(dbName, dbName + ".db");
        // the report copy is taken after the insert and holds the region chosen on the form
        try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(report.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = copy.rawQuery("SELECT uuid, province_code, district_code FROM tbl_introduction WHERE db_name=?",
                     new String[]{dbName})) {
            assertTrue(c.moveToFirst());
            assertEquals(List.of(row.getUuid(), "01", "104"), List.of(c.getString(0), c.getString(1), c.getString(2)));
        }

        // back twice keeps the form; Cancel and Up ask first, then return home
        for (int way = 0; way < 2; way++) {
            home.findViewById(R.id.cv_new_questionnaire).performClick();
            MainActivity form = TestApp.next(home, MainActivity.class);
            if (way == 0) {
                form.onBackPressed();
                assertEquals("Press back again to exit", TestApp.toast());
                form.onBackPressed();
                assertFalse(form.isFinishing());
                // Cancel opens a confirm dialog whose negative button leaves the form open, so a
                // second Cancel is needed before the positive button at the end of the loop.
                form.findViewById(R.id.btn_cancel).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                idle();
                assertFalse(form.isFinishing());
                form.findViewById(R.id.btn_cancel).performClick();
            } else {
                shadowOf(form).clickMenuItem(android.R.id.home);
            }
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(form.isFinishing());
            assertEquals(HomeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The placeholder and empty-text rules and the spinner setters the form and its edit mode rest on. */
    @Test
    public void formRules() {
        // No activity is needed here: plain views built on the application context are enough for
        // the static helpers.
        Context context = RuntimeEnvironment.getApplication();
        EditText et = new EditText(context);
        // hasTextZero is false for empty or blank text and for any text that reads as zero,
        // including "00.000" and "-0"; a small nonzero value such as 0.0001 makes it true.
        for (String zero : new String[]{"", "  ", "0", "00.000", "-0"}) {
            et.setText(zero);
            assertFalse(zero, Validation.hasTextZero(et));
        }
        et.setText("0.0001");
        assertTrue(Validation.hasTextZero(et));
        // hasText trims, so blank text fails and " 5 " passes; on failure, the two-argument form
        // also sets the given message as the field's error.
        et.setText("   ");
        assertFalse(Validation.hasText(et));
        assertFalse(Validation.hasText(et, "empty"));
        assertEquals("empty", et.getError().toString());
        et.setText(" 5 ");
        assertTrue(Validation.hasText(et, "empty"));

        // every choice list of the form starts with string_select, which counts as nothing chosen
        String select = context.getString(R.string.string_select);
        // For each form list, position 0 is not a valid choice and position 1 is.
        for (int array : new int[]{R.array.array_settlement_name, R.array.array_sex, R.array.array_caste,
                R.array.array_religion, R.array.array_mother_tongue}) {
            Spinner sp = spinner(context.getResources().getStringArray(array));
            assertFalse(Validation.checkValidSelectedItem(sp, select));
            sp.setSelection(1);
            assertTrue(Validation.checkValidSelectedItem(sp, select));
        }
        // A spinner with no adapter has no selected item and also counts as invalid, without
        // throwing.
        assertFalse(Validation.checkValidSelectedItem(new Spinner(context), select));

        // setSpinnerContain matches the whole code before "--" (or the whole item), setSpinnerValue the whole item;
        // no match leaves the selection
        CommonClass cc = new CommonClass();
        // Worked case: "204" skips "20402" and "2040", whose codes only begin with 204, and
        // selects index 3; "अन्य" has no "--" and matches whole at index 4; "20" matches no code,
        // so the selection stays at 4.
        Spinner regions = spinner("0--छान्नुहोस्", "20402--x", "2040--y", "204--z", "अन्य");
        cc.setSpinnerContain("204", regions);
        assertEquals(3, regions.getSelectedItemPosition());
        cc.setSpinnerContain("अन्य", regions);
        assertEquals(4, regions.getSelectedItemPosition());
        cc.setSpinnerContain("20", regions);
        assertEquals(4, regions.getSelectedItemPosition());
        // setSpinnerValue picks "अन्य" at index 2, not the longer item at index 1 that begins with
        // it; null and the prefix "अ" both leave index 2 selected, and null does not throw.
        Spinner values = spinner("छान्नुहोस्", "अन्य जाति", "अन्य");
        cc.setSpinnerValue("अन्य", values);
        assertEquals(2, values.getSelectedItemPosition());
        cc.setSpinnerValue(null, values);
        cc.setSpinnerValue("अ", values);
        assertEquals(2, values.getSelectedItemPosition());
    }

    /**
     * Builds a detached spinner over the given items with a stock layout, which is enough to
     * exercise selection logic without a screen.
     */
    private static Spinner spinner(String... items) {
        Spinner sp = new Spinner(RuntimeEnvironment.getApplication());
        sp.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item, items));
        return sp;
    }

    /** Save, and the message of the dialog it shows. */
    private static String newAlert(MainActivity main) {
        // Takes the latest dialog before saving so that assertNotSame fails when the save shows no
        // new dialog, instead of returning a stale message.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.btn_save).performClick();
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, shown);
        return shadowOf(shown).getMessage().toString();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted callbacks such as spinner
        // selections finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String code(Spinner sp) {
        // Code part of an item: the text before the first "--", or the whole item when it has
        // none, e.g. "02--name" gives "02".
        return sp.getSelectedItem().toString().split("--")[0];
    }

    private static List<String> codes(Spinner sp) {
        List<String> codes = new ArrayList<>();
        // Collects the code of every item, placeholder included, in list order.
        for (int i = 0; i < sp.getCount(); i++) {
            codes.add(sp.getItemAtPosition(i).toString().split("--")[0]);
        }
        return codes;
    }

    private static List<String> texts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        // Fixed order: latitude, longitude, elevation, accuracy, date; the position list in the
        // test depends on it.
        for (int id : new int[]{R.id.et_latitude, R.id.et_longitude, R.id.et_elevation, R.id.et_accuracy, R.id.et_date}) {
            texts.add(((EditText) main.findViewById(id)).getText().toString());
        }
        return texts;
    }
}
