/*
 * Gives every survey screen that extends it two paths set in onCreate, plus shared form and dialog
 * helpers. export_path sits under the app's external files folder, and getFileFolder and getFile
 * resolve names against it, so they give usable paths only after onCreate has run. exportDB ties
 * these together: after a screen writes a record, it copies the working database into that
 * household's folder. The spinner helpers select items by their text, and setMultiSpinnerValue
 * splits a stored MultiSpinner string back into its items.
 */
package np.com.softwel.gaushala_hh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

import np.com.softwel.gaushala_hh.activities.HomeActivity;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;

/**
 * Base of the survey screens: the report files kept under export_path, one folder per household
 * holding its database copy, and the form helpers the screens share.
 */
public class CommonClass extends AppCompatActivity {
    /**
     * Set in onCreate and always ends with a slash; until then it is null.
     */
    public String export_path;
    /**
     * The working database as a path below Environment.getDataDirectory(), where
     * importDBFromSdCard writes the report it opens.
     */
    public String CURRENT_DB_PATH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        export_path = getExternalFilesDir(null) + "/Gaushala_HH/";
        // relativize drops the data-directory prefix from the database path, so a database under
        // /data/data/app/databases/name with /data as the data directory gives
        // data/app/databases/name.
        CURRENT_DB_PATH = Environment.getDataDirectory().toPath()
                .relativize(getDatabasePath(ExternalDatabase.KEY_DATABASE_NAME).toPath()).toString();
    }

    public File getFileFolder(String name) {
        return new File(export_path, name);
    }

    public File getFile(String folder, String file) {
        return new File(getFileFolder(folder), file);
    }

    /**
     * Copies the working database to <export_path>/<db_name>/<db_name>.db, the report that Edit
     * and Upload list.
     */
    public void exportDB(String db_name) {
        // mkdirs also creates export_path when it is missing, and returns false without error when
        // the folder already exists, so repeated exports reuse it.
        getFileFolder(db_name).mkdirs();
        // An IOException is only printed, so callers get no sign of failure and go on to show
        // their success message.
        try {
            HomeActivity.copy(getDatabasePath(ExternalDatabase.KEY_DATABASE_NAME), getFile(db_name, db_name + ".db"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text without leading and trailing whitespace, so an all-blank field gives an
     * empty string.
     */
    public String getEditTextValue(EditText editText, int flag) {
        return editText.getText().toString().trim();
    }

    public void setEdiTextValue(String value, EditText editText) {
        editText.setText(value);
    }

    /**
     * The spinner must have a selected item, because getSelectedItem returns null when there is
     * none and toString would then throw.
     */
    public String getSpinnerValue(Spinner spinner) {
        return spinner.getSelectedItem().toString();
    }

    /**
     * Compares each item's full text exactly and selects the first match; a value that matches
     * nothing, null included, leaves the selection unchanged.
     */
    public void setSpinnerValue(String value, Spinner spinner) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Selects the item whose code, the part before "--" in "code--name", equals the given code.
     */
    public void setSpinnerContain(String code, Spinner spinner) {
        // A code of "3" matches "3--Dairy" but not "13--Dairy", and an item without "--" is
        // compared whole; with no match the selection stays as it was.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().split("--")[0].equals(code)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * A null value keeps the current choices; otherwise the value is split on the same separator
     * that getSelectedItemsAsString joins with, so a saved value round-trips.
     */
    public void setMultiSpinnerValue(MultiSpinner multiSpinner, String value) {
        if (value != null) {
            multiSpinner.setSelection(value.split(MultiSpinner.SEPARATOR));
        }
    }

    /**
     * This is static so that it can be called with any Context; OK only closes the dialog.
     */
    public static void alertMessage(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!!!");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * okListener runs only when OK is pressed; Cancel just closes the dialog.
     */
    public void alertDialog(Context context, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert!!");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(message);
        builder.setPositiveButton("OK", okListener);
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * isFromMockProvider reports whether this fix came from a mock location provider.
     */
    public boolean checkMockLocation(Context context, Location location) {
        return location.isFromMockProvider();
    }
}
