/*
 * Lists the crop production entries stored in tbl_production_description for one record uuid and
 * lets the user add, edit and delete them. onCreate reads the extras, binds the views and attaches
 * a SimpleListAdapter whose rows are drawn by bindDataToRow, then loads the list. The add button
 * and each row's edit icon open the same dialog, which inserts or updates depending on its first
 * argument. Each successful save or delete exports the database named by db_name and reloads the
 * list from the database, which also replaces productionAdded, the list that row positions index
 * into. A shared flag, isMSPSettingUp, makes the type spinner's listener ignore selections while
 * an edit dialog is being filled in.
 */
package np.com.softwel.gaushala_hh.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.MultiSpinner;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.SimpleListAdapter;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.ProductionDetailsModel;

public class ProductionDescriptionActivity extends CommonClass {
    FrameLayout rv_ProductionDetailsFL;
    ImageButton fab_add;
    RecyclerView rv_ProductionDetails;
    TextView tv_ProductionDetails_hint;
    SharedPreferences pref;
    ExternalDatabase sqlt_ex;

    /**
     * edit holds the "edited" extra, or 0 when the extra is absent; back_flag drives the two-press
     * back behaviour.
     */
    int back_flag = 0, edit = 0;
    String uuid = "";
    String db_name = "";
    String hh_code = "";
    Context context = this;
    /**
     * Mirrors the rows on screen; edit and delete find their record by adapter position in this
     * list, so it must be replaced at the same time as the adapter's items, as
     * fetchUpdateProductionDetails does.
     */
    ArrayList<ProductionDetailsModel> productionAdded = new ArrayList<>();
    /**
     * True while an edit dialog restores saved values; the type spinner's listener returns early
     * while it is set.
     */
    boolean isMSPSettingUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_description);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        edit = intent.getIntExtra("edited", 0);

        init();

        // The adapter must be attached before fetchUpdateProductionDetails runs, because that
        // method only hands items to an adapter that already exists.
        rv_ProductionDetails.setAdapter(new SimpleListAdapter(R.layout.custom_famiy_member_layout) {
            @Override
            public void onBindData(int position, RecyclerView.ViewHolder viewHolder, Object item) {
                bindDataToRow(viewHolder.itemView, (ProductionDetailsModel) item, position);
            }
        });
        rv_ProductionDetails.setLayoutManager(new LinearLayoutManager(this));
        rv_ProductionDetails.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        fetchUpdateProductionDetails();

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 means insert, so the position argument is not read.
                addProductionDetails(0, 0);
            }
        });
    }

    public void init() {
        // Creates the database helper and looks up the list, hint and add-button views from
        // activity_production_description.
        sqlt_ex = new ExternalDatabase(context);

        rv_ProductionDetailsFL = findViewById(R.id.rv_ProductionDetailsFL);
        fab_add = findViewById(R.id.fab_add);
        rv_ProductionDetails = findViewById(R.id.rv_ProductionDetails);
        tv_ProductionDetails_hint = findViewById(R.id.tv_ProductionDetails_hint);
    }

    /**
     * With edit equal to 1 the dialog loads and then updates the entry at index pos of
     * productionAdded; any other value gives an empty insert dialog. This parameter hides the
     * field of the same name inside the method.
     */
    private void addProductionDetails(int edit, int pos) {
        // Initialize Dialog
        View view = LayoutInflater.from(this).inflate(R.layout.custom_layout_production_details, null);
        AlertDialog.Builder builder_in = new AlertDialog.Builder(this);
        builder_in.setView(view);
        Spinner sp_productionTypes = view.findViewById(R.id.sp_productionTypes);
        MultiSpinner msp_productionSubtypes = view.findViewById(R.id.msp_productionSubtypes);
        EditText et_cropProduction = view.findViewById(R.id.et_cropProduction);
        EditText et_cropProductionArea = view.findViewById(R.id.et_cropProductionArea);
        EditText et_cropProductionUnit = view.findViewById(R.id.et_cropProductionUnit);
        EditText et_cropSalesQuantity = view.findViewById(R.id.et_cropSalesQuantity);
        Button btn_save = view.findViewById(R.id.btn_save);

        sp_productionTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // While an edit is being pre-filled, this returns early, so a selection event
                // raised by restoring the saved type does not call setItems again and clear the
                // subtype choices restored below.
                if (isMSPSettingUp) return;
                // Each known type loads its own subtype array; for example, the first label
                // checked loads array_crops. Any other item, including the one at position 0,
                // leaves the subtype list empty.
                String selected = parent.getItemAtPosition(position).toString();
                if (selected.equals("अन्नवाली")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_crops));
                } else if (selected.equals("दलहन")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_pulses));
                } else if (selected.equals("तेलहन")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_oilseed_crops));
                } else if (selected.equals("तरकारी")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_vegetables));
                } else if (selected.equals("नगदेवाली")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_spice_vegetables));
                } else if (selected.equals("फलफूल")) {
                    msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_fruits));
                } else {
                    msp_productionSubtypes.setItems(new String[]{});
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Initialize alert dialog
        AlertDialog dialog = builder_in.create();
        if (edit == 1) {
            // The flag is set before the saved type is restored, so the selection that restore
            // causes is ignored by the listener.
            isMSPSettingUp = true;
            ProductionDetailsModel pdm = productionAdded.get(pos);
            setSpinnerValue(pdm.getCropType(), sp_productionTypes);

            // This repeats the listener's type-to-array mapping here because the listener is
            // silenced while the flag is set; a null type skips it and leaves the subtype list as
            // inflated.
            if (pdm.getCropType() != null) {
                switch (pdm.getCropType()) {
                    case "अन्नवाली":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_crops));
                        break;
                    case "दलहन":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_pulses));
                        break;
                    case "तेलहन":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_oilseed_crops));
                        break;
                    case "तरकारी":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_vegetables));
                        break;
                    case "नगदेवाली":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_spice_vegetables));
                        break;
                    case "फलफूल":
                        msp_productionSubtypes.setItems(getResources().getStringArray(R.array.array_fruits));
                        break;
                    default:
                        msp_productionSubtypes.setItems(new String[]{});
                        break;
                }
            }

            // Set the selected subtypes once the view has been laid out
            msp_productionSubtypes.post(() -> {
                setMultiSpinnerValue(msp_productionSubtypes, pdm.getCropSubtypes());

                // Remove the flag after a short delay to skip first-time callback side effects
                new Handler(Looper.getMainLooper()).postDelayed(() -> isMSPSettingUp = false, 200);
            });

            et_cropProduction.setText(pdm.getCropProduction());
            et_cropProductionArea.setText(pdm.getCropProductionArea());
            et_cropProductionUnit.setText(pdm.getCropProductionUnit());
            et_cropSalesQuantity.setText(pdm.getCropSalesQuantity());
        } else {
            // Clears a flag that may still be set if an earlier edit dialog was closed within its
            // 200 ms window.
            isMSPSettingUp = false;
        }
        dialog.show();

        // Initialize click listener on Button
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** Validation check */
                if (et_cropProduction.getText().toString().trim().isEmpty()) {
                    et_cropProduction.setError("Required");
                    et_cropProduction.requestFocus();
                } else if (et_cropProductionArea.getText().toString().trim().isEmpty()) {
                    et_cropProductionArea.setError("Required");
                    et_cropProductionArea.requestFocus();
                } else if (sp_productionTypes.getSelectedItemPosition() == 0) {
                    // The selected view is cast to a TextView to show the error; nothing is marked
                    // if no view is selected.
                    TextView errorText = (TextView) sp_productionTypes.getSelectedView();
                    if (errorText != null) {
                        errorText.setError("Required");
                    }
                    sp_productionTypes.requestFocus();
                } else {
                    /** Code writen here if filled all values */
                    ContentValues cv = new ContentValues();
                    // Each entry is stored under the record's uuid, which is the key
                    // fetchUpdateProductionDetails uses to read the entries back.
                    cv.put("uuid", uuid);
                    cv.put("crop_type", getSpinnerValue(sp_productionTypes));
                    cv.put("crop_subtypes", msp_productionSubtypes.getSelectedItemsAsString());
                    cv.put("crop_production", getEditTextValue(et_cropProduction, 0));
                    cv.put("crop_production_area", getEditTextValue(et_cropProductionArea, 0));
                    cv.put("crop_production_unit", getEditTextValue(et_cropProductionUnit, 0));
                    cv.put("crop_sales_quantity", getEditTextValue(et_cropSalesQuantity, 0));
                    boolean isSuccessful;
                    // Here edit is the method parameter, not the field. An update targets the row
                    // by the id held in productionAdded; for example, an entry with id 7 gives the
                    // clause "id=7".
                    if (edit == 0) {
                        isSuccessful = sqlt_ex.insertDataInTable(cv, "tbl_production_description");
                    } else {
                        isSuccessful = sqlt_ex.updateDataTable(cv, "id=" + productionAdded.get(pos).getId(), "tbl_production_description");
                    }
                    // On success the database is exported before the list is reloaded; on failure
                    // the dialog stays open, so the user's input is kept.
                    if (isSuccessful) {
                        exportDB(db_name);
                        fetchUpdateProductionDetails();
                        Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    // List row structure
    private void bindDataToRow(View view, ProductionDetailsModel pdm, int pos) {
        TextView tv_sn = view.findViewById(R.id.tv_sn);
        TextView tv_title = view.findViewById(R.id.tv_title);
        ImageView ivEdit = view.findViewById(R.id.iv_edit);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        // The row title joins the crop type and the production value with " - ".
        String fullDetails = pdm.getCropType() + " - " + pdm.getCropProduction();
        // Rows are numbered from 1; for example, position 0 shows "1 .".
        tv_sn.setText((pos + 1) + " .");
        tv_title.setText(fullDetails);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is fixed when the row is bound; it stays correct because every change
                // reloads productionAdded and rebinds all rows.
                addProductionDetails(1, pos);
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog(ProductionDescriptionActivity.this, "Are you sure you want to delete?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes by the id of the entry at this position; on success the list is
                        // reloaded and the database exported.
                        if (sqlt_ex.deleteFromWhereVal("tbl_production_description", "id", String.valueOf(productionAdded.get(pos).getId()))) {
                            fetchUpdateProductionDetails();
                            exportDB(db_name);
                            Toast.makeText(getApplicationContext(), "Deleted", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Could not delete", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    // fetch details of crop production
    private void fetchUpdateProductionDetails() {
        productionAdded = sqlt_ex.getProductionDescription(uuid);
        // A null or empty result shows the hint text in place of the list.
        if (productionAdded != null && productionAdded.size() > 0) {
            tv_ProductionDetails_hint.setVisibility(View.GONE);
        } else {
            tv_ProductionDetails_hint.setVisibility(View.VISIBLE);
        }
        SimpleListAdapter simpleListAdapter = ((SimpleListAdapter) rv_ProductionDetails.getAdapter());
        if (simpleListAdapter != null) {
            // notifyDataSetChanged rebinds every row, so the edit and delete listeners pick up
            // positions that match the new list.
            simpleListAdapter.setItems(productionAdded);
            simpleListAdapter.notifyDataSetChanged();
        }
    }

    // for home button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button starts a new MenuActivity with the same two extras, so its section
            // counts are read again, and then finishes this screen.
            case android.R.id.home:
                Intent intent = new Intent(ProductionDescriptionActivity.this, MenuActivity.class);
                intent.putExtra("uuid", uuid);
                intent.putExtra("db_name", db_name);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Press back twice to move the app to the background
    @Override
    public void onBackPressed() {
        // Same two-press rule as the menu: the first press warns, and the next one moves the task
        // to the background and resets the flag to 0.
        if (back_flag == 0) {
            Toast.makeText(ProductionDescriptionActivity.this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag = 1;
        } else if (back_flag == 1) {
            moveTaskToBack(true);
            back_flag = 0;
        }
    }
}
