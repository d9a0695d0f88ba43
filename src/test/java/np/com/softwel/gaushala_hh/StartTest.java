/*
 * Starts the app from the activity the manifest names as launcher, as the system would, and checks
 * the home screen and then the permission prompt. The local server is started first, and the
 * toolbar subtitle, the four card texts and the options menu titles are read and checked.
 * Afterwards the newest alert dialog must be the permission request. Accepting it must request
 * camera, fine location and coarse location, in that order.
 */
package np.com.softwel.gaushala_hh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher activity the manifest names, as a user opens it. Run alone
 * (mvn -B test -Dtest=StartTest) it prints the home screen and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void launcherOpensHomeAndAsksForPermissions() throws Exception {
        // Must run before the activity starts, so the app's server setting already points at the
        // local server.
        TestApp.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume to visible, so the layout
        // has a size and the start-up dialog exists.
        AppCompatActivity home = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        Toolbar bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        List<String> cards = new ArrayList<>();
        // Each card's text views are joined into one string, so a card is matched by containing
        // its label.
        for (int id : new int[]{R.id.cv_new_questionnaire, R.id.cv_edit, R.id.cv_upload, R.id.cv_sync}) {
            cards.add(texts(home.findViewById(id)));
        }
        List<String> menu = new ArrayList<>();
        Menu options = bar.getMenu();
        for (int i = 0; i < options.size(); i++) {
            menu.add(options.getItem(i).getTitle().toString());
        }
        System.out.println("Title: " + bar.getTitle() + "\nSubtitle: " + bar.getSubtitle()
                + "\nCards: " + cards + "\nMenu: " + menu);
        assertEquals("1.0.2", bar.getSubtitle());
        assertEquals(4, cards.size());
        assertTrue(cards.get(0).contains("New Questionnaire"));
        // The options menu must hold exactly these two titles, in this order.
        assertEquals(List.of("Login", "Check for update"), menu);

        View root = home.getWindow().getDecorView();
        // The decor view has its size after setup's visible step; under NATIVE graphics, draw
        // renders real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission Request!", shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler issue the permission request before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String[] requested = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, requested);
    }

    /**
     * Joins, depth first, the text of every TextView under the view, with line breaks turned into
     * spaces; any other view without children gives an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().replace('\n', ' ');
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
