/*
 * Shows a menu of data sections for one record, which is identified by the "uuid" and "db_name"
 * extras. On creation it binds the buttons and the database helper, then reads a row count from
 * each of six section tables. Each button opens its section screen and forwards the same two
 * extras, adding "edited" = 1 when that section's table already has rows, then finishes this
 * screen. Because leaving always finishes the menu, the counts are read again each time the menu
 * is started. The action-bar home item asks for confirmation before opening the home screen, and
 * back must be pressed twice to send the app to the background.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;

public class MenuActivity extends AppCompatActivity {
    /**
     * One button per section screen; init binds each button, and onCreate gives each one its
     * listener.
     */
    Button btn_family_description, btn_production_description, btn_livestock_description, btn_training_description, btn_houseRelated_description, btn_verification_details;

    /**
     * Two-press back state: at 0 the next back press only shows a warning, and at 1 it moves the
     * task to the background.
     */
    int back_flag = 0;
    String hh_code = "";
    String uuid = "";
    String db_name="";
    Context context = this;
    ExternalDatabase sqlt_ex;
    /**
     * Row count of each section table, read once in onCreate; a value above zero makes the
     * matching button send "edited" = 1.
     */
    int family_description_count=0, production_description_count=0, livestock_description_count=0, training_description_count=0, houseRelated_description_count=0, verification_details_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        Intent intent = getIntent();
        // Both extras are forwarded unchanged to every section screen; if one is absent,
        // getStringExtra yields null and null is passed on.
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        // Must run before the counts below, because it creates the database helper that they
        // query.
        init();

        // Only the table name is passed, with no uuid, so the count is whatever the helper returns
        // for the table as a whole.
        family_description_count = sqlt_ex.getRowCount("tbl_family_description");
        production_description_count = sqlt_ex.getRowCount("tbl_production_description");
        livestock_description_count = sqlt_ex.getRowCount("tbl_livestock_description");
        training_description_count = sqlt_ex.getRowCount("tbl_training_description");
        houseRelated_description_count = sqlt_ex.getRowCount("tbl_houseRelated_description");
        verification_details_count = sqlt_ex.getRowCount("tbl_verification_details");

        btn_family_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, FamilyDescriptionActivity.class);
                // For example, with 3 rows in the family table the extra is sent as 1; with 0 rows
                // it is left out and the target screen falls back to its own default.
                if (family_description_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                // Finishing here means this menu is created again, and its counts re-read, when a
                // section screen returns to it.
                finish();
            }
        });
        btn_production_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, ProductionDescriptionActivity.class);
                if (production_description_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
            }
        });
        btn_livestock_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, LivestockDetailsActivity.class);
                if (livestock_description_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
            }
        });
        btn_training_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, SkillsTrainingDetailsActivity.class);
                if (training_description_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
            }
        });
        btn_houseRelated_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, HouseDetailsActivity.class);
                if (houseRelated_description_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
            }
        });
        btn_verification_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuActivity.this, VerificationDetailsActivity.class);
                if (verification_details_count > 0) {
                    intent.putExtra("edited", 1);
                }
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
            }
        });
    }

    public void init() {
        // The helper is built from this activity's context; the button lookups rely on
        // setContentView having already loaded activity_menu.
        sqlt_ex = new ExternalDatabase(context);

        btn_family_description = findViewById(R.id.btn_family_description);
        btn_production_description = findViewById(R.id.btn_production_description);
        btn_livestock_description = findViewById(R.id.btn_livestock_description);
        btn_training_description = findViewById(R.id.btn_training_description);
        btn_houseRelated_description = findViewById(R.id.btn_houseRelated_description);
        btn_verification_details = findViewById(R.id.btn_verification_details);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if (item.getItemId() == R.id.action_home) {
            // OK opens HomeActivity with no extras and finishes this screen, while Cancel only
            // closes the dialog and leaves the menu as it was.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Alert!!")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\nAre you sure you want to leave this page and go to home?")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The OK button was clicked, perform action for the YES button
                            Intent intent = new Intent(MenuActivity.this, HomeActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The CANCEL button was clicked, perform action for the NO button
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Returning true marks the home item as handled; every other item falls through to the
            // superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The flag has no timeout, so after the warning the next back press moves the task however
        // much later it comes; that press resets the flag to 0, so the cycle starts over.
        if (back_flag == 0) {
            Toast.makeText(MenuActivity.this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag = 1;
        } else if (back_flag == 1) {
            // moveTaskToBack(true) sends the whole task to the background without finishing this
            // activity.
            moveTaskToBack(true);
            back_flag = 0;
        }
    }
}
