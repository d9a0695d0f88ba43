/*
 * Drives a newly created household through its section menu and four section screens under
 * Robolectric, then checks what the screens and the stored data show. Each test starts with
 * household(), which keeps the household's uuid and database name in fields. go() and leave()
 * compare those fields with intent extras. The report field holds the last bytes read from the
 * household's database file. section() seeds it once, and each later exported() call requires the
 * file to have changed, so exported() must follow every save, edit or delete. Every widget helper
 * runs the main looper after acting, so dialogs, toasts and list refreshes are visible to the next
 * assertion.
 */
package np.com.softwel.gaushala_hh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import np.com.softwel.gaushala_hh.activities.FamilyDescriptionActivity;
import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.HouseDetailsActivity;
import np.com.softwel.gaushala_hh.activities.LivestockDetailsActivity;
import np.com.softwel.gaushala_hh.activities.MenuActivity;
import np.com.softwel.gaushala_hh.activities.ProductionDescriptionActivity;
import np.com.softwel.gaushala_hh.activities.SkillsTrainingDetailsActivity;
import np.com.softwel.gaushala_hh.activities.VerificationDetailsActivity;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;

/** Issue 5: the section menu and the Family, Production, Livestock and House sections of a new household. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    /**
     * Set by household() and read by go(), leave(), exported() and the production test's direct
     * database lookup. JUnit makes a new instance for each test, so these start null in every
     * test.
     */
    private String uuid, db;
    /**
     * Null until the first section() of a test reads the file. Arrays.equals(null, bytes) is
     * false, so the first exported() passes whenever the file exists.
     */
    private byte[] report;

    @Test
    public void menuOpensEachSectionAndHomeAsks() throws Exception {
        MenuActivity menu = household("11");
        int[] buttons = {R.id.btn_family_description, R.id.btn_production_description, R.id.btn_livestock_description,
                R.id.btn_training_description, R.id.btn_houseRelated_description, R.id.btn_verification_details};
        Class<?>[] sections = {FamilyDescriptionActivity.class, ProductionDescriptionActivity.class, LivestockDetailsActivity.class,
                SkillsTrainingDetailsActivity.class, HouseDetailsActivity.class, VerificationDetailsActivity.class};
        // buttons and sections are paired by index, so both arrays must keep the same order.
        for (int i = 0; i < buttons.length; i++) {
            // The menu is reopened from the same intent on each pass, because go() asserts that a
            // button click finishes the menu it was clicked on.
            go(TestApp.open(MenuActivity.class, menu.getIntent()), buttons[i], sections[i], 0);
        }
        // The home item is reached through the support toolbar's menu, which acts as the action
        // bar of this screen.
        Menu items = ((Toolbar) menu.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        items.performIdentifierAction(R.id.action_home, 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("leave this page and go to home?"));
        // Declining the dialog keeps the menu open and starts nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(menu).getNextStartedActivity());
        items.performIdentifierAction(R.id.action_home, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(HomeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
        // The first back press only shows the exit warning, even after the menu has been told to
        // finish.
        menu.onBackPressed();
        assertEquals("Press back again to exit", TestApp.toast());
    }

    @Test
    public void familySavesFormAndMembersUpToFamilyCount() throws Exception {
        // The new household's family count shows as 2, and this count caps the member list below.
        FamilyDescriptionActivity fam = section(household("12"), R.id.btn_family_description, FamilyDescriptionActivity.class, 0);
        assertEquals("2", text(fam, R.id.tv_totalFamilyMembers));
        // An empty form stops at the first required choice and reports it in a snackbar, not a
        // toast.
        click(fam, R.id.btn_save);
        assertEquals("कृपया खानेपानीको मुख्य स्रोत छान्नुहोस्", snack(fam));
        click(fam, R.id.fab_add);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.btn_save);
        assertEquals("Required", ((TextView) view(d, R.id.et_name)).getError().toString());
        // Each pass saves one member and reopens the add dialog. After the second save the count
        // of 2 is reached, so the last fab press shows a refusal toast and the dialog does not
        // stay open.
        for (String name : new String[]{"Ram", "Sita"}) {
            type(d, R.id.et_name, name);
            select(d, R.id.et_age, "२० - २९ वर्ष");
            select(d, R.id.sp_sex, "पुरुष");
            select(d, R.id.sp_marital_status, "विवाहित");
            click(d, R.id.btn_save);
            assertEquals("Saved Successfully", TestApp.toast());
            exported(fam);
            click(fam, R.id.fab_add);
            d = ShadowDialog.getLatestDialog();
        }
        assertEquals("परिवारका कुल सदस्य संख्या भन्दा बढी थप गर्न पाइँदैन", TestApp.toast());
        assertFalse(d.isShowing());
        // A position of -1 only reads the list. Each entry is the row's serial text followed
        // directly by its title.
        assertEquals(List.of("1 .Ram - २० - २९ वर्ष", "2 .Sita - २० - २९ वर्ष"), rows(fam, R.id.rv_familyDescription, -1, 0));
        // Editing the first row opens the member dialog filled from the stored member.
        rows(fam, R.id.rv_familyDescription, 0, R.id.iv_edit);
        d = ShadowDialog.getLatestDialog();
        assertEquals("Ram विवाहित", text(d, R.id.et_name) + " " + text(d, R.id.sp_marital_status));
        type(d, R.id.et_name, "Ram Bahadur");
        click(d, R.id.btn_save);
        exported(fam);
        // Deleting the second row happens only after the confirmation dialog's positive button is
        // pressed.
        rows(fam, R.id.rv_familyDescription, 1, R.id.iv_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Deleted", TestApp.toast());
        exported(fam);
        assertEquals(List.of("1 .Ram Bahadur - २० - २९ वर्ष"), rows(fam, R.id.rv_familyDescription, -1, 0));

        pick(view(fam, R.id.msp_drinking_water_source), "धारा/पाइप", "इनार/कुवा");
        assertEquals("धारा/पाइप, इनार/कुवा", text(fam, R.id.msp_drinking_water_source));
        select(fam, R.id.sp_cooking_fuel_source, "दाउरा");
        select(fam, R.id.sp_toilet_condition, "साधारण चर्पी");
        select(fam, R.id.sp_electricity_source, "बिजुली");
        pick(view(fam, R.id.msp_facilities_in_family), "रेडियो", "मोबाइल फोन");
        // Choosing the first land option enables the area field. Switching to the second option
        // forces the area to 0 and disables the field, so 0 is what gets saved.
        select(fam, R.id.sp_familyAgricultureLand, "छ");
        assertTrue(view(fam, R.id.et_familyLandArea).isEnabled());
        select(fam, R.id.sp_familyAgricultureLand, "छैन");
        assertEquals("0", text(fam, R.id.et_familyLandArea));
        assertFalse(view(fam, R.id.et_familyLandArea).isEnabled());
        type(fam, R.id.et_familyYearlyIncome, "200000");
        type(fam, R.id.et_familyYearlyExpense, "150000");
        click(fam, R.id.btn_save);
        assertEquals("Saved Successfully", TestApp.toast());
        exported(fam);

        // Reopening through the menu with edited 1 checks that multi-choice, spinner and text
        // values are restored. pick() with no taps only reads the dialog and presses OK.
        fam = section(TestApp.next(fam, MenuActivity.class), R.id.btn_family_description, FamilyDescriptionActivity.class, 1);
        assertTrue(pick(view(fam, R.id.msp_drinking_water_source)).containsAll(List.of("धारा/पाइप ✓", "इनार/कुवा ✓", "मूल/खोला")));
        assertEquals("रेडियो, मोबाइल फोन", text(fam, R.id.msp_facilities_in_family));
        assertEquals("छैन 200000", text(fam, R.id.sp_familyAgricultureLand) + " " + text(fam, R.id.et_familyYearlyIncome));
        leave(fam, true);
    }

    @Test
    public void productionRowsFollowCropTypeAndKeepSubtypes() throws Exception {
        ProductionDescriptionActivity prod = section(household("13"), R.id.btn_production_description, ProductionDescriptionActivity.class, 0);
        click(prod, R.id.fab_add);
        Dialog d = ShadowDialog.getLatestDialog();
        click(d, R.id.btn_save);
        assertEquals("Required", ((TextView) view(d, R.id.et_cropProduction)).getError().toString());
        select(d, R.id.sp_productionTypes, "अन्नवाली");
        // Subtype choices follow the crop type, since each type loads its own string array. pick()
        // returns the list it showed, so that list can be compared with the resource array.
        assertEquals(Arrays.asList(prod.getResources().getStringArray(R.array.array_crops)), pick(view(d, R.id.msp_productionSubtypes), "धान", "मकै"));
        assertEquals("धान, मकै", text(d, R.id.msp_productionSubtypes));
        // Changing the type clears the subtypes picked before and brings back the placeholder.
        select(d, R.id.sp_productionTypes, "दलहन");
        assertEquals("0--छान्नुहोस्", text(d, R.id.msp_productionSubtypes));
        assertEquals(Arrays.asList(prod.getResources().getStringArray(R.array.array_pulses)), pick(view(d, R.id.msp_productionSubtypes), "चना"));
        type(d, R.id.et_cropProduction, "10");
        type(d, R.id.et_cropProductionArea, "2");
        click(d, R.id.btn_save);
        assertEquals("Saved Successfully", TestApp.toast());
        exported(prod);
        click(prod, R.id.fab_add);
        d = ShadowDialog.getLatestDialog();
        select(d, R.id.sp_productionTypes, "फलफूल");
        pick(view(d, R.id.msp_productionSubtypes), "आँप");
        type(d, R.id.et_cropProduction, "5");
        type(d, R.id.et_cropProductionArea, "1");
        click(d, R.id.btn_save);
        exported(prod);
        // Rows show the crop type and the amount, numbered in the order they were saved.
        assertEquals(List.of("1 .दलहन - 10", "2 .फलफूल - 5"), rows(prod, R.id.rv_ProductionDetails, -1, 0));
        rows(prod, R.id.rv_ProductionDetails, 0, R.id.iv_edit);
        d = ShadowDialog.getLatestDialog();
        assertEquals("दलहन", text(d, R.id.sp_productionTypes));
        assertTrue(pick(view(d, R.id.msp_productionSubtypes)).contains("चना ✓"));
        type(d, R.id.et_cropProduction, "12");
        click(d, R.id.btn_save);
        exported(prod);
        // The database is read directly to prove the edit kept the subtype chosen earlier, even
        // though the dialog only changed the amount.
        assertEquals("चना", new ExternalDatabase(prod).getProductionDescription(uuid).get(0).getCropSubtypes());
        rows(prod, R.id.rv_ProductionDetails, 1, R.id.iv_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Deleted", TestApp.toast());
        exported(prod);
        assertEquals(List.of("1 .दलहन - 12"), rows(prod, R.id.rv_ProductionDetails, -1, 0));
        // This screen is left without the cancel path. The menu is then reopened to check that
        // production is also started with edited 1.
        leave(prod, false);
        go(TestApp.next(prod, MenuActivity.class), R.id.btn_production_description, ProductionDescriptionActivity.class, 1);
    }

    @Test
    public void livestockShowsFieldsPerAnimalAndSaves() throws Exception {
        LivestockDetailsActivity live = section(household("14"), R.id.btn_livestock_description, LivestockDetailsActivity.class, 0);
        click(live, R.id.btn_save);
        assertEquals("उत्पादनले तपाईंको परिवारलाई कति महिनासम्म खान पुग्छ छान्नुहोस्", snack(live));
        click(live, R.id.fab_add);
        Dialog d = ShadowDialog.getLatestDialog();
        // The five groups are read in this order for each animal, so shown holds five flags for
        // the first animal and then five for the second.
        int[] parts = {R.id.ll_milkProduction, R.id.ll_meatProduction, R.id.ll_eggProduction, R.id.ll_woolProduction, R.id.ll_bonesSkinProduction};
        List<Boolean> shown = new ArrayList<>();
        for (String animal : new String[]{"गाई", "कुखुरा/हाँस"}) {
            select(d, R.id.sp_livestockPoultry, animal);
            for (int part : parts) {
                shown.add(view(d, part).getVisibility() == View.VISIBLE);
            }
        }
        // For the first animal only the milk and bones/skin groups are visible. For the second,
        // the meat, egg and bones/skin groups are visible.
        assertEquals(List.of(true, false, false, false, true, false, true, true, false, true), shown);
        click(d, R.id.btn_save);
        assertEquals("Required", ((TextView) view(d, R.id.et_noOfLivestock)).getError().toString());
        type(d, R.id.et_noOfLivestock, "20");
        // The second animal is still selected, so the egg field it shows is the one filled.
        type(d, R.id.et_eggProduction, "100");
        type(d, R.id.et_incomeFromSales, "5000");
        click(d, R.id.btn_save);
        assertEquals("Saved Successfully", TestApp.toast());
        exported(live);
        // Page-level fields are saved through the page's own save button, separately from the row
        // dialog.
        type(live, R.id.et_noOfPisciculturePond, "1");
        select(live, R.id.sp_productionSustainFamilyNeeds, "६ - ९ महिना");
        click(live, R.id.btn_save);
        assertEquals("Saved Successfully", TestApp.toast());
        exported(live);

        live = section(TestApp.next(live, MenuActivity.class), R.id.btn_livestock_description, LivestockDetailsActivity.class, 1);
        assertEquals("1 ६ - ९ महिना", text(live, R.id.et_noOfPisciculturePond) + " " + text(live, R.id.sp_productionSustainFamilyNeeds));
        // The row shows the animal that was selected last in the dialog, with its count.
        assertEquals(List.of("1 .कुखुरा/हाँस - 20"), rows(live, R.id.rv_livestockDetails, -1, 0));
        leave(live, true);
    }

    @Test
    public void houseSumsTotalsAndSaves() throws Exception {
        HouseDetailsActivity house = section(household("15"), R.id.btn_houseRelated_description, HouseDetailsActivity.class, 0);
        click(house, R.id.btn_save);
        // The house count is validated first, and its error is set on the field itself rather than
        // shown in a snackbar.
        assertEquals("घर कतिबाट छ लेखनुहोस्", ((TextView) view(house, R.id.et_no_of_house)).getError().toString());
        // Totals update as soon as text is set. 3 male gives 3, adding 4 female gives 7, and a
        // lone female dropout of 2 gives a total of 2.
        type(house, R.id.et_studyingMalePrimaryLeveInsideMuni, "3");
        assertEquals("3", text(house, R.id.et_studyingTotalPrimaryLeveInsideMuni));
        type(house, R.id.et_studyingFemalePrimaryLeveInsideMuni, "4");
        assertEquals("7", text(house, R.id.et_studyingTotalPrimaryLeveInsideMuni));
        type(house, R.id.et_dropoutFemaleBelow15, "2");
        assertEquals("2", text(house, R.id.et_totalDropoutMaleBelow15));
        type(house, R.id.et_no_of_house, "1");
        select(house, R.id.sp_houseOwnership, "आफ्नै");
        select(house, R.id.sp_houseStandard, "छ");
        select(house, R.id.sp_earthquakeResistance, "छैन");
        click(house, R.id.btn_save);
        assertEquals("Saved Successfully", TestApp.toast());
        exported(house);

        house = section(TestApp.next(house, MenuActivity.class), R.id.btn_houseRelated_description, HouseDetailsActivity.class, 1);
        // The total of 7 is read back from storage, not retyped, which proves the derived field
        // was saved.
        assertEquals("7 आफ्नै", text(house, R.id.et_studyingTotalPrimaryLeveInsideMuni) + " " + text(house, R.id.sp_houseOwnership));
        leave(house, true);
    }

    /**
     * Creates the household on a synced home screen and keeps its identifiers for the later intent
     * and file checks.
     */
    private MenuActivity household(String houseNo) throws Exception {
        MenuActivity menu = TestApp.newHousehold(TestApp.syncedHome(), houseNo, 27.7);
        uuid = menu.getIntent().getStringExtra("uuid");
        db = menu.getIntent().getStringExtra("db_name");
        assertTrue(uuid != null && db != null);
        return menu;
    }

    /** Clicks a menu button; checks the section it starts, its extras, and that the menu closes. */
    private Intent go(MenuActivity menu, int button, Class<?> cls, int edited) {
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The three extras are joined into one string, so a failure shows all of them at once. A
        // missing edited extra reads as 0.
        assertEquals(edited + " " + uuid + " " + db, intent.getIntExtra("edited", 0) + " "
                + intent.getStringExtra("uuid") + " " + intent.getStringExtra("db_name"));
        assertTrue(menu.isFinishing());
        return intent;
    }

    /**
     * Opens the section that go() started. The first section of a test snapshots the report file,
     * which also requires that file to exist.
     */
    private <T extends CommonClass> T section(MenuActivity menu, int button, Class<T> cls, int edited) throws Exception {
        T section = TestApp.open(cls, go(menu, button, cls, edited));
        // Later sections keep the earlier snapshot, so changes made in the earlier section still
        // count as the baseline.
        if (report == null) {
            exported(section);
        }
        return section;
    }

    /** Back once warns; Cancel (if any) asks, then goes home; Up returns to the menu. */
    private void leave(Activity section, boolean cancel) {
        // One back press only warns and does not finish the section.
        section.onBackPressed();
        assertEquals("Press back again to exit", TestApp.toast());
        if (cancel) {
            click(section, R.id.btn_cancel);
            press(AlertDialog.BUTTON_NEGATIVE);
            assertFalse(section.isFinishing());
            click(section, R.id.btn_cancel);
            press(AlertDialog.BUTTON_POSITIVE);
            assertEquals(HomeActivity.class.getName(), shadowOf(section).getNextStartedActivity().getComponent().getClassName());
            assertTrue(section.isFinishing());
            // The cancel path finished this section, so it is reopened from its own intent before
            // Up is tried.
            section = TestApp.open(section.getClass(), section.getIntent());
        }
        shadowOf(section).clickMenuItem(android.R.id.home);
        // Peeking leaves the started intent queued, unlike getNextStartedActivity.
        Intent up = shadowOf(section).peekNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), up.getComponent().getClassName());
        assertEquals(uuid + " " + db, up.getStringExtra("uuid") + " " + up.getStringExtra("db_name"));
        assertTrue(section.isFinishing());
    }

    /** The report file exists and changed since the last call. */
    private void exported(CommonClass section) throws Exception {
        // The report is the database file that the section resolves from the db folder and name.
        // Reading it throws if it is missing.
        byte[] now = Files.readAllBytes(section.getFile(db, db + ".db").toPath());
        assertFalse("report not exported", Arrays.equals(report, now));
        report = now;
    }

    /** Taps items in the MultiSpinner's dialog and presses OK; returns the items it showed, checked ones marked " ✓". */
    private static List<String> pick(MultiSpinner msp, String... taps) {
        // Clicking opens an AlertDialog holding the item list, and idling lets it appear.
        msp.performClick();
        idle();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            list.getAdapter().getView(i, null, list);
            shown.add(list.getItemAtPosition(i) + (list.isItemChecked(i) ? " ✓" : ""));
        }
        for (String tap : taps) {
            // Taps are matched against the shown labels, so an already checked item must be named
            // with its " ✓" suffix. Tapping a checked item toggles it off.
            int i = shown.indexOf(tap);
            assertTrue(tap, i >= 0);
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        press(AlertDialog.BUTTON_POSITIVE);
        return shown;
    }

    /** The list's rows (serial number and title) after clicking the given button of a row, if any. */
    private static List<String> rows(Activity a, int list, int position, int button) {
        idle();
        RecyclerView rv = a.findViewById(list);
        // A negative position skips the click and only reads the rows.
        if (position >= 0) {
            // Only rows that are laid out have view holders, so the position must be on screen.
            rv.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
            idle();
        }
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Serial and title are joined with nothing between them. The serial text carries its
            // own " ." so it reads like "1 ." followed by the title.
            rows.add(((TextView) row.findViewById(R.id.tv_sn)).getText() + "" + ((TextView) row.findViewById(R.id.tv_title)).getText());
        }
        return rows;
    }

    private static <T extends View> T view(Object root, int id) {
        // Any root that is not an Activity is cast to Dialog, so any other type fails with a
        // ClassCastException.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((Dialog) root).findViewById(id);
    }

    private static String text(Object root, int id) {
        View v = view(root, id);
        // Spinners report their selected item, which keeps text() in line with select(). Every
        // other view is read as a TextView.
        return v instanceof Spinner ? ((Spinner) v).getSelectedItem().toString() : ((TextView) v).getText().toString();
    }

    /**
     * Text is set without idling. Listeners fire during setText, which is why the house totals can
     * be asserted right away.
     */
    private static void type(Object root, int id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    private static void click(Object root, int id) {
        view(root, id).performClick();
        idle();
    }

    private static void select(Object root, int id, String value) {
        Spinner spinner = view(root, id);
        for (int i = 0; i < spinner.getCount(); i++) {
            // The adapter item must equal the value exactly. If nothing matches, an AssertionError
            // is thrown whose message is the value.
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError(value);
    }

    private static void press(int button) {
        // Always acts on the most recently shown AlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static String snack(Activity a) {
        idle();
        TextView text = a.findViewById(com.google.android.material.R.id.snackbar_text);
        // Null when no snackbar is showing.
        return text == null ? null : text.getText().toString();
    }

    private static void idle() {
        // Moves the main looper 300 ms forward so that posted work and delays within that time
        // run. Anything delayed longer stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
