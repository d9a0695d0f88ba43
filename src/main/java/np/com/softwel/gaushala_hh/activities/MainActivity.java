/*
 * Collects and saves the introduction record for one household survey: location dropdowns,
 * address, a GPS fix and household-head details. onCreate reads db_name and an edit flag from the
 * intent, binds views, wires cascading province, district and municipality spinners fed from
 * InternalDatabase, then either loads a stored record or preselects preset codes. A GPS fix fills
 * the coordinates, elevation and accuracy, plus the date for new records. Save runs
 * checkValidation, then saveDetails inserts or updates tbl_introduction in ExternalDatabase,
 * exports it and opens MenuActivity with the record's uuid and db_name. The code fields, uuid and
 * db_name are shared state between these steps.
 */
package np.com.softwel.gaushala_hh.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.Validation;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.database.InternalDatabase;
import np.com.softwel.gaushala_hh.models.DistrictsModel;
import np.com.softwel.gaushala_hh.models.IntroductionModel;
import np.com.softwel.gaushala_hh.models.MunicipalityModel;
import np.com.softwel.gaushala_hh.models.ProvinceModel;

public class MainActivity extends CommonClass {
    Spinner sp_province, sp_district, sp_municipality, sp_settlement_name, sp_gender, sp_caste, sp_religion, sp_mother_tongue;
    EditText et_ward_no, et_other_settlement_name, et_house_number, et_street_name, et_latitude, et_longitude, et_elevation,
            et_accuracy, et_date, et_family_serial_no, et_hh_head, et_other_caste, et_other_religion, et_other_motherTongue;
    LinearLayout ll_otherSettlementName, ll_otherCaste, ll_otherReligion, ll_otherMotherTongue;
    TextView note_for_wait;
    ImageButton fab_location;
    Button btn_save, btn_cancel;
    /**
     * Arms the two-press back behaviour in onBackPressed: 0 means the next press only warns, 1
     * means the next press sends the task to the background.
     */
    int back_flag = 0;
    /**
     * Read from the intent extra "edited"; 1 selects edit mode, which loads a stored record, locks
     * the location spinners, blocks a new GPS fix and makes saveDetails update instead of insert.
     */
    int edited = 0;
    /**
     * While true, the province, district and municipality listeners ignore selections so that
     * programmatic preselection does not overwrite the codes or trigger reloads.
     */
    boolean isPreSetting = false;
    String uuid = "", db_name = "";
    /**
     * Codes are the part of a spinner item before "--". prev_pc and prev_dc hold the last code
     * whose child list was loaded, so a repeated selection of the same code does not reload and
     * reset the child spinner.
     */
    String province_code = "", district_code = "", muni_code = "", muni_name = "", district_name = "", province_name = "",
            prev_pc = "", prev_dc = "";
    String hh_code = "";
    /**
     * Starts as the intent's db_name; in edit mode setItemsValues replaces it with that name minus
     * any leading "U_".
     */
    String org_db_name = "";
    /**
     * Backing lists for the three location adapters; each load method clears its list and rebuilds
     * it, with a placeholder entry at index 0.
     */
    public ArrayList<String> provinceList = new ArrayList<>();
    public ArrayList<String> districtList = new ArrayList<>();
    public ArrayList<String> municipalityList = new ArrayList<>();
    public ArrayList<String> introductionList = new ArrayList<>();
    Context context = this;
    InternalDatabase sqlt_in;
    ExternalDatabase sqlt_ex;
    protected LocationManager locationManager;
    /**
     * One listener instance is reused, so repeated requests replace each other and onDestroy can
     * remove it with the same reference.
     */
    private final LocationListener locationListener = new MyLocationListener();

    private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1; // in Meters
    private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000; // in Milliseconds
    public static String ACTION_STOP = "np.com.softwel.gaushala_hh.stop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //get variables from intent
        Intent intent = getIntent();
        // May be null when the extra is absent; setItemsValues calls startsWith on it in edit
        // mode, so edit mode depends on this extra being present.
        db_name = intent.getStringExtra("db_name");
        org_db_name = db_name;
        edited = intent.getIntExtra("edited", 0);


