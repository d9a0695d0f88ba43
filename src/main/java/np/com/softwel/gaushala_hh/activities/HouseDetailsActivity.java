/*
 * Collects a household's house details and its education, dropout, early-enrolment and
 * child-labour counts on one form, and writes them as a single row of
 * tbl_houseRelated_description. onCreate reads uuid, db_name and the "edited" flag from the
 * launching Intent, binds the views in init(), fills the form from the stored row when editing,
 * then wires the running totals and the Save and Cancel buttons. Save runs checkValidation(), then
 * saveDetails() builds one ContentValues from the form and inserts it, or updates it by uuid. On
 * success it calls exportDB and moves to MenuActivity. The uuid and db_name fields are shared
 * across these steps and passed on to the next screen.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.Validation;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.HouseholdDescriptionModel;

/**
 * Inherits from CommonClass the setEdiTextValue, setSpinnerValue, getEditTextValue,
 * getSpinnerValue and exportDB calls used below, since they are called unqualified and are not
 * declared in this class.
 */
public class HouseDetailsActivity extends CommonClass {

    /**
     * Each male, female and total triple of inside-municipality, outside-municipality, dropout and
     * under-5 fields is linked by setupAutoSum in onCreate, so the total is rewritten whenever its
     * male or female field changes. The house fields, the not-enrolled fields, the child-labour
     * fields and the dropout reason have no such link.
     */
    EditText
            et_houseStructureOther,
            et_houseRoofTypeOther,
            et_no_of_house,
            et_studyingMalePrimaryLeveInsideMuni,
            et_studyingFemalePrimaryLeveInsideMuni,
            et_studyingTotalPrimaryLeveInsideMuni,

            et_studyingMaleLowerSecInsideMuni,
            et_studyingFemaleLowerSecInsideMuni,
            et_studyingTotalLowerSecInsideMuni,

            et_studyingMaleSecLevelInsideMuni,
            et_studyingFemaleSecLevelInsideMuni,
            et_studyingTotalSecLevelInsideMuni,

            et_studyingMalePrimaryLeveOutsideMuni,
            et_studyingFemalePrimaryLeveOutsideMuni,
            et_studyingTotalPrimaryLeveOutsideMuni,

            et_studyingMaleLowerSecOutsideMuni,
            et_studyingFemaleLowerSecOutsideMuni,
            et_studyingTotalLowerSecOutsideMuni,

            et_studyingMaleSecLevelOutsideMuni,
            et_studyingFemaleSecLevelOutsideMuni,
            et_studyingTotalSecLevelOutsideMuni,

            et_normalMaleBelow10NotSchoolAdmission,
            et_normalFemaleBelow10NotSchoolAdmission,
            et_abnormalMaleBelow10NotSchoolAdmission,
            et_abnormalFemaleBelow10NotSchoolAdmission,

            et_normalMaleBelow13NotSchoolAdmission,
            et_normalFemaleBelow13NotSchoolAdmission,
            et_abnormalMaleBelow13NotSchoolAdmission,
            et_abnormalFemaleBelow13NotSchoolAdmission,

            et_normalMaleBelow15NotSchoolAdmission,
            et_normalFemaleBelow15NotSchoolAdmission,
            et_abnormalMaleBelow15NotSchoolAdmission,
            et_abnormalFemaleBelow15NotSchoolAdmission,

            et_dropoutMaleBelow15,
            et_dropoutFemaleBelow15,
            et_totalDropoutMaleBelow15,
            et_dropoutReason,

            et_minorMaleBelow5Enrolled,
            et_minorFemaleBelow5Enrolled,
            et_totalMinorBelow5Enrolled,

            et_maleChildLabourBelow15,
            et_femaleChildLabourBelow15;

    /**
     * These spinners are read and filled through the inherited spinner helpers. Of them, only
     * ownership, house standard and earthquake resistance are required by checkValidation.
     */
    Spinner  sp_timeToReachPrimaryLevelSchool,
            sp_timeToReachLowerSecSchool,
            sp_timeToReachSecLevelSchool,
            sp_timeToReachUpperSecSchool,
            sp_houseOwnership,
            sp_houseStructure,
            sp_houseRoofType,
            sp_houseStandard,
            sp_earthquakeResistance;

