/*
 * Records who gave, gathered and certified one household's survey, identified by the uuid extra,
 * as three names and three photos. Each photo is taken with the camera app into a file, then
 * reduced and compressed in onActivityResult and held in image_values until Save. saveDetails
 * writes the names and any new photos to tbl_verification_details, exports the database with
 * exportDB and returns to MenuActivity. In edit mode the stored names and photos are loaded first,
 * and only photos taken during this visit are written again.
 */
package np.com.softwel.gaushala_hh.activities;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import np.com.softwel.gaushala_hh.CommonClass;
import np.com.softwel.gaushala_hh.R;
import np.com.softwel.gaushala_hh.Validation;
import np.com.softwel.gaushala_hh.database.ExternalDatabase;
import np.com.softwel.gaushala_hh.models.VerificationDetailsModel;

public class VerificationDetailsActivity extends CommonClass {

    /**
     * back_flag drives the two-press exit in onBackPressed; edit is 1 when the screen opens an
     * existing record.
     */
    int back_flag=0,edit=0;
    String uuid = "",db_name = "";
    Context context;
    ExternalDatabase sqlt_ex;

    EditText et_InformantName, et_enumeratorName, et_certifyingPersonName;
    Button btn_save, btn_cancel;

    /**
     * Index i of iv_photos, photo_columns and the camera request code name the same photo. The
     * column name is also the name of the file the camera app writes.
     */
    ImageView[] iv_photos;
    /**
     * The order matches the views built in init and the getters used in setItemsValues.
     */
    final String[] photo_columns = {"informant_photo", "enumerator_photo", "certifying_person_photo"};
    // JPEG bytes of the photos taken on this screen, keyed by column.
    ContentValues image_values = new ContentValues();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_details);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        context = this;
        Intent intent = getIntent();
        uuid = intent.getStringExtra("uuid");
        db_name = intent.getStringExtra("db_name");
        edit = intent.getIntExtra("edited",0);

        init();

        if(edit==1)
        {
            setItemsValues();
        }

        // pos is a final copy of i for the listener; each view's index picks its column, its file
        // and its request code.
        for (int i = 0; i < iv_photos.length; i++) {
            final int pos = i;
            iv_photos[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty view takes a photo; a shown photo can be viewed or retaken.
                    if (iv_photos[pos].getDrawable() == null) {
                        takePhoto(pos);
                        return;
                    }
                    new AlertDialog.Builder(context).setItems(new String[]{"View", "Retake"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 0 is View and 1 is Retake; the cast holds because every photo here
                            // is shown through setImageBitmap, which wraps the bitmap in a
                            // BitmapDrawable.
                            if (which == 0)
                                viewFullImage(((BitmapDrawable) iv_photos[pos].getDrawable()).getBitmap());
                            else
                                takePhoto(pos);
                        }
                    }).show();
                }
            });
        }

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
                alertDialog(VerificationDetailsActivity.this, "के तपाईं पक्का यो पृष्ठ छोड्न चाहनुहुन्छ?\n" +
                        "नोट : कुनै पनि परिवर्तन गरिएको छ भने SAVE हुने छैन । कुनै पनि परिवर्तन सुरक्षित गर्न SAVE बटन प्रेस गर्नुहोस ।\n" +
                        "Are you sure you want to leave this page?\n" +
                        "Note: Any changes done will be discarded. Press Cancel and Save to continue and save changes.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(VerificationDetailsActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

    }

    public  void init(){
        sqlt_ex = new ExternalDatabase(context);

        et_InformantName = findViewById(R.id.et_InformantName);
        et_enumeratorName = findViewById(R.id.et_enumeratorName);
        et_certifyingPersonName = findViewById(R.id.et_certifyingPersonName);

        // The views are listed in photo_columns order.
        iv_photos = new ImageView[]{findViewById(R.id.iv_informant_photo),
                findViewById(R.id.iv_enumerator_photo),
                findViewById(R.id.iv_certifyingPerson_photo)};

        btn_save        = findViewById(R.id.btn_save);
        btn_cancel      = findViewById(R.id.btn_cancel);
    }

    private void setItemsValues() {
        // Names and photos are read by separate queries, and each uses only its first row.
        ArrayList<VerificationDetailsModel> list = sqlt_ex.getVerificationDetails(uuid);
        if(list.size()>0)
        {
            VerificationDetailsModel model = list.get(0);
            setEdiTextValue(model.getInformant_name(), et_InformantName);
            setEdiTextValue(model.getEnumerator_name(), et_enumeratorName);
            setEdiTextValue(model.getCertifying_person_name(), et_certifyingPersonName);
        }

        ArrayList<VerificationDetailsModel> images = sqlt_ex.getImages(uuid);
        if(images.size()>0)
        {
            VerificationDetailsModel model = images.get(0);
            // Stored photos are only displayed and not put in image_values, so an unchanged photo
            // is not written again on Save.
            setImage(model.getInformant_photo(), iv_photos[0]);
            setImage(model.getEnumerator_photo(), iv_photos[1]);
            setImage(model.getCertifying_person_photo(), iv_photos[2]);
        }
    }

    private void setImage(byte[] photo, ImageView iv) {
        // A null photo leaves the view empty, so tapping it takes a new photo.
        if (photo != null)
            iv.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }

    private File getPhotoFile(int pos) {
        // There is one fixed file per column, so each capture overwrites the last one for that
        // photo; position 1 writes enumerator_photo.jpg in the app's Pictures folder.
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo_columns[pos] + ".jpg");
    }

    private void takePhoto(int pos) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI from the FileProvider whose authority is the
        // package name plus ".provider"; the request code carries pos back to onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, getPackageName() + ".provider", getPhotoFile(pos)));
        startActivityForResult(intent, pos);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture keeps the previous photo and its pending value.
        if (resultCode != RESULT_OK)
            return;
        Bitmap bitmap = BitmapFactory.decodeFile(getPhotoFile(requestCode).getAbsolutePath());
        // decodeFile returns null when the file is missing or cannot be decoded as an image.
        if (bitmap == null)
            return;
        // Scaled down so that the row's three photos fit in one cursor window when read back.
        bitmap = Bitmap.createScaledBitmap(bitmap, 800, 800 * bitmap.getHeight() / bitmap.getWidth(), true);
        // A 4000x3000 capture becomes 800 by 800*3000/4000 = 600 pixels, and is then stored as
        // JPEG at quality 80.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        // A retake replaces the entry for this column, so only the latest capture is saved.
        image_values.put(photo_columns[requestCode], stream.toByteArray());
        iv_photos[requestCode].setImageBitmap(bitmap);
    }

    private void viewFullImage(Bitmap bitmap) {
        // Shows the bitmap already in the view, not the camera file.
        View view = LayoutInflater.from(this).inflate(R.layout.view_full_image, null);
        ImageView iv_view_image = view.findViewById(R.id.iv_view_image);
        iv_view_image.setImageBitmap(bitmap);
        new AlertDialog.Builder(this).setView(view).setPositiveButton("OK", null).show();
    }

    /**
     * An edited value of 0 inserts the row with the photos taken; any other value updates the
     * names of this uuid's row and then stores the newly taken photos.
     */
    private void saveDetails(int edited){

        // Names are stored as trimmed text; on insert an empty image_values adds no photo columns.
        ContentValues values = new ContentValues();
        values.put("uuid", uuid);
        values.put("informant_name", getEditTextValue(et_InformantName,0));
        values.put("enumerator_name", getEditTextValue(et_enumeratorName,0));
        values.put("certifying_person_name", getEditTextValue(et_certifyingPersonName,0));

        boolean is_saved;
        if (edited == 0) {
            values.putAll(image_values);
            is_saved = sqlt_ex.insertDataInTable(values, "tbl_verification_details");
        }
        else {
            // values carries no photo columns, so photos change only through updateImage, only
            // when one was taken this visit, and not at all if the name update fails.
            is_saved = sqlt_ex.updateDataTable(values, uuid);
            if (is_saved && image_values.size() > 0)
                is_saved = sqlt_ex.updateImage(image_values, uuid);
        }

        // On failure the page stays open with its inputs and the photos taken so far.
        if(is_saved)
        {
            exportDB(db_name);
            Toast.makeText(context, "Saved Successfully", Toast.LENGTH_SHORT).show();
            // Returning with the same uuid and db_name keeps MenuActivity on this household.
            Intent intent = new Intent(this, MenuActivity.class);
            intent.putExtra("uuid", uuid);
            intent.putExtra("db_name", db_name);
            startActivity(intent);
            finish();
        }

    }

    public boolean checkValidation() {
        // Names are checked in screen order and the first empty one gets the error and focus;
        // photos are not required.
        if (!Validation.hasText(et_InformantName, "सूचनादाताको नाम लेख्नुहोस्")) {
            return false;
        }
        if (!Validation.hasText(et_enumeratorName, "गणकको नाम लेख्नुहोस्")) {
            return false;
        }
        if (!Validation.hasText(et_certifyingPersonName, "प्रमाणित गर्ने व्यक्तिको नाम लेख्नुहोस्")) {
            return false;
        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow returns to MenuActivity without saving and without asking.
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

        // The first press only warns; the second moves the task to the back without finishing the
        // activity and resets the flag.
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
