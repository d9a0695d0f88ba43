/*
 * Edits the skills-training section of one household, identified by the uuid extra, while db_name
 * names its export folder. The page's Save writes a yes/no answer to tbl_training_description. A
 * list of skill rows in tbl_trainingSkills_details is added, edited and deleted through dialogs
 * that write each change at once. After every write the database is copied out with exportDB, and
 * fetchUpdateTrainingSkillDetails rereads the rows so that the adapter, the hint and the positions
 * used by the edit and delete buttons match what is stored. The edited extra decides whether Save
 * inserts or updates.
 */
package np.com.softwel.gaushala_hh.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.SimpleListAdapter;
import np.com.softwel.gaushala_hh.Validation;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.TrainingDescriptionModel;
import np.com.softwel.gaushala_hh.models.TrainingSkillsDetailsModel;

public class SkillsTrainingDetailsActivity extends CommonClass {

    /**
     * back_flag drives the two-press exit in onBackPressed; edit is 1 when the screen opens an
     * existing record.
     */
    int back_flag=0,edit=0;
    String uuid = "",db_name = "";
    Context context;
    ExternalDatabase sqlt_ex;

    /**
     * The rows last read for this uuid; list positions index into it for edit and delete, so it
     * must be reread after every change.
     */
    ArrayList<TrainingSkillsDetailsModel> trainingSkillsDetailsAdded = new ArrayList<>();