    /**
     * Created in init(). Every read and write of the household row in this screen goes through
     * this one instance.
     */
    ExternalDatabase sqlt_ex;
    /**
     * back_flag drives the two-step exit in onBackPressed (0 means no press yet, 1 means one press
     * seen). edit comes from the "edited" extra: 1 preloads the stored row, and any non-zero value
     * makes saveDetails update instead of insert, so for example 2 updates without preloading.
     */
    int back_flag = 0, edit = 0;
    /**
     * uuid keys the row in tbl_houseRelated_description, and db_name is given to exportDB and
     * forwarded to MenuActivity. Both start empty but are replaced by the Intent extras in
     * onCreate, and getStringExtra yields null when an extra is absent.
     */
    String uuid = "", db_name = "", hh_code = "";
    /**
     * Field initialisers run when the activity object is constructed, so this holds the activity
     * itself. It serves as the Context for the database helper and for the success Toast.
     */
    Context context = this;

    Button btn_save, btn_cancel;

    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init(), because findViewById searches the content view and
        // would return null for every field otherwise.
        setContentView(R.layout.activity_house_details);

        /// इस option मा back_button बनाउन को लागि यो code आवश्यक छ।
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // All three extras are read before init() and setItemsValues(), because the database
        // lookup in setItemsValues depends on uuid.
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        // A missing "edited" extra defaults to 0, which is new-record mode: no preload and an
        // insert on save.
        edit = intent.getIntExtra("edited", 0);

        // init() must run before anything below, since every later step dereferences the view
        // fields it assigns.
        init();


        // Stored values are loaded before any setupAutoSum watcher is attached. Filling the form
        // therefore does not fire the watchers, and saved totals appear exactly as stored rather
        // than being recomputed from the loaded counts.
        if (edit == 1) {
            setItemsValues();

        }

        /// auto calculating total field here
        setupAutoSum(et_studyingMalePrimaryLeveInsideMuni,
                et_studyingFemalePrimaryLeveInsideMuni,
                et_studyingTotalPrimaryLeveInsideMuni);

        setupAutoSum(et_studyingMaleLowerSecInsideMuni,
                et_studyingFemaleLowerSecInsideMuni,
                et_studyingTotalLowerSecInsideMuni);

        setupAutoSum(et_studyingMaleSecLevelInsideMuni,
                et_studyingFemaleSecLevelInsideMuni,
                et_studyingTotalSecLevelInsideMuni);

        setupAutoSum(et_studyingMalePrimaryLeveOutsideMuni,
                et_studyingFemalePrimaryLeveOutsideMuni,
                et_studyingTotalPrimaryLeveOutsideMuni);

        setupAutoSum(et_studyingMaleLowerSecOutsideMuni,
                et_studyingFemaleLowerSecOutsideMuni,
                et_studyingTotalLowerSecOutsideMuni);

        setupAutoSum(et_studyingMaleSecLevelOutsideMuni,
                et_studyingFemaleSecLevelOutsideMuni,
                et_studyingTotalSecLevelOutsideMuni);

        setupAutoSum(et_dropoutMaleBelow15,
                et_dropoutFemaleBelow15,
                et_totalDropoutMaleBelow15);

        setupAutoSum(et_minorMaleBelow5Enrolled,
                et_minorFemaleBelow5Enrolled,
                et_totalMinorBelow5Enrolled);

