/*
 * Checks runtime permissions for camera, location and, below Android 10, external storage, then
 * asks the user for any that are missing. hasSelfPermission collects every ungranted permission
 * through addPermission, which also reports whether a rationale is due. When some missing
 * permission has no rationale due, an alert listing those names appears first and its OK button
 * starts the system request. Otherwise the request is made at once. The passed Context must be an
 * Activity, because it is cast for the request calls.
 */
package np.com.softwel.gaushala_hh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Passed to requestPermissions, so the results delivered to the activity's
     * onRequestPermissionsResult carry this value and can be matched to this request.
     */
    public static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Static, so it is shared by all instances. It is set true only when nothing needs requesting
     * and false when the alert is shown; the direct-request branch leaves it unchanged.
     */
    public static boolean all_permission_allowed = false;
    AlertDialog dialog;

    public void hasSelfPermission(Context context) {

        List<String> permissionNames = new ArrayList<>();
        List<String> permissionsToRequest = new ArrayList<>();

        // Check each permission and add to the appropriate list
        if (!addPermission(permissionsToRequest, Manifest.permission.CAMERA, context)) {
            permissionNames.add("Camera");
        }
        if (!addPermission(permissionsToRequest, Manifest.permission.ACCESS_FINE_LOCATION, context)) {
            permissionNames.add("Access Fine Location");
        }
        if (!addPermission(permissionsToRequest, Manifest.permission.ACCESS_COARSE_LOCATION, context)) {
            permissionNames.add("Access Coarse Location");
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!addPermission(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                permissionNames.add("Write External Storage");
            }
            if (!addPermission(permissionsToRequest, Manifest.permission.READ_EXTERNAL_STORAGE, context)) {
                permissionNames.add("Read External Storage");
            }
        }

        // Request permissions if necessary
        if (!permissionsToRequest.isEmpty()) {
            // Non-empty when at least one missing permission returned false from addPermission;
            // for example, a missing camera permission with no rationale due adds "Camera".
            if (!permissionNames.isEmpty()) {
                String msg = "You need to grant access to " + permissionNames.get(0);
                // Joins the names with commas, so Camera plus Access Fine Location gives "You need
                // to grant access to Camera, Access Fine Location".
                for (int i = 1; i < permissionNames.size(); i++) {
                    msg += ", " + permissionNames.get(i);
                }
                Alert("Permission Request!", msg, context,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        ActivityCompat.requestPermissions((Activity) context, permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                    }
                });
                // Set as soon as the dialog is shown, before the user has answered it.
                all_permission_allowed = false; // Permissions are not granted
            } else {
                ActivityCompat.requestPermissions((Activity) context, permissionsToRequest.toArray(new String[0]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        } else {
            all_permission_allowed = true; // All permissions are granted
        }
    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only in that case
     * and only when no rationale should be shown; it returns true when the permission is granted,
     * skipped or due a rationale.
     */
    private boolean addPermission(List<String> permissionsList, String permission, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11
            // Write external storage is not requested on Android 11 and above
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return true;
            }
        }

        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Casting to Activity throws ClassCastException if the context is not an Activity.
            return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
        }
        return true;
    }

    /**
     * On Android 11 and above this reports all-files access; on older versions it returns true.
     */
    private boolean hasManageExternalStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    public void Alert(String title, String description, Context context, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        // With cancel disabled, the OK button is the only way to close the dialog.
        dialog.setCancelable(false);
        dialog.setMessage(description);

        dialog.setPositiveButton("OK", okListener);
        dialog.show();
    }

    public void openManageExternalStorageSettings(Context context) {
        // Below Android 11 this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            context.startActivity(intent);
        }
    }

}
