/*
 * Serves as the home screen that gates four actions (new questionnaire, edit, upload and sync)
 * behind a saved login and a saved sync flag, both read from default shared preferences. Each
 * household report lives in its own folder, and folders whose names start with "U_" count as
 * uploaded. The pickers split folders into Not Uploaded and Uploaded tabs and store the tapped
 * name in _report for the buttons to act on. Login, upload, reference-data sync and update checks
 * all start with CheckConnectivity, which reads the connection field to decide which call to run
 * once its reachability probe succeeds. The shared pDialog is shown by that task and dismissed by
 * whichever callback ends the chain.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.PermissionUtils;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.api.ApiConfig;
import np.com.softwel.gaushala_hh.api.CheckUserResponse;
import np.com.softwel.gaushala_hh.api.SyncDataResponse;
import np.com.softwel.gaushala_hh.api.UploadSyncResponse;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.database.InternalDatabase;
import np.com.softwel.gaushala_hh.models.ReportListviewModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends CommonClass {
    /**
     * Bound in init(); the click listeners in onCreate dereference these cards, so init() must run
     * before they are attached.
     */
    CardView cv_new_questionnaire, cv_edit, cv_upload, cv_sync;
    InternalDatabase sqlt_in;
    ExternalDatabase sqlt_ex;
    EditText username, password;
    ListView tab_report_listview, u_tab_report_listview;
    ArrayList<ReportListviewModel> tabListData, UtabListData;
    /**
     * _report holds the folder name picked in either picker dialog; upload, edit,
     * save-to-Downloads and renameFolder all read it, so it is meaningful only after
     * item_slected_flag has been set to 1.
     */
    String message = "", __password, __username, _report;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * sync_status becomes 1 after a successful reference-data sync and is persisted under the same
     * key; back_flag counts presses for the double-back exit; user_flag mirrors the result of the
     * last login check.
     */
    int user_flag = 0, back_flag = 0, sync_status = 0;
    /**
     * Selects the job CheckConnectivity runs after its probe: 1 login check, 2 upload of _report,
     * 3 reference-data sync, 4 update check. It must be set before the task is executed, because
     * onPostExecute reads it later.
     */
    int connection = 0;
    TabHost tabs;
    Context context = this;
    List<String> folder_name_check_list = new ArrayList<>();
    List<String> list_folder = new ArrayList<>();
    /**
     * Stays 0 until a row is tapped in the open picker; each picker resets it, so a pick from an
     * earlier dialog cannot carry over.
     */
    int item_slected_flag;
    boolean is_clicked = false;

    /**
     * Created by CheckConnectivity.onPreExecute and dismissed by the callback that finishes the
     * chain; uploadFile and CheckForUpdate reuse the instance that is still showing.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The permission request is made before any folder listing or file copy can be triggered
        // from the cards below.
        new PermissionUtils().hasSelfPermission(this);
        try {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle("1.0.2");  // Set version
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cached username and password prefill the login dialog; they are only written back to
        // preferences after checkUser succeeds.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        __username = pref.getString("username", ""); // getting String
        __password = pref.getString("password", ""); // getting String
        user_flag = pref.getInt("user_flag", 0);
        // Loaded once here; getSyncData updates both this field and the preference, so the gates
        // below see a fresh sync without a restart.
        sync_status = pref.getInt("sync_status", 0);

        init();

        cv_new_questionnaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the preference rather than __username, because that field is set from the
                // login dialog before the server has accepted it.
                String uname = pref.getString("username", "");
                if (uname.isEmpty()) {
                    AlertMessage("कृपया लग इन गर्नुहोस्!!\nPlease Login!!");
                } else {
                    // Starting a questionnaire needs synced reference data; the household tables
                    // in the external database are emptied first so the new form starts blank.
                    if (sync_status == 1) {
                        sqlt_ex.emptyHouseholdData();
                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        AlertMessage("कृपया डेटा सिङ्क गर्नुहोस् गर्नुहोस्!!\nPlease SYNC data!!");
                    }
                }
            }
        });

        cv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sync_status == 1) {
                    tabForEdit();
                } else {
                    AlertMessage("कृपया डाटा सिङ्क (SYNC) गर्नुहोस्!!\nPlease SYNC data!!");
                }
            }
        });

        cv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uname = pref.getString("username", "");
                if (uname.isEmpty()) {
                    AlertMessage("कृपया लग इन गर्नुहोस्!!\nPlease Login!!");
                } else {
                    // Opens the two-tab picker with upload rows; the chosen report is sent from
                    // that dialog's Sync button.
                    tabForSync(export_path, R.layout.layout_upload_report_listview_row);
                }
            }
        });

        cv_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are reread so that a login saved since onCreate is seen here.
                pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                __username = pref.getString("username", "");
                if (__username == null || __username.equals("")) {
                    alertMessage(context, "कृपया डाटा सिङ्क (SYNC) गर्न लग इन गर्नुहोस्!!\nPlease Login to fetch data.");
                } else {
                    // Code 3 makes CheckConnectivity call getSyncData once the probe succeeds.
                    connection = 3;
                    new CheckConnectivity().execute();
                }
            }
        });


    }

    /**
     * Both database helpers are built on the activity context; the card lookups must complete
     * before onCreate attaches listeners.
     */
    public void init() {
        sqlt_in = new InternalDatabase(context);
        sqlt_ex = new ExternalDatabase(context);
        cv_new_questionnaire = findViewById(R.id.cv_new_questionnaire);
        cv_edit = findViewById(R.id.cv_edit);
        cv_upload = findViewById(R.id.cv_upload);
        cv_sync = findViewById(R.id.cv_sync);
    }

    /**
     * Builds a dialog with Not Uploaded and Uploaded tabs from the report folders, then lets the
     * user either save a copy to Downloads or open a non-uploaded report for editing. Row taps
     * only record the name in _report and set the flag; the buttons act on that stored name.
     */
    public void tabForEdit() {
        LayoutInflater inflater = LayoutInflater.from(context);

        // The TabHost below is set up with this manager; the tab contents are the two list views
        // from the inflated layout.
        LocalActivityManager mLocalActivityManager = new LocalActivityManager(this, true);

        View addView = inflater.inflate(R.layout.tab_layout_for_sync, null);

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(addView);
        tab_report_listview = addView.findViewById(R.id.tab_report_listview);
        u_tab_report_listview = addView.findViewById(R.id.u_tab_report_listview);

        // Fills tabListData and UtabListData, which must exist before the adapters on the next
        // lines are created.
        tabLoadListViewDataForUpload(export_path);

        ListviewAdapter1 mAdapter = new ListviewAdapter1(this, R.layout.layout_upload_report_listview_row, tabListData);
        tab_report_listview.setAdapter(mAdapter);
        ListviewAdapter2 mAdapter2 = new ListviewAdapter2(this, R.layout.layout_upload_report_listview_row, UtabListData);
        u_tab_report_listview.setAdapter(mAdapter2);

        item_slected_flag = 0;

        tabs = addView.findViewById(R.id.report_tabhost);
        tabs.setup(mLocalActivityManager);

        tab_report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The name comes from the tapped row's text view, so the displayed text is exactly
                // what is later used as folder and file name.
                TextView tx = view.findViewById(R.id.backup_report_name);
                _report = tx.getText().toString();
                item_slected_flag = 1;
            }
        });

        u_tab_report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TextView tx = view.findViewById(R.id.backup_report_name);
                _report = tx.getText().toString();
                item_slected_flag = 1;
            }
        });

        // Tab 0 is Not Uploaded and tab 1 is Uploaded; the EDIT handler relies on this order when
        // it checks getCurrentTab().
        TabHost.TabSpec TS1 = tabs.newTabSpec("Not Uploaded");
        TS1.setContent(R.id.tab_report_listview);
        TS1.setIndicator("Not Uploaded");
        tabs.addTab(TS1);

        TabHost.TabSpec TS3 = tabs.newTabSpec("Uploaded");
        TS3.setContent(R.id.u_tab_report_listview);
        TS3.setIndicator("Uploaded");
        tabs.addTab(TS3);

        // Not cancelable by back or outside taps; only the three buttons close the dialog.
        alertDialogBuilder
                .setCancelable(false)
                .setNeutralButton("Save to Downloads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (item_slected_flag == 0) {
                            CommonClass.alertMessage(context, "Please select a report to save");
                        } else {
                            // Copies <report>/<report>.db to the public Downloads folder as
                            // <report>.hsh; for example, report HH_12 becomes HH_12.hsh. An
                            // IOException is shown as a toast instead of propagating.
                            File file = getFile(_report, _report + ".db");

                            File file_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), _report + ".hsh");
                            try {
                                copy(file, file_dir);
                                Toast.makeText(context, "Saved to Download folder", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .setPositiveButton("EDIT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Index 1 is the Uploaded tab, so editing is refused there whatever row
                        // was picked.
                        int selected_tab = tabs.getCurrentTab();

                        if (selected_tab == 1) {
                            Toast.makeText(context, "You can't edit uploaded reports", Toast.LENGTH_SHORT).show();
                        } else {
                            if (item_slected_flag == 0) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
                                builder1.setTitle("Warning!!!!");
                                builder1.setIcon(android.R.drawable.ic_dialog_alert);
                                builder1.setMessage("कुनै एउटा रिपोर्ट छान्नुहोस्\n(Please select a report to edit.)");
                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder1.show();
                            } else if (item_slected_flag == 1) {

                                // Proceeds only when the report folder exists; otherwise the
                                // dialog closes with no message.
                                File folder = getFileFolder(_report);
                                if (folder.exists()) {
                                    // Copies the report's database over the working database;
                                    // MainActivity is started only when that copy returned true.
                                    boolean flag = importDBFromSdCard();

                                    if (flag) {

                                        // Splits the name on underscores: U_HH_12 gives U, HH, 12
                                        // and index 2 is used, while HH_12 gives HH, 12 and index
                                        // 1 is used. The uploaded preference records which kind of
                                        // report was opened.
                                        String[] houshold_id_arrya = _report.split("_");
                                        String houshold_id = "";
                                        if (_report.substring(0, 1).equals("U")) {
                                            editor = pref.edit();
                                            editor.putInt("uploaded", 1);
                                            editor.apply();
                                            houshold_id = houshold_id_arrya[2];
                                        } else {
                                            editor = pref.edit();
                                            editor.putInt("uploaded", 0);
                                            editor.apply();
                                            houshold_id = houshold_id_arrya[1];
                                        }
                                        // MainActivity receives the report name as db_name and the
                                        // flag edited set to 1.
                                        Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                                        intent.putExtra("db_name", _report);
                                        intent.putExtra("edited", 1);
                                        startActivity(intent);

                                    }
                                }
                            }
                        }
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert1 = alertDialogBuilder.create();

        alert1.show();
    }

    /**
     * Streams src into dst, creating or overwriting dst; both streams are closed by
     * try-with-resources even if a read or write throws, and the IOException reaches the caller.
     */
    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // The loop stops when read returns -1 at end of stream; a 2500-byte file is
                // written as chunks of 1024, 1024 and 452 bytes.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * Replaces the working database at CURRENT_DB_PATH under the data directory with the selected
     * report's .db file and returns true. It returns false when the report root is not writable,
     * and also after any exception, which is shown as a toast.
     */
    public boolean importDBFromSdCard() {
        try {

            File folder = getFileFolder("");
            File sd = Environment.getDataDirectory();
            File backupDB = null;
            if (folder.canWrite()) {
                String cloud_path = "";

                // An uploaded folder may hold either U_<name>.db or <name>.db, depending on
                // whether renameFolder also renamed the file. For U_HH_12 it tries
                // U_HH_12/U_HH_12.db first, then falls back to HH_12.db by dropping the first two
                // characters.
                if (_report.substring(0, 2).equals("U_")) {
                    File c_f = getFile(_report + "/", _report + ".db");

                    if (c_f.exists()) {
                        cloud_path = _report + ".db";
                    } else {
                        cloud_path = _report.substring(2) + ".db";
                    }
                } else {
                    cloud_path = _report + ".db";
                }

                backupDB = new File(sd, CURRENT_DB_PATH);
                File sf = getFile(_report + "/", cloud_path);

                try (FileChannel src = new FileInputStream(sf).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    // Copies src.size() bytes starting at position 0 of the destination; both
                    // channels are closed by try-with-resources.
                    dst.transferFrom(src, 0, src.size());
                }
                return true;
            }
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Returns only directory names under the report root, each inserted at index 0, so the result
     * is the reverse of the order listFiles gave. An empty or unreadable root yields an empty
     * list.
     */
    public List<String> listOfFolders(int direction) {
        List<String> results = new ArrayList<String>();

        File[] files = getFileFolder("").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        // listFiles returns null when the root is missing or cannot be read, so both null and
        // empty fall through to the empty result.
        if (files != null && files.length > 0) {
            for (File file : files) {
                results.add(0, file.getName());
            }
        }
        return results;
    }

    /**
     * Rebuilds both lists from scratch on each call: names beginning with U_ go to the Uploaded
     * list and all others to Not Uploaded. Names of seven characters or fewer are skipped, so
     * HH_1234 (7) is dropped and HH_12345 (8) is kept.
     */
    public void tabLoadListViewDataForUpload(String path) {
        tabListData = new ArrayList<ReportListviewModel>();
        UtabListData = new ArrayList<ReportListviewModel>();
        tabListData.clear();
        UtabListData.clear();

        list_folder = listOfFolders(0);
        if (list_folder != null) {
            for (int i = 0; i < list_folder.size(); i++) {
                String folder = list_folder.get(i);
                if (folder.length() > 7) {
                    ReportListviewModel data = new ReportListviewModel();
                    data.setReport_name(folder);

                    if (folder.substring(0, 2).equals("U_")) {
                        UtabListData.add(data);
                    } else if (!folder.substring(0, 2).equals("U_")) {
                        tabListData.add(data);
                    }
                }
            }
        }
    }

    /**
     * Same two-tab picker as tabForEdit, but the row layout comes from the sync argument and the
     * only action is uploading the chosen report after a confirmation dialog.
     */
    public void tabForSync(String path, int sync) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LocalActivityManager mLocalActivityManager = new LocalActivityManager(this, true);
        View addView = inflater.inflate(R.layout.tab_layout_for_sync, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(addView);
        tab_report_listview = addView.findViewById(R.id.tab_report_listview);
        u_tab_report_listview = addView.findViewById(R.id.u_tab_report_listview);

        item_slected_flag = 0;

        tabLoadListViewDataForUpload(path);

        ListviewAdapter1 mAdapter = new ListviewAdapter1(this, sync, tabListData);
        tab_report_listview.setAdapter(mAdapter);
        ListviewAdapter2 mAdapter2 = new ListviewAdapter2(this, sync, UtabListData);
        u_tab_report_listview.setAdapter(mAdapter2);

        tabs = addView.findViewById(R.id.report_tabhost);
        tabs.setup(mLocalActivityManager);

        tab_report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TextView tx = view.findViewById(R.id.backup_report_name);
                _report = tx.getText().toString();
                item_slected_flag = 1;
            }
        });

        u_tab_report_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TextView tx = view.findViewById(R.id.backup_report_name);
                _report = tx.getText().toString();
                item_slected_flag = 1;
            }
        });

        TabHost.TabSpec TS1 = tabs.newTabSpec("Not Uploaded");
        TS1.setContent(R.id.tab_report_listview);
        TS1.setIndicator("Not Uploaded");
        tabs.addTab(TS1);

        TabHost.TabSpec TS3 = tabs.newTabSpec("Uploaded");
        TS3.setContent(R.id.u_tab_report_listview);
        TS3.setIndicator("Uploaded");
        tabs.addTab(TS3);

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Sync", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selected_tab = tabs.getCurrentTab();
                        // Tab 1 lists the U_ folders, which have already been sent.
                        if (selected_tab == 1) {
                            Toast.makeText(context, "The selected report is already uploaded.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (item_slected_flag == 0) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
                                builder1.setTitle("Warning!!!!");
                                builder1.setIcon(android.R.drawable.ic_dialog_alert);
                                builder1.setMessage("कुनै एउटा रिपोर्ट छान्नुहोस्\n(No report selected. Please select a report.)");
                                builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder1.show();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                                builder.setTitle("Alert!!!");
                                builder.setMessage("Are you sure you want to Upload project to server?\n" +
                                        "It may take some time to Upload.");
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Code 2 makes CheckConnectivity run uploadFile, which
                                        // reads _report as it stands at that moment.
                                        connection = 2;
                                        new CheckConnectivity().execute();
                                    }
                                });
                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.show();
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert1 = alertDialogBuilder.create();

        alert1.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu resource
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The login dialog is prefilled with the remembered credentials.
        if (id == R.id.action_login) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View addView = layoutInflater.inflate(R.layout.custom_login_layout, null);

            username = addView.findViewById(R.id.username);
            password = addView.findViewById(R.id.password);

            username.setText(__username);
            password.setText(__password);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(addView);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Both values are trimmed, and if either is empty the check is
                            // blocked. Accepted values are held only in memory here; checkUser
                            // writes them to preferences after the server accepts them.
                            String uname = username.getText().toString().trim();
                            String pwd = password.getText().toString().trim();

                            if (uname.isEmpty() || pwd.isEmpty()) {
                                user_flag = 0;
                                Toast.makeText(HomeActivity.this, "Username or Password is Empty", Toast.LENGTH_SHORT).show();
                            } else {
                                __username = uname;
                                __password = pwd;

                                connection = 1;
                                new CheckConnectivity().execute();
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert1 = alertDialogBuilder.create();
            alert1.show();
            return true;
        } else if (id == R.id.action_check_update) {
            // Both the network-state check and a one-shot ping must succeed before the update
            // chain starts; the ping waits for its process to finish.
            if (isNetworkConnected() && isOnline()) {
                connection = 4;  // mark as "check update"
                new CheckConnectivity().execute();
            } else {
                alertMessage(this, "No internet connection");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Probes reachability off the main thread with 3-second connect and read timeouts, then
     * dispatches on the connection code. The progress dialog it opens stays up; the dispatched
     * call's callback dismisses it, or this task does when the probe fails.
     */
    class CheckConnectivity extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(HomeActivity.this);
            pDialog.setMessage("Checking connection...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                URL url = new URL(ApiConfig.address("https://www.google.com"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                try {
                    connection.connect();
                    // Only HTTP 200 counts as connected; other codes and any IOException give
                    // false.
                    return connection.getResponseCode() == 200;
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isConnected) {
            if (isConnected) {
                if (connection == 1) {
                    checkUser(__username, __password);
                } else if (connection == 2) {
                    uploadFile();
                } else if (connection == 3) {
                    getSyncData();
                } else if (connection == 4) {
                    new CheckForUpdate().execute();
                }
            } else {
                pDialog.dismiss();
                new AlertDialog.Builder(HomeActivity.this)
                        .setTitle("Error!!!")
                        .setMessage("No Internet Connection!!")
                        .setPositiveButton("OK", null)
                        .show();
            }
        }
    }

    /**
     * Sends the username and password through the second API service. On success the pair is saved
     * to preferences; on a rejected or unsuccessful response both keys are removed, so the home
     * actions ask for login again. A network failure leaves the stored values unchanged.
     */
    private void checkUser(String username, String pwd) {
        Call<CheckUserResponse> call = ApiConfig.getApiService2().checkUser(username, pwd);
        call.enqueue(new Callback<CheckUserResponse>() {
            @Override
            public void onResponse(Call<CheckUserResponse> call, Response<CheckUserResponse> response) {
                pDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    CheckUserResponse res = response.body();
                    if (res.getSuccess() != null && res.getSuccess()) {
                        user_flag = 1;
                        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        editor = pref.edit();
                        editor.putString("username", __username);
                        editor.putString("password", __password);
                        editor.apply();
                        Toast.makeText(HomeActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        user_flag = 0;
                        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        editor = pref.edit();
                        editor.remove("username");
                        editor.remove("password");
                        editor.apply();
                        Toast.makeText(HomeActivity.this, res.getMessage() != null ? res.getMessage() : "Invalid credentials", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    user_flag = 0;
                    pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    editor = pref.edit();
                    editor.remove("username");
                    editor.remove("password");
                    editor.apply();
                    Toast.makeText(HomeActivity.this, "Server Error / Invalid Credentials" + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CheckUserResponse> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(HomeActivity.this, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches province, district and municipality lists and replaces the matching tables in the
     * internal database, then persists sync_status 1, which unlocks the new and edit actions.
     */
    private void getSyncData() {
        String email = "user@mail.example";
        Call<SyncDataResponse> call = ApiConfig.getApiService().getSyncData(email);
        call.enqueue(new Callback<SyncDataResponse>() {
            @Override
            public void onResponse(Call<SyncDataResponse> call, Response<SyncDataResponse> response) {
                pDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    SyncDataResponse data = response.body();
                    if (data.getResult() != null && data.getResult()) {
                        // Province
                        if (data.getProvince() != null && data.getProvince().size() > 0) {
                            ContentValues[] cv = new ContentValues[data.getProvince().size()];
                            for (int i = 0; i < data.getProvince().size(); i++) {
                                SyncDataResponse.ProvinceItem item = data.getProvince().get(i);
                                ContentValues mValues = new ContentValues();
                                String provinceNameNep = item.getProvinceNameNep();
                                // Prefers the Nepali name unless it is null or the literal text
                                // "null", falling back to the untrimmed English name. Codes are
                                // trimmed, with an empty string used for null.
                                mValues.put("province_name", (provinceNameNep != null && !provinceNameNep.equals("null")) ? provinceNameNep.trim() : item.getProvinceName());
                                mValues.put("province_code", (item.getProvinceCode() != null) ? item.getProvinceCode().trim() : "");
                                cv[i] = mValues;
                            }
                            // The table is emptied only after every row has been built, just
                            // before the bulk insert.
                            sqlt_in.emptyTable("tbl_province");
                            sqlt_in.addProvinces(cv);
                        }
                        // Districts
                        if (data.getDistrict() != null && data.getDistrict().size() > 0) {
                            ContentValues[] cv = new ContentValues[data.getDistrict().size()];
                            for (int i = 0; i < data.getDistrict().size(); i++) {
                                SyncDataResponse.DistrictItem item = data.getDistrict().get(i);
                                ContentValues mValues = new ContentValues();
                                String districtNameNep = item.getDistrictNameNep();
                                mValues.put("district_name", (districtNameNep != null && !districtNameNep.equals("null")) ? districtNameNep.trim() : item.getDistrictName());
                                mValues.put("district_code", (item.getDistrictCode() != null) ? item.getDistrictCode().trim() : "");
                                mValues.put("province_code", (item.getProvinceCode() != null) ? item.getProvinceCode().trim() : "");
                                cv[i] = mValues;
                            }
                            sqlt_in.emptyTable("tbl_districts");
                            sqlt_in.addDistricts(cv);
                        }
                        // Municipality
                        if (data.getMunicipality() != null && data.getMunicipality().size() > 0) {
                            ContentValues[] cv = new ContentValues[data.getMunicipality().size()];
                            for (int i = 0; i < data.getMunicipality().size(); i++) {
                                SyncDataResponse.MunicipalityItem item = data.getMunicipality().get(i);
                                ContentValues mValues = new ContentValues();
                                String munNameNep = item.getMunNameNep();
                                mValues.put("mun_name", (munNameNep != null && !munNameNep.equals("null")) ? munNameNep.trim() : item.getMunName());
                                mValues.put("mun_code", (item.getMunCode() != null) ? item.getMunCode().trim() : "");
                                mValues.put("district_code", (item.getDistrictCode() != null) ? item.getDistrictCode().trim() : "");
                                mValues.put("province_code", (item.getProvinceCode() != null) ? item.getProvinceCode().trim() : "");
                                cv[i] = mValues;
                            }
                            sqlt_in.emptyTable("tbl_municipality");
                            sqlt_in.addMunicipality(cv);
                        }
                        // sync_status is set even when every list was empty, as long as the server
                        // reported a true result.
                        editor = pref.edit();
                        sync_status = 1;
                        editor.putInt("sync_status", sync_status);
                        editor.apply();
                        Toast.makeText(context, "Sync complete", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, data.getMessage() != null ? data.getMessage() : "Sync failed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, "Server error: " + response.code(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SyncDataResponse> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(context, "Network error: " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts <report>/<report>.db as the multipart field db_file with an octet-stream body. A
     * missing file ends the chain with a toast; on server success renameFolder moves the report
     * into the Uploaded list.
     */
    private void uploadFile() {
        File file = getFile(_report, _report + ".db");
        if (!file.exists()) {
            pDialog.dismiss();
            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog opened by CheckConnectivity is still showing; only its style and message
        // change here.
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMessage("Uploading file ...");
        pDialog.setCancelable(false);
        pDialog.show();
        RequestBody rb = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("db_file", file.getName(), rb);
        Call<UploadSyncResponse> call = ApiConfig.getApiService2().uploadSync(body);
        call.enqueue(new Callback<UploadSyncResponse>() {
            @Override
            public void onResponse(Call<UploadSyncResponse> call, Response<UploadSyncResponse> response) {
                pDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    UploadSyncResponse res = response.body();
                    if (res.getSuccess() != null && res.getSuccess()) {
                        // The rename happens before the messages, so the next picker already lists
                        // the report under Uploaded.
                        renameFolder();
                        String msg = res.getMessage() != null ? res.getMessage() : "Data saved successfully";
                        AlertMessage(msg);
                        Toast.makeText(context, "Data saved successfully", Toast.LENGTH_LONG).show();
                    } else {
                        String msg = res.getMessage() != null ? res.getMessage() : "Upload Failed";
                        AlertMessage(msg);
                        Toast.makeText(context, "Upload failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Server error: " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UploadSyncResponse> call, Throwable t) {
                pDialog.dismiss();
                Toast.makeText(context, "Network error: " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Marks a report as uploaded by renaming folder HH_12 to U_HH_12 and then the file inside to
     * U_HH_12.db. Any name starting with a capital U is left alone. If the folder rename fails
     * nothing else happens; if only the file rename fails, importDBFromSdCard still finds HH_12.db
     * inside the renamed folder.
     */
    public void renameFolder() {
        boolean flag = false;

        if (!_report.substring(0, 1).equals("U")) {
            File f = getFileFolder(_report);

            File c_f = getFileFolder("U_" + _report);

            if (f.exists()) {
                flag = f.renameTo(c_f);
            }

            if (flag) {
                File fl = getFile("U_" + _report + "/", _report + ".db");
                File rl = getFile("U_" + _report + "/", "U_" + _report + ".db");
                if (c_f.exists()) {
                    fl.renameTo(rl);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only warns and arms the flag; the next press sends the task to the
        // background and disarms it. The flag stays armed with no time limit.
        if (back_flag == 0) {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag = 1;
        } else if (back_flag == 1) {
            this.moveTaskToBack(true);
            back_flag = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        is_clicked = false;
    }

    /**
     * Adapter for the Not Uploaded list; each row shows only the report name in
     * backup_report_name, and getItem returns the position rather than the model.
     */
    public class ListviewAdapter1 extends BaseAdapter {
        private ArrayList<ReportListviewModel> tabListdata;

        String reportname, report_subname;

        private LayoutInflater layoutInflater;

        int resource;

        public ListviewAdapter1(Context context, int resource, ArrayList<ReportListviewModel> tabListdata) {
            this.tabListdata = tabListdata;
            this.resource = resource;
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return tabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflating only when convertView is null lets the list recycle rows, and the holder
            // stored as the tag skips the findViewById lookup on reuse.
            if (convertView == null) {
                convertView = layoutInflater.inflate(resource, null);

                holder = new ViewHolder();

                holder.backup_report_name = convertView.findViewById(R.id.backup_report_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            reportname = tabListdata.get(position).getReport_name();
            holder.backup_report_name.setText(reportname);
            return convertView;
        }

        class ViewHolder {
            TextView report_name, etr_date, backup_report_name;
            LinearLayout ll_list_row;
        }
    }

    /**
     * Adapter for the Uploaded list, built the same way as ListviewAdapter1 over UtabListData.
     */
    public class ListviewAdapter2 extends BaseAdapter {
        private ArrayList<ReportListviewModel> UtabListdata;

        String reportname, report_subname;

        private LayoutInflater layoutInflater;

        int resource;

        public ListviewAdapter2(Context context, int resource, ArrayList<ReportListviewModel> UtabListdata) {
            this.UtabListdata = UtabListdata;
            this.resource = resource;
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            return UtabListdata.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(resource, null);

                holder = new ViewHolder();

                holder.backup_report_name = convertView.findViewById(R.id.backup_report_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            reportname = UtabListdata.get(position).getReport_name();
            holder.backup_report_name.setText(reportname);
            return convertView;
        }

        class ViewHolder {
            TextView report_name, etr_date, backup_report_name, update_time, tv_event;
            LinearLayout ll_list_row;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Runs a single ping to the host supplied by ApiConfig.host and treats exit code 0 as online.
     * The call blocks until the process ends, and an IO error or interruption gives false.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("/system/bin/ping -c 1 " + ApiConfig.host("8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    // Version info endpoint queried by the update check
    private String url_app_update = ApiConfig.address("https://apps.vendor.example/version/get_version/Gaushala-HH.apk");

    /**
     * Downloads the version document as a single string with 5-second timeouts. Any failure is
     * logged and yields null, which onPostExecute treats as nothing to do after closing the
     * dialog.
     */
    private class CheckForUpdate extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the dialog left open by CheckConnectivity and only updates its text.
            if (pDialog != null) {
                pDialog.setMessage("Checking for updates....");
                pDialog.setCancelable(false);
                pDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL url = new URL(url_app_update);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    return sb.toString();
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.e("UpdateCheck", "Error: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null or empty body ends the check with no message.
            if (result == null || result.isEmpty()) return;
            try {
                // Expects a JSON array whose first object has current_version and android_apk. An
                // empty array does nothing, and a missing key or malformed JSON ends in the
                // parse-error toast.
                JSONArray array = new JSONArray(result);
                if (array.length() > 0) {
                    JSONObject obj = array.getJSONObject(0);
                    String version = obj.getString("current_version");
                    String download_url = obj.getString("android_apk");
                    String current_version = getAppVersion();
                    // Plain string comparison, so any difference, newer or older, shows the
                    // dialog; for example, installed 1.0.2 against 1.0.3 prompts. The dialog is
                    // given a fixed download address.
                    if (!current_version.equals(version)) {
                        showUpdateDialog(version, "https://apps.vendor.example/images/apk/Gaushala-HH.apk");
                    } else {
                        Toast.makeText(HomeActivity.this, "App is up to date", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(HomeActivity.this, "Error parsing update", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses 0.0.0 when versionName is absent or the package lookup fails, so any other server
     * version then prompts an update.
     */
    private String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName != null ? info.versionName : "0.0.0";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0.0.0";
    }

    /**
     * Returns early when the activity is finishing or destroyed, because a dialog cannot be shown
     * on a window that is going away. Update Now passes the address to whatever app handles
     * ACTION_VIEW.
     */
    private void showUpdateDialog(String version, String downloadUrl) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Update Available");
        alertDialogBuilder.setMessage("A new version (" + version + ") is available. Please update to continue.");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a titled alert whose OK button only closes it; it is separate from the inherited
     * alertMessage used elsewhere with an explicit context.
     */
    private void AlertMessage(String message) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(HomeActivity.this);
        builder1.setTitle("Alert!!!");
        builder1.setMessage(message);
        builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder1.show();
    }
}
