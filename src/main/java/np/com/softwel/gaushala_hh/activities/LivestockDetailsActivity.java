/*
 * Records a household's livestock and poultry rows and one description record covering fish ponds,
 * beehives and silk production, all keyed by the uuid passed in the Intent. onCreate reads uuid,
 * db_name and the edited flag, binds views through init, prefills the description form when edited
 * is 1, and wires a RecyclerView whose rows are loaded by fetchUpdateLivestockPoultryDetails. Each
 * livestock row is added or edited in a dialog that writes tbl_livestockPoultry_details at once
 * and reloads the list, while the description fields reach tbl_livestock_description only when
 * Save passes checkValidation. Every successful insert, update or delete is followed by
 * exportDB(db_name). The shared state is uuid, sqlt_ex and livestockPoultryDetailsAdded, whose
 * positions must line up with the adapter's rows.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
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
import np.com.softwel.gaushala_hh.models.LivestockDescriptionModel;
import np.com.softwel.gaushala_hh.models.LivestockPoultryDetailsModel;

public class LivestockDetailsActivity extends CommonClass {

    /**
     * back_flag drives the two-press back handling in onBackPressed. edit comes from the "edited"
     * extra and defaults to 0. A value of 1 prefills the description form from storage and makes
     * saveDetails update rather than insert.
     */
    int back_flag=0,edit=0;
    /**
     * uuid is the key used for every query and write on this page. db_name is passed to exportDB
     * and forwarded to MenuActivity.
     */
    String uuid = "",db_name = "",hh_code = "";
    Context context;
    ExternalDatabase sqlt_ex;

    /**
     * Replaced wholesale on each fetch. The row edit and delete handlers index into it by adapter
     * position, so it must hold the same items, in the same order, as the adapter.
     */
    ArrayList<LivestockPoultryDetailsModel> livestockPoultryDetailsAdded = new ArrayList<>();

    ImageButton fab_add;
    FrameLayout rv_livestockDetailsFL;
    RecyclerView rv_livestockDetails;
    TextView tv_livestockDetails_hint;
    EditText et_noOfPisciculturePond,et_pisciculturePondArea,et_yearlyProductionPisciculture,
            et_noOfBeehives,et_yearlyProductionApiculture,et_sericultureArea,et_sericultureNumberSilkCocoons,
            et_sericultureYearlyProduction;
    Spinner sp_productionSustainFamilyNeeds;
    Button btn_save, btn_cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livestock_details);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        context = this;
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        // A missing extra yields 0, so the page opens in insert mode.
        edit = intent.getIntExtra("edited",0);

        // Must run before setItemsValues and the listener setup, because both use the bound views
        // and sqlt_ex.
        init();

        if(edit==1)
        {
            setItemsValues();
        }

        // The adapter is attached before the first fetch. fetchUpdateLivestockPoultryDetails only
        // pushes items into an existing adapter, so the initial load would be dropped if the order
        // were reversed.
        rv_livestockDetails.setAdapter(new SimpleListAdapter(R.layout.custom_famiy_member_layout) {
            @Override
            public void onBindData(int position, RecyclerView.ViewHolder holder, Object item) {
                View itemView = holder.itemView;
                LivestockPoultryDetailsModel model = (LivestockPoultryDetailsModel) item;
                bindDataToRow(itemView, model, position);
            }
        });

        rv_livestockDetails.setLayoutManager(new LinearLayoutManager(this));

        // to add line below every items in list
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv_livestockDetails.addItemDecoration(dividerItemDecoration);

        // Initial load of the rows already stored for this uuid. This also decides whether the
        // empty-list hint is shown.
        fetchUpdateLivestockPoultryDetails();

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog in add mode. pos is ignored when edit is 0.
                addLivestockPoultryDetailsDialog(0,0);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the family-needs spinner is validated. The numeric description fields go
                // through getEditTextValue whatever they contain.
                if(checkValidation()) {
                    saveDetails(edit);
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alert dialog
                AlertDialog.Builder builder=new AlertDialog.Builder(LivestockDetailsActivity.this);
                builder.setTitle("Alert!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                        "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                        "Are you sure you want to leave this page?\n" +
                        "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves for HomeActivity without writing the description fields.
                        // Livestock rows saved earlier through the dialog are already in the
                        // database and stay there.
                        Intent intent = new Intent(LivestockDetailsActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Creates the database helper and binds every view of the main form. It is called once from
     * onCreate, before any other method touches these fields.
     */
    public  void init(){
        sqlt_ex = new ExternalDatabase(context);

        fab_add         = findViewById(R.id.fab_add);
        rv_livestockDetailsFL   = findViewById(R.id.rv_livestockDetailsFL);
        rv_livestockDetails = findViewById(R.id.rv_livestockDetails);
        tv_livestockDetails_hint = findViewById(R.id.tv_livestockDetails_hint);

        et_noOfPisciculturePond = findViewById(R.id.et_noOfPisciculturePond);
        et_pisciculturePondArea = findViewById(R.id.et_pisciculturePondArea);
        et_yearlyProductionPisciculture = findViewById(R.id.et_yearlyProductionPisciculture);
        et_noOfBeehives = findViewById(R.id.et_noOfBeehives);
        et_yearlyProductionApiculture = findViewById(R.id.et_yearlyProductionApiculture);
        et_sericultureArea = findViewById(R.id.et_sericultureArea);
        et_sericultureNumberSilkCocoons = findViewById(R.id.et_sericultureNumberSilkCocoons);
        et_sericultureYearlyProduction = findViewById(R.id.et_sericultureYearlyProduction);

        sp_productionSustainFamilyNeeds = findViewById(R.id.sp_productionSustainFamilyNeeds);

        btn_save        = findViewById(R.id.btn_save);
        btn_cancel      = findViewById(R.id.btn_cancel);
    }

    /**
     * Loads the stored description for uuid and copies it into the form. Only the first returned
     * entry is used. When the list is empty, the form stays blank.
     */
    private void setItemsValues() {
        ArrayList<LivestockDescriptionModel> list = sqlt_ex.getLivestockDescription(uuid);

        if(list.size()>0)
        {
            LivestockDescriptionModel model = list.get(0);

            // uuid is replaced by the record's own value, and that value then keys later saves and
            // row queries.
            uuid = model.getUuid();

            setEdiTextValue(model.getNoOfPisciculturePond(), et_noOfPisciculturePond);
            setEdiTextValue(model.getPisciculturePondArea(), et_pisciculturePondArea);
            setEdiTextValue(model.getYearlyProductionPisciculture(), et_yearlyProductionPisciculture);
            setEdiTextValue(model.getNoOfBeehives(), et_noOfBeehives);
            setEdiTextValue(model.getYearlyProductionApiculture(), et_yearlyProductionApiculture);
            setEdiTextValue(model.getSericultureArea(), et_sericultureArea);
            setEdiTextValue(model.getSericultureSilkCocoons(), et_sericultureNumberSilkCocoons);
            setEdiTextValue(model.getSericultureYearlyProduction(), et_sericultureYearlyProduction);


            setSpinnerValue(model.getProductionSustainFamilyNeeds(),sp_productionSustainFamilyNeeds);


        }
    }

    /**
     * The edit parameter shadows the field of the same name. Here 1 means edit the existing row at
     * pos in livestockPoultryDetailsAdded, and 0 means add a new row for uuid.
     */
    private void addLivestockPoultryDetailsDialog(int edit, int pos) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.custom_livestock_poulty_details, null);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setView(view);

        Spinner sp_livestockPoultry = view.findViewById(R.id.sp_livestockPoultry);
        EditText et_noOfLivestock = view.findViewById(R.id.et_noOfLivestock);
        LinearLayout ll_milkProduction = view.findViewById(R.id.ll_milkProduction);
        EditText et_milkProduction = view.findViewById(R.id.et_milkProduction);
        LinearLayout ll_meatProduction = view.findViewById(R.id.ll_meatProduction);
        EditText et_meatProduction = view.findViewById(R.id.et_meatProduction);
        LinearLayout ll_eggProduction = view.findViewById(R.id.ll_eggProduction);
        EditText et_eggProduction = view.findViewById(R.id.et_eggProduction);
        LinearLayout ll_woolProduction = view.findViewById(R.id.ll_woolProduction);
        EditText et_woolProduction = view.findViewById(R.id.et_woolProduction);
        LinearLayout ll_bonesSkinProduction = view.findViewById(R.id.ll_bonesSkinProduction);
        EditText et_bonesSkinProduction = view.findViewById(R.id.et_bonesSkinProduction);

        EditText et_incomeFromSales = view.findViewById(R.id.et_incomeFromSales);
        EditText et_remarks = view.findViewById(R.id.et_remarks);
        Button btn_save = view.findViewById(R.id.btn_save);


        // Show only the production fields that apply to the selected animal
        sp_livestockPoultry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // All four optional sections are made visible first, so switching from one
                    // animal to another never leaves a section hidden by the earlier choice. The
                    // bones and skin section is never hidden. Any label not matched below, such as
                    // the prompt at position 0, keeps every section shown.
                    String select = adapterView.getItemAtPosition(i).toString();
                    ll_milkProduction.setVisibility(View.VISIBLE);
                    ll_meatProduction.setVisibility(View.VISIBLE);
                    ll_eggProduction.setVisibility(View.VISIBLE);
                    ll_woolProduction.setVisibility(View.VISIBLE);

                    if (select.equals("गाई") || select.equals("गोरु") || select.equals("बाछा/बाछी")) {
                        ll_meatProduction.setVisibility(View.GONE);
                        ll_eggProduction.setVisibility(View.GONE);
                        ll_woolProduction.setVisibility(View.GONE);
                    }
                    else if (select.equals("राँगा/भैंसी/पाडा/पाडी")) {
                        ll_eggProduction.setVisibility(View.GONE);
                        ll_woolProduction.setVisibility(View.GONE);
                    }
                    else if (select.equals("बाख्रा/भेडा/खसी/बोका")) {
                        ll_milkProduction.setVisibility(View.GONE);
                        ll_eggProduction.setVisibility(View.GONE);
                    }
                    else if (select.equals("सुंगुर/बंगुर")) {
                        ll_milkProduction.setVisibility(View.GONE);
                        ll_eggProduction.setVisibility(View.GONE);
                        ll_woolProduction.setVisibility(View.GONE);
                    }
                    else if (select.equals("कुखुरा/हाँस") || select.equals("अस्ट्रिज")) {
                        ll_milkProduction.setVisibility(View.GONE);
                        ll_woolProduction.setVisibility(View.GONE);
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // The dialog is built before prefilling so that the later save handler can dismiss it.
        androidx.appcompat.app.AlertDialog dialog = builder.create();

        // Prefill reads the row at pos from the list as it was when the dialog opened. Setting the
        // spinner triggers onItemSelected, which applies the section visibility for the stored
        // animal.
        if(edit==1)
        {
            LivestockPoultryDetailsModel model = livestockPoultryDetailsAdded.get(pos);
            setSpinnerValue(model.getLivestockPoultry(),sp_livestockPoultry);
            et_noOfLivestock.setText(model.getNoOfLivestockPoultry());
            et_milkProduction.setText(model.getMilk_production());
            et_meatProduction.setText(model.getMeat_production());
            et_eggProduction.setText(model.getEgg_production());
            et_woolProduction.setText(model.getWool_production());
            et_bonesSkinProduction.setText(model.getBonesSkinProduction());
            et_incomeFromSales.setText(model.getIncomeFromSales());
            et_remarks.setText(model.getRemarks());

        }

        dialog.show();

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        // Position 0 is treated as the unselected prompt. The error is set on the
                        // spinner's current item view, which can be null, hence the check.
                        if(sp_livestockPoultry.getSelectedItemPosition()==0)
                        {
                            TextView errorText = (TextView)sp_livestockPoultry.getSelectedView();
                            if (errorText != null)
                                errorText.setError("Required");

                            sp_livestockPoultry.requestFocus();
                        }
                        else if(et_noOfLivestock.getText().toString().trim().isEmpty())
                        {
                            et_noOfLivestock.setError("Required");
                            et_noOfLivestock.requestFocus();
                        }

                        else if(et_incomeFromSales.getText().toString().trim().isEmpty())
                        {
                            et_incomeFromSales.setError("Required");
                            et_incomeFromSales.requestFocus();
                        }

                        else {

                            // Every production field is read whatever its visibility, so a hidden
                            // section's field is still written with whatever getEditTextValue
                            // returns for it.
                            ContentValues values = new ContentValues();
                            values.put("uuid", uuid);

                            values.put("livestockPoultry",getSpinnerValue(sp_livestockPoultry));
                            values.put("noOfLivestockPoultry",getEditTextValue(et_noOfLivestock,0));
                            values.put("milk_production",getEditTextValue(et_milkProduction,0));
                            values.put("meat_production",getEditTextValue(et_meatProduction,0));
                            values.put("egg_production",getEditTextValue(et_eggProduction,0));
                            values.put("wool_production",getEditTextValue(et_woolProduction,0));
                            values.put("bonesSkinProduction",getEditTextValue(et_bonesSkinProduction,0));
                            values.put("incomeFromSales",getEditTextValue(et_incomeFromSales,0));
                            values.put("remarks",getEditTextValue(et_remarks,0));

                            boolean is_inserted = false;

                            // Add mode inserts a new row tagged with uuid. Edit mode updates the
                            // row whose id matches the list entry at pos.
                            if (edit == 0)
                                is_inserted = sqlt_ex.insertDataInTable(values, "tbl_livestockPoultry_details");
                            else
                                is_inserted = sqlt_ex.updateDataTable(values, "id=" + livestockPoultryDetailsAdded.get(pos).getId(), "tbl_livestockPoultry_details");


                            // On success, the list is reloaded so the new or changed row shows and
                            // positions are rebuilt, and then the dialog closes. On failure, the
                            // dialog stays open so the user can retry.
                            if (is_inserted) {
                                exportDB(db_name);
                                fetchUpdateLivestockPoultryDetails();
                                Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else
                                Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                        }

            }
        });


    }

    /**
     * Fills one list row and hooks up its edit and delete icons. For example, position 0 with type
     * X and count "3" shows "1 ." and "X - 3".
     */
    private void bindDataToRow(View row,LivestockPoultryDetailsModel model, int position) {

        TextView tv_sn,tv_title;
        ImageView iv_edit,iv_delete;

        tv_sn           = row.findViewById(R.id.tv_sn);
        tv_title        = row.findViewById(R.id.tv_title);
        iv_delete       = row.findViewById(R.id.iv_delete);
        iv_edit         = row.findViewById(R.id.iv_edit);

        String title = model.getLivestockPoultry()+" - "+model.getNoOfLivestockPoultry();
        tv_sn.setText((position + 1) + " .");
        tv_title.setText(title);


        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. It stays valid because every change reloads
                // the list and notifyDataSetChanged rebinds all rows.
                addLivestockPoultryDetailsDialog(1,position);
            }
        });

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog(LivestockDetailsActivity.this, "Are you sure you want to delete?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row id is looked up through the shared list at the bound position.
                        // The list is refreshed before exportDB runs.
                        if (sqlt_ex.deleteFromWhereVal("tbl_livestockPoultry_details", "id", String.valueOf(livestockPoultryDetailsAdded.get(position).getId()))) {
                            fetchUpdateLivestockPoultryDetails();
                            exportDB(db_name);
                            Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getApplicationContext(), "Could not delete", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Reloads the rows for uuid, shows the hint only when the result is null or empty, and hands
     * the new list to the adapter. The adapter is skipped while it is still unset.
     */
    private void fetchUpdateLivestockPoultryDetails() {
        livestockPoultryDetailsAdded = sqlt_ex.getLivestockPoultry(uuid);


        if(livestockPoultryDetailsAdded!=null && livestockPoultryDetailsAdded.size()>0) {
            tv_livestockDetails_hint.setVisibility(View.GONE);
        }
        else {
            tv_livestockDetails_hint.setVisibility(View.VISIBLE);
        }

        SimpleListAdapter adapter = (SimpleListAdapter) rv_livestockDetails.getAdapter();
        if (adapter != null) {
            adapter.setItems(livestockPoultryDetailsAdded);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Writes the description form. edited 0 inserts a new record, and any other value updates the
     * record whose uuid matches. On success it moves on to MenuActivity, carrying uuid and
     * db_name. On failure it shows nothing and stays on this page.
     */
    private void saveDetails(int edited){

        ContentValues values = new ContentValues();
        values.put("uuid", uuid);

        values.put("noOfPisciculturePond",getEditTextValue(et_noOfPisciculturePond,0));
        values.put("pisciculturePondArea",getEditTextValue(et_pisciculturePondArea,0));
        values.put("yearlyProductionPisciculture",getEditTextValue(et_yearlyProductionPisciculture,0));
        values.put("noOfBeehives",getEditTextValue(et_noOfBeehives,0));
        values.put("yearlyProductionApiculture",getEditTextValue(et_yearlyProductionApiculture,0));
        values.put("sericultureArea",getEditTextValue(et_sericultureArea,0));
        values.put("sericultureSilkCocoons",getEditTextValue(et_sericultureNumberSilkCocoons,0));
        values.put("sericultureYearlyProduction",getEditTextValue(et_sericultureYearlyProduction,0));
        values.put("productionSustainFamilyNeeds",getSpinnerValue(sp_productionSustainFamilyNeeds));

        boolean is_saved = false;
        if (edited == 0)
            is_saved = sqlt_ex.insertDataInTable(values, "tbl_livestock_description");
        else
            is_saved = sqlt_ex.updateDataTable(values, "uuid='"+uuid+"'", "tbl_livestock_description");

        if(is_saved)
        {
            exportDB(db_name);
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("db_name", db_name);
            startActivity(intent);
            finish();
        }

    }


    /**
     * Passes only when the family-needs spinner is on an item other than the
     * R.string.string_select prompt. Otherwise it shows a Snackbar anchored to that spinner and
     * blocks the save.
     */
    public boolean checkValidation() {

        if (!Validation.checkValidSelectedItem(sp_productionSustainFamilyNeeds, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_productionSustainFamilyNeeds, "उत्पादनले तपाईंको परिवारलाई कति महिनासम्म खान पुग्छ छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
       return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow returns to MenuActivity with the same uuid and db_name without saving and
        // without the confirmation that Cancel shows.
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

        // Back never finishes the activity. The first press only warns. The next press, at any
        // later time, sends the task to the background and resets the flag, so the cycle starts
        // again.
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
