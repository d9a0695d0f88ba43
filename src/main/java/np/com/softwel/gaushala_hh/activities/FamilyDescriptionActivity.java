/*
 * Collects one household's family-description survey answers and its list of family members, and
 * stores both in the external database under the household uuid passed in the launching Intent.
 * onCreate reads the extras and binds views in init(). When the "edited" extra is 1 it prefills
 * the form from the stored row, then wires spinners that enable or reset their dependent fields.
 * Members are added or edited through a dialog that writes tbl_family_member straight away, after
 * which fetchUpdateFamilyMembers reloads membersAdded and pushes it into the RecyclerView adapter.
 * The main form is written to tbl_family_description only after checkValidation passes, and each
 * successful write is followed by exportDB with the db_name extra.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.MultiSpinner;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.SimpleListAdapter;
import np.com.softwel.gaushala_hh.Validation;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.FamilyDescriptionModel;
import np.com.softwel.gaushala_hh.models.FamilyMembersModel;

/**
 * Relies on inherited helpers (setSpinnerValue, setEdiTextValue, setMultiSpinnerValue,
 * getSpinnerValue, getEditTextValue, exportDB, alertDialog) to move values between views and
 * stored strings.
 */
public class FamilyDescriptionActivity extends CommonClass {
	/**
	 * Two-press exit state used by onBackPressed. At 0 the next back press only warns; at 1 it
	 * sends the task to the background and returns to 0.
	 */
	int back_flag = 0;
	/**
	 * Set from the "edited" extra, defaulting to 0. A value of 1 prefills the form in onCreate and
	 * makes saveDetails update the existing row instead of inserting.
	 */
	int edit = 0;
	String uuid = "", db_name = "";
	ImageButton fab_add;
	FrameLayout rv_familyDescriptionFL;
	RecyclerView rv_familyDescription;
	TextView tv_familyDescription_hint, tv_totalFamilyMembers;
	Spinner sp_isChildDeadBelow1, sp_cooking_fuel_source, sp_electricity_source, sp_toilet_condition, sp_familyAgricultureLand, sp_familyBankAccount;
	EditText et_noOfMaleChild, et_maleChildAge, et_maleChildReason, et_noOfFemaleChild, et_FemaleChildAge, et_femaleChildReason,
			et_familyLandArea, et_othersNameLandArea, et_othersLandArea, et_familyYearlyIncome, et_familyYearlyExpense;
	MultiSpinner msp_facilities_in_family, msp_drinking_water_source;
	Button btn_save, btn_cancel;
	Context context = this;
	/**
	 * Household member count as text from getFamilySerialNo. It is shown in the header and parsed
	 * in the add-button handler as the upper limit on member rows, so it must hold integer text.
	 */
	String familyNo = "";
	/**
	 * Replaced as a whole by each fetchUpdateFamilyMembers call. Row positions from the adapter
	 * index into it for edit and delete, so it must stay the same list the adapter was last given.
	 */
	ArrayList<FamilyMembersModel> membersAdded = new ArrayList<>();
	/**
	 * Created in init(), so every database call in this class depends on init() having run first.
	 */
	ExternalDatabase sqlt_ex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_description);

		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		uuid = intent.getStringExtra("uuid");
		db_name = intent.getStringExtra("db_name");
		edit = intent.getIntExtra("edited", 0);

		// Must run before setItemsValues and getFamilySerialNo, because both use sqlt_ex and the
		// bound views.
		init();

		if (edit == 1)
			setItemsValues();

		// Runs for both new and edited forms, and after setItemsValues, which may have replaced
		// uuid with the value read from the stored row.
		familyNo = sqlt_ex.getFamilySerialNo(uuid);
		tv_totalFamilyMembers.setText(familyNo);


		// Three cases. The literal option "छ" enables all six child fields. The placeholder
		// R.string.string_select disables them but keeps any text. Any other option disables them
		// and resets counts and ages to "0" and reasons to empty, so saveDetails never stores
		// stale figures behind a changed answer.
		sp_isChildDeadBelow1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String str = adapterView.getItemAtPosition(i).toString();
				if (str.equals("छ")) {
					et_noOfMaleChild.setEnabled(true);
					et_maleChildAge.setEnabled(true);
					et_maleChildReason.setEnabled(true);
					et_noOfFemaleChild.setEnabled(true);
					et_FemaleChildAge.setEnabled(true);
					et_femaleChildReason.setEnabled(true);
				} else if (str.equals(getResources().getString(R.string.string_select))) {
					et_noOfMaleChild.setEnabled(false);
					et_maleChildAge.setEnabled(false);
					et_maleChildReason.setEnabled(false);
					et_noOfFemaleChild.setEnabled(false);
					et_FemaleChildAge.setEnabled(false);
					et_femaleChildReason.setEnabled(false);
				} else {
					et_noOfMaleChild.setEnabled(false);
					et_maleChildAge.setEnabled(false);
					et_maleChildReason.setEnabled(false);
					et_noOfFemaleChild.setEnabled(false);
					et_FemaleChildAge.setEnabled(false);
					et_femaleChildReason.setEnabled(false);

					// For example, typing 2 male children and then switching to another option
					// writes "0" back here, so 0 is what gets saved.
					et_noOfMaleChild.setText("0");
					et_maleChildAge.setText("0");
					et_maleChildReason.setText("");
					et_noOfFemaleChild.setText("0");
					et_FemaleChildAge.setText("0");
					et_femaleChildReason.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});

		// Same three-way rule as the child spinner. Choosing anything other than "छ" or the
		// placeholder disables the three land fields and sets all of them to "0", including the
		// name field.
		sp_familyAgricultureLand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				String str = adapterView.getItemAtPosition(i).toString();
				if (str.equals("छ")) {
					et_familyLandArea.setEnabled(true);
					et_othersNameLandArea.setEnabled(true);
					et_othersLandArea.setEnabled(true);
				} else if (str.equals(getResources().getString(R.string.string_select))) {
					et_familyLandArea.setEnabled(false);
					et_othersNameLandArea.setEnabled(false);
					et_othersLandArea.setEnabled(false);
				} else {
					et_familyLandArea.setEnabled(false);
					et_othersNameLandArea.setEnabled(false);
					et_othersLandArea.setEnabled(false);

					et_familyLandArea.setText("0");
					et_othersNameLandArea.setText("0");
					et_othersLandArea.setText("0");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});


		// Each bound item is cast to FamilyMembersModel, so the lists passed to setItems in
		// fetchUpdateFamilyMembers must hold only that type.
		SimpleListAdapter simpleListAdapter = new SimpleListAdapter(R.layout.custom_famiy_member_layout) {
			@Override
			public void onBindData(int position, RecyclerView.ViewHolder holder, Object object) {
				FamilyMembersModel model = (FamilyMembersModel) object;
				bindDataToRow(holder.itemView, model, position);
			}
		};
		rv_familyDescription.setAdapter(simpleListAdapter);
		rv_familyDescription.setLayoutManager(new LinearLayoutManager(this));
		rv_familyDescription.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

		// Has to follow setAdapter, because fetchUpdateFamilyMembers pushes data only when the
		// RecyclerView already has an adapter.
		fetchUpdateFamilyMembers();

		fab_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Compares the rows currently shown with the household total. With familyNo "4", a
				// fourth row blocks further adds with a toast, while three rows open the dialog in
				// add mode (edit 0, pos unused).
				int total_no_member = Integer.parseInt(familyNo);
				int member_added = rv_familyDescription.getAdapter().getItemCount();
				if (member_added < total_no_member) {
					addFamilyMemberDialog(0, 0);
				} else
					Toast.makeText(getApplicationContext(), "परिवारका कुल सदस्य संख्या भन्दा बढी थप गर्न पाइँदैन", Toast.LENGTH_SHORT).show();

			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// checkValidation shows feedback for the first failing field only, and nothing is
				// written unless every check passes.
				if (checkValidation()) {
					saveDetails(edit);
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirms leaving. OK opens HomeActivity and finishes without writing the
				// description form. Member rows already saved through the dialog are in the
				// database and stay there.
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FamilyDescriptionActivity.this);
				alertDialogBuilder.setTitle("Alert!!");
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
				alertDialogBuilder.setMessage("के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
						"नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस् ।\n" +
						"Are you sure you want to leave this page?\nNote: Any changes done will be discarded. Press Cancel and Save to continue and save changes.");

				alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(FamilyDescriptionActivity.this, HomeActivity.class);
						startActivity(intent);
						finish();
					}
				});

				alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialogBuilder.show();
			}
		});

	}

	public void init() {

		// The database helper is created before any view lookup, so later steps can query it as
		// soon as init() returns.
		sqlt_ex = new ExternalDatabase(context);

		fab_add = findViewById(R.id.fab_add);
		rv_familyDescriptionFL = findViewById(R.id.rv_familyDescriptionFL);
		rv_familyDescription = findViewById(R.id.rv_familyDescription);
		tv_familyDescription_hint = findViewById(R.id.tv_familyDescription_hint);
		tv_totalFamilyMembers = findViewById(R.id.tv_totalFamilyMembers);
		sp_isChildDeadBelow1 = findViewById(R.id.sp_isChildDeadBelow1);
		et_noOfMaleChild = findViewById(R.id.et_noOfMaleChild);
		et_maleChildAge = findViewById(R.id.et_maleChildAge);
		et_maleChildReason = findViewById(R.id.et_maleChildReason);
		et_noOfFemaleChild = findViewById(R.id.et_noOfFemaleChild);
		et_FemaleChildAge = findViewById(R.id.et_FemaleChildAge);
		et_femaleChildReason = findViewById(R.id.et_femaleChildReason);

		msp_drinking_water_source = findViewById(R.id.msp_drinking_water_source);
		// Multi-spinner items are set here, before setItemsValues calls setMultiSpinnerValue,
		// which needs the item list in place to mark stored selections.
		msp_drinking_water_source.setItems(getResources().getStringArray(R.array.array_water_source));

		sp_cooking_fuel_source = findViewById(R.id.sp_cooking_fuel_source);
		sp_electricity_source = findViewById(R.id.sp_electricity_source);
		sp_toilet_condition = findViewById(R.id.sp_toilet_condition);

		msp_facilities_in_family = findViewById(R.id.msp_facilities_in_family);
		msp_facilities_in_family.setItems(getResources().getStringArray(R.array.array_facilities));

		sp_familyAgricultureLand = findViewById(R.id.sp_familyAgricultureLand);
		et_familyLandArea = findViewById(R.id.et_familyLandArea);
		et_othersNameLandArea = findViewById(R.id.et_othersNameLandArea);
		et_othersLandArea = findViewById(R.id.et_othersLandArea);
		sp_familyBankAccount = findViewById(R.id.sp_familyBankAccount);
		et_familyYearlyIncome = findViewById(R.id.et_familyYearlyIncome);
		et_familyYearlyExpense = findViewById(R.id.et_familyYearlyExpense);

		btn_save = findViewById(R.id.btn_save);
		btn_cancel = findViewById(R.id.btn_cancel);
	}

	/**
	 * Reads the description rows for uuid and uses only the first. An empty result leaves every
	 * field at its layout default. The stored uuid replaces the current one before the fields are
	 * filled.
	 */
	private void setItemsValues() {
		ArrayList<FamilyDescriptionModel> list = sqlt_ex.getFamilyDescription(uuid);
		if (list.size() > 0) {
			FamilyDescriptionModel model = list.get(0);
			uuid = model.getUuid();
			setSpinnerValue(model.getChildDeadYesNoUnder1(), sp_isChildDeadBelow1);
			setEdiTextValue(model.getNoOfMaleChildDeadBelow1(), et_noOfMaleChild);
			setEdiTextValue(model.getMaleChildAgeDeadBelow1(), et_maleChildAge);
			setEdiTextValue(model.getMaleChildReasonDeadBelow1(), et_maleChildReason);
			setEdiTextValue(model.getNoOfFemaleChildDeadBelow1(), et_noOfFemaleChild);
			setEdiTextValue(model.getFemaleChildAgeDeadBelow1(), et_FemaleChildAge);
			setEdiTextValue(model.getFemaleChildReasonDeadBelow1(), et_femaleChildReason);

			setMultiSpinnerValue(msp_drinking_water_source, model.getDrinkingWaterSource());
			setSpinnerValue(model.getCookingFuelSource(), sp_cooking_fuel_source);
			setSpinnerValue(model.getElectricitySource(), sp_electricity_source);
			setSpinnerValue(model.getToiletCondition(), sp_toilet_condition);
			setMultiSpinnerValue(msp_facilities_in_family, model.getFacilitiesInFamily());
			setSpinnerValue(model.getFamilyAgricultureLand(), sp_familyAgricultureLand);
			setEdiTextValue(model.getFamilyLandArea(), et_familyLandArea);
			setEdiTextValue(model.getOthersNameLandArea(), et_othersNameLandArea);
			setEdiTextValue(model.getOthersLandArea(), et_othersLandArea);
			setSpinnerValue(model.getFamilyBankAccount(), sp_familyBankAccount);
			setEdiTextValue(model.getFamilyYearlyIncome(), et_familyYearlyIncome);
			setEdiTextValue(model.getFamilyYearlyExpense(), et_familyYearlyExpense);

		}
	}


	/**
	 * Builds one ContentValues keyed by column name from every field. edit 0 inserts a new row.
	 * Any other value updates the row whose uuid matches, with the uuid quoted through
	 * DatabaseUtils.sqlEscapeString. On success it exports the database and opens MenuActivity
	 * with the same uuid and db_name. On failure nothing is shown and the form stays open.
	 */
	private void saveDetails(int edit) {
		ContentValues cv = new ContentValues();
		cv.put("uuid", uuid);

		cv.put("childDeadYesNoUnder1", getSpinnerValue(sp_isChildDeadBelow1));
		cv.put("noOfMaleChildDeadBelow1", getEditTextValue(et_noOfMaleChild, 0));
		cv.put("maleChildAgeDeadBelow1", getEditTextValue(et_maleChildAge, 0));
		cv.put("maleChildReasonDeadBelow1", getEditTextValue(et_maleChildReason, 0));
		cv.put("noOfFemaleChildDeadBelow1", getEditTextValue(et_noOfFemaleChild, 0));
		cv.put("femaleChildAgeDeadBelow1", getEditTextValue(et_FemaleChildAge, 0));
		cv.put("femaleChildReasonDeadBelow1", getEditTextValue(et_femaleChildReason, 0));

		// Multi-spinner choices are stored as the single string returned by
		// getSelectedItemsAsString, not as separate columns.
		cv.put("drinking_water_source", msp_drinking_water_source.getSelectedItemsAsString());
		cv.put("cooking_fuel_source", getSpinnerValue(sp_cooking_fuel_source));
		cv.put("electricity_source", getSpinnerValue(sp_electricity_source));
		cv.put("toilet_condition", getSpinnerValue(sp_toilet_condition));
		cv.put("facilities_in_family", msp_facilities_in_family.getSelectedItemsAsString());

		cv.put("family_agriculture_land", getSpinnerValue(sp_familyAgricultureLand));
		cv.put("family_land_area", getEditTextValue(et_familyLandArea, 0));
		cv.put("others_name_land_area", getEditTextValue(et_othersNameLandArea, 0));
		cv.put("others_land_area", getEditTextValue(et_othersLandArea, 0));
		cv.put("family_bank_account", getSpinnerValue(sp_familyBankAccount));
		cv.put("family_yearly_income", getEditTextValue(et_familyYearlyIncome, 0));
		cv.put("family_yearly_expense", getEditTextValue(et_familyYearlyExpense, 0));

		// Holds the result of either the insert or the update, so success is checked the same way
		// for both paths.
		boolean is_inserted;
		if (edit == 0)
			is_inserted = sqlt_ex.insertDataInTable(cv, "tbl_family_description");
		else
			is_inserted = sqlt_ex.updateDataTable(cv, "uuid=" + DatabaseUtils.sqlEscapeString(String.valueOf(uuid)), "tbl_family_description");

		if (is_inserted) {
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
	 * Shows the member form. edit 0 inserts a new tbl_family_member row, and pos is then ignored.
	 * edit 1 prefills from membersAdded at pos and later updates that row by its id.
	 */
	private void addFamilyMemberDialog(int edit, int pos) {
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_famiy_description_form, null);
		androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
		dialogBuilder.setView(dialogView);

		EditText et_name = dialogView.findViewById(R.id.et_name);
		Spinner sp_sex = dialogView.findViewById(R.id.sp_sex);
		Spinner sp_age = dialogView.findViewById(R.id.et_age);
		EditText et_hh_head = dialogView.findViewById(R.id.et_hh_head);

		Spinner sp_education = dialogView.findViewById(R.id.et_education);
		Spinner sp_residentalStatus = dialogView.findViewById(R.id.sp_residentalStatus);
		Spinner sp_occupation = dialogView.findViewById(R.id.et_occupation);
		Spinner sp_marital_status = dialogView.findViewById(R.id.sp_marital_status);
		Spinner sp_physical_condition = dialogView.findViewById(R.id.sp_physical_condition);
		Spinner sp_health_condition = dialogView.findViewById(R.id.sp_health_condition);
		Button btn_save = dialogView.findViewById(R.id.btn_save);

		final androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();

		if (edit == 1) {
			FamilyMembersModel model = membersAdded.get(pos);
			et_name.setText(model.getName());
			setSpinnerValue(model.getSex(), sp_sex);
			setSpinnerValue(model.getAge(), sp_age);
			et_hh_head.setText(model.getHhHead());
			setSpinnerValue(model.getEducation(), sp_education);
			setSpinnerValue(model.getResidentialStatus(), sp_residentalStatus);
			setSpinnerValue(model.getOccupation(), sp_occupation);
			setSpinnerValue(model.getMaritalStatus(), sp_marital_status);
			setSpinnerValue(model.getPhysicalCondition(), sp_physical_condition);
			setSpinnerValue(model.getHealthCondition(), sp_health_condition);
		}

		// The save button is a view inside the inflated layout rather than a dialog button, so the
		// dialog stays open until a save succeeds and dismiss is called.
		dialog.show();

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in the order name, age, sex, marital status, and only the first
				// failure is flagged. For the spinners, position 0 counts as not chosen, and the
				// error is set on the selected view only when one is present.
				if (et_name.getText().toString().trim().isEmpty()) {
					et_name.setError("Required");
					et_name.requestFocus();
				} else if (sp_age.getSelectedItemPosition() == 0) {
					TextView selectedTextView = (TextView) sp_age.getSelectedView();
					if (selectedTextView != null) {
						selectedTextView.setError("Required");
					}
					sp_age.requestFocus();
				} else if (sp_sex.getSelectedItemPosition() == 0) {
					TextView selectedTextView = (TextView) sp_sex.getSelectedView();
					if (selectedTextView != null) {
						selectedTextView.setError("Required");
					}
					sp_sex.requestFocus();
				} else if (sp_marital_status.getSelectedItemPosition() == 0) {
					TextView selectedTextView = (TextView) sp_marital_status.getSelectedView();
					if (selectedTextView != null) {
						selectedTextView.setError("Required");
					}
					sp_marital_status.requestFocus();
				} else {
					ContentValues cv = new ContentValues();
					// The household uuid is what links the member row to this household, and it is
					// what getFamilyMembers queries by.
					cv.put("uuid", uuid);
					cv.put("name", getEditTextValue(et_name, 0));
					cv.put("sex", getSpinnerValue(sp_sex));
					cv.put("age", getSpinnerValue(sp_age));
					cv.put("hh_head", getEditTextValue(et_hh_head, 0));
					cv.put("education", getSpinnerValue(sp_education));
					cv.put("residential_status", getSpinnerValue(sp_residentalStatus));
					cv.put("occupation", getSpinnerValue(sp_occupation));
					cv.put("marital_status", getSpinnerValue(sp_marital_status));
					cv.put("physical_condition", getSpinnerValue(sp_physical_condition));
					cv.put("health_condition", getSpinnerValue(sp_health_condition));

					boolean is_inserted;
					// Updates target the member's database id taken from membersAdded at pos, not
					// the list position.
					if (edit == 0)
						is_inserted = sqlt_ex.insertDataInTable(cv, "tbl_family_member");
					else
						is_inserted = sqlt_ex.updateDataTable(cv, "id=" + membersAdded.get(pos).getId(), "tbl_family_member");

					if (is_inserted) {
						exportDB(db_name);
						// Reloading after the write makes the list show the saved values, and for
						// inserts it gives membersAdded the new row with its id.
						fetchUpdateFamilyMembers();
						Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					} else
						Toast.makeText(context, "Not Saved", Toast.LENGTH_SHORT).show();

				}
			}
		});

	}


	/**
	 * Fills one member row with the title "name - age" and the serial number position + 1, so
	 * position 0 shows "1 .". The edit and delete handlers capture this position and look it up in
	 * membersAdded when clicked.
	 */
	private void bindDataToRow(View rowView, FamilyMembersModel model, final int position) {
		TextView tv_sn = rowView.findViewById(R.id.tv_sn);
		TextView tv_title = rowView.findViewById(R.id.tv_title);
		ImageView iv_edit = rowView.findViewById(R.id.iv_edit);
		ImageView iv_delete = rowView.findViewById(R.id.iv_delete);
		String title = model.getName() + " - " + model.getAge();
		tv_sn.setText((position + 1) + " .");
		tv_title.setText(title);

		iv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addFamilyMemberDialog(1, position);
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog(FamilyDescriptionActivity.this, "Are you sure you want to delete?", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes by the member's database id. On success it reloads the list,
						// which also brings the hint back when no members remain, then exports the
						// database.
						if (sqlt_ex.deleteFromWhereVal("tbl_family_member", "id", String.valueOf(membersAdded.get(position).getId()))) {
							fetchUpdateFamilyMembers();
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
	 * Replaces membersAdded with a fresh query for uuid. The hint shows when the result is null or
	 * empty. The adapter receives the new list only if it is already attached; otherwise only the
	 * field changes.
	 */
	private void fetchUpdateFamilyMembers() {
		membersAdded = sqlt_ex.getFamilyMembers(uuid);

		if (membersAdded != null && membersAdded.size() > 0) {
			tv_familyDescription_hint.setVisibility(View.GONE);
		} else {
			tv_familyDescription_hint.setVisibility(View.VISIBLE);
		}

		// notifyDataSetChanged redraws every row, so serial numbers and captured positions are
		// rebuilt after each add, edit or delete.
		SimpleListAdapter oldListAdpter = (SimpleListAdapter) rv_familyDescription.getAdapter();
		if (oldListAdpter != null) {
			oldListAdpter.setItems(membersAdded);
			oldListAdpter.notifyDataSetChanged();
		}
	}


	/**
	 * Checks fields in screen order and stops at the first failure, with a Snackbar anchored to
	 * that view. Multi-spinners are tested against the "0--छान्नुहोस्" entry and spinners against
	 * R.string.string_select. Income and expense go through Validation.hasText with their own
	 * message. The child-death and land-area fields are not checked here.
	 */
	public boolean checkValidation() {
		if (!Validation.validateMultispiner(msp_drinking_water_source, "0--छान्नुहोस्")) {
			Snackbar.make(msp_drinking_water_source, "कृपया खानेपानीको मुख्य स्रोत छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.checkValidSelectedItem(sp_cooking_fuel_source, getResources().getString(R.string.string_select))) {
			Snackbar.make(sp_cooking_fuel_source, "खाना पकाउन प्रयोग गर्ने मुख्य इन्धन छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.checkValidSelectedItem(sp_toilet_condition, getResources().getString(R.string.string_select))) {
			Snackbar.make(sp_toilet_condition, "कृपया शौचालयको प्रकार छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.checkValidSelectedItem(sp_electricity_source, getResources().getString(R.string.string_select))) {
			Snackbar.make(sp_electricity_source, "परिवारले प्रयोग गर्ने बत्तीको मुख्य श्रोत छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.validateMultispiner(msp_facilities_in_family, "0--छान्नुहोस्")) {
			Snackbar.make(msp_facilities_in_family, "कुन कुन सुविधाहरु परिवारले उपभोग गरेको छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.checkValidSelectedItem(sp_familyAgricultureLand, getResources().getString(R.string.string_select))) {
			Snackbar.make(sp_familyAgricultureLand, "कृपया कृषि कार्यकोलागि जग्गा प्रयोग छान्नुहोस्", Snackbar.LENGTH_LONG).show();
			return false;
		} else if (!Validation.hasText(et_familyYearlyIncome, "बार्षिक आम्दानी लेखनुहोस्")) {
			return false;
		} else if (!Validation.hasText(et_familyYearlyExpense, "वार्षिक खर्च लेखनुहोस्")) {
			return false;
		}
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow returns to MenuActivity with the same extras as a successful save, but
		// without writing the form.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(this, MenuActivity.class);
				intent.putExtra("uuid", uuid);
				intent.putExtra("db_name", db_name);
				startActivity(intent);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The first press only warns. A second press sends the whole task to the background
		// instead of finishing this activity, and resets the flag.
		if (back_flag == 0) {
			Toast.makeText(this, "Press back again to exit", Toast.LENGTH_LONG).show();
			back_flag = 1;
		} else if (back_flag == 1) {
			moveTaskToBack(true);
			back_flag = 0;
		}
	}
}