    Spinner sp_training_skills_past_3_years;
    LinearLayout ll_technicalSkillsDetails;
    ImageButton fab_add;
    FrameLayout rv_skillsTrainingFL;
    RecyclerView rv_skillsTraining;
    TextView tv_skillsTraining_hint;
    Button btn_save, btn_cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills_training_details);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // context must be set before init, which builds the database helper from it.
        context = this;
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        edit = intent.getIntExtra("edited",0);

        // init runs first so that setItemsValues and the listeners below find their views.
        init();

        // Only a record opened for editing has a stored answer to preselect.
        if(edit==1)
        {
            setItemsValues();
        }

        // The skill rows are shown only when training was taken ("छ").
        sp_training_skills_past_3_years.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getItemAtPosition(i).toString().equals("छ"))
                    ll_technicalSkillsDetails.setVisibility(View.VISIBLE);
                else
                    ll_technicalSkillsDetails.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Each row is bound from the list the adapter holds, which fetchUpdateTrainingSkillDetails
        // supplies.
        rv_skillsTraining.setAdapter(new SimpleListAdapter(R.layout.custom_famiy_member_layout) {
            @Override
            public void onBindData(int position, RecyclerView.ViewHolder holder, Object item) {
                TrainingSkillsDetailsModel model = (TrainingSkillsDetailsModel) item;
                bindDataToRow(holder.itemView, model, position);
            }
        });

        rv_skillsTraining.setLayoutManager(new LinearLayoutManager(this));
        rv_skillsTraining.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter is set before this call; otherwise getAdapter would return null and the list
        // would stay empty.
        fetchUpdateTrainingSkillDetails();

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments 0, 0 open a blank dialog for a new row; pos is not read in that case.
                addTrainingSkillDetailsDialog(0,0);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkValidation()) {
                    saveDetails(edit);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK leaves, going to HomeActivity without saving; Cancel keeps the page
                // open.
                alertDialog(SkillsTrainingDetailsActivity.this, "के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                        "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                        "Are you sure you want to leave this page?\n" +
                        "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SkillsTrainingDetailsActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

    }

    /**
     * Binds the views and opens the database helper from context.
     */
    public  void init(){
        sqlt_ex = new ExternalDatabase(context);

        sp_training_skills_past_3_years = findViewById(R.id.sp_training_skills_past_3_years);
        ll_technicalSkillsDetails = findViewById(R.id.ll_technicalSkillsDetails);
        fab_add         = findViewById(R.id.fab_add);
        rv_skillsTrainingFL   = findViewById(R.id.rv_skillsTrainingFL);
        rv_skillsTraining = findViewById(R.id.rv_skillsTraining);
        tv_skillsTraining_hint = findViewById(R.id.tv_skillsTraining_hint);

        btn_save        = findViewById(R.id.btn_save);
        btn_cancel      = findViewById(R.id.btn_cancel);
    }

    private void setItemsValues() {
        // Only the first description row for this uuid presets the answer; with no rows the
        // spinner keeps its first item.
        ArrayList<TrainingDescriptionModel> list = sqlt_ex.geTrainingDescription(uuid);

        if(list.size()>0)
        {
            setSpinnerValue(list.get(0).getTraining_skills_past_3_years(), sp_training_skills_past_3_years);
        }
    }

    /**
     * Builds the add/edit dialog for one skill row. Each row is written to the database as soon as
     * its dialog saves, independent of the page's Save button.
     */
    private void addTrainingSkillDetailsDialog(int edit, int pos) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_skills_training, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        Spinner sp_training_skills_category = view.findViewById(R.id.sp_training_skills_category);
        EditText et_noOfMale = view.findViewById(R.id.et_noOfMale);
        EditText et_noOfFemale = view.findViewById(R.id.et_noOfFemale);
        // This local btn_save shadows the activity's field, so the listener below belongs to the
        // dialog's button.
        Button btn_save = view.findViewById(R.id.btn_save);

        AlertDialog dialog = builder.create();

        // In edit mode the fields start with the row at pos, the index shown in the list.
        if(edit==1)
        {
            TrainingSkillsDetailsModel model = trainingSkillsDetailsAdded.get(pos);
            setSpinnerValue(model.getTraining_skills_category(), sp_training_skills_category);
            et_noOfMale.setText(model.getNoOfMale());
            et_noOfFemale.setText(model.getNoOfFemale());
        }

        // The dialog has no built-in buttons; it closes only through the dismiss after a
        // successful save or by being cancelled.
        dialog.show();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is treated as no choice; getSelectedView can be null, so the error is
                // set only when a view is present.
                if(sp_training_skills_category.getSelectedItemPosition()==0)
                {
                    TextView errorText = (TextView)sp_training_skills_category.getSelectedView();
                    if (errorText != null)
                        errorText.setError("Required");

                    sp_training_skills_category.requestFocus();
                }
                else {
                    // uuid links the row to this household; the counts are stored as trimmed text
                    // and may be empty.
                    ContentValues values = new ContentValues();
                    values.put("uuid", uuid);
                    values.put("training_skills_category", getSpinnerValue(sp_training_skills_category));
                    values.put("noOfMale", getEditTextValue(et_noOfMale,0));
                    values.put("noOfFemale", getEditTextValue(et_noOfFemale,0));

                    boolean is_inserted;
                    // edit here is the parameter, which shadows the field: 0 inserts a new row,
                    // and 1 updates the row whose database id is held by the model at pos.
                    if (edit == 0)
                        is_inserted = sqlt_ex.insertDataInTable(values, "tbl_trainingSkills_details");
                    else
                        is_inserted = sqlt_ex.updateDataTable(values, "id", String.valueOf(trainingSkillsDetailsAdded.get(pos).getId()), "tbl_trainingSkills_details");

                    // On success the database is exported, the list reread so that positions
                    // match, and the dialog closed; on failure the dialog stays open with its
                    // values.
                    if (is_inserted) {
                        exportDB(db_name);
                        fetchUpdateTrainingSkillDetails();
                        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else
                        Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The listeners capture position and act on whatever row sits at that index when clicked;
     * rereading after every change keeps index and row together.
     */
    private void bindDataToRow(View row, TrainingSkillsDetailsModel model, int position) {

        TextView tv_sn           = row.findViewById(R.id.tv_sn);
        TextView tv_title        = row.findViewById(R.id.tv_title);
        ImageView iv_edit        = row.findViewById(R.id.iv_edit);
        ImageView iv_delete      = row.findViewById(R.id.iv_delete);

        // Numbering starts at 1, so position 0 shows "1 .".
        tv_sn.setText((position + 1) + " .");
        // A row with category Dairy, 3 male and 2 female reads "Dairy - 3 / 2".
        tv_title.setText(model.getTraining_skills_category()+" - "+model.getNoOfMale()+" / "+model.getNoOfFemale());

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTrainingSkillDetailsDialog(1,position);
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog(SkillsTrainingDetailsActivity.this, "Are you sure you want to delete?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the row's database id, then rereads the list; if the delete
                        // fails the list stays unchanged.
                        if (sqlt_ex.deleteFromWhereVal("tbl_trainingSkills_details", "id", String.valueOf(trainingSkillsDetailsAdded.get(position).getId()))) {
                            fetchUpdateTrainingSkillDetails();
                            exportDB(db_name);
                            Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Could not delete", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void fetchUpdateTrainingSkillDetails() {
        // This replaces the list object, so the adapter is handed the new list below.
        trainingSkillsDetailsAdded = sqlt_ex.getTrainingSkillDetails(uuid);

        // The hint shows only when this household has no skill rows.
        if(trainingSkillsDetailsAdded.size()>0) {
            tv_skillsTraining_hint.setVisibility(View.GONE);
        }
        else {
            tv_skillsTraining_hint.setVisibility(View.VISIBLE);
        }

        SimpleListAdapter adapter = (SimpleListAdapter) rv_skillsTraining.getAdapter();
        // The adapter is null only if this runs before setAdapter in onCreate.
        if (adapter != null) {
            adapter.setItems(trainingSkillsDetailsAdded);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An edited value of 0 inserts the description row; any other value updates the row of this
     * uuid.
     */
    private void saveDetails(int edited){

        // Only the yes/no answer is saved here; skill rows were already written by their dialogs,
        // and they stay stored whichever answer is chosen.
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("training_skills_past_3_years",getSpinnerValue(sp_training_skills_past_3_years));

        boolean is_saved;
        if (edited == 0)
            is_saved = sqlt_ex.insertDataInTable(values, "tbl_training_description");
        else
            is_saved = sqlt_ex.updateDataTable(values, "uuid", uuid, "tbl_training_description");

        // On failure nothing is shown and the page stays open.
        if(is_saved)
        {
            exportDB(db_name);
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
            // Passing the same uuid and db_name back to MenuActivity keeps the next section on
            // this household.
            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("db_name", db_name);
            startActivity(intent);
            finish();
        }

    }

    public boolean checkValidation() {

        // The answer must differ from the string_select placeholder; skill rows are not checked,
        // so Save succeeds with none.
        if (!Validation.checkValidSelectedItem(sp_training_skills_past_3_years, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_training_skills_past_3_years, "विगत ३ वर्षमा सीपमूलक तालिम लिएको छ/छैन छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
       return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow returns to MenuActivity without saving and without asking, unlike Cancel,
        // which asks first and goes to HomeActivity.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MenuActivity.class);
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // The first press only warns. The second moves the task to the back without finishing the
        // activity, then resets the flag. Nothing else resets it, so the next press after a
        // warning always leaves, however late it comes.
        if(back_flag==0)
        {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag=1;
        }
        else if(back_flag==1)
        {
            moveTaskToBack(true);
            back_flag=0;
        }

    }
}