        //called init method for initialization
        init();

        sp_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A new province reloads the district list, which replaces the district adapter
                // and so also clears the district selection.
                if (!isPreSetting) {
                    String pc = sp_province.getSelectedItem().toString();
                    // An item "02--Name" yields "02"; the placeholder entry has no "--", so the
                    // whole placeholder text becomes the code.
                    pc = pc.split("--")[0];
                    province_code = pc;
                    if (!prev_pc.equals(province_code)) {
                        prev_pc = province_code;
                        loadDistrict();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A changed district code reloads municipalities using both the district and the
                // current province code.
                if (!isPreSetting) {
                    String dc = sp_district.getSelectedItem().toString().trim();
                    dc = dc.split("--")[0];
                    district_code = dc;
                    if (!prev_dc.equals(district_code)) {
                        prev_dc = district_code;
                        loadMunicipality();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_municipality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Only records the municipality code; no further list depends on it.
                if (!isPreSetting) {
                    String mc = sp_municipality.getSelectedItem().toString().trim();
                    mc = mc.split("--")[0];
                    muni_code = mc;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_settlement_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of these four listeners shows the matching free-text row only while the
                // spinner value is "अन्य" and hides it for any other choice.
                if (getSpinnerValue(sp_settlement_name).equals("अन्य")) {
                    ll_otherSettlementName.setVisibility(View.VISIBLE);
                } else {
                    ll_otherSettlementName.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_caste.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (getSpinnerValue(sp_caste).equals("अन्य")) {
                    ll_otherCaste.setVisibility(View.VISIBLE);
                } else {
                    ll_otherCaste.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_religion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (getSpinnerValue(sp_religion).equals("अन्य")) {
                    ll_otherReligion.setVisibility(View.VISIBLE);
                } else {
                    ll_otherReligion.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_mother_tongue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (getSpinnerValue(sp_mother_tongue).equals("अन्य")) {
                    ll_otherMotherTongue.setVisibility(View.VISIBLE);
                } else {
                    ll_otherMotherTongue.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //load first spinner values
        loadProvince();


        //check whether edit is called or add new form is called
        if (edited == 1) {
            // Edit mode: the stored record supplies the codes and every field value.
            setItemsValues();
        } else {
            // New-record mode: preset codes are selected with listeners muted. Setting prev_pc and
            // prev_dc first means a later selection callback that carries the same codes skips the
            // reload and keeps the preselected child.
            isPreSetting = true;
            province_code = "02";
            district_code = "204";
            muni_code = "20402";

            prev_pc = province_code;
            prev_dc = district_code;
            setSpinnerContain(province_code, sp_province);
            // The district list has to be loaded for the preset province before a district item
            // can be selected in it, and likewise for municipalities.
            loadDistrict();
            setSpinnerContain(district_code, sp_district);

            loadMunicipality();
            setSpinnerContain(muni_code, sp_municipality);
            isPreSetting = false;
        }


        //onclick for location button
        fab_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //cehcking for edited value
                if (edited == 1) {
                    // A stored record keeps its original coordinates; only new records may take a
                    // GPS fix.
                    CommonClass.alertMessage(context, "GPS Location cannot be edited.");
                } else {
                    // The wait note stays visible until MyLocationListener receives a non-mock fix
                    // and hides it.
                    note_for_wait.setVisibility(View.VISIBLE);
                    locationmanager();
                }
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is written unless every check in checkValidation passes; saveDetails
                // receives the edit flag to pick insert or update.
                if (checkValidation()) {
                    saveDetails(edited);
                }

            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving confirms first; OK opens HomeActivity and finishes this screen without
                // saving, Cancel only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("Alert!!");
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                        "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                        "Are you sure you want to leave this page?\n" +
                        "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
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

    public void init() {
        // Both database helpers are created here, so loadProvince and every later query depend on
        // init having run.
        sqlt_in = new InternalDatabase(context);
        sqlt_ex = new ExternalDatabase(context);

        sp_province = findViewById(R.id.sp_province);
        sp_district = findViewById(R.id.sp_district);
        sp_municipality = findViewById(R.id.sp_municipality);
        et_ward_no = findViewById(R.id.et_ward_no);
        sp_settlement_name = findViewById(R.id.sp_settlement_name);
        ll_otherSettlementName = findViewById(R.id.ll_otherSettlementName);
        et_other_settlement_name = findViewById(R.id.et_other_settlement_name);
        et_house_number = findViewById(R.id.et_house_number);
        et_street_name = findViewById(R.id.et_street_name);

        fab_location = findViewById(R.id.fab_location);
        note_for_wait = findViewById(R.id.note_for_wait);
        et_latitude = findViewById(R.id.et_latitude);
        et_longitude = findViewById(R.id.et_longitude);
        et_elevation = findViewById(R.id.et_elevation);
        et_accuracy = findViewById(R.id.et_accuracy);
        et_date = findViewById(R.id.et_date);
        et_family_serial_no = findViewById(R.id.et_family_serial_no);
        et_hh_head = findViewById(R.id.et_hh_head);
        sp_gender = findViewById(R.id.sp_gender);
        sp_caste = findViewById(R.id.sp_caste);
        ll_otherCaste = findViewById(R.id.ll_otherCaste);
        et_other_caste = findViewById(R.id.et_other_caste);
        sp_religion = findViewById(R.id.sp_religion);
        ll_otherReligion = findViewById(R.id.ll_otherReligion);
        et_other_religion = findViewById(R.id.et_other_religion);
        sp_mother_tongue = findViewById(R.id.sp_mother_tongue);
        ll_otherMotherTongue = findViewById(R.id.ll_otherMotherTongue);
        et_other_motherTongue = findViewById(R.id.et_other_motherTongue);

        btn_save = findViewById(R.id.btn_save);
        btn_cancel = findViewById(R.id.btn_cancel);

    }

    private void loadProvince() {
        // Clearing first keeps repeated calls from stacking duplicates; index 0 is always the
        // placeholder text, followed by one "code--name" entry per province.
        provinceList.clear();
        ArrayList<ProvinceModel> prov = sqlt_in.getProvinces();
        provinceList.add(getResources().getString(R.string.string_select0));
        String pc, pn;
        if (!prov.isEmpty()) {
            for (int i = 0; i < prov.size(); i++) {
                pc = prov.get(i).getProvince_code();
                pn = prov.get(i).getProvince_name();
                provinceList.add(pc + "--" + pn);
            }
        }
        // A new adapter is set each time, which resets the spinner to its first item, the
        // placeholder.
        ArrayAdapter provinceAdapter = new ArrayAdapter(this,
                R.layout.custom_spinner, provinceList);
        provinceAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        sp_province.setAdapter(provinceAdapter);
    }

    private void loadDistrict() {
        districtList.clear();
        // Reads the shared province_code, so callers must set it before calling; an unknown code
        // leaves only the placeholder.
        String pc = province_code;
        ArrayList<DistrictsModel> dis = sqlt_in.getDistrictFromProvince(pc);
        districtList.add(getResources().getString(R.string.string_select0));
        String dc, dn;
        if (dis.size() > 0) {
            for (int j = 0; j < dis.size(); j++) {
                dc = dis.get(j).getDistrict_code();
                dn = dis.get(j).getDistrict_name();
                districtList.add(dc + "--" + dn);
            }
        }
        ArrayAdapter districtAdapter = new ArrayAdapter(this,
                R.layout.custom_spinner, districtList);
        districtAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        sp_district.setAdapter(districtAdapter);


    }

    private void loadMunicipality() {
        municipalityList.clear();
        // Uses the current district_code and province_code together; if either is stale, the list
        // is built for the wrong area.
        ArrayList<MunicipalityModel> mun = sqlt_in.getMunicipalityFromDistrictCode(district_code, province_code);
        municipalityList.add(getResources().getString(R.string.string_select0));
        String mc, mn;
        if (mun.size() > 0) {
            for (int i = 0; i < mun.size(); i++) {
                mc = mun.get(i).getMun_code();
                mn = mun.get(i).getMun_name();
                municipalityList.add(mc + "--" + mn);
            }
        }

        ArrayAdapter muniAdapter = new ArrayAdapter(this, R.layout.custom_spinner, municipalityList);
        muniAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown);
        sp_municipality.setAdapter(muniAdapter);

    }

    /**
     * flag 0 inserts a new row and flag 1 updates the row matching the current uuid. Location
     * codes, coordinates, elevation, date, uuid and db_name are put only on insert, so an edit
     * never changes them.
     */
    private void saveDetails(int flag) {
        ContentValues cv = new ContentValues();

        // The house number becomes part of the database name built below.
        hh_code = getEditTextValue(et_house_number, 0);
        if (flag == 0) {
            try {
                // If generation throws, the exception is printed and the row is inserted without a
                // uuid key.
                this.uuid = generateUuid();
                cv.put("uuid", this.uuid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The date text loses its slashes, so a date "yyyy/MM/dd" with house number 12 gives
            // "HH_" plus eight digits plus "_12".
            this.db_name = "HH_" + getEditTextValue(et_date, 0).replace("/", "") + "_" + hh_code;
            cv.put("db_name", this.db_name);
            cv.put("province_code", province_code);
            cv.put("district_code", district_code);
            cv.put("muni_code", muni_code);
            cv.put("latitude", getEditTextValue(et_latitude, 0));
            cv.put("longitude", getEditTextValue(et_longitude, 0));
            cv.put("elevation", getEditTextValue(et_elevation, 0));
            cv.put("date", getEditTextValue(et_date, 0));
        }

        // Every save, insert or update, stamps the row with the current external database version
        // constant.
        cv.put("db_version", ExternalDatabase.KEY_DATABASE_VERSION);

        cv.put("ward_no", getEditTextValue(et_ward_no, 0));
        cv.put("settlement_name", getSpinnerValue(sp_settlement_name));
        cv.put("settlement_name_other", getEditTextValue(et_other_settlement_name, 0));
        cv.put("house_number", getEditTextValue(et_house_number, 0));
        cv.put("street_name", getEditTextValue(et_street_name, 0));
        cv.put("family_serial_no", getEditTextValue(et_family_serial_no, 0));
        cv.put("hh_head", getEditTextValue(et_hh_head, 0));
        cv.put("gender", getSpinnerValue(sp_gender));
        cv.put("caste", getSpinnerValue(sp_caste));
        cv.put("other_caste", getEditTextValue(et_other_caste, 0));
        cv.put("religion", getSpinnerValue(sp_religion));
        cv.put("other_religion", getEditTextValue(et_other_religion, 0));
        cv.put("mother_tongue", getSpinnerValue(sp_mother_tongue));
        cv.put("other_motherTongue", getEditTextValue(et_other_motherTongue, 0));


        boolean is_saved = false;
        //check submit value
        if (flag == 0) {
            is_saved = sqlt_ex.insertDataInTable(cv, "tbl_introduction");
        } else {
            // On update the row is matched by the uuid loaded in setItemsValues.
            String where = "uuid='" + uuid + "'";
            is_saved = sqlt_ex.updateDataTable(cv, where, "tbl_introduction");
        }


        // On failure nothing is shown and the form stays open; on success the database is exported
        // under db_name and MenuActivity receives the same uuid and db_name.
        if (is_saved) {
            exportDB(this.db_name);
            Toast.makeText(this.context, "Saved Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MainActivity.this, MenuActivity.class);
            intent.putExtra("uuid", this.uuid);
            intent.putExtra("db_name", this.db_name);
            startActivity(intent);
            finish();
        }

    }

    private void setItemsValues() {
        // A name like "U_X" is read as "X"; any other name is used unchanged to look up the
        // introduction rows.
        String tn = this.db_name.startsWith("U_") ? this.db_name.substring(2) : this.db_name;
        org_db_name = tn;
        ArrayList<IntroductionModel> iModel = sqlt_ex.getIntroduction(tn);
        // Only the first returned row is used; with no rows the form stays blank and the preset
        // codes are not applied.
        if (iModel.size() > 0) {
            IntroductionModel intro = iModel.get(0);
            this.uuid = intro.getUuid();
            setEdiTextValue(String.valueOf(intro.getLatitude()), et_latitude);
            setEdiTextValue(String.valueOf(intro.getLongitude()), et_longitude);
            setEdiTextValue(String.valueOf(intro.getElevation()), et_elevation);
            setEdiTextValue(String.valueOf(intro.getDate()), et_date);
            //set province and related dropdown values
            this.muni_code = intro.getMuni_code();


            // The province and district are not stored with the record but derived from the
            // municipality code through InternalDatabase. prev codes are set before both lists
            // load, so later selection callbacks do not reload and reset them.
            if (this.muni_code != null) {
                MunicipalityModel mm = sqlt_in.getFromMunCode(this.muni_code);
                if (mm != null) {
                    this.muni_name = mm.getMun_name();
                    this.province_code = mm.getProvince_code();
                    this.district_code = mm.getDistrict_code();

                    this.prev_pc = this.province_code;
                    this.prev_dc = this.district_code;
                    loadDistrict();
                    loadMunicipality();
                }
                // The three location spinners are selected and then disabled, so an edit cannot
                // move the record to another area.
                setSpinnerContain(this.province_code, sp_province);
                sp_province.setEnabled(false);
                setSpinnerContain(this.district_code, sp_district);
                sp_district.setEnabled(false);
                setSpinnerContain(this.muni_code, sp_municipality);
                sp_municipality.setEnabled(false);
            }


            setEdiTextValue(intro.getWard_no(), et_ward_no);
            // Settlement name is selected with setSpinnerContain, like the location codes, while
            // gender, caste, religion and mother tongue use setSpinnerValue.
            setSpinnerContain(intro.getSettlement_name(), sp_settlement_name);
            setEdiTextValue(intro.getSettlement_nameOther(), et_other_settlement_name);
            setEdiTextValue(intro.getHouse_number(), et_house_number);
            setEdiTextValue(intro.getStreet_name(), et_street_name);
            setEdiTextValue(intro.getFamily_serial_no(), et_family_serial_no);
            setEdiTextValue(intro.getHh_head(), et_hh_head);
            setSpinnerValue(intro.getGender(), sp_gender);
            setSpinnerValue(intro.getCaste(), sp_caste);
            setEdiTextValue(intro.getOther_caste(), et_other_caste);
            setSpinnerValue(intro.getReligion(), sp_religion);
            setEdiTextValue(intro.getOther_religion(), et_other_religion);
            setSpinnerValue(intro.getMother_tongue(), sp_mother_tongue);
            setEdiTextValue(intro.getOther_motherTongue(), et_other_motherTongue);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow shows the same leave confirmation as the cancel button;
        // returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Alert!!");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                    "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                    "Are you sure you want to leave this page?\n" +
                    "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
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

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void locationmanager() {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Returns without a request unless at least one of fine or coarse location permission is
        // granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A fix is requested at most every 1000 ms and only after a 1 m move. Each tap on the
        // location button registers the same listener again, which replaces its earlier request.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            // Stops GPS updates when the screen is destroyed; the null check covers screens where
            // the location button was never pressed.
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            // Fixes that checkMockLocation flags are rejected with a message and leave every field
            // unchanged.
            if (!checkMockLocation(context, location)) {
                String longitude = Double.toString(location.getLongitude());
                String latitude = Double.toString(location.getLatitude());
                double accuracy = location.getAccuracy();
                // Rounds to at most three decimals with a dot separator, then reparses; accuracy
                // 4.56789 becomes "4.568", and a whole 12 becomes "12.0" after Double.toString.
                DecimalFormat df2 = new DecimalFormat("##.###", DecimalFormatSymbols.getInstance(Locale.US));
                String acc = Double.toString(Double.parseDouble(df2.format(accuracy)));

                double al = location.getAltitude();
                // Elevation is rounded to two decimals the same way; 1345.678 gives "1345.68",
                // since the pattern does not limit integer digits.
                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                String altitude = Double.toString(Double.parseDouble(df.format(al)));
                note_for_wait.setVisibility(View.GONE);
                et_latitude.setText(latitude);
                et_longitude.setText(longitude);
                et_elevation.setText(altitude);
                et_accuracy.setText(acc + " m" );
                // The date is written only for new records, so an edited record keeps its stored
                // date.
                if(edited == 0) {
                    long time = location.getTime();

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                    // The fix time is formatted in a fixed UTC+5:45 offset regardless of the
                    // device time zone, as "yyyy/MM/dd".
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
                    Date date1 = new Date(time);
                    String date = formatter.format(date1);
                    et_date.setText(date);
                }
            }
            else {
                try {
                    alertMessage(context, "कृपया Mock location प्रयोग नगर्नुहोला !");
                } catch (WindowManager.BadTokenException e) {
                    Log.e("Mock Detected Exception", "कृपया Mock location प्रयोग नगर्नुहोला !");
                }

            }


        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

          @Override
        public void onProviderDisabled(String s) {
            // Shown whenever a provider is turned off while updates are registered.
            Toast.makeText(context, "Please enable your location--\n> Go to Settings\n> Location Services\n> Enable (Access to my location) and (Use GPS satellites).", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own message:
     * location spinners, ward number, house number, latitude, family count, head name, then
     * gender, caste, religion and mother tongue.
     */
    public boolean checkValidation() {
        if (!Validation.checkValidSelectedItem(sp_province, "0--छान्नुहोस्")) {
            Snackbar.make(sp_province, "कृपया प्रदेश छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_district, "0--छान्नुहोस्")) {
            Snackbar.make(sp_district, "कृपया जिल्ला छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_municipality, "0--छान्नुहोस्")) {
            Snackbar.make(sp_municipality, "कृपया नगरपालिका/गाउँपालिका छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.hasText(et_ward_no, "वार्ड नं खाली हुन सक्दैन")) {
            return false;
        } else if (!Validation.hasText(et_house_number, "घर नं. खाली हुन सक्दैन")) {
            return false;
        } else if (!Validation.hasText(et_latitude) || !Validation.hasTextZero(et_latitude)) {
            et_latitude.requestFocus();
            this.et_latitude.getParent().requestChildFocus(et_latitude, et_latitude);
            AlertMessage("अक्षांश शून्य हुन सक्दैन (0)");
            return false;
        } else if (!Validation.hasText(et_family_serial_no, "परिवार कुल संख्या खाली हुन सक्दैन")) {
            return false;
        } else if (!Validation.hasText(et_hh_head, "घरमुलीको नाम खाली हुन सक्दैन")) {
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_gender, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_gender, "कृपया लिंग छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_caste, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_caste, "कृपया जाती छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_religion, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_religion, "कृपया धर्म छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (!Validation.checkValidSelectedItem(sp_mother_tongue, getResources().getString(R.string.string_select))) {
            Snackbar.make(sp_mother_tongue, "कृपया मातृभाषा छान्नुहोस्", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * Shows a dialog with the given text; OK only closes it.
     */
    private void AlertMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Alert!!!");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }


    public String generateUuid() throws Exception {
        // A random type-4 UUID in upper case; this is the key that updates later match in
        // tbl_introduction.
        return UUID.randomUUID().toString().toUpperCase();
    }

    @Override
    public void onBackPressed() {
        // The flag is not reset by time, so after the first warning the next back press at any
        // later point sends the task to the background without finishing this screen, and the
        // cycle starts over.
        if (back_flag == 0) {
            Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
            back_flag = 1;
        } else if (back_flag == 1) {
            this.moveTaskToBack(true);
            back_flag = 0;
        }
    }
}