        // Save writes only when checkValidation passes. The first failing check shows its message
        // and stops, and the user stays on the form.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    saveDetails(edit);
                }
            }
        });

        // Cancel asks for confirmation before leaving, and nothing typed on the form is written on
        // this path.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HouseDetailsActivity.this);
                builder.setTitle("Alert!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage(
                        "के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                                "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                                "Are you sure you want to leave this page?\n" +
                                "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");



                // OK opens HomeActivity, whereas a successful save and the toolbar Up button open
                // MenuActivity with uuid and db_name. finish() removes this form from the back
                // stack.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(HouseDetailsActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // Cancel inside the dialog only closes it, leaving the form and its unsaved input
                // untouched.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });

                // show() returns at once. The activity changes only if the user presses OK.
                builder.show();
            }
        });
    }

    /**
     * Binds every widget field to its view in activity_house_details and creates the database
     * helper. It only assigns references and sets no values or listeners, so it is safe to follow
     * with either preload or a blank form.
     */
    public void init() {

        sqlt_ex = new ExternalDatabase(context);

        /// घर कति बाट छ लेखिने et
        et_no_of_house = findViewById(R.id.et_no_of_house);
        sp_houseOwnership = findViewById(R.id.sp_houseOwnership);
        sp_houseRoofType = findViewById(R.id.sp_houseRoofType);
        et_houseRoofTypeOther = findViewById(R.id.et_houseRoofTypeOther);
        sp_houseStructure = findViewById(R.id.sp_houseStructure);
        et_houseStructureOther = findViewById(R.id.et_houseStructureOther);
        sp_houseStandard = findViewById(R.id.sp_houseStandard);
        sp_earthquakeResistance = findViewById(R.id.sp_earthquakeResistance);



        // Each group is bound in male, female, total order, matching the argument order of the
        // setupAutoSum calls in onCreate.
        et_studyingMalePrimaryLeveInsideMuni = findViewById(R.id.et_studyingMalePrimaryLeveInsideMuni);
        et_studyingFemalePrimaryLeveInsideMuni = findViewById(R.id.et_studyingFemalePrimaryLeveInsideMuni);
        et_studyingTotalPrimaryLeveInsideMuni = findViewById(R.id.et_studyingTotalPrimaryLeveInsideMuni);

        et_studyingMaleLowerSecInsideMuni = findViewById(R.id.et_studyingMaleLowerSecInsideMuni);
        et_studyingFemaleLowerSecInsideMuni = findViewById(R.id.et_studyingFemaleLowerSecInsideMuni);
        et_studyingTotalLowerSecInsideMuni = findViewById(R.id.et_studyingTotalLowerSecInsideMuni);

        et_studyingMaleSecLevelInsideMuni = findViewById(R.id.et_studyingMaleSecLevelInsideMuni);
        et_studyingFemaleSecLevelInsideMuni = findViewById(R.id.et_studyingFemaleSecLevelInsideMuni);
        et_studyingTotalSecLevelInsideMuni = findViewById(R.id.et_studyingTotalSecLevelInsideMuni);

        et_studyingMalePrimaryLeveOutsideMuni = findViewById(R.id.et_studyingMalePrimaryLeveOutsideMuni);
        et_studyingFemalePrimaryLeveOutsideMuni = findViewById(R.id.et_studyingFemalePrimaryLeveOutsideMuni);
        et_studyingTotalPrimaryLeveOutsideMuni = findViewById(R.id.et_studyingTotalPrimaryLeveOutsideMuni);

        et_studyingMaleLowerSecOutsideMuni = findViewById(R.id.et_studyingMaleLowerSecOutsideMuni);
        et_studyingFemaleLowerSecOutsideMuni = findViewById(R.id.et_studyingFemaleLowerSecOutsideMuni);
        et_studyingTotalLowerSecOutsideMuni = findViewById(R.id.et_studyingTotalLowerSecOutsideMuni);

        et_studyingMaleSecLevelOutsideMuni = findViewById(R.id.et_studyingMaleSecLevelOutsideMuni);
        et_studyingFemaleSecLevelOutsideMuni = findViewById(R.id.et_studyingFemaleSecLevelOutsideMuni);
        et_studyingTotalSecLevelOutsideMuni = findViewById(R.id.et_studyingTotalSecLevelOutsideMuni);

        sp_timeToReachPrimaryLevelSchool = findViewById(R.id.sp_timeToReachPrimaryLevelSchool);
        sp_timeToReachLowerSecSchool = findViewById(R.id.sp_timeToReachLowerSecSchool);
        sp_timeToReachSecLevelSchool = findViewById(R.id.sp_timeToReachSecLevelSchool);
        sp_timeToReachUpperSecSchool = findViewById(R.id.sp_timeToReachUpperSecSchool);

        et_normalMaleBelow10NotSchoolAdmission = findViewById(R.id.et_normalMaleBelow10NotSchoolAdmission);
        et_normalFemaleBelow10NotSchoolAdmission = findViewById(R.id.et_normalFemaleBelow10NotSchoolAdmission);
        et_abnormalMaleBelow10NotSchoolAdmission = findViewById(R.id.et_abnormalMaleBelow10NotSchoolAdmission);
        et_abnormalFemaleBelow10NotSchoolAdmission = findViewById(R.id.et_abnormalFemaleBelow10NotSchoolAdmission);

        et_normalMaleBelow13NotSchoolAdmission = findViewById(R.id.et_normalMaleBelow13NotSchoolAdmission);
        et_normalFemaleBelow13NotSchoolAdmission = findViewById(R.id.et_normalFemaleBelow13NotSchoolAdmission);
        et_abnormalMaleBelow13NotSchoolAdmission = findViewById(R.id.et_abnormalMaleBelow13NotSchoolAdmission);
        et_abnormalFemaleBelow13NotSchoolAdmission = findViewById(R.id.et_abnormalFemaleBelow13NotSchoolAdmission);

        et_normalMaleBelow15NotSchoolAdmission = findViewById(R.id.et_normalMaleBelow15NotSchoolAdmission);
        et_normalFemaleBelow15NotSchoolAdmission = findViewById(R.id.et_normalFemaleBelow15NotSchoolAdmission);
        et_abnormalMaleBelow15NotSchoolAdmission = findViewById(R.id.et_abnormalMaleBelow15NotSchoolAdmission);
        et_abnormalFemaleBelow15NotSchoolAdmission = findViewById(R.id.et_abnormalFemaleBelow15NotSchoolAdmission);

        et_dropoutMaleBelow15 = findViewById(R.id.et_dropoutMaleBelow15);
        et_dropoutFemaleBelow15 = findViewById(R.id.et_dropoutFemaleBelow15);
        et_totalDropoutMaleBelow15 = findViewById(R.id.et_totalDropoutMaleBelow15);
        et_dropoutReason =findViewById(R.id.et_dropoutReason);

        et_minorMaleBelow5Enrolled = findViewById(R.id.et_minorMaleBelow5Enrolled);
        et_minorFemaleBelow5Enrolled = findViewById(R.id.et_minorFemaleBelow5Enrolled);
        et_totalMinorBelow5Enrolled = findViewById(R.id.et_totalMinorBelow5Enrolled);

        et_maleChildLabourBelow15 = findViewById(R.id.et_maleChildLabourBelow15);
        et_femaleChildLabourBelow15 = findViewById(R.id.et_femaleChildLabourBelow15);


        // The buttons are bound here, but their listeners are attached in onCreate after the
        // auto-sum setup.
        btn_save = findViewById(R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    /**
     * Loads the stored row for uuid and copies each column into the widget that saveDetails later
     * reads for the same column. It is called only when edit is 1.
     */
    private void setItemsValues() {

        // Only the first element is used if the query returns several. With an empty list the
        // method does nothing and the form stays blank, while a later save still takes the update
        // branch because edit is 1.
        ArrayList<HouseholdDescriptionModel> households = sqlt_ex.getHouseholdDescription(uuid);
        if (households.size()>0){
            HouseholdDescriptionModel household = households.get(0);

            // uuid is replaced by the value stored in the row, so the update in saveDetails
            // matches on the row's own key.
            uuid = household.getUuid();
            setEdiTextValue(household.getNo_of_house(), et_no_of_house);
            setSpinnerValue(household.getHouse_ownership(), sp_houseOwnership);
            setSpinnerValue(household.getHouse_roofType(), sp_houseRoofType);
            setEdiTextValue(household.getHouse_roofType_other(), et_houseRoofTypeOther);
            setSpinnerValue(household.getHouse_structure(), sp_houseStructure);
            setEdiTextValue(household.getHouse_Structure_other(), et_houseStructureOther);
            setSpinnerValue(household.getHouse_standard(), sp_houseStandard);
            setSpinnerValue(household.getEarthquake_resistance(), sp_earthquakeResistance);


            setEdiTextValue(household.getStudyingMalePrimaryLeveInsideMuni(), et_studyingMalePrimaryLeveInsideMuni);
            setEdiTextValue(household.getStudyingFemalePrimaryLeveInsideMuni(), et_studyingFemalePrimaryLeveInsideMuni);
            setEdiTextValue(household.getStudyingTotalPrimaryLeveInsideMuni(), et_studyingTotalPrimaryLeveInsideMuni);
            setEdiTextValue(household.getStudyingMaleLowerSecInsideMuni(), et_studyingMaleLowerSecInsideMuni);
            setEdiTextValue(household.getStudyingFemaleLowerSecInsideMuni(), et_studyingFemaleLowerSecInsideMuni);
            setEdiTextValue(household.getStudyingTotalLowerSecInsideMuni(), et_studyingTotalLowerSecInsideMuni);
            setEdiTextValue(household.getStudyingMaleSecLevelInsideMuni(), et_studyingMaleSecLevelInsideMuni);
            setEdiTextValue(household.getStudyingFemaleSecLevelInsideMuni(), et_studyingFemaleSecLevelInsideMuni);
            setEdiTextValue(household.getStudyingTotalSecLevelInsideMuni(), et_studyingTotalSecLevelInsideMuni);
            setEdiTextValue(household.getStudyingMalePrimaryLeveOutsideMuni(), et_studyingMalePrimaryLeveOutsideMuni);
            setEdiTextValue(household.getStudyingFemalePrimaryLeveOutsideMuni(), et_studyingFemalePrimaryLeveOutsideMuni);
            setEdiTextValue(household.getStudyingTotalPrimaryLeveOutsideMuni(), et_studyingTotalPrimaryLeveOutsideMuni);
            setEdiTextValue(household.getStudyingMaleLowerSecOutsideMuni(), et_studyingMaleLowerSecOutsideMuni);
            setEdiTextValue(household.getStudyingFemaleLowerSecOutsideMuni(), et_studyingFemaleLowerSecOutsideMuni);
            setEdiTextValue(household.getStudyingTotalLowerSecOutsideMuni(), et_studyingTotalLowerSecOutsideMuni);
            setEdiTextValue(household.getStudyingMaleSecLevelOutsideMuni(), et_studyingMaleSecLevelOutsideMuni);
            setEdiTextValue(household.getStudyingFemaleSecLevelOutsideMuni(), et_studyingFemaleSecLevelOutsideMuni);
            setEdiTextValue(household.getStudyingTotalSecLevelOutsideMuni(), et_studyingTotalSecLevelOutsideMuni);
            // The four travel-time spinners are filled in the middle of the education block. Their
            // position here has no effect, as each call touches only its own widget.
            setSpinnerValue(household.getTimeToReachPrimaryLevelSchool(), sp_timeToReachPrimaryLevelSchool);
            setSpinnerValue(household.getTimeToReachLowerSecSchool(), sp_timeToReachLowerSecSchool);
            setSpinnerValue(household.getTimeToReachSecLevelSchool(), sp_timeToReachSecLevelSchool);
            setSpinnerValue(household.getTimeToReachUpperSecSchool(), sp_timeToReachUpperSecSchool);

            setEdiTextValue(household.getNormalMaleUnder10NotEnrolled(), et_normalMaleBelow10NotSchoolAdmission);
            setEdiTextValue(household.getNormalFemaleUnder10NotEnrolled(), et_normalFemaleBelow10NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalMaleUnder10NotEnrolled(), et_abnormalMaleBelow10NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalFemaleUnder10NotEnrolled(), et_abnormalFemaleBelow10NotSchoolAdmission);

            setEdiTextValue(household.getNormalMaleUnder13NotEnrolled(), et_normalMaleBelow13NotSchoolAdmission);
            setEdiTextValue(household.getNormalFemaleUnder13NotEnrolled(), et_normalFemaleBelow13NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalMaleUnder13NotEnrolled(), et_abnormalMaleBelow13NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalFemaleUnder13NotEnrolled(), et_abnormalFemaleBelow13NotSchoolAdmission);

            setEdiTextValue(household.getNormalMaleUnder15NotEnrolled(), et_normalMaleBelow15NotSchoolAdmission);
            setEdiTextValue(household.getNormalFemaleUnder15NotEnrolled(), et_normalFemaleBelow15NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalMaleUnder15NotEnrolled(), et_abnormalMaleBelow15NotSchoolAdmission);
            setEdiTextValue(household.getAbnormalFemaleUnder15NotEnrolled(), et_abnormalFemaleBelow15NotSchoolAdmission);

            setEdiTextValue(household.getDropoutMaleBelow15(), et_dropoutMaleBelow15);
            setEdiTextValue(household.getDropoutFemaleBelow15(), et_dropoutFemaleBelow15);
            setEdiTextValue(household.getTotalDropoutMaleBelow15(), et_totalDropoutMaleBelow15);
            setEdiTextValue(household.getDropoutReason(), et_dropoutReason);

            setEdiTextValue(household.getMinorMaleBelow5Enrolled(), et_minorMaleBelow5Enrolled);
            setEdiTextValue(household.getMinorFemaleBelow5Enrolled(), et_minorFemaleBelow5Enrolled);
            setEdiTextValue(household.getTotalMinorBelow5Enrolled(), et_totalMinorBelow5Enrolled);

            setEdiTextValue(household.getMaleChildLabourBelow15(), et_maleChildLabourBelow15);
            setEdiTextValue(household.getFemaleChildLabourBelow15(), et_femaleChildLabourBelow15);
        }

    }

    /// Inserts a new row when edit is 0, otherwise updates the row for this uuid.
    private void saveDetails(int edit) {

        // One ContentValues map, keyed by column name, holds a value for each field on the form.
        // The same map serves both the insert and the update.
        ContentValues cvs = new ContentValues();
        // uuid is also written in the update case, which sets the key column to the same value it
        // is matched on.
        cvs.put("uuid", uuid);
        // Text fields are read with getEditTextValue(..., 0) and spinners with getSpinnerValue.
        // The column names must match the table, and several differ from the widget names
        // (PrimaryLevel against PrimaryLeve, Under against Below), so rename columns and widgets
        // independently.
        cvs.put("no_of_house", getEditTextValue(et_no_of_house, 0));
        cvs.put("house_ownership", getSpinnerValue(sp_houseOwnership));
        cvs.put("house_roofType", getSpinnerValue(sp_houseRoofType));
        cvs.put("house_roofType_other", getEditTextValue(et_houseRoofTypeOther, 0));
        cvs.put("house_structure", getSpinnerValue(sp_houseStructure));
        cvs.put("house_Structure_other", getEditTextValue(et_houseStructureOther, 0));
        cvs.put("house_standard", getSpinnerValue(sp_houseStandard));
        cvs.put("earthquake_resistance", getSpinnerValue(sp_earthquakeResistance));


        cvs.put("studyingMalePrimaryLevelInsideMuni", getEditTextValue(et_studyingMalePrimaryLeveInsideMuni, 0));
        cvs.put("studyingFemalePrimaryLevelInsideMuni", getEditTextValue(et_studyingFemalePrimaryLeveInsideMuni, 0));
        cvs.put("studyingTotalPrimaryLevelInsideMuni", getEditTextValue(et_studyingTotalPrimaryLeveInsideMuni, 0));
        cvs.put("studyingMaleLowerSecInsideMuni", getEditTextValue(et_studyingMaleLowerSecInsideMuni, 0));
        cvs.put("studyingFemaleLowerSecInsideMuni", getEditTextValue(et_studyingFemaleLowerSecInsideMuni, 0));
        cvs.put("studyingTotalLowerSecInsideMuni", getEditTextValue(et_studyingTotalLowerSecInsideMuni, 0));
        cvs.put("studyingMaleSecLevelInsideMuni", getEditTextValue(et_studyingMaleSecLevelInsideMuni, 0));
        cvs.put("studyingFemaleSecLevelInsideMuni", getEditTextValue(et_studyingFemaleSecLevelInsideMuni, 0));
        cvs.put("studyingTotalSecLevelInsideMuni", getEditTextValue(et_studyingTotalSecLevelInsideMuni, 0));
        cvs.put("studyingMalePrimaryLevelOutsideMuni", getEditTextValue(et_studyingMalePrimaryLeveOutsideMuni, 0));
        cvs.put("studyingFemalePrimaryLevelOutsideMuni", getEditTextValue(et_studyingFemalePrimaryLeveOutsideMuni, 0));
        cvs.put("studyingTotalPrimaryLevelOutsideMuni", getEditTextValue(et_studyingTotalPrimaryLeveOutsideMuni, 0));
        cvs.put("studyingMaleLowerSecOutsideMuni", getEditTextValue(et_studyingMaleLowerSecOutsideMuni, 0));
        cvs.put("studyingFemaleLowerSecOutsideMuni", getEditTextValue(et_studyingFemaleLowerSecOutsideMuni, 0));
        cvs.put("studyingTotalLowerSecOutsideMuni", getEditTextValue(et_studyingTotalLowerSecOutsideMuni, 0));
        cvs.put("studyingMaleSecLevelOutsideMuni", getEditTextValue(et_studyingMaleSecLevelOutsideMuni, 0));
        cvs.put("studyingFemaleSecLevelOutsideMuni", getEditTextValue(et_studyingFemaleSecLevelOutsideMuni, 0));
        cvs.put("studyingTotalSecLevelOutsideMuni", getEditTextValue(et_studyingTotalSecLevelOutsideMuni, 0));
        cvs.put("timeToReachPrimaryLevelSchool", getSpinnerValue(sp_timeToReachPrimaryLevelSchool));
        cvs.put("timeToReachLowerSecSchool", getSpinnerValue(sp_timeToReachLowerSecSchool));
        cvs.put("timeToReachSecLevelSchool", getSpinnerValue(sp_timeToReachSecLevelSchool));
        cvs.put("timeToReachUpperSecSchool", getSpinnerValue(sp_timeToReachUpperSecSchool));
        cvs.put("normalMaleUnder10NotEnrolled", getEditTextValue(et_normalMaleBelow10NotSchoolAdmission, 0));
        cvs.put("normalFemaleUnder10NotEnrolled", getEditTextValue(et_normalFemaleBelow10NotSchoolAdmission, 0));
        cvs.put("abnormalMaleUnder10NotEnrolled", getEditTextValue(et_abnormalMaleBelow10NotSchoolAdmission, 0));
        cvs.put("abnormalFemaleUnder10NotEnrolled", getEditTextValue(et_abnormalFemaleBelow10NotSchoolAdmission, 0));
        cvs.put("normalMaleUnder13NotEnrolled", getEditTextValue(et_normalMaleBelow13NotSchoolAdmission, 0));
        cvs.put("normalFemaleUnder13NotEnrolled", getEditTextValue(et_normalFemaleBelow13NotSchoolAdmission, 0));
        cvs.put("abnormalMaleUnder13NotEnrolled", getEditTextValue(et_abnormalMaleBelow13NotSchoolAdmission, 0));
        cvs.put("abnormalFemaleUnder13NotEnrolled", getEditTextValue(et_abnormalFemaleBelow13NotSchoolAdmission, 0));
        cvs.put("normalMaleUnder15NotEnrolled", getEditTextValue(et_normalMaleBelow15NotSchoolAdmission, 0));
        cvs.put("normalFemaleUnder15NotEnrolled", getEditTextValue(et_normalFemaleBelow15NotSchoolAdmission, 0));
        cvs.put("abnormalMaleUnder15NotEnrolled", getEditTextValue(et_abnormalMaleBelow15NotSchoolAdmission, 0));
        cvs.put("abnormalFemaleUnder15NotEnrolled", getEditTextValue(et_abnormalFemaleBelow15NotSchoolAdmission, 0));
        cvs.put("dropoutMaleBelow15", getEditTextValue(et_dropoutMaleBelow15, 0));
        cvs.put("dropoutFemaleBelow15", getEditTextValue(et_dropoutFemaleBelow15, 0));
        cvs.put("totalDropoutMaleBelow15", getEditTextValue(et_totalDropoutMaleBelow15, 0));
        cvs.put("dropoutReason", getEditTextValue(et_dropoutReason, 0));

        cvs.put("minorMaleBelow5Enrolled", getEditTextValue(et_minorMaleBelow5Enrolled, 0));
        cvs.put("minorFemaleBelow5Enrolled", getEditTextValue(et_minorFemaleBelow5Enrolled, 0));
        cvs.put("totalMinorBelow5Enrolled", getEditTextValue(et_totalMinorBelow5Enrolled, 0));

        cvs.put("maleChildLabourBelow15", getEditTextValue(et_maleChildLabourBelow15, 0));
        cvs.put("femaleChildLabourBelow15", getEditTextValue(et_femaleChildLabourBelow15, 0));


        boolean result;
        // edit 0 inserts. Any other value updates, using a where clause built by
        // DatabaseUtils.sqlEscapeString, which wraps uuid in single quotes and doubles any quote
        // inside it: for uuid ab'c the clause becomes uuid='ab''c'.
        if (edit == 0) {
            /// not edit mode.... insert
            result = sqlt_ex.insertDataInTable(cvs, "tbl_houseRelated_description");
        } else {
            /// edit mode...update
            result = sqlt_ex.updateDataTable(cvs, "uuid="+DatabaseUtils.sqlEscapeString(uuid),"tbl_houseRelated_description");
        }

        // On a false result nothing happens. No message is shown and the activity stays open with
        // the input intact, so Save can be pressed again.
        if (result) {
            // exportDB runs only after a successful write, and before the toast and navigation.
            exportDB(db_name);
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();

            // MenuActivity receives the same uuid and db_name. Because of finish(), Back from
            // there does not return to this form.
            Intent intent = new Intent(HouseDetailsActivity.this, MenuActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("db_name", db_name);

            startActivity(intent);
            finish();
        }

    }

    /**
     * Returns true only when the house-count field has text and the three required spinners pass
     * their check. The checks run in screen order and stop at the first failure: a spinner failure
     * shows a long Snackbar anchored to that spinner, and the house-count message is handed to
     * Validation.hasText.
     */
    public boolean checkValidation() {
        if (!Validation.hasText(et_no_of_house, "घर कतिबाट छ लेखनुहोस्")) {
            return false;
        }
        // Each spinner is checked against the R.string.string_select resource string, read fresh
        // through getResources() on every call.
        if (!Validation.checkValidSelectedItem(sp_houseOwnership, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_houseOwnership, "वसेको घरको स्वामित्व छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }

        if (!Validation.checkValidSelectedItem(sp_houseStandard, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_houseStandard, "वसेको घर भवन मापदण्ड अनुसारको बनेको छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Validation.checkValidSelectedItem(sp_earthquakeResistance, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_earthquakeResistance, "घर भूकम्प प्रतिरोधी छ? छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }


        // Roof type, structure, the two other-text fields and all counts are not checked here.
        return true;
    }

    /// Keeps the total field equal to the sum of the male and female fields.
    private void setupAutoSum(EditText et_male, EditText et_female, EditText et_total) {
        // One watcher instance is shared by the male and female fields. It ignores the
        // CharSequence it is given and reads both fields fresh on each change, so an edit to
        // either field recomputes the same total.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // trim() makes a field holding only spaces count as empty, and an empty field
                    // counts as 0.
                    String male = et_male.getText().toString().trim();
                    String female = et_female.getText().toString().trim();

                    // For example, male 3 with female blank gives 3, and male 2 with female 4
                    // gives 6. Both 0 gives 0, which is shown as an empty field rather than 0. A
                    // sum past Integer.MAX_VALUE wraps negative and also leaves the field empty.
                    int total = (male.isEmpty() ? 0 : Integer.parseInt(male)) +
                            (female.isEmpty() ? 0 : Integer.parseInt(female));
                    // अब total field लाई सेट गर्ने
                    et_total.setText(total > 0 ? String.valueOf(total) : "");
                } catch (NumberFormatException e) {
                    // A value that is not an integer, or is too large for int (such as 12a or
                    // 3000000000), makes parseInt throw. The total is then cleared instead of
                    // keeping a stale sum.
                    et_total.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // add TextWatcher to both fields
        et_male.addTextChangedListener(watcher);
        // The total field itself has no watcher, so setText on it cannot loop back into this
        // watcher. Typing into the total directly is possible but is overwritten at the next
        // change to either count.
        et_female.addTextChangedListener(watcher);
    }

    /**
     * The toolbar Up arrow, enabled in onCreate, leaves without saving and without a confirmation
     * dialog. It opens MenuActivity with uuid and db_name, not HomeActivity as Cancel does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

            Intent intent = new Intent(HouseDetailsActivity.this,  MenuActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("db_name", db_name);
            startActivity(intent);
            finish();

                return true;
            default:
                break;
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is intercepted and never finishes this activity. The first press only warns, and the
     * second sends the whole task to the background, leaving the activity and its unsaved input
     * alive.
     */
    @Override
    public void onBackPressed() {
        // No timer resets back_flag, so a second press counts however long after the first it
        // comes. The flag returns to 0 once the task is moved back, so the two-step cycle starts
        // again on return.
        if(back_flag == 0)
        {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag = 1;
        }
        else if(back_flag == 1)
        {
            this.moveTaskToBack(true);
            back_flag = 0;
        }

    }

}
