/*
 * Collects one new debt for the current book, stores it as string entries in the app's
 * SharedPreferences and then returns to the Debt screen. onCreate renumbers views from 1500 upward
 * and positions them with RelativeLayout rules, with sizes that scale with screen width. It also
 * applies the saved theme colour, collapses the interest, periodic-payment and due-date sections
 * and wires every listener. Date pickers, popup menus and activity results (camera, gallery,
 * contact) fill the fields and the shared state: myCalendar for both pickers, date1..year2 for the
 * start/due ordering check, and photo, iv and contactId for the picture. The start date must be
 * set before the due date, and the due date before any reminder box can stay ticked. proceed
 * validates the form, finds an ID no book uses for a debt or lend, writes the entry under the next
 * debt index, saves the photo, passes reminder data to NotificationHandler.scheduleReminder and
 * bumps the debt count.
 */
package sands9.debtbookandmanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.work.Data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class NewDebt extends Activity {
    /**
     * The single preference store for all book and debt data read and written here. Per-book keys
     * are the book id, a field name and, for per-debt values, the debt index joined as plain
     * strings.
     */
    SharedPreferences sharedpreferences;
    public static final String mypreference = "mypref";

    ImageButton ibProceed_NDA,ibCancel_NDA,ibAddContact_NDA,ibDateStart_NDA,ibDueDate_NDA;
    ImageView iv_NDA;
    TextView tvCurrency_NDA,tvCurrencySymbol_NDA,tvDateStart_NDA,tvCurrencyInterest_NDA,tvCurrencyPeriodicPaymanet_NDA,tvDueDate1_NDA,tvPercentageInterest_NDA;
    Button btInterestPer_NDA,btPeriodicPayment_NDA,btInterestType_NDA;
    RelativeLayout rlTvEtTvInterest_NDA,rlInterest0_NDA,rlCbInterest_NDA,rlInterest1_NDA,rlPeriodicPayment0_NDA,rlCbPeriodicPayment_NDA,rlPeriodicPayment1_NDA,rlDueDate0_NDA,rlCbDueDate_NDA,rlDueDate1_NDA;
    EditText etName_NDA,etAmount_NDA,etDescription_NDA,etInterestPer_NDA,etPeriodicPayment_NDA;
    CheckBox cbInterest_NDA,cbPeriodicPayment_NDA,cbDueDate_NDA,cbReminder1_NDA,cbReminder2_NDA,cbReminder3_NDA,cbReminder4_NDA;
    /**
     * book_id picks which book's keys are used, and jlh_Debt is both that book's debt count and
     * the index of the debt being created. date1/month1/year1 hold the chosen start date and
     * date2/month2/year2 the chosen due date, as returned by the Date getters in updateLabel and
     * updateLabel_1.
     */
    int book_id,jlh_Debt,date1,month1,year1,date2,month2,year2;
    /**
     * Request codes that route camera and gallery results to their branches in onActivityResult.
     * The contact picker uses the literal 99 instead.
     */
    private final int GALLERY_REQUEST_CODE =999,CAMERA_REQUEST_CODE = 888;
    /**
     * Request codes for the storage permission. The first leads to captureFromCamera once granted
     * and the second to pickFromGallery, through onRequestPermissionsResult.
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1,STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;
    private String cameraFilePath;
    /**
     * The file the camera app writes into. It is set by createImageFile before the camera starts
     * and is kept across recreation by onSaveInstanceState and onCreate, so the camera branch of
     * onActivityResult can decode it.
     */
    File srcFileFromCamera;
    String srcPhotoFromGallery;
    /**
     * The image-source dialog. Its click handlers dismiss it through this field, which
     * popUpPickImage assigns before the dialog is shown, so the field is set whenever a handler
     * runs.
     */
    AlertDialog alertDialog;

    /**
     * Matched in onRequestPermissionsResult to open the contact picker once READ_CONTACTS is
     * granted.
     */
    public final static int REQUEST_READ_CONTACTS = 79;
    /**
     * 1 only while the preview shows a photo loaded from a picked contact; proceed saves contactId
     * only in that case. Tapping the preview or picking a contact without a photo sets it back to
     * 0.
     */
    int iv = 0;
    String contactId;
    /**
     * The bitmap proceed saves as the debt's profile photo; null means no photo. It is set by the
     * camera, gallery and contact branches of onActivityResult and cleared by tapping the preview.
     */
    Bitmap photo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app may run long enough for this activity to be recreated. The path saved
        // under "Camera File" is restored here so the camera result can still find the photo.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
        }
        setContentView(R.layout.activity_new_debt);

        // View ids are handed out from 1500 upward in the order views are found. Every
        // RelativeLayout rule that names a view through getId() must therefore come after that
        // view's setId call; an id read before renumbering would be the XML one, which the view no
        // longer carries, so the rule would find nothing.
        int id_NDA = 1500;

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // Defaults to book 0 when no book id was stored. The same prefix is used both for the
        // currency defaults below and for every key proceed writes.
        book_id = sharedpreferences.getInt("book_id", 0);
        // Zero in all six fields means no date picked yet. The due-date listeners refuse to open
        // until a start date is shown, so checkDateStart in practice compares a real start date
        // with a real due date.
        date1 = 0;
        month1 = 0;
        year1 = 0;
        date2 = 0;
        month2 = 0;
        year2 = 0;

        TextView tvAddDebt_NDA = findViewById(R.id.tvAddDebt_NDA);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Title size follows the screen width in pixels, not density. A 720 px wide screen gives
        // 720/28.8 = 25 sp and a 1080 px one gives 37.5 sp.
        tvAddDebt_NDA.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayMetrics.widthPixels/Float.valueOf("28.8"));


        ibProceed_NDA = findViewById(R.id.ibProceed_NDA);
        // The proceed button takes the first id so the cancel button's LEFT_OF rule below can
        // reference it.
        ibProceed_NDA.setId(id_NDA);
        id_NDA++;
        // dpAnySize_to_int scales each padding with screen width, so spacing keeps the same share
        // of the width on every device.
        ibProceed_NDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(10),dpAnySize_to_int(10),dpAnySize_to_int(10));

        ibCancel_NDA = findViewById(R.id.ibCancel_NDA);
        ibCancel_NDA.setPadding(dpAnySize_to_int(10),0,dpAnySize_to_int(5),0);
        RelativeLayout.LayoutParams ibCancel_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibCancel_NDA_params.addRule(RelativeLayout.LEFT_OF,ibProceed_NDA.getId());
        ibCancel_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibCancel_NDA.setLayoutParams(ibCancel_NDA_params);


        iv_NDA = findViewById(R.id.iv_NDA);
        // The photo preview is renumbered before the name row, because the name row is positioned
        // BELOW it.
        iv_NDA.setId(id_NDA);
        id_NDA++;
        iv_NDA.setPadding(0,dpAnySize_to_int(20),dpAnySize_to_int(5),0);

        RelativeLayout rlName_NDA = findViewById(R.id.rlName_NDA);
        rlName_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams rlName_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The name row sits under the photo preview, with small side margins scaled to the screen.
        rlName_NDA_params.addRule(RelativeLayout.BELOW,iv_NDA.getId());
        rlName_NDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(10),dpAnySize_to_int(5),0);
        rlName_NDA.setLayoutParams(rlName_NDA_params);




        etName_NDA = findViewById(R.id.etName_NDA);
        setTextViewSize(etName_NDA);

        ImageButton ibAddPhoto_NDA = findViewById(R.id.ibAddPhoto_NDA);
        ibAddPhoto_NDA.setId(id_NDA);
        id_NDA++;

        ImageButton ibAddContact_NDA = findViewById(R.id.ibAddContact_NDA);
        ibAddContact_NDA.setId(id_NDA);
        id_NDA++;

        ibAddPhoto_NDA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));

        RelativeLayout.LayoutParams ibAddPhoto_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The photo button is placed left of the contact button. Both are renumbered first, so
        // each rule can refer to the other's new id.
        ibAddPhoto_NDA_params.addRule(RelativeLayout.LEFT_OF,ibAddContact_NDA.getId());
        ibAddPhoto_NDA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ibAddPhoto_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        ibAddPhoto_NDA.setLayoutParams(ibAddPhoto_NDA_params);



        RelativeLayout.LayoutParams ibAddContact_NDA_params = new RelativeLayout.LayoutParams(0, 0);
        ibAddContact_NDA_params.addRule(RelativeLayout.ALIGN_TOP,ibAddPhoto_NDA.getId());
        ibAddContact_NDA_params.addRule(RelativeLayout.ALIGN_BOTTOM,ibAddPhoto_NDA.getId());
        ibAddContact_NDA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ibAddContact_NDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibAddContact_NDA.setLayoutParams(ibAddContact_NDA_params);




        LinearLayout llName_NDA = findViewById(R.id.llName_NDA);
        llName_NDA.setId(id_NDA);
        id_NDA++;
        // The underline bar is a fixed 3 dp tall, while its top margin scales with width.
        // ALIGN_LEFT and ALIGN_RIGHT make it exactly as wide as the name row above; the same
        // pattern repeats for the amount, description, date and section bars.
        RelativeLayout.LayoutParams llName_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp_to_int(3));
        llName_NDA_params.addRule(RelativeLayout.BELOW,rlName_NDA.getId());
        llName_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,rlName_NDA.getId());
        llName_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,rlName_NDA.getId());
        llName_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);

        llName_NDA.setLayoutParams(llName_NDA_params);



        RelativeLayout rlAmount_NDA = findViewById(R.id.rlAmount_NDA);
        rlAmount_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams rlAmount_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The amount row stacks below the name underline, so the vertical order of the form comes
        // from these BELOW chains rather than from the XML order.
        rlAmount_NDA_params.addRule(RelativeLayout.BELOW,llName_NDA.getId());
        rlAmount_NDA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(10),dpAnySize_to_int(5),0);
        rlAmount_NDA.setLayoutParams(rlAmount_NDA_params);

        LinearLayout llCurrency = findViewById(R.id.llCurrency);
        llCurrency.setId(id_NDA);
        id_NDA++;

        llCurrency.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(3),0,dpAnySize_to_int(3));

        tvCurrency_NDA = findViewById(R.id.tvCurrency_NDA);
        setTextViewSize(tvCurrency_NDA);

        tvCurrencySymbol_NDA = findViewById(R.id.tvCurrencySymbol_NDA);
        tvCurrencySymbol_NDA.setId(id_NDA);
        id_NDA++;
        setTextViewSize(tvCurrencySymbol_NDA);
        RelativeLayout.LayoutParams tvCurrencySymbol_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The currency symbol sits right of the tappable currency-name box, and the amount field
        // is then placed right of the symbol, filling to the parent's right edge.
        tvCurrencySymbol_NDA_params.addRule(RelativeLayout.RIGHT_OF,llCurrency.getId());
        tvCurrencySymbol_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCurrencySymbol_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        tvCurrencySymbol_NDA.setLayoutParams(tvCurrencySymbol_NDA_params);


        etAmount_NDA = findViewById(R.id.etAmount_NDA);

        setTextViewSize(etAmount_NDA);
        RelativeLayout.LayoutParams etAmount_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        etAmount_NDA_params.addRule(RelativeLayout.RIGHT_OF,tvCurrencySymbol_NDA.getId());
        etAmount_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etAmount_NDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        etAmount_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        etAmount_NDA.setLayoutParams(etAmount_NDA_params);





        LinearLayout llAmount_NDA = findViewById(R.id.llAmount_NDA);
        llAmount_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llAmount_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp_to_int(3));
        llAmount_NDA_params.addRule(RelativeLayout.BELOW,rlAmount_NDA.getId());
        llAmount_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,rlAmount_NDA.getId());
        llAmount_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,rlAmount_NDA.getId());
        llAmount_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llAmount_NDA.setLayoutParams(llAmount_NDA_params);


        etDescription_NDA = findViewById(R.id.etDescription_NDA);
        etDescription_NDA.setId(id_NDA);
        id_NDA++;
        setTextViewSize(etDescription_NDA);
        RelativeLayout.LayoutParams etDescription_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The description field takes its left and right edges from the amount underline, so it is
        // as wide as the amount row.
        etDescription_NDA_params.addRule(RelativeLayout.BELOW,llAmount_NDA.getId());
        etDescription_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,llAmount_NDA.getId());
        etDescription_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,llAmount_NDA.getId());
        etDescription_NDA_params.setMargins(0,dpAnySize_to_int(10),0,0);
        etDescription_NDA.setLayoutParams(etDescription_NDA_params);




        LinearLayout llDescription_NDA = findViewById(R.id.llDescription_NDA);
        llDescription_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llDescription_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dp_to_int(3));
        llDescription_NDA_params.addRule(RelativeLayout.BELOW,etDescription_NDA.getId());
        llDescription_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,etDescription_NDA.getId());
        llDescription_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,etDescription_NDA.getId());
        llDescription_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llDescription_NDA.setLayoutParams(llDescription_NDA_params);



        RelativeLayout rlDateStart_NDA = findViewById(R.id.rlDateStart_NDA);
        rlDateStart_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams rlDateStart_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The start-date row follows the description underline. Its date label is laid out right
        // of the calendar button and is filled by updateLabel.
        rlDateStart_NDA_params.addRule(RelativeLayout.BELOW,llDescription_NDA.getId());
        rlDateStart_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,llDescription_NDA.getId());
        rlDateStart_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,llDescription_NDA.getId());
        rlDateStart_NDA_params.setMargins(0,dpAnySize_to_int(10),0,0);
        rlDateStart_NDA.setLayoutParams(rlDateStart_NDA_params);

        ibDateStart_NDA = findViewById(R.id.ibDateStart_NDA);
        ibDateStart_NDA.setId(id_NDA);
        id_NDA++;

        ibDateStart_NDA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));


        tvDateStart_NDA = findViewById(R.id.tvDateStart_NDA);

        setTextViewSize(tvDateStart_NDA);
        RelativeLayout.LayoutParams tvDateStart_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvDateStart_NDA_params.addRule(RelativeLayout.RIGHT_OF,ibDateStart_NDA.getId());
        tvDateStart_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDateStart_NDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvDateStart_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        tvDateStart_NDA.setLayoutParams(tvDateStart_NDA_params);


        LinearLayout llDateStart_NDA = findViewById(R.id.llDateStart_NDA);
        llDateStart_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llDateStart_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3));
        llDateStart_NDA_params.addRule(RelativeLayout.BELOW,rlDateStart_NDA.getId());
        llDateStart_NDA_params.addRule(RelativeLayout.ALIGN_LEFT,rlDateStart_NDA.getId());
        llDateStart_NDA_params.addRule(RelativeLayout.ALIGN_RIGHT,rlDateStart_NDA.getId());
        llDateStart_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llDateStart_NDA.setLayoutParams(llDateStart_NDA_params);


        // rlInterest0 is the container for the whole interest section. It holds only the checkbox
        // header until the box is ticked, when cbInterestClick adds rlInterest1 with the detail
        // controls.
        rlInterest0_NDA = findViewById(R.id.rlInterest0_NDA);
        rlInterest0_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams rlInterest0_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlInterest0_NDA_params.addRule(RelativeLayout.BELOW,llDateStart_NDA.getId());
        rlInterest0_NDA_params.setMargins(0,dpAnySize_to_int(10),0,0);
        rlInterest0_NDA.setLayoutParams(rlInterest0_NDA_params);

        rlCbInterest_NDA = findViewById(R.id.rlCbInterest_NDA);
        rlCbInterest_NDA.setId(id_NDA);
        id_NDA++;

        cbInterest_NDA = findViewById(R.id.cbInterest_NDA);
        TextView tvInterest_NDA = findViewById(R.id.tvInterest_NDA);
        setTextViewSize(tvInterest_NDA);

        rlInterest1_NDA = findViewById(R.id.rlInterest1_NDA);
        RelativeLayout.LayoutParams rlInterest1_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The detail row goes below the checkbox header. The rule only takes effect when
        // cbInterestClick has added both views to rlInterest0.
        rlInterest1_NDA_params.addRule(RelativeLayout.BELOW,rlCbInterest_NDA.getId());
        rlInterest1_NDA_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlInterest1_NDA.setLayoutParams(rlInterest1_NDA_params);

        RelativeLayout rlBtInterest_NDA = findViewById(R.id.rlBtInterest_NDA);
        rlBtInterest_NDA.setId(id_NDA);
        id_NDA++;

        RelativeLayout rlBtIvInterest_NDA = findViewById(R.id.rlBtIvInterest_NDA);
        rlBtIvInterest_NDA.setId(id_NDA);
        id_NDA++;
        rlBtIvInterest_NDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));

        btInterestPer_NDA = findViewById(R.id.btInterestPer_NDA);
        setTextViewSize(btInterestPer_NDA);

        btInterestType_NDA = findViewById(R.id.btInterestType_NDA);
        btInterestType_NDA.setId(id_NDA);
        id_NDA++;
        setTextViewSize(btInterestType_NDA);
        btInterestType_NDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(5),dpAnySize_to_int(3));
        RelativeLayout.LayoutParams btInterestType_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The interest-type button sits right of the per-period button container, and the colon
        // label then sits right of the type button.
        btInterestType_NDA_params.addRule(RelativeLayout.RIGHT_OF,rlBtIvInterest_NDA.getId());
        btInterestType_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        btInterestType_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        btInterestType_NDA.setLayoutParams(btInterestType_NDA_params);
        btInterestType_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type menu decides whether the interest row shows a trailing percent label or
                // a leading currency symbol.
                menuInterestType(v);
            }
        });

        TextView tvInterestColon_NDA = findViewById(R.id.tvInterestColon_NDA);
        setTextViewSize(tvInterestColon_NDA);
        RelativeLayout.LayoutParams tvInterestColon_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvInterestColon_NDA_params.addRule(RelativeLayout.RIGHT_OF,btInterestType_NDA.getId());
        tvInterestColon_NDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvInterestColon_NDA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        tvInterestColon_NDA.setLayoutParams(tvInterestColon_NDA_params);




        rlTvEtTvInterest_NDA = findViewById(R.id.rlTvEtTvInterest_NDA);
        rlTvEtTvInterest_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams rlTvEtTvInterest_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The interest value row sits under the button row. menuInterestType and the collapse step
        // at the end of onCreate rebuild its children, so only the views added there show.
        rlTvEtTvInterest_NDA_params.addRule(RelativeLayout.BELOW,rlBtInterest_NDA.getId());
        rlTvEtTvInterest_NDA_params.setMargins(0,dpAnySize_to_int(5),0,0);
        rlTvEtTvInterest_NDA.setLayoutParams(rlTvEtTvInterest_NDA_params);


        tvCurrencyInterest_NDA = findViewById(R.id.tvCurrencyInterest_NDA);
        tvCurrencyInterest_NDA.setId(id_NDA);
        id_NDA++;
        setTextViewSize(tvCurrencyInterest_NDA);
        tvCurrencyInterest_NDA.setPadding(0,0,dpAnySize_to_int(5),0);

        etInterestPer_NDA = findViewById(R.id.etInterestPer_NDA);
        setTextViewSize(etInterestPer_NDA);
        RelativeLayout.LayoutParams etInterestPer_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        etInterestPer_NDA_params.addRule(RelativeLayout.RIGHT_OF,tvCurrencyInterest_NDA.getId());

        etInterestPer_NDA.setLayoutParams(etInterestPer_NDA_params);

        tvPercentageInterest_NDA = findViewById(R.id.tvPercentageInterest_NDA);
        setTextViewSize(tvPercentageInterest_NDA);
        tvPercentageInterest_NDA.setPadding(dpAnySize_to_int(5),0,0,0);

        LinearLayout llInterest_NDA = findViewById(R.id.llInterest_NDA);
        llInterest_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llInterest_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3));
        llInterest_NDA_params.addRule(RelativeLayout.BELOW,rlTvEtTvInterest_NDA.getId());
        llInterest_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llInterest_NDA.setLayoutParams(llInterest_NDA_params);


        rlPeriodicPayment0_NDA = findViewById(R.id.rlPeriodicPayment0_NDA);
        RelativeLayout.LayoutParams rlPeriodicPayment0_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The periodic-payment section is placed below the whole interest container, so it moves
        // down when the interest details are shown.
        rlPeriodicPayment0_NDA_params.addRule(RelativeLayout.BELOW,rlInterest0_NDA.getId());
        rlPeriodicPayment0_NDA_params.setMargins(0,dpAnySize_to_int(10),0,0);
        rlPeriodicPayment0_NDA.setLayoutParams(rlPeriodicPayment0_NDA_params);


        rlCbPeriodicPayment_NDA = findViewById(R.id.rlCbPeriodicPayment_NDA);
        rlCbPeriodicPayment_NDA.setId(id_NDA);
        id_NDA++;

        TextView tvPeriodicPayment_NDA = findViewById(R.id.tvPeriodicPayment_NDA);
        setTextViewSize(tvPeriodicPayment_NDA);

        rlPeriodicPayment1_NDA = findViewById(R.id.rlPeriodicPayment1_NDA);
        RelativeLayout.LayoutParams rlPeriodicPayment1_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPeriodicPayment1_NDA_params.addRule(RelativeLayout.BELOW,rlCbPeriodicPayment_NDA.getId());
        rlPeriodicPayment1_NDA_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlPeriodicPayment1_NDA.setLayoutParams(rlPeriodicPayment1_NDA_params);

        RelativeLayout rlBtPeriodicPayment_NDA = findViewById(R.id.rlBtPeriodicPayment_NDA);

        RelativeLayout rlBtIvPeriodicPayment_NDA = findViewById(R.id.rlBtIvPeriodicPayment_NDA);
        rlBtIvPeriodicPayment_NDA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));

        btPeriodicPayment_NDA = findViewById(R.id.btPeriodicPayment_NDA);

        setTextViewSize(btPeriodicPayment_NDA);

        TextView tvColonPeriodicPayment_NDA = findViewById(R.id.tvColonPeriodicPayment_NDA);
        setTextViewSize(tvColonPeriodicPayment_NDA);
        tvColonPeriodicPayment_NDA.setPadding(dpAnySize_to_int(5),0,0,0);

        tvCurrencyPeriodicPaymanet_NDA = findViewById(R.id.tvCurrencyPeriodicPaymanet_NDA);

        setTextViewSize(tvCurrencyPeriodicPaymanet_NDA);
        tvCurrencyPeriodicPaymanet_NDA.setPadding(0,dpAnySize_to_int(5),dpAnySize_to_int(5),0);

        etPeriodicPayment_NDA = findViewById(R.id.etPeriodicPayment_NDA);
        etPeriodicPayment_NDA.setId(id_NDA);
        id_NDA++;
        setTextViewSize(etPeriodicPayment_NDA);
        etPeriodicPayment_NDA.setPadding(0,dpAnySize_to_int(5),dpAnySize_to_int(5),0);


        LinearLayout llPeriodicPayment_NDA = findViewById(R.id.llPeriodicPayment_NDA);
        llPeriodicPayment_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llPeriodicPayment_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3));
        // This underline goes below the payment field itself, which is why the field was
        // renumbered just before.
        llPeriodicPayment_NDA_params.addRule(RelativeLayout.BELOW,etPeriodicPayment_NDA.getId());
        llPeriodicPayment_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llPeriodicPayment_NDA.setLayoutParams(llPeriodicPayment_NDA_params);


        rlCbDueDate_NDA = findViewById(R.id.rlCbDueDate_NDA);
        rlCbDueDate_NDA.setId(id_NDA);
        id_NDA++;


        rlDueDate0_NDA= findViewById(R.id.rlDueDate0_NDA);
        rlDueDate0_NDA.setPadding(0,dpAnySize_to_int(10),0,0);


        TextView tvDueDate_NDA = findViewById(R.id.tvDueDate_NDA);
        setTextViewSize(tvDueDate_NDA);

        rlDueDate1_NDA = findViewById(R.id.rlDueDate1_NDA);
        RelativeLayout.LayoutParams rlDueDate1_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The due-date details row sits below the due-date checkbox header. cbDueDateClick
        // attaches it only when the box is ticked.
        rlDueDate1_NDA_params.addRule(RelativeLayout.BELOW,rlCbDueDate_NDA.getId());
        rlDueDate1_NDA_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlDueDate1_NDA.setLayoutParams(rlDueDate1_NDA_params);

        RelativeLayout rlDueDate_NDA = findViewById(R.id.rlDueDate_NDA);
        rlDueDate_NDA.setId(id_NDA);
        id_NDA++;

        ibDueDate_NDA = findViewById(R.id.ibDueDate_NDA);

        ibDueDate_NDA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));

        tvDueDate1_NDA = findViewById(R.id.tvDueDate1_NDA);
        setTextViewSize(tvDueDate1_NDA);
        tvDueDate1_NDA.setPadding(dpAnySize_to_int(5),0,0,0);

        LinearLayout llDueDate_NDA = findViewById(R.id.llDueDate_NDA);
        llDueDate_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llDueDate_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp_to_int(3));
        llDueDate_NDA_params.addRule(RelativeLayout.BELOW,rlDueDate_NDA.getId());
        llDueDate_NDA_params.setMargins(0,dpAnySize_to_int(3),0,0);
        llDueDate_NDA.setLayoutParams(llDueDate_NDA_params);


        LinearLayout llReminder_NDA =  findViewById(R.id.llReminder_NDA);
        llReminder_NDA.setId(id_NDA);
        id_NDA++;
        RelativeLayout.LayoutParams llReminder_NDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The reminder list is placed below the due-date row, where the four reminder boxes that
        // depend on the due date live.
        llReminder_NDA_params.addRule(RelativeLayout.BELOW,rlDueDate_NDA.getId());
        llReminder_NDA_params.setMargins(0,dpAnySize_to_int(5),0,0);
        llReminder_NDA.setLayoutParams(llReminder_NDA_params);

        TextView tvReminder_NDA = findViewById(R.id.tvReminder_NDA);
        setTextViewSize(tvReminder_NDA);

        TextView tvReminder1_NDA = findViewById(R.id.tvReminder1_NDA);
        setTextViewSize(tvReminder1_NDA);
        TextView tvReminder2_NDA = findViewById(R.id.tvReminder2_NDA);
        setTextViewSize(tvReminder2_NDA);
        TextView tvReminder3_NDA = findViewById(R.id.tvReminder3_NDA);
        setTextViewSize(tvReminder3_NDA);
        TextView tvReminder4_NDA = findViewById(R.id.tvReminder4_NDA);
        setTextViewSize(tvReminder4_NDA);



        // The shared calendar starts at the current moment, so the first picker of either kind
        // opens on today. After that, each picker opens on the date chosen last in either picker.
        myCalendar = Calendar.getInstance();

        cbReminder1_NDA = findViewById(R.id.cbReminder1_NDA);
        cbReminder2_NDA = findViewById(R.id.cbReminder2_NDA);
        cbReminder3_NDA = findViewById(R.id.cbReminder3_NDA);
        cbReminder4_NDA = findViewById(R.id.cbReminder4_NDA);


        // Keeps the soft keyboard closed when the screen opens. The call is limited to API 21 and
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // Currency name and symbol come from this book's saved defaults, falling back to USD and
        // "$". proceed writes the chosen currency back to these same unsuffixed keys, so the next
        // new debt in the book starts with the last one used.
        tvCurrency_NDA.setText(sharedpreferences.getString(book_id+"Currency Name","USD"));
        tvCurrencySymbol_NDA.setText(sharedpreferences.getString(book_id+"Currency Symbol","$"));
        tvCurrencyPeriodicPaymanet_NDA.setText(sharedpreferences.getString(book_id+"Currency Symbol","$"));
        tvCurrencyInterest_NDA.setText(sharedpreferences.getString(book_id+"Currency Symbol","$"));


        llCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuCurrency(v);
            }
        });



        ibDateStart_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's callback is date, which stores the result in myCalendar and calls
                // updateLabel.
                new DatePickerDialog(NewDebt.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                // The reminder boxes are cleared as soon as the picker opens, even if it is then
                // cancelled, because each reminder was validated against the dates as they were.
                clearCB_ReminderClick();
            }
        });

        // The label repeats the calendar button's action, so tapping either the icon or the text
        // opens the start-date picker.
        tvDateStart_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewDebt.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                clearCB_ReminderClick();
            }
        });


        cbInterest_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInterestClick();
            }
        });




        btInterestPer_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuInterest(v);
            }
        });

        ImageView ivInterestPer_NDA = findViewById(R.id.ivInterestPer_NDA);
        ivInterestPer_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuInterest(v);
            }
        });


        cbPeriodicPayment_NDA = findViewById(R.id.cbPeriodicPayment_NDA);
        cbPeriodicPayment_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbPeriodicPaymentClick();
            }
        });

        btPeriodicPayment_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPeriodicPayment(v);
            }
        });


        cbDueDate_NDA = findViewById(R.id.cbDueDate_NDA);
        cbDueDate_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbDueDateClick();
            }
        });

        ibDueDate_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvDateStart_NDA = findViewById(R.id.tvDateStart_NDA);
                // The due-date picker opens only once the start-date label has text, so
                // updateLabel_1 always has a start date to compare against.
                if(!tvDateStart_NDA.getText().toString().isEmpty()) {
                    // This picker's callback is date_1, which writes the due-date fields and label
                    // through updateLabel_1.
                    new DatePickerDialog(NewDebt.this, date_1, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    clearCB_ReminderClick();
                }else{Toast.makeText(NewDebt.this, "Fill date start first", Toast.LENGTH_SHORT).show();}
            }
        });




        tvDueDate1_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvDateStart_NDA = findViewById(R.id.tvDateStart_NDA);
                if(!tvDateStart_NDA.getText().toString().isEmpty()) {
                    new DatePickerDialog(NewDebt.this, date_1, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    clearCB_ReminderClick();
                }else{Toast.makeText(NewDebt.this, "Fill date start first", Toast.LENGTH_SHORT).show();}
            }
        });


        // Reminder 1 is for the due day itself and 2, 3 and 4 are one, two and three days earlier,
        // matching the texts in setAlert and the day offsets in checkReminderDate.
        cbReminder1_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(1);
            }
        });
        cbReminder2_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(2);
            }
        });
        cbReminder3_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(3);
            }
        });
        cbReminder4_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(4);
            }
        });


        ibProceed_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // proceed either saves the debt and leaves, or shows one validation toast and
                // keeps the screen open.
                proceed();
            }
        });

        ibCancel_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDebt();
            }
        });

        ibAddContact_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for READ_CONTACTS leads, once granted, to the contact picker through
                // onRequestPermissionsResult.
                requestPermission();
            }
        });


        ibAddPhoto_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });

        // Tapping the preview drops the chosen photo. Setting iv to 0 also stops proceed from
        // saving the contact id.
        iv_NDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_NDA.setImageBitmap(null);
                photo = null;
                iv = 0;
            }
        });

        RelativeLayout rlHeader_NDA = findViewById(R.id.rlHeader_NDA);
        ImageView ivPeriodicPayment_NDA = findViewById(R.id.ivPeriodicPayment_NDA);
        // The stored "Colour" string tints the header, buttons and underline bars; without it a
        // fixed default hex colour is used. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse, so the preference must hold a valid colour string.
        if (sharedpreferences.contains("Colour")){

            rlHeader_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            tvAddDebt_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibCancel_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibProceed_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibAddPhoto_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibAddContact_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llName_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llCurrency.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llAmount_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llDescription_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibDateStart_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llDateStart_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            rlBtIvInterest_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btInterestPer_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivInterestPer_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btInterestType_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llInterest_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            rlBtIvPeriodicPayment_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            btPeriodicPayment_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivPeriodicPayment_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llPeriodicPayment_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ibDueDate_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llDueDate_NDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            // The status bar can only be tinted from API 21, and it needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first, or setStatusBarColor has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }
        }else {
            rlHeader_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            tvAddDebt_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCancel_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibProceed_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddPhoto_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddContact_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llName_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llCurrency.setBackgroundColor(Color.parseColor("#00574B"));
            llAmount_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDescription_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDateStart_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateStart_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            rlBtIvInterest_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestPer_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ivInterestPer_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestType_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llInterest_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            rlBtIvPeriodicPayment_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            btPeriodicPayment_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ivPeriodicPayment_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llPeriodicPayment_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDueDate_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDueDate_NDA.setBackgroundColor(Color.parseColor("#00574B"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }


        // The screen opens in percent mode with only the three checkbox headers shown. The detail
        // rows are detached, not destroyed, so the field references stay valid for the click
        // handlers that attach them again later.
        rlTvEtTvInterest_NDA.removeAllViews();
        rlTvEtTvInterest_NDA.addView(etInterestPer_NDA);
        rlTvEtTvInterest_NDA.addView(tvPercentageInterest_NDA);

        rlInterest0_NDA.removeAllViews();
        rlInterest0_NDA.addView(rlCbInterest_NDA);

        rlPeriodicPayment0_NDA.removeAllViews();
        rlPeriodicPayment0_NDA.addView(rlCbPeriodicPayment_NDA);

        rlDueDate0_NDA.removeAllViews();
        rlDueDate0_NDA.addView(rlCbDueDate_NDA);




    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from this file.
        if (srcFileFromCamera != null) {
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same path as the cancel button: it starts the Debt screen explicitly and
        // finishes this one.
        toDebt();
    }


    private void addContact(){

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Cancelled pickers return a result other than RESULT_OK and are ignored, so any photo
        // already chosen stays.
        if(resultCode==RESULT_OK){

            switch (reqCode){


                case CAMERA_REQUEST_CODE:
                    // The camera wrote its photo to srcFileFromCamera through EXTRA_OUTPUT. The
                    // file is decoded down to roughly the width of one third of the screen to
                    // limit memory.
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    iv_NDA.setImageBitmap(photo);
                    // The preview is capped at the same size as the decode target.
                    // adjustViewBounds with FIT_CENTER keeps the photo's aspect ratio inside that
                    // box.
                    iv_NDA.setMaxWidth(getReqBitmapSize(3));
                    iv_NDA.setMaxHeight(getReqBitmapSize(3));
                    iv_NDA.setAdjustViewBounds(true);
                    iv_NDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;

                case GALLERY_REQUEST_CODE:

                    Uri selectedImage = data.getData();

                    // Column holding the file path of the picked image
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };

                    // The file path comes from the MediaStore DATA column of the picked item, or
                    // from a copy of it when that column holds none.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    String imgDecodableString = null;
                    // Move to first row
                    if (cursor != null && cursor.moveToFirst()) {
                        // The DATA column holds a file path only for media stored as files. The
                        // value stays null when the provider leaves it empty or the cursor has no
                        // row.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }
                    // The gallery bitmap replaces whatever photo was there before, decoded with
                    // the same size limit as the camera branch.
                    photo = decodeSampledBitmapFromPathName(imgDecodableString, getReqBitmapSize(3));
                    iv_NDA.setImageBitmap(photo);
                    iv_NDA.setMaxWidth(getReqBitmapSize(3));
                    iv_NDA.setMaxHeight(getReqBitmapSize(3));
                    iv_NDA.setAdjustViewBounds(true);
                    iv_NDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;


                case 99:
                    //here we are getting contact selected by user
                    //contact data
                    Uri contactData = data.getData();
                    // managedQuery ties the cursor to this activity's lifecycle, so it is not
                    // closed here.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {

                        //contact name
                        String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        // The contact's row id, kept as a string. It is used to build the contact
                        // URI below and saved by proceed while iv is 1.
                        contactId = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));


                        etName_NDA.setText(name);



                        // photo is cleared before the lookup, so a contact without a picture does
                        // not keep an earlier camera or gallery image.
                        photo = null;
                        try {
                            // openContactPhotoInputStream returns null when the contact has no
                            // photo, which the null check handles.
                            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactId)));
                            if (inputStream != null) {
                                photo = BitmapFactory.decodeStream(inputStream);

                                iv_NDA.setImageBitmap(photo);
                                iv_NDA.setMaxWidth(getReqBitmapSize(3));
                                iv_NDA.setMaxHeight(getReqBitmapSize(3));
                                iv_NDA.setAdjustViewBounds(true);
                                iv_NDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                inputStream.close();
                                // Marks the preview as a contact photo, so proceed stores
                                // contactId with the debt.
                                iv = 1;
                            }
                            assert inputStream != null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // No contact photo, or a failed read, leaves the preview empty and the
                        // contact id unsaved.
                        if(photo==null){
                            iv_NDA.setImageBitmap(null);
                            iv = 0;
                        }

                    }
                    break;

            }
        }
    }







    private void requestPermission() {
        // The request is made only when the system reports that no rationale is needed. When a
        // rationale is due, this tap does nothing.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {

            // Even when the permission is already held, the request reports back as granted, so
            // the contact picker always opens through onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS);
        }
    }


    /**
     * With a rationale due, a dialog explains the reason, and only its OK button repeats the
     * request. Otherwise the permission is requested straight away. Either way the answer arrives
     * in onRequestPermissionsResult under requestCode.
     */
    protected void requestPermission1(final String permission, String rationale, final int requestCode) {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NewDebt.this, new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok), null, getString(android.R.string.cancel));


        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    /**
     * A null listener still closes the dialog when its button is pressed, which is how the Cancel
     * button in requestPermission1 works.
     */
    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        builder.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_CONTACTS:
                // grantResults is empty when the request is interrupted, so the length check keeps
                // the picker from opening on a cancelled request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

                    // Request code 99 sends the picked contact to the contact branch of
                    // onActivityResult.
                    startActivityForResult(intent,99);
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                // A granted storage permission continues the action the user chose in the image
                // dialog: camera for code 1, gallery for code 2.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    captureFromCamera();
                }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    pickFromGallery();
                }else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED){
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }






    private void viewCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateText = simpleDateFormat.format(calendar.getTime());
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
        String dateTime = simpleTimeFormat.format(calendar.getTime());
        int timeArray[] = getHourMinSec(dateTime);
        int hour0 = timeArray[0];
        int min0 = timeArray[1];
        int sec0 = timeArray[2];


    }
    /**
     * Unchecks all four reminder boxes. Called whenever a date picker opens, since a date change
     * can make an earlier reminder invalid.
     */
    private void clearCB_ReminderClick(){
        cbReminder1_NDA.setChecked(false);
        cbReminder2_NDA.setChecked(false);
        cbReminder3_NDA.setChecked(false);
        cbReminder4_NDA.setChecked(false);
    }
    /**
     * Runs after the box has already toggled, so it applies to both checking and unchecking.
     * setChecked(false) leaves an unchecked box as it was.
     */
    private void cbReminderClick(int reminder){
        // Without a due-date label there is nothing to count back from, so the clicked box is
        // reset and the user is told to fill the due date.
        if(tvDueDate1_NDA.getText().toString().isEmpty()==true){
            if(reminder == 1){
                cbReminder1_NDA.setChecked(false);
            }else if (reminder == 2){
                cbReminder2_NDA.setChecked(false);
            }else if (reminder == 3){
                cbReminder3_NDA.setChecked(false);
            }else if (reminder == 4){
                cbReminder4_NDA.setChecked(false);
            }
            Toast.makeText(NewDebt.this, "Fill due date first", Toast.LENGTH_SHORT).show();

        }else{
            if(reminder == 1){
                // checkReminderDate is false when the reminder day is today or earlier. The box is
                // then forced off, so every box left ticked names a future day.
                if (checkReminderDate(1)==false){
                    cbReminder1_NDA.setChecked(false);
                    Toast.makeText(NewDebt.this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }else if (reminder == 2){
                if (checkReminderDate(2)==false){
                    cbReminder2_NDA.setChecked(false);
                    Toast.makeText(NewDebt.this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }else if (reminder == 3){
                if (checkReminderDate(3)==false){
                    cbReminder3_NDA.setChecked(false);
                    Toast.makeText(NewDebt.this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }else if (reminder == 4){
                if (checkReminderDate(4)==false){
                    cbReminder4_NDA.setChecked(false);
                    Toast.makeText(NewDebt.this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * A view can have only one parent, so the container is emptied and rebuilt each time. The
     * checkbox header is added first so it stays on top, and the hidden details keep their typed
     * values.
     */
    private void cbDueDateClick(){
        if (cbDueDate_NDA.isChecked()){
            rlDueDate0_NDA.removeAllViews();

            rlDueDate0_NDA.addView(rlCbDueDate_NDA);
            rlDueDate0_NDA.addView(rlDueDate1_NDA);

        }else {
            rlDueDate0_NDA.removeAllViews();

            rlDueDate0_NDA.addView(rlCbDueDate_NDA);
        }
    }
    /**
     * The chosen item's title becomes the button text, which proceed stores as "Debt Payment Per".
     */
    private void menuPeriodicPayment(View v){
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_pay_per);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Looks up the same button the field already holds, so setting its text changes
                // the visible button.
                Button btPeriodicPayment_NDA = findViewById(R.id.btPeriodicPayment_NDA);
                btPeriodicPayment_NDA.setText(item.getTitle());
                return true;
            }
        });
        popupMenu.show();
    }
    private void cbPeriodicPaymentClick(){
        // Same detach and re-attach scheme as the due-date section. Values in the hidden payment
        // row are ignored by proceed while the box is off.
        if (cbPeriodicPayment_NDA.isChecked()){
            rlPeriodicPayment0_NDA.removeAllViews();

            rlPeriodicPayment0_NDA.addView(rlCbPeriodicPayment_NDA);
            rlPeriodicPayment0_NDA.addView(rlPeriodicPayment1_NDA);

        }else {
            rlPeriodicPayment0_NDA.removeAllViews();

            rlPeriodicPayment0_NDA.addView(rlCbPeriodicPayment_NDA);
        }
    }
    /**
     * The chosen title is shown on the type button and then decides the row layout.
     */
    private void menuInterestType(View v){
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_interest_type);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                btInterestType_NDA.setText(item.getTitle());
                // "%" shows the value followed by a percent label. Any other title puts the
                // currency symbol in front of the value, for an amount given in money.
                if(btInterestType_NDA.getText().toString().equals("%")){
                    rlTvEtTvInterest_NDA.removeAllViews();
                    rlTvEtTvInterest_NDA.addView(etInterestPer_NDA);
                    rlTvEtTvInterest_NDA.addView(tvPercentageInterest_NDA);
                }else{
                    rlTvEtTvInterest_NDA.removeAllViews();
                    rlTvEtTvInterest_NDA.addView(tvCurrencyInterest_NDA);
                    rlTvEtTvInterest_NDA.addView(etInterestPer_NDA);
                }

                return true;
            }
        });
        popupMenu.show();
    }
    /**
     * The chosen period title is stored by proceed as "Debt Interest Per".
     */
    private void menuInterest(View v){
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_interest_per);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Button btInterestPer_NDA = findViewById(R.id.btInterestPer_NDA);
                btInterestPer_NDA.setText(item.getTitle());

                return true;
            }
        });
        popupMenu.show();
    }
    private void cbInterestClick(){
        // Ticking shows the per-period and type controls below the header; unticking hides them
        // but keeps their text.
        if (cbInterest_NDA.isChecked()){
            rlInterest0_NDA.removeAllViews();

            rlInterest0_NDA.addView(rlCbInterest_NDA);
            rlInterest0_NDA.addView(rlInterest1_NDA);

        }else {
            rlInterest0_NDA.removeAllViews();

            rlInterest0_NDA.addView(rlCbInterest_NDA);
        }
    }


    /**
     * Start-date callback. It moves the shared myCalendar to the picked day before updateLabel
     * reads it.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };
    /**
     * Due-date callback. It moves the same shared myCalendar, so the next picker of either kind
     * opens on this day.
     */
    private DatePickerDialog.OnDateSetListener date_1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_1();
        }


    };

    /**
     * The one Calendar both pickers write to. getSelectedYear and both label methods read the year
     * and day from it.
     */
    Calendar myCalendar;
    private void updateLabel() {

        // Date.getDate, getMonth and getYear give the day 1–31, the month 0–11 and the years since
        // 1900. These values are only compared with each other in checkDateStart, so the offsets
        // do not matter.
        date1 = myCalendar.getTime().getDate();
        month1 = myCalendar.getTime().getMonth();
        year1 = myCalendar.getTime().getYear();


        // The pattern stops at the month; getSelectedYear appends the four-digit year, giving
        // "Date Start : dd/MM/yyyy", which getDate later cuts from index 13.
        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // With no due date chosen yet, any start date is accepted.
        if(tvDueDate1_NDA.getText().toString().isEmpty()){
            tvDateStart_NDA.setText("Date Start : "+sdf.format(myCalendar.getTime())+getSelectedYear());
        }else {
            // Once a due date exists, a new start date is shown only if it falls on or before it;
            // otherwise the old label stays and a toast explains why.
            if (checkDateStart(date1,month1,year1,date2,month2,year2)==true) {

                tvDateStart_NDA.setText("Date Start : "+sdf.format(myCalendar.getTime())+getSelectedYear());
            }else{
                Toast.makeText(NewDebt.this, "Date start can not be after due date", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateLabel_1() {
        date2 = myCalendar.getTime().getDate();
        month2 = myCalendar.getTime().getMonth();
        year2 = myCalendar.getTime().getYear();

        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);


        // The due date must be on or after the start date; the same day is allowed.
        if (checkDateStart(date1,month1,year1,date2,month2,year2)==true) {
            tvDueDate1_NDA.setText("Due Date : " + sdf.format(myCalendar.getTime()) + getSelectedYear());
        }else {
            Toast.makeText(NewDebt.this, "Due date can not be before date start", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Date.toString ends with the year, so the last four characters are the year for any
     * four-digit year.
     */
    private String getSelectedYear(){
        String dateText=myCalendar.getTime().toString();
        String year = "";
        for(int i = dateText.length()-4;i<dateText.length();i++){

            year+= dateText.charAt(i);
        }
        return year;
    }
    private void menuCurrency(View v){
        PopupMenu popupMenu = new PopupMenu(this,v);
        popupMenu.inflate(R.menu.menu_currency_type);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The condensed title is the short currency name shown in the box. The full title
                // is the lookup key for the symbol, which is copied to all three symbol labels so
                // amount, interest and payment show the same currency.
                tvCurrency_NDA.setText(item.getTitleCondensed());
                tvCurrencySymbol_NDA.setText(getCurrencySymbol(item.getTitle().toString()));
                tvCurrencyPeriodicPaymanet_NDA.setText(getCurrencySymbol(item.getTitle().toString()));
                tvCurrencyInterest_NDA.setText(getCurrencySymbol(item.getTitle().toString()));
                return true;
            }
        });
        popupMenu.show();
    }
    private String getCurrencySymbol(String sCountry){
        // Any title not listed below keeps this first value. Menu titles must match these strings
        // exactly, including accents and parentheses, to get their own symbol.
        String sCurrencySymbol = "Rp";
        if (sCountry.equals("Abkhazia (Abkhazian apsar[)")){
            sCurrencySymbol = "";
        }else if (sCountry.equals("Abkhazia (Russian ruble)")){
            sCurrencySymbol = "₽";
        }else if (sCountry.equals("Afghanistan (Afghan afghani)")){
            sCurrencySymbol = "؋";
        }else if (sCountry.equals("Akrotiri and Dhekelia (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Albania (Albanian lek)")){
            sCurrencySymbol = "L";
        }else if (sCountry.equals("Alderney (Alderney pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Alderney (British pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Alderney (Guernsey pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Algeria (Algerian dinar)")){
            sCurrencySymbol = "د.ج";
        }else if (sCountry.equals("Andorra (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Angola (Angolan kwanza)")){
            sCurrencySymbol = "Kz";
        }else if (sCountry.equals("Anguilla (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Antigua and Barbuda (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Argentina (Argentine peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Armenia (Armenian dram)")){
            sCurrencySymbol = "֏";
        }else if (sCountry.equals("Artsakh (Artsakh dram)")){
            sCurrencySymbol = "դր.";
        }else if (sCountry.equals("Artsakh (Armenian dram)")){
            sCurrencySymbol = "֏";
        }else if (sCountry.equals("Aruba (Aruban florin)")){
            sCurrencySymbol = "ƒ";
        }else if (sCountry.equals("Ascension Island (Saint Helena pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Australia (Australian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Austria (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Azerbaijan (Azerbaijani manat)")){
            sCurrencySymbol = "₼";
        }else if (sCountry.equals("Bahamas (Bahamian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Bahrain (Bahraini dinar)")){
            sCurrencySymbol = "د.ب.";
        }else if (sCountry.equals("Bangladesh (Bangladeshi taka)")){
            sCurrencySymbol = "৳";
        }else if (sCountry.equals("Barbados (Barbadian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Belarus (Belarusian ruble)")){
            sCurrencySymbol = "Br";
        }else if (sCountry.equals("Belgium (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Belize (Belize dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Benin (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Bermuda (Bermudian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Bhutan (Bhutanese ngultrum)")){
            sCurrencySymbol = "Nu.";
        }else if (sCountry.equals("Bhutan (Indian rupee)")){
            sCurrencySymbol = "₹";
        }else if (sCountry.equals("Bolivia (Bolivian boliviano)")){
            sCurrencySymbol = "Bs.";
        }else if (sCountry.equals("Bonaire (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Bosnia and Herzegovina (Bosnia and Herzegovina convertible mark)")){
            sCurrencySymbol = "KM";
        }else if (sCountry.equals("Botswana (Botswana pula)")){
            sCurrencySymbol = "P";
        }else if (sCountry.equals("Brazil (Brazilian real)")){
            sCurrencySymbol = "R$";
        }else if (sCountry.equals("British Indian Ocean Territory (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("British Virgin Islands (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Brunei (Brunei dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Brunei (Singapore dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Bulgaria (Bulgarian lev)")){
            sCurrencySymbol = "лв.";
        }else if (sCountry.equals("Burkina Faso (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Burundi (Burundian franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Cambodia (Cambodian riel)")){
            sCurrencySymbol = "៛";
        }else if (sCountry.equals("Cameroon (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Canada (Canadian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Cape Verde (Cape Verdean escudo)")){
            sCurrencySymbol = "Esc";
        }else if (sCountry.equals("Cayman Islands (Cayman Islands dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Central African Republic (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Chad (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Chile (Chilean peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("China (Chinese yuan)")){
            sCurrencySymbol = "¥";
        }else if (sCountry.equals("Colombia (Colombian peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Comoros (Comorian franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Congo, Democratic Republic of the (Congolese franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Congo, Republic of the (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Cook Islands (Cook Islands dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Cook Islands (New Zealand dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Costa Rica (Costa Rican colón)")){
            sCurrencySymbol = "₡";
        }else if (sCountry.equals("Côte d'Ivoire (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Croatia (Croatian kuna)")){
            sCurrencySymbol = "kn";
        }else if (sCountry.equals("Cuba (Cuban peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Cuba (Cuban convertible peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Curaçao (Netherlands Antillean guilder)")){
            sCurrencySymbol = "ƒ";
        }else if (sCountry.equals("Cyprus (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Czech Republic (Czech koruna)")){
            sCurrencySymbol = "Kč";
        }else if (sCountry.equals("Denmark (Danish krone)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("Djibouti (Djiboutian franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Dominica (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Dominican Republic (Dominican peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("East Timor (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Ecuador (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Egypt (Egyptian pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("El Salvador (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Equatorial Guinea (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Eritrea (Eritrean nakfa)")){
            sCurrencySymbol = "Nfk";
        }else if (sCountry.equals("Estonia (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Eswatini (Swazi lilangeni)")){
            sCurrencySymbol = "L";
        }else if (sCountry.equals("Eswatini (South African rand)")){
            sCurrencySymbol = "R";
        }else if (sCountry.equals("Ethiopia (Ethiopian birr)")){
            sCurrencySymbol = "Br";
        }else if (sCountry.equals("Falkland Islands (Falkland Islands pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Faroe Islands (Danish krone)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("Faroe Islands (Faroese króna)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("Fiji (Fijian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Finland (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("France (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("French Polynesia (CFP franc)")){
            sCurrencySymbol = "₣";
        }else if (sCountry.equals("Gabon (Central African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Gambia, The (Gambian dalasi)")){
            sCurrencySymbol = "D";
        }else if (sCountry.equals("Georgia (Georgian lari)")){
            sCurrencySymbol = "₾";
        }else if (sCountry.equals("Germany (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Ghana (Ghanaian cedi)")){
            sCurrencySymbol = "₵";
        }else if (sCountry.equals("Gibraltar (Gibraltar pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Greece (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Grenada (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Guatemala (Guatemalan quetzal)")){
            sCurrencySymbol = "Q";
        }else if (sCountry.equals("Guernsey (Guernsey pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Guernsey (British pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Guinea (Guinean franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Guinea-Bissau (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Guyana (Guyanese dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Haiti (Haitian gourde)")){
            sCurrencySymbol = "G";
        }else if (sCountry.equals("Honduras (Honduran lempira)")){
            sCurrencySymbol = "L";
        }else if (sCountry.equals("Hong Kong (Hong Kong dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Hungary (Hungarian forint)")){
            sCurrencySymbol = "Ft";
        }else if (sCountry.equals("Iceland (Icelandic króna)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("India (Indian rupee)")){
            sCurrencySymbol = "₹";
        }else if (sCountry.equals("Indonesia (Indonesian rupiah)")){
            sCurrencySymbol = "Rp";
        }else if (sCountry.equals("Iran (Iranian rial)")){
            sCurrencySymbol = "﷼";
        }else if (sCountry.equals("Iraq (Iraqi dinar)")){
            sCurrencySymbol = "ع.د";
        }else if (sCountry.equals("Ireland (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Isle of Man (Manx pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Isle of Man (British pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Israel (Israeli new shekel)")){
            sCurrencySymbol = "₪";
        }else if (sCountry.equals("Italy (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Jamaica (Jamaican dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Japan (Japanese yen)")){
            sCurrencySymbol = "¥";
        }else if (sCountry.equals("Jersey (Jersey pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Jersey (British pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Jordan (Jordanian dinar)")){
            sCurrencySymbol = "د.ا";
        }else if (sCountry.equals("Kazakhstan (Kazakhstani tenge)")){
            sCurrencySymbol = "₸";
        }else if (sCountry.equals("Kenya (Kenyan shilling)")){
            sCurrencySymbol = "Sh";
        }else if (sCountry.equals("Kiribati (Kiribati dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Kiribati (Australian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Korea, North (North Korean won)")){
            sCurrencySymbol = "₩";
        }else if (sCountry.equals("Korea, South (South Korean won)")){
            sCurrencySymbol = "₩";
        }else if (sCountry.equals("Kosovo (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Kuwait (Kuwaiti dinar)")){
            sCurrencySymbol = "د.ك";
        }else if (sCountry.equals("Kyrgyzstan (Kyrgyzstani som)")){
            sCurrencySymbol = "с";
        }else if (sCountry.equals("Laos (Lao kip)")){
            sCurrencySymbol = "₭";
        }else if (sCountry.equals("Latvia (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Lebanon (Lebanese pound)")){
            sCurrencySymbol = "ل.ل";
        }else if (sCountry.equals("Lesotho (Lesotho loti)")){
            sCurrencySymbol = "L";
        }else if (sCountry.equals("Lesotho (South African rand)")){
            sCurrencySymbol = "R";
        }else if (sCountry.equals("Liberia (Liberian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Libya (Libyan dinar)")){
            sCurrencySymbol = "ل.د";
        }else if (sCountry.equals("Liechtenstein (Swiss franc)")){
            sCurrencySymbol = "Fr.";
        }else if (sCountry.equals("Lithuania (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Luxembourg (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Macau (Macanese pataca)")){
            sCurrencySymbol = "P";
        }else if (sCountry.equals("Madagascar (Malagasy ariary)")){
            sCurrencySymbol = "Ar";
        }else if (sCountry.equals("Malawi (Malawian kwacha)")){
            sCurrencySymbol = "MK";
        }else if (sCountry.equals("Malaysia (Malaysian ringgit)")){
            sCurrencySymbol = "RM";
        }else if (sCountry.equals("Maldives (Maldivian rufiyaa)")){
            sCurrencySymbol = ".ރ";
        }else if (sCountry.equals("Mali (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Malta (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Marshall Islands (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Mauritania (Mauritanian ouguiya)")){
            sCurrencySymbol = "UM";
        }else if (sCountry.equals("Mauritius (Mauritian rupee)")){
            sCurrencySymbol = "₨";
        }else if (sCountry.equals("Mexico (Mexican peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Micronesia (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Moldova (Moldovan leu)")){
            sCurrencySymbol = "L";
        }else if (sCountry.equals("Monaco (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Mongolia (Mongolian tögrög)")){
            sCurrencySymbol = "₮";
        }else if (sCountry.equals("Montenegro (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Montserrat (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Morocco (Moroccan dirham)")){
            sCurrencySymbol = ".د.م";
        }else if (sCountry.equals("Mozambique (Mozambican metical)")){
            sCurrencySymbol = "MT";
        }else if (sCountry.equals("Myanmar (Burmese kyat)")){
            sCurrencySymbol = "Ks";
        }else if (sCountry.equals("Namibia (Namibian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Namibia (South African rand)")){
            sCurrencySymbol = "R";
        }else if (sCountry.equals("Nauru (Australian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Nepal (Nepalese rupee)")){
            sCurrencySymbol = "";
        }else if (sCountry.equals("Netherlands (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("New Caledonia (CFP franc)")){
            sCurrencySymbol = "₣";
        }else if (sCountry.equals("New Zealand (New Zealand dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Nicaragua (Nicaraguan córdoba)")){
            sCurrencySymbol = "C$";
        }else if (sCountry.equals("Niger (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Nigeria (Nigerian naira)")){
            sCurrencySymbol = "₦";
        }else if (sCountry.equals("Niue (New Zealand dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Niue (Niue dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("North Macedonia (Macedonian denar)")){
            sCurrencySymbol = "ден";
        }else if (sCountry.equals("Northern Cyprus (Turkish lira)")){
            sCurrencySymbol = "₺";
        }else if (sCountry.equals("Norway (Norwegian krone)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("Oman (Omani rial)")){
            sCurrencySymbol = ".ر.ع";
        }else if (sCountry.equals("Pakistan (Pakistani rupee)")){
            sCurrencySymbol = "₨";
        }else if (sCountry.equals("Palau (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Palestine (Israeli new shekel)")){
            sCurrencySymbol = "₪";
        }else if (sCountry.equals("Palestine (Jordanian dinar)")){
            sCurrencySymbol = "د.ا";
        }else if (sCountry.equals("Panama (Panamanian balboa)")){
            sCurrencySymbol = "B/.";
        }else if (sCountry.equals("Panama (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Papua New Guinea (Papua New Guinean kina)")){
            sCurrencySymbol = "K";
        }else if (sCountry.equals("Paraguay (Paraguayan guaraní)")){
            sCurrencySymbol = "₲";
        }else if (sCountry.equals("Peru (Peruvian sol)")){
            sCurrencySymbol = "S/.";
        }else if (sCountry.equals("Philippines (Philippine peso)")){
            sCurrencySymbol = "₱";
        }else if (sCountry.equals("Pitcairn Islands (New Zealand dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Pitcairn Islands (Pitcairn Islands dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Poland (Polish złoty)")){
            sCurrencySymbol = "zł";
        }else if (sCountry.equals("Portugal (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Qatar (Qatari riyal)")){
            sCurrencySymbol = "ر.ق";
        }else if (sCountry.equals("Romania (Romanian leu)")){
            sCurrencySymbol = "lei";
        }else if (sCountry.equals("Russia (Russian ruble)")){
            sCurrencySymbol = "₽";
        }else if (sCountry.equals("Rwanda (Rwandan franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Saba (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Sahrawi Republic (Algerian dinar)")){
            sCurrencySymbol = "د.ج";
        }else if (sCountry.equals("Sahrawi Republic (Mauritanian ouguiya)")){
            sCurrencySymbol = "UM";
        }else if (sCountry.equals("Sahrawi Republic (Moroccan dirham)")){
            sCurrencySymbol = ".د.م";
        }else if (sCountry.equals("Sahrawi Republic (Sahrawi peseta)")){
            sCurrencySymbol = "₧";
        }else if (sCountry.equals("Saint Helena (Saint Helena pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Saint Kitts and Nevis (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Saint Lucia (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Saint Vincent and the Grenadines (Eastern Caribbean dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Samoa (Samoan tālā)")){
            sCurrencySymbol = "T";
        }else if (sCountry.equals("San Marino (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("São Tomé and Príncipe (São Tomé and Príncipe dobra)")){
            sCurrencySymbol = "Db";
        }else if (sCountry.equals("Saudi Arabia (Saudi riyal)")){
            sCurrencySymbol = "ر.س";
        }else if (sCountry.equals("Senegal (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Serbia (Serbian dinar)")){
            sCurrencySymbol = "дин.";
        }else if (sCountry.equals("Seychelles (Seychellois rupee)")){
            sCurrencySymbol = "₨";
        }else if (sCountry.equals("Sierra Leone (Sierra Leonean leone)")){
            sCurrencySymbol = "Le";
        }else if (sCountry.equals("Singapore (Singapore dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Singapore (Brunei dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Sint Eustatius (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Sint Maarten (Netherlands Antillean guilder)")){
            sCurrencySymbol = "ƒ";
        }else if (sCountry.equals("Slovakia (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Slovenia (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Solomon Islands (Solomon Islands dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Somalia (Somali shilling)")){
            sCurrencySymbol = "Sh";
        }else if (sCountry.equals("Somaliland (Somaliland shilling)")){
            sCurrencySymbol = "Sl";
        }else if (sCountry.equals("South Africa (South African rand)")){
            sCurrencySymbol = "R";
        }else if (sCountry.equals("South Ossetia (Russian ruble)")){
            sCurrencySymbol = "₽";
        }else if (sCountry.equals("Spain (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("South Sudan (South Sudanese pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Sri Lanka (Sri Lankan rupee)")){
            sCurrencySymbol = "Rs";
        }else if (sCountry.equals("Sudan (Sudanese pound)")){
            sCurrencySymbol = "ج.س.";
        }else if (sCountry.equals("Suriname (Surinamese dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Sweden (Swedish krona)")){
            sCurrencySymbol = "kr";
        }else if (sCountry.equals("Switzerland (Swiss franc)")){
            sCurrencySymbol = "Fr.";
        }else if (sCountry.equals("Syria (Syrian pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("Taiwan (New Taiwan dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Tajikistan (Tajikistani somoni)")){
            sCurrencySymbol = "ЅМ";
        }else if (sCountry.equals("Tanzania (Tanzanian shilling)")){
            sCurrencySymbol = "Sh";
        }else if (sCountry.equals("Thailand (Thai baht)")){
            sCurrencySymbol = "฿";
        }else if (sCountry.equals("Togo (West African CFA franc)")){
            sCurrencySymbol = "Fr";
        }else if (sCountry.equals("Tonga (Tongan paʻanga)")){
            sCurrencySymbol = "T$";
        }else if (sCountry.equals("Transnistria (Transnistrian ruble)")){
            sCurrencySymbol = "р.";
        }else if (sCountry.equals("Trinidad and Tobago (Trinidad and Tobago dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Tunisia (Tunisian dinar)")){
            sCurrencySymbol = "د.ت";
        }else if (sCountry.equals("Turkey (Turkish lira)")){
            sCurrencySymbol = "₺";
        }else if (sCountry.equals("Turkmenistan (Turkmenistan manat)")){
            sCurrencySymbol = "m";
        }else if (sCountry.equals("Turks and Caicos Islands (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Tuvalu (Tuvaluan dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Tuvalu (Australian dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Uganda (Ugandan shilling)")){
            sCurrencySymbol = "Sh";
        }else if (sCountry.equals("Ukraine (Ukrainian hryvnia)")){
            sCurrencySymbol = "₴";
        }else if (sCountry.equals("Ukraine (Russian ruble)")){
            sCurrencySymbol = "₽";
        }else if (sCountry.equals("United Arab Emirates (United Arab Emirates dirham)")){
            sCurrencySymbol = "د.إ";
        }else if (sCountry.equals("United Kingdom (British pound)")){
            sCurrencySymbol = "£";
        }else if (sCountry.equals("United States (United States dollar)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Uruguay (Uruguayan peso)")){
            sCurrencySymbol = "$";
        }else if (sCountry.equals("Uzbekistan (Uzbekistani soʻm)")){
            sCurrencySymbol = "so'm";
        }else if (sCountry.equals("Vanuatu (Vanuatu vatu)")){
            sCurrencySymbol = "Vt";
        }else if (sCountry.equals("Vatican City (Euro)")){
            sCurrencySymbol = "€";
        }else if (sCountry.equals("Venezuela (Venezuelan bolívar soberano)")){
            sCurrencySymbol = "Bs.S.";
        }else if (sCountry.equals("Vietnam (Vietnamese đồng)")){
            sCurrencySymbol = "₫";
        }else if (sCountry.equals("Wallis and Futuna (CFP franc)")){
            sCurrencySymbol = "₣";
        }else if (sCountry.equals("Yemen (Yemeni rial)")){
            sCurrencySymbol = "ر.ي";
        }else if (sCountry.equals("Zambia (Zambian kwacha)")){
            sCurrencySymbol = "ZK";
        }else if (sCountry.equals("Zimbabwe (RTGS dollar)")){
            sCurrencySymbol = "";
        }
        return sCurrencySymbol;

    }

    /**
     * True when the first date is on or before the second, compared year first, then month, then
     * day. For day 5 of month 2 against day 5 of month 2 the result is true; for day 6 of month 1
     * against day 5 of month 2, the earlier month makes it true without looking at the day.
     */
    private boolean checkDateStart(int day1,int month1,int year1,int day2,int month2,int year2){
        boolean bCase = false;

        if (year1<=year2){
            if(year1==year2){

                if (month1<=month2){
                    if(month1==month2){


                        if (day1<=day2){
                            bCase = true;
                        }

                    }else {
                        bCase = true;
                    }
                }

            }else {
                bCase = true;
            }
        }


        return bCase;
    }
    /**
     * Returns to the Debt screen and closes this one. "Pass" is passed on only when "Password
     * enable" is 1, and defaults to 1 if this activity was started without it.
     */
    private void toDebt(){
        Intent intent = new Intent(this, Debt.class);
        if(sharedpreferences.getInt("Password enable",0)==1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
        finish();
    }
    private void proceed(){


        // One editor collects every value for this debt. Nothing reaches the preferences until a
        // commit, and the final commit saves all remaining pending values.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The count is read again on every save. Its value is the index of this debt's keys and
        // becomes the count after the increment at the end.
        jlh_Debt = sharedpreferences.getInt(book_id+"jlh_Debt",0);
        try {
            // The checks run in order and stop at the first failure, which shows a toast and saves
            // nothing. Interest, payment and due-date checks apply only when their box is ticked.
            if(etName_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill name", Toast.LENGTH_SHORT).show();
            }else if(etAmount_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill debt amount", Toast.LENGTH_SHORT).show();
            }else if(etAmount_NDA.getText().toString().isEmpty()==false && (Double.valueOf(etAmount_NDA.getText().toString())==0.0)){
                Toast.makeText(this, "Debt amount can not be 0", Toast.LENGTH_SHORT).show();
            }else if(tvDateStart_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill date start", Toast.LENGTH_SHORT).show();
            }else if(cbInterest_NDA.isChecked() && etInterestPer_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill interest",Toast.LENGTH_SHORT).show();
            }else if(cbInterest_NDA.isChecked() && etInterestPer_NDA.getText().toString().isEmpty()==false && (Double.valueOf(etInterestPer_NDA.getText().toString())==0.0)){
                Toast.makeText(this, "Interest can not be 0", Toast.LENGTH_SHORT).show();
            }else if(cbPeriodicPayment_NDA.isChecked() && etPeriodicPayment_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill Payment", Toast.LENGTH_SHORT).show();
            }else if(cbPeriodicPayment_NDA.isChecked() && etPeriodicPayment_NDA.getText().toString().isEmpty()==false && (Double.valueOf(etPeriodicPayment_NDA.getText().toString())==0.0)){
                Toast.makeText(this, "Payment can not be 0", Toast.LENGTH_SHORT).show();
            }else if(cbPeriodicPayment_NDA.isChecked() && etPeriodicPayment_NDA.getText().toString().isEmpty()==false && (Double.valueOf(etPeriodicPayment_NDA.getText().toString())>Double.valueOf(etAmount_NDA.getText().toString()))){
                Toast.makeText(this, "Periodic payment amount can not be bigger than debt amount", Toast.LENGTH_SHORT).show();
            }else if(cbDueDate_NDA.isChecked() && tvDueDate1_NDA.getText().toString().isEmpty()==true){
                Toast.makeText(this, "Fill due date", Toast.LENGTH_SHORT).show();
            }else {


                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm");
                String dateTime = simpleTimeFormat.format(calendar.getTime());
                // Keys join book id, field name and debt index. For book 2 and index 0 this writes
                // "2Time Debt Created0", holding the creation time as HH:mm.
                editor.putString(book_id + "Time Debt Created" + jlh_Debt, dateTime);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String dateText = simpleDateFormat.format(calendar.getTime());
                editor.putString(book_id + "Date Debt Created" + jlh_Debt, dateText);


                // case0 becomes 1 when the candidate ID equals a stored one, which repeats the
                // loop with a new candidate.
                int case0 = 0;
                int tes = 0;
                String sDebtLend_ID;
                // The number of books to scan. 1 is assumed when none was stored.
                int jlh_Book = sharedpreferences.getInt("jlh_Book",1);
                do {
                    sDebtLend_ID = generateKey();
                    if (tes == 0) {
                        sDebtLend_ID = "7230aa17-4412-4184-8dd7-e34803914287";
                        tes = 1;
                    }
                    // Every book's debt IDs ("Debt ID" plus index) and lend IDs ("Lend ID" plus
                    // index) are compared with the candidate, so an ID is unique across the whole
                    // app and not just this book.
                    for (int z = 1; z <= jlh_Book; z++) {
                        int iDebtLend_book_id = sharedpreferences.getInt(z + "book_id", 1);
                        // A missing count defaults to 1, so index 0 is still checked. Its missing
                        // ID reads as the "" default, which a UUID from generateKey never equals.
                        int setLend = sharedpreferences.getInt(iDebtLend_book_id + "jlh_Debt", 1);
                        for (int b = 0; b < setLend; b++) {

                            String saved_DebtLend_ID = sharedpreferences.getString(iDebtLend_book_id + "Debt ID" + b, "");
                            if (sDebtLend_ID.equals(saved_DebtLend_ID)) {
                                case0 = 1;
                                // Pushing both loop counters past their bounds exits both loops at
                                // once. case0 therefore stays 1, because no later comparison can
                                // reset it.
                                b = setLend;
                                z = jlh_Book + 1;
                            } else {
                                case0 = 0;

                            }
                        }
                        // z equals jlh_Book+1 only after a match in the debt list, so the lend
                        // list is scanned only while no match has been found.
                        if (z!=jlh_Book+1){
                            setLend = sharedpreferences.getInt(iDebtLend_book_id + "jlh_Lend", 1);
                            for (int b = 0; b < setLend; b++) {

                                String saved_DebtLend_ID = sharedpreferences.getString(iDebtLend_book_id + "Lend ID" + b, "");
                                if (sDebtLend_ID.equals(saved_DebtLend_ID)) {
                                    case0 = 1;
                                    b = setLend;
                                    z = jlh_Book + 1;
                                } else {
                                    case0 = 0;

                                }
                            }
                        }


                    }
                } while (case0 == 1);


                // The unique ID is also passed to each reminder, so a reminder can be linked back
                // to this debt.
                editor.putString(book_id + "Debt ID" + jlh_Debt, sDebtLend_ID);

                // The photo is written before jlh_Debt is incremented, so its file name uses the
                // same index as this debt's keys.
                if (photo != null){
                    saveDebtProfilePhoto();
                }


                // The unsuffixed currency keys update the book's default that onCreate shows; the
                // suffixed ones below fix the currency of this debt alone.
                editor.putString(book_id + "Currency Name", tvCurrency_NDA.getText().toString());


                editor.putString(book_id + "Currency Symbol", tvCurrencySymbol_NDA.getText().toString());


                editor.putString(book_id + "Currency Name" + jlh_Debt, tvCurrency_NDA.getText().toString());


                editor.putString(book_id + "Currency Symbol" + jlh_Debt, tvCurrencySymbol_NDA.getText().toString());


                editor.putString(book_id + "Debt Name" + jlh_Debt, etName_NDA.getText().toString());

                editor.putString(book_id + "Debt Amount" + jlh_Debt, etAmount_NDA.getText().toString());


                editor.putString(book_id + "Debt Description" + jlh_Debt, etDescription_NDA.getText().toString());

                // A new debt starts with nothing paid, so the remaining debt equals the entered
                // amount.
                editor.putString(book_id + "Total Paid" + jlh_Debt, "0");
                editor.putString(book_id + "Remaining Debt" + jlh_Debt, etAmount_NDA.getText().toString());

                // getDate strips the "Date Start : " label and keeps only the dd/MM/yyyy part.
                editor.putString(book_id + "Debt Start" + jlh_Debt, getDate(tvDateStart_NDA.getText().toString(), "Debt Start"));


                // Reminders are saved only inside this block, so ticked reminders are dropped when
                // the due-date section is off.
                if (cbDueDate_NDA.isChecked()) {
                    editor.putString(book_id + "Debt Due Date" + jlh_Debt, getDate(tvDueDate1_NDA.getText().toString(), "Due Date"));
                    if (cbReminder1_NDA.isChecked()) {

                        editor.putString(book_id + "Debt Reminder 1" + jlh_Debt, "Checked");
                        // Each reminder gets its own random tag. The tag is stored with the debt
                        // and handed to the scheduler, so the reminder can later be found by that
                        // tag.
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 1 tag" + jlh_Debt, tag);
                        setAlert(1, tag,sDebtLend_ID);
                    }
                    if (cbReminder2_NDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 2" + jlh_Debt, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 2 tag" + jlh_Debt, tag);
                        setAlert(2, tag,sDebtLend_ID);

                    }
                    if (cbReminder3_NDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 3" + jlh_Debt, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 3 tag" + jlh_Debt, tag);
                        setAlert(3, tag,sDebtLend_ID);

                    }
                    if (cbReminder4_NDA.isChecked()) {
                        editor.putString(book_id + "Debt Reminder 4" + jlh_Debt, "Checked");
                        String tag = generateKey();
                        editor.putString(book_id + "Debt Reminder 4 tag" + jlh_Debt, tag);
                        setAlert(4, tag,sDebtLend_ID);

                    }
                }
                // After validation this condition reduces to the box being ticked. It stores the
                // period, the type ("%" or other) and the raw value text.
                if (cbInterest_NDA.isChecked() && (!etInterestPer_NDA.getText().toString().isEmpty()) && (Double.valueOf(etInterestPer_NDA.getText().toString()) != 0.0)) {
                    editor.putString(book_id + "Debt Interest Per" + jlh_Debt, btInterestPer_NDA.getText().toString());
                    editor.putString(book_id + "Debt Interest Type" + jlh_Debt, btInterestType_NDA.getText().toString());
                    editor.putString(book_id + "Debt Interest Field" + jlh_Debt, etInterestPer_NDA.getText().toString());
                    editor.commit();
                }
                if (cbPeriodicPayment_NDA.isChecked() && (!etPeriodicPayment_NDA.getText().toString().isEmpty()) && (Double.valueOf(etPeriodicPayment_NDA.getText().toString()) != 0.0)) {
                    editor.putString(book_id + "Debt Payment Per" + jlh_Debt, btPeriodicPayment_NDA.getText().toString());
                    editor.putString(book_id + "Debt Payment Amount" + jlh_Debt, etPeriodicPayment_NDA.getText().toString());
                    editor.commit();
                }
                // The contact id is kept only when the current photo came from that contact.
                if (iv == 1){
                    editor.putString(book_id + "Debt Contact ID" + jlh_Debt, contactId);
                    editor.commit();
                }

                // The next debt in this book will use the following index, and the new count also
                // makes this entry part of the list read by other screens.
                jlh_Debt = jlh_Debt + 1;

                editor.putInt(book_id + "jlh_Debt", jlh_Debt);

                editor.commit();


                toDebt();
            }
        } catch (NumberFormatException e) {
            // Any non-numeric amount, interest or payment lands here before anything is committed,
            // so no partial entry is saved.
            Toast.makeText(this, "Fill a valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes photo as JPEG at quality 100 into the app's private "imageDir" folder. The file name
     * is built from book id and debt index, for example "2Debt Profile Photo0.jpg" for book 2,
     * index 0.
     */
    private void saveDebtProfilePhoto(){
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // Private app directory for profile photos
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath=new File(directory,book_id+"Debt Profile Photo"+jlh_Debt+".jpg");
        FileOutputStream fos = null;
        // An existing file with this name is left as it is and the new photo is not written.
        if(mypath.exists()==false) {
            Log.d("path", mypath.toString());
            try {

                fos = new FileOutputStream(mypath);

                // Use the compress method on the BitMap object to write image to the OutputStream
                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();


                // The bitmap is freed once written, since proceed leaves the screen right after.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                    photo = null;
                }


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * True when the chosen reminder day is still in the future. The reminder day is the due date
     * moved back by reminder−1 days: 0 for reminder 1, up to 3 for reminder 4.
     */
    private boolean checkReminderDate(int reminder){
        boolean bcheck = false;
        int timeArray[] = getDateMonthYear(getDate(tvDueDate1_NDA.getText().toString(),"Due Date"));
        int year1 = timeArray[2];
        int month1 = timeArray[1];
        int date1 = timeArray[0];
        if (reminder>1){
            // dd below 1 means the reminder falls in the previous month. With a shift of at most 3
            // days and every month at least 28 days long, one step back is always enough.
            int dd = date1-(reminder-1);
            if (dd<1){
                if(month1!=1){
                    int totalDaysAtMMonth = totalDaysInMonth(month1-1,year1);
                    // Example: due day 1 of month 3 with reminder 3 gives dd = −1, so the reminder
                    // day is 28 − 1 = 27 of month 2 (28 in a leap year).
                    date1 = totalDaysAtMMonth+dd;
                    month1=month1-1;

                }else {
                    // A reminder before day 1 of month 1 falls in December of the previous year,
                    // which has 31 days. For example, due day 2 with reminder 4 gives dd = −1 and
                    // day 30 of month 12.
                    date1=31+dd;
                    month1 = 12;
                    year1=year1-1;

                }

            } else {
                date1=date1-(reminder-1);
            }
        }
        // Today is formatted as dd/MM/yyyy and read back through the same parser as the due date,
        // so both sides use 1-based months.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateText = simpleDateFormat.format(calendar.getTime());

        timeArray = getDateMonthYear(dateText);
        int date2 = timeArray[0];
        int month2 = timeArray[1];
        int year2 = timeArray[2];

        // True only when today is strictly earlier than the reminder day, so a reminder that would
        // fall today is refused.
        bcheck = checkIfDate2_Is_BeforeDate1(date1,month1,year1,date2,month2,year2);


        return bcheck;
    }
    /**
     * True when the second date is strictly earlier than the first. For example, day 4 against day
     * 5 of the same month is true, and the same day twice is false.
     */
    private boolean checkIfDate2_Is_BeforeDate1(int day1,int month1,int year1,int day2,int month2,int year2){
        boolean bcheck = false;
        if (year2<=year1){
            if (year2==year1){
                if (month2<=month1){
                    if(month2==month1){
                        if (day2<day1){
                            bcheck = true;
                        }
                    }else{
                        bcheck = true;
                    }
                }
            }else {
                bcheck = true;
            }
        }
        return bcheck;
    }
    /**
     * The labels are "Due Date : " (11 characters) and "Date Start : " (13 characters), followed
     * by a 10-character dd/MM/yyyy date. The text must be a label set by updateLabel or
     * updateLabel_1, or charAt runs past its end.
     */
    private String getDate(String text,String type){
        char dateText[] = new char[10];
        int j = 11;
        if (type.equals("Debt Start")){
            j=13;
        }
        for (int i = 0;i<dateText.length;i++){
            dateText[i] = text.charAt(j);
            ++j;
        }

        return String.valueOf(dateText);
    }
    private void setAlert(int reminder,String tag,String sDebtID) {
        // totalTime gives the moment the reminder should fire, and subtracting now turns it into a
        // delay in milliseconds.
        Long alertTime = totalTime(reminder) - System.currentTimeMillis();
        Random r = new Random();
        // nextInt(50) gives 0–49, so the id is between 1 and 50.
        int id = r.nextInt(50 - 1 + 1) + 1;
        Data data;
        if (reminder==1){
            data= createWorkInputData("Debt Reminder", "Today is the due date",id,0,book_id,sDebtID);
        }else if(reminder==2){
            data= createWorkInputData("Debt Reminder", "Tomorrow is the due date",id,0,book_id,sDebtID);
        }else if(reminder==3){
            data= createWorkInputData("Debt Reminder", "Two days before due date",id,0,book_id,sDebtID);
        }else {
            data= createWorkInputData("Debt Reminder", "Three days before due date",id,0,book_id,sDebtID);
        }

        // The delay, the packed input data and the reminder's tag go to
        // NotificationHandler.scheduleReminder.
        NotificationHandler.scheduleReminder(alertTime, data, tag);
    }

    /**
     * Packs the notification title and text, the id, a type of 0, the book id and the debt's
     * unique ID under fixed keys, which the work that shows the reminder reads.
     */
    private Data createWorkInputData(String title, String text, int id, int type,int iBookID,String sDebtID) {
        return new Data.Builder()
                .putString("title", title)
                .putString("text", text)
                .putInt("id", id)
                .putInt("type", type)
                .putInt("Book ID", iBookID)
                .putString("String ID",sDebtID)
                .build();
    }
    private String generateKey(){
        return UUID.randomUUID().toString();
    }
    /**
     * Counts the days from today to the due date, subtracts 1 and turns that into seconds. Adding
     * the seconds left in today makes reminder 1 fire at midnight at the start of the due day.
     * Each later reminder subtracts one more whole day.
     */
    private long totalTime(int reminder){
        long totalDays = 0;
        int timeArray[] = getDateMonthYear(getDate(tvDueDate1_NDA.getText().toString(),"Due Date"));
        int year1 = timeArray[2];
        int month1 = timeArray[1];
        int date1 = timeArray[0];
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateText = simpleDateFormat.format(calendar.getTime());

        timeArray = getDateMonthYear(dateText);
        int date2 = timeArray[0];
        int month2 = timeArray[1];
        int year2 = timeArray[2];

        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");
        String dateTime = simpleTimeFormat.format(calendar.getTime());
        timeArray = getHourMinSec(dateTime);
        int hour2 = timeArray[0];
        int min2 = timeArray[1];
        int sec2 = timeArray[2];
        if (year2==year1){

            if (month2== month1){
                // Same month: for example, today is day 10 at 18:00:00 and the due date is day 12.
                // That gives 12 − 10 = 2, minus 1 is 1 day, plus 21600 seconds to midnight, for
                // 108000 seconds: midnight at the start of day 12.
                totalDays = (date1-date2);

            }else{
                int monthInterval = month1-month2;
                if (monthInterval==1){
                    int totalDaysAtMMonth = totalDaysInMonth(month2,year2);
                    // Next month: the rest of the current month plus the due day. For example, day
                    // 28 of a 30-day month with a due day of 2 gives 2 + 2 = 4 days.
                    totalDays = (totalDaysAtMMonth-date2)+date1;

                }
                else if(monthInterval>1) {
                    // Months further apart also add every whole month between the two. For
                    // example, day 20 of month 3 with a due date of day 5 of month 5 gives 11 + 30
                    // + 5 = 46 days.
                    int totalDaysAtMMonth = totalDaysInMonth(month2, year2);
                    int totalDaysinBetween = totalDaysInBetweenMonths(month2, month1,year1);
                    totalDays = (totalDaysAtMMonth - date2) + totalDaysinBetween + date1;
                }
            }
        } else {
            int year = year1 - year2;
            if (year == 1) {
                int totalDaysAtMMonth = totalDaysInMonth(month2,year2);
                // Next year: the rest of this month, the remaining months of this year, the months
                // of the due year before its month, and the due day. For example, day 30 of month
                // 12 with a due date of day 2 of month 1 gives 1 + 0 + 0 + 2 = 3 days.
                totalDays = (totalDaysAtMMonth-date2)+totalDaysLeftInCurrentYear(month2,year2)+totalDaysLeftInInputYear(month1,year1)+date1;
            } else if(year>1){
                int totalDaysAtMMonth = totalDaysInMonth(month2,year2);
                // Same as the next-year case plus the whole years in between, at 366 days for each
                // year divisible by 4 and 365 otherwise.
                totalDays = (totalDaysAtMMonth-date2)+totalDaysLeftInCurrentYear(month2,year2)+totalDaysInBetweenYears(year2,year1)+totalDaysLeftInInputYear(month1,year1)+date1;
            }
        }
        // Together with daySecond, which already reaches the end of today, this puts reminder 1 at
        // 00:00 on the due day and not one day later.
        totalDays = totalDays-1;
        long totalSeconds = 0;
        // Seconds left until midnight tonight. At 18:00:00 that is 86400 − 64800 = 21600.
        long daySecond = 86400-((hour2*60*60)+(min2*60)+sec2);

        if (reminder==1){

            totalSeconds = (totalDays*24*60*60)+ daySecond;

        }
        else if (reminder==2){
            // Reminders 2, 3 and 4 move back by 86400, 172800 and 259200 seconds: one, two and
            // three days before reminder 1.
            totalSeconds = (totalDays*24*60*60)+ daySecond-86400;

        }
        else if(reminder==3) {

            totalSeconds = (totalDays*24*60*60)+ daySecond-172800;

        }
        else if(reminder==4) {

            totalSeconds = (totalDays*24*60*60)+ daySecond-259200;

        }
        Calendar cal = Calendar.getInstance();
        // Adds the offset to the current moment and returns it in epoch milliseconds. setAlert
        // then subtracts now again.
        cal.add(Calendar.SECOND, (int)totalSeconds);
        return cal.getTimeInMillis();
    }
    /**
     * Reads "HH:mm:ss" at fixed positions 0–1, 3–4 and 6–7; for example, "18:05:09" gives {18, 5,
     * 9}. The input must come from that pattern with two-digit fields.
     */
    private int[] getHourMinSec(String timeText){
        int[] timeArray = new int[3];

        char[] temp = new char[2];
        temp[0] = timeText.charAt(0);
        temp[1] = timeText.charAt(1);
        timeArray[0] = Integer.valueOf(String.valueOf(temp));
        temp[0] = timeText.charAt(3);
        temp[1] = timeText.charAt(4);
        timeArray[1] = Integer.valueOf(String.valueOf(temp));
        temp[0] = timeText.charAt(6);
        temp[1] = timeText.charAt(7);
        timeArray[2] = Integer.valueOf(String.valueOf(temp));


        return timeArray;
    }
    /**
     * Reads "dd/MM/yyyy" at fixed positions into {day, month, year} with a 1-based month. For
     * example, "07/04/2000" gives {7, 4, 2000}.
     */
    private int[] getDateMonthYear(String dateText){
        int[] timeArray = new int[3];

        char[] temp = new char[2];
        temp[0] = dateText.charAt(0);
        temp[1] = dateText.charAt(1);
        timeArray[0] = Integer.valueOf(String.valueOf(temp));
        temp[0] = dateText.charAt(3);
        temp[1] = dateText.charAt( 4);
        timeArray[1] = Integer.valueOf(String.valueOf(temp));
        temp = new char[4];
        temp[0] = dateText.charAt(6);
        temp[1] = dateText.charAt(7);
        temp[2] = dateText.charAt(8);
        temp[3] = dateText.charAt(9);
        timeArray[2] = Integer.valueOf(String.valueOf(temp));

        return timeArray;
    }
    /**
     * Takes a 1-based month. February has 29 days when the year is divisible by 4, and any month
     * outside 1–12 gives 0.
     */
    private int totalDaysInMonth(int month2,int currentYear){
        int totalDaysAtMMonth = 0;
        if(month2==1){
            totalDaysAtMMonth = 31;
        }
        if(month2==2){
            if ((currentYear%4)==0){
                totalDaysAtMMonth = 29;
            }else {
                totalDaysAtMMonth = 28;
            }
        }
        if(month2==3){
            totalDaysAtMMonth = 31;
        }
        if(month2==4){
            totalDaysAtMMonth = 30;
        }
        if(month2==5){
            totalDaysAtMMonth = 31;
        }
        if(month2==6){
            totalDaysAtMMonth = 30;
        }
        if(month2==7){
            totalDaysAtMMonth = 31;
        }
        if(month2==8){
            totalDaysAtMMonth = 31;
        }
        if(month2==9){
            totalDaysAtMMonth = 30;
        }
        if(month2==10){
            totalDaysAtMMonth = 31;
        }
        if(month2==11){
            totalDaysAtMMonth = 30;
        }
        if(month2==12){
            totalDaysAtMMonth = 31;
        }
        return totalDaysAtMMonth;
    }
    /**
     * Adds up the months strictly between the two, all taken from the given year. For months 3 and
     * 5 that is month 4 alone.
     */
    private int totalDaysInBetweenMonths(int month2,int month1,int currentYear){
        int totalDaysInBetween = 0;
        for(int i=month2+1;i<month1;i++){
            totalDaysInBetween = totalDaysInBetween+totalDaysInMonth(i,currentYear);
        }

        return totalDaysInBetween;
    }
    /**
     * Days in the months after month2 to the end of the year. Month 12 gives 0.
     */
    private int totalDaysLeftInCurrentYear(int month2,int currentYear){
        int totalDaysLeft = 0;
        for (int i=month2+1;i<=12;i++){
            totalDaysLeft=totalDaysLeft+totalDaysInMonth(i,currentYear);
        }
        return totalDaysLeft;
    }
    /**
     * Days in the months before month1 of the due year. Month 1 gives 0.
     */
    private int totalDaysLeftInInputYear(int month1,int inputYear){
        int totalDaysLeftInInputYear = 0;
        for (int i=1;i<month1;i++){

            totalDaysLeftInInputYear=totalDaysLeftInInputYear+totalDaysInMonth(i,inputYear);
        }
        return totalDaysLeftInInputYear;
    }
    /**
     * Only whole years strictly between the two count. Consecutive years give 0.
     */
    private int totalDaysInBetweenYears(int year2,int year1){
        int totalDaysInBetweenYears = 0;
        for(int i=year2+1;i<year1;i++){
            if((i%4)==0){
                totalDaysInBetweenYears = totalDaysInBetweenYears+366;
            }else{
                totalDaysInBetweenYears = totalDaysInBetweenYears+365;
            }
        }

        return totalDaysInBetweenYears;
    }


    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // A single fixed cache file, so each new pick overwrites the previous copy.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB blocks until read reports the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On a read or write failure null is returned, so the caller has no path to decode.
            return null;
        }
        return copy.getPath();
    }

    public void pickFromGallery(){
        //Create an Intent with action as ACTION_PICK
        Intent intent=new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,GALLERY_REQUEST_CODE);

    }

    public void captureFromCamera(){
        try {
            Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into the file from createImageFile, exposed through the
            // app's FileProvider authority. The result returns under CAMERA_REQUEST_CODE.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(NewDebt.this,"sands9.debtbookandmanager.provider",createImageFile()));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);

        }catch (IOException ex){
            // When the file cannot be created the camera is not started, and the user sees no
            // message.
            ex.printStackTrace();

        }

    }

    /**
     * createTempFile adds a unique suffix after the "JPEG_<timestamp>_" prefix, so two shots in
     * the same second still get different files. The DCIM/Camera folder must already exist, or an
     * IOException is thrown.
     */
    public File createImageFile () throws IOException{
        // for configure images names
        @SuppressLint("SimpleDateFormat") String timeStamp= new SimpleDateFormat ("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName="JPEG_"+timeStamp+ "_";

        File storageDir= new File(Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DCIM),"Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraFilePath = "file://" + image.getAbsolutePath();
        // Remembered for onActivityResult and saved in onSaveInstanceState, since the camera
        // result comes back with no file data of its own.
        srcFileFromCamera = image;
        return image;

    }

    /**
     * Builds the camera-or-gallery dialog from a layout, scales its paddings and text to the
     * screen and tints it with the theme colour.
     */
    private void popUpPickImage(){
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        ImageButton ibClose_pupi = promptsView.findViewById(R.id.ibClose_pupi);
        ibClose_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        ibClose_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        LinearLayout llParent_pupi = promptsView.findViewById(R.id.llParent_pupi);
        llParent_pupi.setPadding(0,dpAnySize_to_int(10),0,0);

        LinearLayout llFromCamera_pupi = promptsView.findViewById(R.id.llFromCamera_pupi);
        llFromCamera_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WRITE_EXTERNAL_STORAGE is checked before the camera. If it is missing, the
                // request uses code 1, so the camera starts only after the grant arrives.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(NewDebt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...",
                            STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                }else{
                    captureFromCamera();
                }

                // The dialog closes whether the camera started at once or a permission request is
                // pending.
                alertDialog.dismiss();
            }
        });

        ImageView ivCamera_pupi = promptsView.findViewById(R.id.ivCamera_pupi);
        ivCamera_pupi.setPadding(0,dpAnySize_to_int(5),0,0);

        TextView tvCamera_pupi = promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);
        tvCamera_pupi.setPadding(0,dpAnySize_to_int(5),0,0);

        LinearLayout llSpace_pupi = promptsView.findViewById(R.id.llSpace_pupi);
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20), LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);


        LinearLayout llFromGallery_pupi = promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0,dpAnySize_to_int(10),0,dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same check for the gallery, with code 2, so the grant continues with
                // pickFromGallery.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(NewDebt.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            "permission required for writing external storage bla bla ...",
                            STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                }else{
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });

        ImageView ivGallery_pupi = promptsView.findViewById(R.id.ivGallery_pupi);
        ivGallery_pupi.setPadding(0,dpAnySize_to_int(5),0,0);

        TextView tvGallery_pupi = promptsView.findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);
        tvGallery_pupi.setPadding(0,dpAnySize_to_int(5),0,0);
        if (sharedpreferences.contains("Colour")){
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));

        }else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));


        }


        // The field is set before show, so the close and option handlers find the dialog when they
        // dismiss it.
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();

    }

    /**
     * Copies src to dst in one channel transfer. A missing src does nothing, and both channels are
     * closed on every path.
     */
    private void exportFile(File src, File dst) throws IOException {
        if (src.exists()) {
            // if file exists
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (inChannel != null) {
                    inChannel.close();
                }
                // The FileNotFoundException is passed on to the caller after the input channel is
                // closed.
                throw e;
            }
            try {
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }

            }
        }
    }

    /**
     * Returns the longer side divided by reqWidth, rounded down. A 4000×3000 image with reqWidth
     * 350 gives 11. Images smaller than reqWidth give 0, which BitmapFactory treats as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize;

        if (height>width){
            inSampleSize = height / reqWidth;
        }else {
            inSampleSize = width / reqWidth;
        }


        return inSampleSize;
    }
    public static Bitmap decodeSampledBitmapFromPathName(String pathName,
                                                         int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixel data is
        // loaded and the returned bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The second pass loads the pixels subsampled by inSampleSize, so large photos are never
        // decoded at full size.
        bitmap = BitmapFactory.decodeFile(pathName, options);

        return bitmap;
    }
    public static Bitmap decodeSampledBitmapFromInputStream(InputStream inputStream, int reqWidth){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(inputStream,null,options);


        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeStream(inputStream,null,options);
    }
    /**
     * Gives a bitmap size for a grid of noOfColumn columns: the column width rounded down to a
     * multiple of 50, and never less than 50.
     */
    public int getReqBitmapSize(int noOfColumn){
        int reqSize = 50;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int heigth = displayMetrics.heightPixels;
        int noOfTime = 0;
        width = width / noOfColumn;

        // Round the column width down to a multiple of 50
        do {
            width = width - 50;
            noOfTime = noOfTime + 1;
        } while (width >= 50);

        // Example: a 1080 px wide screen with 3 columns gives 360. Subtracting 50 seven times
        // reaches 10, so the size is 7 × 50 = 350.
        reqSize = noOfTime * reqSize;


        return reqSize;
    }
    private int dp_to_int(int dp){
        Resources r = getResources();
        // Converts density-independent pixels to whole pixels for this screen; 3 dp at density 3.0
        // gives 9 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    /**
     * The size is given for a 720 px wide screen and scaled to the real width, then converted as
     * dp. With 5 at 1080 px: 720/5 = 144, and 1080/144 = 7 dp. Arguments must be between 1 and
     * 720, since 0 divides by zero and larger values make divideBy 0.
     */
    private int dpAnySize_to_int (int dpSize){

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divideBy = 720/dpSize;
        int dpSize_Parent = width/divideBy;
        return dp_to_int(dpSize_Parent);


    }
    private void setTextViewSize(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Text size is width/36 with integer division, in sp. That gives 20 sp at 720 px and 30 sp
        // at 1080 px.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/36);
    }
}
