/*
 * Drives two sections of a newly made household through their screens: the skill-training answer
 * with its rows, and the verification names with three camera photos. Each test first calls
 * household(), which sets the shared fields menu, uuid, dbName and db. It then opens a section
 * with section(), works in it, and returns with backToMenu, which swaps in the MenuActivity the
 * section started, so the next section() clicks on the live menu. Every result is checked three
 * ways: on screen, through ExternalDatabase reads, and in the exported .db file through
 * exported().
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
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.activities.MenuActivity;
import np.com.softwel.gaushala_hh.activities.SkillsTrainingDetailsActivity;
import np.com.softwel.gaushala_hh.activities.VerificationDetailsActivity;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.VerificationDetailsModel;

/**
 * The menu's 4th (skills training) and 6th (verification) sections on a household made through the app.
 * LEGACY graphics: its bitmaps keep real pixels through JPEG files, while NATIVE BitmapFactory.decodeFile
 * (SDK 35) would need --add-opens java.base/java.io=ALL-UNNAMED.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class SkillsVerificationTest {
    /**
     * The category label the dialog's spinner shows at position 1; row titles begin with it.
     */
    static final String FARM = "कृषि तथा पशुपालन";
    /**
     * Replaced by backToMenu whenever a section closes, because each section starts a new
     * MenuActivity; the helpers always click this current instance.
     */
    MenuActivity menu;
    /**
     * Read from the menu's intent in household(). backToMenu checks that every later menu carries
     * the same pair, and dbName names both the export folder and its file.
     */
    String uuid, dbName;
    ExternalDatabase db;

    /**
     * Covers the answer spinner, adding, editing and deleting rows, saving, reopening with the
     * data loaded, changing the answer, and cancel.
     */
    @Test
    public void skillRowsAndAnswerSaveAndComeBack() throws Exception {
        household("21");
        // edited is 0 because nothing has been saved for this household yet.
        SkillsTrainingDetailsActivity s = section(R.id.btn_training_description, SkillsTrainingDetailsActivity.class, 0);
        backTwice(s);
        // Saving without an answer must neither leave the screen nor write a description row.
        s.findViewById(R.id.btn_save).performClick(); // no answer chosen
        assertNull(shadowOf(s).getNextStartedActivity());
        assertTrue(db.geTrainingDescription(uuid).isEmpty());
        // The rows block stays hidden until position 1 of the answer spinner is chosen; select()
        // idles the looper so the spinner's listener has run before the check.
        View rows = s.findViewById(R.id.ll_technicalSkillsDetails);
        assertEquals(View.GONE, rows.getVisibility());
        select(s.findViewById(R.id.sp_training_skills_past_3_years), 1); // छ
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_skillsTraining_hint).getVisibility());

        // This fills 3 male and 2 female but leaves the category at 0, so save keeps the dialog
        // open and stores nothing. Choosing position 1 and pressing save again then closes it.
        Dialog d = skillDialog(s.findViewById(R.id.fab_add), 0, "3", "2"); // no category
        assertTrue(d.isShowing());
        assertTrue(db.getTrainingSkillDetails(uuid).isEmpty());
        ((Spinner) d.findViewById(R.id.sp_training_skills_category)).setSelection(1);
        d.findViewById(R.id.btn_save).performClick();
        assertFalse(d.isShowing());
        assertEquals("Saved Successfully", TestApp.toast());
        // A second row (category position 2, 1 male, 0 female) closes its dialog at once. With
        // rows present the hint hides.
        assertFalse(skillDialog(s.findViewById(R.id.fab_add), 2, "1", "0").isShowing());
        assertEquals(View.GONE, s.findViewById(R.id.tv_skillsTraining_hint).getVisibility());
        // A row title is "<category> - <male> / <female>", so the first row reads FARM - 3 / 2.
        assertEquals(FARM + " - 3 / 2", title(row(s, 0)));

        // Category -1 keeps the spinner as loaded from the row, and a null female keeps its count,
        // so only male goes from 3 to 4 and the title becomes FARM - 4 / 2.
        d = skillDialog(row(s, 0).findViewById(R.id.iv_edit), -1, "4", null); // edit: keeps category, female
        assertEquals(FARM, ((Spinner) d.findViewById(R.id.sp_training_skills_category)).getSelectedItem());
        assertFalse(d.isShowing());
        assertEquals(FARM + " - 4 / 2", title(row(s, 0)));
        // Deleting the second row needs the confirm dialog's positive button. Afterwards one row
        // remains in both the table and the adapter.
        row(s, 1).findViewById(R.id.iv_delete).performClick();
        ok();
        assertEquals("Deleted", TestApp.toast());
        assertEquals(1, db.getTrainingSkillDetails(uuid).size());
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rv_skillsTraining)).getAdapter().getItemCount());

        // This save stores the answer, finishes the activity and starts a new menu.
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved Successfully", TestApp.toast());
        backToMenu(s);
        assertEquals("छ", db.geTrainingDescription(uuid).get(0).getTraining_skills_past_3_years());
        // The exported file, opened apart from the app's database, must hold the answer and the
        // edited male count 4 too.
        assertEquals(1, exported(s, "SELECT COUNT(*) FROM tbl_training_description WHERE training_skills_past_3_years=?", "छ"));
        assertEquals(1, exported(s, "SELECT COUNT(*) FROM tbl_trainingSkills_details WHERE noOfMale=?", "4"));

        // With a saved row the menu now passes edited 1, and the screen loads the answer and the
        // row back.
        s = section(R.id.btn_training_description, SkillsTrainingDetailsActivity.class, 1);
        assertEquals("छ", ((Spinner) s.findViewById(R.id.sp_training_skills_past_3_years)).getSelectedItem());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_technicalSkillsDetails).getVisibility());
        assertEquals(FARM + " - 4 / 2", title(row(s, 0)));
        // The toolbar's home item also returns to the menu.
        shadowOf(s).clickMenuItem(android.R.id.home);
        backToMenu(s);

        s = section(R.id.btn_training_description, SkillsTrainingDetailsActivity.class, 1);
        select(s.findViewById(R.id.sp_training_skills_past_3_years), 2); // छैन: update, not a second row
        assertEquals(View.GONE, s.findViewById(R.id.ll_technicalSkillsDetails).getVisibility());
        s.findViewById(R.id.btn_save).performClick();
        backToMenu(s);
        // Still a single description row, now holding the second answer.
        assertEquals(1, db.geTrainingDescription(uuid).size());
        assertEquals("छैन", db.geTrainingDescription(uuid).get(0).getTraining_skills_past_3_years());
        // After confirming, cancel on a section that has data goes to HomeActivity.
        cancelGoesHome(section(R.id.btn_training_description, SkillsTrainingDetailsActivity.class, 1));
    }

    /**
     * Covers name checks, cancelled and taken photos, saving, reloading the images, viewing full
     * size, retaking one photo and updating the row.
     */
    @Test
    public void photosAndNamesSaveComeBackAndShowFullSize() throws Exception {
        household("22");
        VerificationDetailsActivity v = section(R.id.btn_verification_details, VerificationDetailsActivity.class, 0);
        backTwice(v);
        // With all names empty, save flags the informant field, stays on the screen and stores
        // nothing.
        v.findViewById(R.id.btn_save).performClick(); // empty names
        assertEquals("सूचनादाताको नाम लेख्नुहोस्", ((EditText) v.findViewById(R.id.et_InformantName)).getError());
        assertNull(shadowOf(v).getNextStartedActivity());
        assertTrue(db.getVerificationDetails(uuid).isEmpty());

        // Photos and colours pair by index (informant red, enumerator green, certifier blue), so
        // every stored image can be matched to its slot by colour.
        int[] photos = {R.id.iv_informant_photo, R.id.iv_enumerator_photo, R.id.iv_certifyingPerson_photo};
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        v.findViewById(photos[0]).performClick();
        // A cancelled capture leaves the image view with no drawable.
        camera(v, 0, Activity.RESULT_CANCELED);
        assertNull(((ImageView) v.findViewById(photos[0])).getDrawable());
        for (int i = 0; i < 3; i++) {
            v.findViewById(photos[i]).performClick();
            // camera() writes a solid-colour JPEG to the capture target and returns RESULT_OK. The
            // view must then show that colour.
            camera(v, colours[i], Activity.RESULT_OK);
            assertColour(colours[i], ((BitmapDrawable) ((ImageView) v.findViewById(photos[i])).getDrawable()).getBitmap());
        }
        // With only the certifier name empty, save flags that field, which shows the check reaches
        // the third name too.
        names(v, "Informant", "Enumerator", "");
        v.findViewById(R.id.btn_save).performClick();
        assertEquals("प्रमाणित गर्ने व्यक्तिको नाम लेख्नुहोस्", ((EditText) v.findViewById(R.id.et_certifyingPersonName)).getError());
        names(v, "Informant", "Enumerator", "Certifier");
        v.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved Successfully", TestApp.toast());
        backToMenu(v);
        // The three stored blobs must decode, in order, to red, green and blue, and the informant
        // name must match.
        stored(colours, "Informant");
        assertEquals(1, exported(v, "SELECT COUNT(*) FROM tbl_verification_details WHERE certifying_person_photo IS NOT NULL AND uuid=?", uuid));

        // Reopening restores the names and decodes all three photos back into their views.
        v = section(R.id.btn_verification_details, VerificationDetailsActivity.class, 1);
        assertEquals("Certifier", ((EditText) v.findViewById(R.id.et_certifyingPersonName)).getText().toString());
        for (int i = 0; i < 3; i++) {
            assertColour(colours[i], ((BitmapDrawable) ((ImageView) v.findViewById(photos[i])).getDrawable()).getBitmap());
        }
        v.findViewById(photos[0]).performClick();
        // Clicking a photo that is already set offers a list; item 0 shows the image in a dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // View
        ImageView full = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iv_view_image);
        assertColour(Color.RED, ((BitmapDrawable) full.getDrawable()).getBitmap());
        v.findViewById(photos[0]).performClick();
        // Item 1 starts a new capture for the informant slot only, so yellow replaces red there
        // while green and blue stay.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Retake
        camera(v, Color.YELLOW, Activity.RESULT_OK);
        names(v, "Informant 2", "Enumerator", "Certifier");
        v.findViewById(R.id.btn_save).performClick();
        backToMenu(v);
        stored(new int[]{Color.YELLOW, Color.GREEN, Color.BLUE}, "Informant 2");
        // Saving again updates the household's row instead of adding a second one.
        assertEquals(1, db.getVerificationDetails(uuid).size());

        v = section(R.id.btn_verification_details, VerificationDetailsActivity.class, 1);
        shadowOf(v).clickMenuItem(android.R.id.home);
        backToMenu(v);
        cancelGoesHome(section(R.id.btn_verification_details, VerificationDetailsActivity.class, 1));
    }

    /**
     * Logs in, syncs, saves an introduction at latitude 27.7, then keeps the returned menu and its
     * uuid and db_name. Every test must call this first.
     */
    private void household(String houseNo) throws Exception {
        menu = TestApp.newHousehold(TestApp.syncedHome(), houseNo, 27.7);
        uuid = menu.getIntent().getStringExtra("uuid");
        dbName = menu.getIntent().getStringExtra("db_name");
        db = new ExternalDatabase(menu);
    }

    /** Opens a section from the menu's button; the menu passes "edited" 1 once the section has a row. */
    private <T extends Activity> T section(int button, Class<T> cls, int edited) {
        menu.findViewById(button).performClick();
        // peek leaves the intent queued, so TestApp.next can still take it with
        // getNextStartedActivity.
        assertEquals(edited, shadowOf(menu).peekNextStartedActivity().getIntExtra("edited", 0));
        return TestApp.next(menu, cls);
    }

    private void backToMenu(Activity from) {
        // The section must finish itself. The menu it started becomes the field and must name the
        // same household, or later sections would open on another one.
        assertTrue(from.isFinishing());
        menu = TestApp.next(from, MenuActivity.class);
        assertEquals(uuid, menu.getIntent().getStringExtra("uuid"));
        assertEquals(dbName, menu.getIntent().getStringExtra("db_name"));
    }

    private static void backTwice(Activity a) {
        // The first back only shows a toast. The second moves the task to the back rather than
        // finishing, so the activity stays usable for the rest of the test.
        a.onBackPressed();
        assertEquals("Press back again to exit", TestApp.toast());
        assertFalse(shadowOf(a).isTaskMovedToBack());
        a.onBackPressed();
        assertTrue(shadowOf(a).isTaskMovedToBack());
    }

    private static void cancelGoesHome(Activity a) {
        // Cancel asks for confirmation; after ok the activity starts HomeActivity and finishes.
        a.findViewById(R.id.btn_cancel).performClick();
        ok();
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted to the main thread, such as toasts and list updates,
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the exported file read-only and returns the single long the query yields. The file is
     * named from the household's database name, as folder dbName and file dbName + ".db". It is
     * closed even when the query throws.
     */
    private long exported(CommonClass a, String sql, String arg) {
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(a.getFile(dbName, dbName + ".db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.longForQuery(copy, sql, new String[]{arg});
        } finally {
            copy.close();
        }
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The spinner's selection listener runs through the main looper, so the views react only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row dialog with the button, fills it (category -1 keeps it, null keeps a count) and saves. */
    private static Dialog skillDialog(View button, int category, String male, String female) {
        button.performClick();
        // The latest dialog is the row dialog the button just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        if (category >= 0) ((Spinner) d.findViewById(R.id.sp_training_skills_category)).setSelection(category);
        ((EditText) d.findViewById(R.id.et_noOfMale)).setText(male);
        if (female != null) ((EditText) d.findViewById(R.id.et_noOfFemale)).setText(female);
        d.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * Idles first so the RecyclerView has laid out the adapter's latest items. findViewByPosition
     * gives null for a position that has not been laid out.
     */
    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_skillsTraining);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The camera app's answer: it writes the picture to the EXTRA_OUTPUT of the started intent. */
    private static void camera(Activity a, int colour, int result) throws IOException {
        // Takes the capture intent off the activity's queue and checks that its output URI lies
        // under this app's file provider, at the "images" path.
        Intent capture = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals(a.getPackageName() + ".provider", out.getAuthority());
        assertEquals("images", out.getPathSegments().get(0)); // provider_paths: images = files Pictures
        if (result == Activity.RESULT_OK) {
            // A 1200 by 900 picture in one colour; JPEG at quality 95 keeps its centre pixel
            // within assertColour's tolerance.
            Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colour);
            // The file takes the URI's last segment as its name, inside the app's external
            // Pictures folder, where the provider's images path points.
            File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
            try (FileOutputStream os = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 95, os);
            }
        }
        // The result is delivered even for a cancel, always with null data, so the picture can
        // reach the activity only through the file.
        shadowOf(a).receiveResult(capture, result, null);
    }

    private static void names(Activity v, String informant, String enumerator, String certifier) {
        ((EditText) v.findViewById(R.id.et_InformantName)).setText(informant);
        ((EditText) v.findViewById(R.id.et_enumeratorName)).setText(enumerator);
        ((EditText) v.findViewById(R.id.et_certifyingPersonName)).setText(certifier);
    }

    private void stored(int[] colours, String informant) {
        // Only the first image row for this uuid is checked. The blob order (informant,
        // enumerator, certifier) matches the order of colours.
        VerificationDetailsModel images = db.getImages(uuid).get(0);
        byte[][] blobs = {images.getInformant_photo(), images.getEnumerator_photo(), images.getCertifying_person_photo()};
        for (int i = 0; i < 3; i++) {
            assertColour(colours[i], BitmapFactory.decodeByteArray(blobs[i], 0, blobs[i].length));
        }
        assertEquals(informant, db.getVerificationDetails(uuid).get(0).getInformant_name());
    }

    private static void assertColour(int expected, Bitmap bitmap) {
        // Samples the centre pixel and accepts each channel within 11 of the expected value. For
        // example, expected red (255,0,0) passes a pixel of (250,4,3). On failure the message is
        // the pixel found, in hex.
        int p = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(expected)) < 12
                && Math.abs(Color.green(p) - Color.green(expected)) < 12 && Math.abs(Color.blue(p) - Color.blue(expected)) < 12);
    }
}
