/*
 * Runs the screen that records one new lend in the current book and saves it to SharedPreferences.
 * Each key joins the book id, a field name and the lend's index. onCreate builds the layout in
 * code: it gives numbered ids to the views that RelativeLayout rules point to, colours the views,
 * and hooks each control to a handler. The interest, periodic payment and due date sections open
 * and close by detaching and re-adding child views. The two date pickers share one Calendar, and
 * their picks are kept as parts for ordering checks. A photo can come from a picked contact, the
 * camera or the gallery, and each result arrives in onActivityResult. proceed validates the form,
 * writes the record, schedules up to four due-date reminders through NotificationHandler, and
 * returns to Lend through toDebt.
 */
package sands9.debtbookandmanager;

import android.Manifest;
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
import java.util.UUID;

public class NewLend extends Activity {

    /**
     * Name of the SharedPreferences file that every read and write in this class opens. Keys
     * inside it start with a book id, so the records of different books stay apart in the one
     * file.
     */
    public static final String mypreference = "mypref";
    /**
     * Opened once in onCreate. toDebt, proceed and popUpPickImage open the same file again through
     * locals of the same name, so all of them see the same stored values.
     */
    SharedPreferences sharedpreferences;
    /**
     * Shared by both date pickers. Each picker opens at the last date picked on either one, and
     * writes its choice back here before updateLabel or updateLabel_1 reads it.
     */
    Calendar myCalendar;

    /**
     * Start-date picker callback. monthOfYear is 0-based, as Calendar expects, so it is stored
     * unchanged. updateLabel then reads the picked date back from myCalendar rather than from
     * these arguments.
     */
    private DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }
    };
    /**
     * Due-date picker callback. It fills myCalendar the same way as the start-date callback, then
     * hands off to updateLabel_1, which checks the pick against the start date already stored in
     * date1, month1 and year1.
     */
    private DatePickerDialog.OnDateSetListener date_1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel_1();
        }
    };
    /**
     * Book this lend belongs to, read once in onCreate from the "book_id" preference, with 0 when
     * the key is absent. It prefixes every per-book key this screen reads or writes, including the
     * count, the currency and every field of the new record.
     */
    int book_id;
    TextView tvCurrency_NLA;
    TextView tvCurrencySymbol_NLA;
    TextView tvDateStart_NLA;
    TextView tvDueDate1_NLA;
    TextView tvCurrencyInterest_NLA;
    TextView tvPercentageInterest_NLA;
    TextView tvCurrencyPeriodicPaymanet_NLA;
    Button btInterestPer_NLA;
    Button btInterestType_NLA;
    Button btPeriodicPayment_NLA;
    EditText etInterestPer_NLA;
    EditText etPeriodicPayment_NLA;

    EditText etName_NLA;
    EditText etAmount_NLA;
    EditText etDescription_NLA;
    CheckBox cbInterest_NLA;
    CheckBox cbPeriodicPayment_NLA;
    CheckBox cbDueDate_NLA;
    CheckBox cbReminder1_NLA;
    CheckBox cbReminder2_NLA;
    CheckBox cbReminder3_NLA;
    CheckBox cbReminder4_NLA;
    /**
     * Each optional section uses three layouts. The ...0 layout is the container. The ...Cb...
     * layout is the checkbox row that always stays inside it. The ...1 layout is the detail row
     * that the checkbox handler adds and removes. All three are held in fields so a detached row
     * can be put back.
     */
    RelativeLayout rlInterest0_NLA;
    RelativeLayout rlCbInterest_NLA;
    RelativeLayout rlInterest1_NLA;
    RelativeLayout rlDueDate0_NLA;
    RelativeLayout rlCbDueDate_NLA;
    RelativeLayout rlDueDate1_NLA;
    RelativeLayout rlPeriodicPayment0_NLA;
    RelativeLayout rlCbPeriodicPayment_NLA;
    RelativeLayout rlPeriodicPayment1_NLA;
    /**
     * Holds the interest amount field with either the percent label after it or the currency
     * symbol before it. menuInterestType rebuilds its children whenever a new interest type is
     * picked.
     */
    RelativeLayout rlTvEtTvInterest_NLA;
    ImageButton ibProceed_NLA;
    ImageButton ibCancel_NLA;
    ImageButton ibDueDate_NLA;
    ImageButton ibDateStart_NLA;
    ImageButton ibAddContact_NLA;
    ImageView iv_NLA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera output file is restored before anything else. On a recreated activity the
        // framework delivers onActivityResult after onCreate, so the CAMERA_REQUEST_CODE case
        // needs the path back by then.
        if (savedInstanceState != null && savedInstanceState.getString("Camera File") != null) {
            srcFileFromCamera = new File(savedInstanceState.getString("Camera File"));
        }
        setContentView(R.layout.activity_new_lend);
        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        // With no stored book, the prefix for every key becomes "0".
        book_id = sharedpreferences.getInt("book_id", 0);

        // The start and due date parts begin at 0 until a picker sets them. updateLabel_1 compares
        // against the start parts; by then they hold a real pick, because the due picker only
        // opens once the start label has text.
        date1 = 0;
        month1 = 0;
        year1 = 0;

        date2 = 0;
        month2 = 0;
        year2 = 0;


        // Ids handed out in sequence from here replace the layout ids of the views that later
        // RelativeLayout rules point to through getId(). Each setId must run before any rule that
        // reads that view's id. A view with a numbered id can no longer be found with
        // findViewById(R.id...). So tvDateStart_NLA, btPeriodicPayment_NLA and btInterestPer_NLA,
        // which are looked up that way later, must keep their layout ids.
        int id_NLA = 5500;
        TextView tvAddDebt_NLA = findViewById(R.id.tvAddDebt_NLA);
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        float width = displayMetrics2.widthPixels;
        // The title's size in sp scales with the screen width in pixels. A 1080 px screen gives
        // 1080 / 28.8 = 37.5 sp, and a 720 px screen gives 25 sp.
        tvAddDebt_NLA.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / Float.valueOf("28.8"));

        ibProceed_NLA = findViewById(R.id.ibProceed_NLA);
        // The proceed button takes the first numbered id, so the cancel button can be placed
        // LEFT_OF it just below.
        ibProceed_NLA.setId(id_NLA);
        id_NLA++;
        // Each padding value passes through dpAnySize_to_int, which scales it from a 720 px wide
        // design to this screen. A value of 10 becomes 15 dp on a 1080 px screen.
        ibProceed_NLA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(10),dpAnySize_to_int(10),dpAnySize_to_int(10));

        ibCancel_NLA = findViewById(R.id.ibCancel_NLA);
        ibCancel_NLA.setPadding(dpAnySize_to_int(10),0,dpAnySize_to_int(5),0);
        // The cancel button sits left of the proceed button and is centred vertically. It keeps
        // its layout id, because no rule points to it.
        RelativeLayout.LayoutParams ibCancel_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibCancel_NLA_params.addRule(RelativeLayout.LEFT_OF, ibProceed_NLA.getId());
        ibCancel_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibCancel_NLA.setLayoutParams(ibCancel_NLA_params);

        iv_NLA = findViewById(R.id.iv_NLA);
        // The photo view's id anchors the name row, which is laid out BELOW it, so the name row
        // moves down when a picture is shown.
        iv_NLA.setId(id_NLA);
        id_NLA++;
        iv_NLA.setPadding(0 , dpAnySize_to_int(20) , dpAnySize_to_int(5) , 0);

        RelativeLayout rlName_NLA = findViewById(R.id.rlName_NLA);
        rlName_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams rlName_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlName_NLA_params.addRule(RelativeLayout.BELOW, iv_NLA.getId());
        // The name row gets side margins of 5 and a top margin of 10, both width-scaled.
        rlName_NLA_params.setMargins(dpAnySize_to_int(5) , dpAnySize_to_int(10) , dpAnySize_to_int(5) , 0);
        rlName_NLA.setLayoutParams(rlName_NLA_params);

        etName_NLA = findViewById(R.id.etName_NLA);
        setTextViewSize(etName_NLA);

        ImageButton ibAddPhoto_NLA = findViewById(R.id.ibAddPhoto_NLA);
        // The photo and contact buttons both get ids before their params are built, because each
        // button's rules point at the other.
        ibAddPhoto_NLA.setId(id_NLA);
        id_NLA++;

        ImageButton ibAddContact_NLA = findViewById(R.id.ibAddContact_NLA);
        ibAddContact_NLA.setId(id_NLA);
        id_NLA++;

        //properties for add photo
        ibAddPhoto_NLA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));
        // The add-photo button sits left of the contact button on the row's bottom edge.
        RelativeLayout.LayoutParams ibAddPhoto_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibAddPhoto_NLA_params.addRule(RelativeLayout.LEFT_OF , ibAddContact_NLA.getId());
        ibAddPhoto_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ibAddPhoto_NLA_params.setMargins(dpAnySize_to_int(5) , 0 , 0 , 0);
        ibAddPhoto_NLA.setLayoutParams(ibAddPhoto_NLA_params);

        //properties for add contact
        RelativeLayout.LayoutParams ibAddContact_NLA_params = new RelativeLayout.LayoutParams(0,
                0);
        // The contact button's height comes from ALIGN_TOP and ALIGN_BOTTOM on the photo button,
        // not from the 0 size given above. ALIGN_PARENT_RIGHT pins it to the row's right edge.
        ibAddContact_NLA_params.addRule(RelativeLayout.ALIGN_TOP , ibAddPhoto_NLA.getId());
        ibAddContact_NLA_params.addRule(RelativeLayout.ALIGN_BOTTOM , ibAddPhoto_NLA.getId());
        ibAddContact_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ibAddContact_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibAddContact_NLA.setLayoutParams(ibAddContact_NLA_params);

        LinearLayout llName_NLA = findViewById(R.id.llName_NLA);
        llName_NLA.setId(id_NLA);
        id_NLA++;
        // A 3 dp high strip under the name row. ALIGN_LEFT and ALIGN_RIGHT give it the row's
        // width. Its height uses plain dp_to_int, while its margin uses the width-scaled
        // conversion. The amount, description and start date rows each get a strip built the same
        // way.
        RelativeLayout.LayoutParams llName_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                dp_to_int(3));
        llName_NLA_params.addRule(RelativeLayout.BELOW, rlName_NLA.getId());
        llName_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, rlName_NLA.getId());
        llName_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, rlName_NLA.getId());
        llName_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llName_NLA.setLayoutParams(llName_NLA_params);

        RelativeLayout rlAmount_NLA = findViewById(R.id.rlAmount_NLA);
        rlAmount_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams rlAmount_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The amount row goes below the name strip, so the whole form is a chain of BELOW rules
        // that starts at the photo.
        rlAmount_NLA_params.addRule(RelativeLayout.BELOW, llName_NLA.getId());
        rlAmount_NLA_params.setMargins(dpAnySize_to_int(5) , dpAnySize_to_int(10) , dpAnySize_to_int(5) , 0);
        rlAmount_NLA.setLayoutParams(rlAmount_NLA_params);

        LinearLayout llCurrency = findViewById(R.id.llCurrency);
        // The currency box needs an id because the symbol label is laid out RIGHT_OF it. Tapping
        // the box opens menuCurrency, wired further down.
        llCurrency.setId(id_NLA);
        id_NLA++;
        llCurrency.setPadding(dpAnySize_to_int(5) , dpAnySize_to_int(3) , 0 , dpAnySize_to_int(3));

        tvCurrency_NLA = findViewById(R.id.tvCurrency_NLA);
        setTextViewSize(tvCurrency_NLA);

        tvCurrencySymbol_NLA = findViewById(R.id.tvCurrencySymbol_NLA);
        tvCurrencySymbol_NLA.setId(id_NLA);
        id_NLA++;
        setTextViewSize(tvCurrencySymbol_NLA);
        RelativeLayout.LayoutParams tvCurrencySymbol_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The symbol label follows the currency box and is centred in the row.
        tvCurrencySymbol_NLA_params.addRule(RelativeLayout.RIGHT_OF, llCurrency.getId());
        tvCurrencySymbol_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCurrencySymbol_NLA_params.setMargins(dpAnySize_to_int(5) , 0 , 0 ,0);
        tvCurrencySymbol_NLA.setLayoutParams(tvCurrencySymbol_NLA_params);

        etAmount_NLA = findViewById(R.id.etAmount_NLA);
        setTextViewSize(etAmount_NLA);
        RelativeLayout.LayoutParams etAmount_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The amount field starts after the symbol and stretches to the row's right edge through
        // ALIGN_PARENT_RIGHT.
        etAmount_NLA_params.addRule(RelativeLayout.RIGHT_OF, tvCurrencySymbol_NLA.getId());
        etAmount_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        etAmount_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        etAmount_NLA_params.setMargins(dpAnySize_to_int(5) , 0 , 0 ,0);
        etAmount_NLA.setLayoutParams(etAmount_NLA_params);

        LinearLayout llAmount_NLA = findViewById(R.id.llAmount_NLA);
        llAmount_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llAmount_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                dp_to_int(3));
        llAmount_NLA_params.addRule(RelativeLayout.BELOW, rlAmount_NLA.getId());
        llAmount_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, rlAmount_NLA.getId());
        llAmount_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, rlAmount_NLA.getId());
        llAmount_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llAmount_NLA.setLayoutParams(llAmount_NLA_params);

        etDescription_NLA = findViewById(R.id.etDescription_NLA);
        // The description field goes below the amount strip at the same width. Its own id anchors
        // the strip after it.
        etDescription_NLA.setId(id_NLA);
        id_NLA++;
        setTextViewSize(etDescription_NLA);
        RelativeLayout.LayoutParams etDescription_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        etDescription_NLA_params.addRule(RelativeLayout.BELOW, llAmount_NLA.getId());
        etDescription_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, llAmount_NLA.getId());
        etDescription_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, llAmount_NLA.getId());
        etDescription_NLA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        etDescription_NLA.setLayoutParams(etDescription_NLA_params);

        LinearLayout llDescription_NLA = findViewById(R.id.llDescription_NLA);
        llDescription_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llDescription_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                dp_to_int(3));
        llDescription_NLA_params.addRule(RelativeLayout.BELOW, etDescription_NLA.getId());
        llDescription_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, etDescription_NLA.getId());
        llDescription_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, etDescription_NLA.getId());
        llDescription_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llDescription_NLA.setLayoutParams(llDescription_NLA_params);

        RelativeLayout rlDateStart_NLA = findViewById(R.id.rlDateStart_NLA);
        // The start-date row is below the description strip. Its id anchors the strip under it.
        rlDateStart_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams rlDateStart_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlDateStart_NLA_params.addRule(RelativeLayout.BELOW, llDescription_NLA.getId());
        rlDateStart_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, llDescription_NLA.getId());
        rlDateStart_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, llDescription_NLA.getId());
        rlDateStart_NLA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDateStart_NLA.setLayoutParams(rlDateStart_NLA_params);

        // Created here, before any listener that opens a picker is attached. Both date callbacks
        // and all four picker openers read this Calendar.
        myCalendar = Calendar.getInstance();

        ibDateStart_NLA = findViewById(R.id.ibDateStart_NLA);
        // The date icon gets an id so the date label can sit RIGHT_OF it.
        ibDateStart_NLA.setId(id_NLA);
        id_NLA++;
        ibDateStart_NLA.setPadding(dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3),dpAnySize_to_int(3));

        tvDateStart_NLA = findViewById(R.id.tvDateStart_NLA);
        setTextViewSize(tvDateStart_NLA);
        RelativeLayout.LayoutParams tvDateStart_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The start-date label follows the icon and reaches the right edge. Tapping it opens the
        // same picker as the icon.
        tvDateStart_NLA_params.addRule(RelativeLayout.RIGHT_OF, ibDateStart_NLA.getId());
        tvDateStart_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDateStart_NLA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvDateStart_NLA_params.setMargins(dpAnySize_to_int(5) , 0 , 0 ,0);
        tvDateStart_NLA.setLayoutParams(tvDateStart_NLA_params);

        LinearLayout llDateStart_NLA = findViewById(R.id.llDateStart_NLA);
        llDateStart_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llDateStart_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dp_to_int(3));
        llDateStart_NLA_params.addRule(RelativeLayout.BELOW, rlDateStart_NLA.getId());
        llDateStart_NLA_params.addRule(RelativeLayout.ALIGN_LEFT, rlDateStart_NLA.getId());
        llDateStart_NLA_params.addRule(RelativeLayout.ALIGN_RIGHT, rlDateStart_NLA.getId());
        llDateStart_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llDateStart_NLA.setLayoutParams(llDateStart_NLA_params);

        rlInterest0_NLA = findViewById(R.id.rlInterest0_NLA);
        // The interest container goes below the start-date strip. Because it wraps its content,
        // its height follows whether the interest details are showing.
        rlInterest0_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams rlInterest0_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlInterest0_NLA_params.addRule(RelativeLayout.BELOW, llDateStart_NLA.getId());
        rlInterest0_NLA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlInterest0_NLA.setLayoutParams(rlInterest0_NLA_params);

        rlCbInterest_NLA = findViewById(R.id.rlCbInterest_NLA);
        // The checkbox row's id anchors rlInterest1_NLA, which goes BELOW it when cbInterestClick
        // adds it.
        rlCbInterest_NLA.setId(id_NLA);
        id_NLA++;
        cbInterest_NLA = findViewById(R.id.cbInterest_NLA);
        TextView tvInterest_NLA = findViewById(R.id.tvInterest_NLA);
        setTextViewSize(tvInterest_NLA);

        // The detail row keeps its layout params when it is detached and re-added, so the params
        // set here apply every time it reappears.
        rlInterest1_NLA = findViewById(R.id.rlInterest1_NLA);
        RelativeLayout.LayoutParams rlInterest1_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlInterest1_NLA_params.addRule(RelativeLayout.BELOW, rlCbInterest_NLA.getId());
        rlInterest1_NLA_params.setMargins(dpAnySize_to_int(5) , 0, dpAnySize_to_int(5) , 0);
        rlInterest1_NLA.setLayoutParams(rlInterest1_NLA_params);

        RelativeLayout rlBtInterest_NLA = findViewById(R.id.rlBtInterest_NLA);
        // The row holding the period button and its icon gets an id so the interest row below can
        // be anchored under it.
        rlBtInterest_NLA.setId(id_NLA);
        id_NLA++;

        RelativeLayout rlBtIvInterest_NLA = findViewById(R.id.rlBtIvInterest_NLA);
        rlBtIvInterest_NLA.setId(id_NLA);
        id_NLA++;
        rlBtIvInterest_NLA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        // The period button keeps its layout id, because menuInterest looks it up again with
        // findViewById.
        btInterestPer_NLA = findViewById(R.id.btInterestPer_NLA);
        setTextViewSize(btInterestPer_NLA);

        btInterestType_NLA = findViewById(R.id.btInterestType_NLA);
        // The type button gets an id so the colon label can go RIGHT_OF it.
        btInterestType_NLA.setId(id_NLA);
        id_NLA++;
        setTextViewSize(btInterestType_NLA);
        btInterestType_NLA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3));
        RelativeLayout.LayoutParams btInterestType_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btInterestType_NLA_params.addRule(RelativeLayout.RIGHT_OF, rlBtIvInterest_NLA.getId());
        btInterestType_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        btInterestType_NLA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        btInterestType_NLA.setLayoutParams(btInterestType_NLA_params);
        // Picking a type rearranges rlTvEtTvInterest_NLA, so the click goes through
        // menuInterestType rather than only changing the text.
        btInterestType_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuInterestType(v);
            }
        });

        TextView tvInterestColon_NLA = findViewById(R.id.tvInterestColon_NLA);
        setTextViewSize(tvInterestColon_NLA);
        RelativeLayout.LayoutParams tvInterestColon_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvInterestColon_NLA_params.addRule(RelativeLayout.RIGHT_OF, btInterestType_NLA.getId());
        tvInterestColon_NLA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvInterestColon_NLA_params.setMargins(dpAnySize_to_int(5) , 0 , 0 , 0);
        tvInterestColon_NLA.setLayoutParams(tvInterestColon_NLA_params);

        rlTvEtTvInterest_NLA = findViewById(R.id.rlTvEtTvInterest_NLA);
        // The interest amount row goes below the period row. Its children are swapped by
        // menuInterestType and at the end of onCreate.
        rlTvEtTvInterest_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams rlTvEtTvInterest_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlTvEtTvInterest_NLA_params.addRule(RelativeLayout.BELOW, rlBtInterest_NLA.getId());
        rlTvEtTvInterest_NLA_params.setMargins(0, dpAnySize_to_int(5), 0, 0);
        rlTvEtTvInterest_NLA.setLayoutParams(rlTvEtTvInterest_NLA_params);

        tvCurrencyInterest_NLA = findViewById(R.id.tvCurrencyInterest_NLA);
        // The interest currency label needs an id so the amount field can follow it when the type
        // is not "%".
        tvCurrencyInterest_NLA.setId(id_NLA);
        id_NLA++;
        setTextViewSize(tvCurrencyInterest_NLA);
        tvCurrencyInterest_NLA.setPadding(0 , 0 , dpAnySize_to_int(5) , 0);

        etInterestPer_NLA = findViewById(R.id.etInterestPer_NLA);
        setTextViewSize(etInterestPer_NLA);
        RelativeLayout.LayoutParams etInterestPer_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF only places the field while the currency label is a sibling. In the "%"
        // arrangement that label is not a child, so the rule has nothing to anchor to.
        etInterestPer_NLA_params.addRule(RelativeLayout.RIGHT_OF, tvCurrencyInterest_NLA.getId());
        etInterestPer_NLA.setLayoutParams(etInterestPer_NLA_params);

        tvPercentageInterest_NLA = findViewById(R.id.tvPercentageInterest_NLA);
        setTextViewSize(tvPercentageInterest_NLA);
        tvPercentageInterest_NLA.setPadding(dpAnySize_to_int(5), 0 , 0 , 0);

        LinearLayout llInterest_NLA = findViewById(R.id.llInterest_NLA);
        // The strip under the interest amount row spans the full width, as a MATCH_PARENT child,
        // instead of copying another row's edges.
        llInterest_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llInterest_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dp_to_int(3));
        llInterest_NLA_params.addRule(RelativeLayout.BELOW, rlTvEtTvInterest_NLA.getId());
        llInterest_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llInterest_NLA.setLayoutParams(llInterest_NLA_params);

        rlPeriodicPayment0_NLA = findViewById(R.id.rlPeriodicPayment0_NLA);
        // The periodic payment container sits below the whole interest container. It moves down
        // when the interest details open.
        RelativeLayout.LayoutParams rlPeriodicPayment0_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPeriodicPayment0_NLA_params.addRule(RelativeLayout.BELOW, rlInterest0_NLA.getId());
        rlPeriodicPayment0_NLA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlPeriodicPayment0_NLA.setLayoutParams(rlPeriodicPayment0_NLA_params);

        rlCbPeriodicPayment_NLA = findViewById(R.id.rlCbPeriodicPayment_NLA);
        // The checkbox row's id anchors rlPeriodicPayment1_NLA below it.
        rlCbPeriodicPayment_NLA.setId(id_NLA);
        id_NLA++;
        TextView tvPeriodicPayment_NLA = findViewById(R.id.tvPeriodicPayment_NLA);
        setTextViewSize(tvPeriodicPayment_NLA);

        rlPeriodicPayment1_NLA = findViewById(R.id.rlPeriodicPayment1_NLA);
        RelativeLayout.LayoutParams rlPeriodicPayment1_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPeriodicPayment1_NLA_params.addRule(RelativeLayout.BELOW, rlCbPeriodicPayment_NLA.getId());
        rlPeriodicPayment1_NLA_params.setMargins(dpAnySize_to_int(5) , 0, dpAnySize_to_int(5) , 0);
        rlPeriodicPayment1_NLA.setLayoutParams(rlPeriodicPayment1_NLA_params);

        RelativeLayout rlBtPeriodicPayment_NLA = findViewById(R.id.rlBtPeriodicPayment_NLA);

        RelativeLayout rlBtIvPeriodicPayment_NLA = findViewById(R.id.rlBtIvPeriodicPayment_NLA);
        // The period button's background row is padded like the interest one, so both sections
        // line up.
        rlBtIvPeriodicPayment_NLA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        btPeriodicPayment_NLA = findViewById(R.id.btPeriodicPayment_NLA);
        setTextViewSize(btPeriodicPayment_NLA);

        TextView tvColonPeriodicPayment_NLA = findViewById(R.id.tvColonPeriodicPayment_NLA);
        setTextViewSize(tvColonPeriodicPayment_NLA);
        tvColonPeriodicPayment_NLA.setPadding(dpAnySize_to_int(5), 0, 0, 0);

        tvCurrencyPeriodicPaymanet_NLA = findViewById(R.id.tvCurrencyPeriodicPaymanet_NLA);
        setTextViewSize(tvCurrencyPeriodicPaymanet_NLA);
        tvCurrencyPeriodicPaymanet_NLA.setPadding(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);

        etPeriodicPayment_NLA = findViewById(R.id.etPeriodicPayment_NLA);
        // The payment field gets an id because the strip under the payment section is placed BELOW
        // this field.
        etPeriodicPayment_NLA.setId(id_NLA);
        id_NLA++;
        setTextViewSize(etPeriodicPayment_NLA);
        etPeriodicPayment_NLA.setPadding(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);

        LinearLayout llPeriodicPayment_NLA = findViewById(R.id.llPeriodicPayment_NLA);
        llPeriodicPayment_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llPeriodicPayment_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dp_to_int(3));
        llPeriodicPayment_NLA_params.addRule(RelativeLayout.BELOW, etPeriodicPayment_NLA.getId());
        llPeriodicPayment_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llPeriodicPayment_NLA.setLayoutParams(llPeriodicPayment_NLA_params);

        rlCbDueDate_NLA = findViewById(R.id.rlCbDueDate_NLA);
        // The due-date checkbox row's id anchors rlDueDate1_NLA below it when cbDueDateClick adds
        // it.
        rlCbDueDate_NLA.setId(id_NLA);
        id_NLA++;
        rlDueDate0_NLA = findViewById(R.id.rlDueDate0_NLA);
        // The due-date container gets top padding here instead of a margin, because no layout
        // params are set for it.
        rlDueDate0_NLA.setPadding(0 , dpAnySize_to_int(10) , 0 , 0);
        TextView tvDueDate_NLA = findViewById(R.id.tvDueDate_NLA);
        setTextViewSize(tvDueDate_NLA);

        rlDueDate1_NLA = findViewById(R.id.rlDueDate1_NLA);
        RelativeLayout.LayoutParams rlDueDate1_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlDueDate1_NLA_params.addRule(RelativeLayout.BELOW, rlCbDueDate_NLA.getId());
        rlDueDate1_NLA_params.setMargins(dpAnySize_to_int(5) , 0, dpAnySize_to_int(5) , 0);
        rlDueDate1_NLA.setLayoutParams(rlDueDate1_NLA_params);

        RelativeLayout rlDueDate_NLA = findViewById(R.id.rlDueDate_NLA);
        // Both the due-date strip and the reminder list are anchored BELOW this row.
        rlDueDate_NLA.setId(id_NLA);
        id_NLA++;

        ibDueDate_NLA = findViewById(R.id.ibDueDate_NLA);
        // The due-date icon keeps its layout id, since nothing anchors to it. It opens the due
        // picker, the same as tapping the label.
        ibDueDate_NLA.setPadding(dpAnySize_to_int(3) , dpAnySize_to_int(3) , dpAnySize_to_int(3) , dpAnySize_to_int(3));

        tvDueDate1_NLA = findViewById(R.id.tvDueDate1_NLA);
        setTextViewSize(tvDueDate1_NLA);
        tvDueDate1_NLA.setPadding(dpAnySize_to_int(5) , 0 , 0 , 0);

        LinearLayout llDueDate_NLA = findViewById(R.id.llDueDate_NLA);
        llDueDate_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llDueDate_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dp_to_int(3));
        llDueDate_NLA_params.addRule(RelativeLayout.BELOW, rlDueDate_NLA.getId());
        llDueDate_NLA_params.setMargins(0,  dpAnySize_to_int(3) , 0 , 0);
        llDueDate_NLA.setLayoutParams(llDueDate_NLA_params);

        LinearLayout llReminder_NLA = findViewById(R.id.llReminder_NLA);
        llReminder_NLA.setId(id_NLA);
        id_NLA++;
        RelativeLayout.LayoutParams llReminder_NLA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        llReminder_NLA_params.addRule(RelativeLayout.BELOW, rlDueDate_NLA.getId());
        llReminder_NLA_params.setMargins(0,  dpAnySize_to_int(5) , 0 , 0);
        llReminder_NLA.setLayoutParams(llReminder_NLA_params);

        TextView tvReminder_NLA = findViewById(R.id.tvReminder_NLA);
        setTextViewSize(tvReminder_NLA);

        TextView tvReminder1_NLA = findViewById(R.id.tvReminder1_NLA);
        setTextViewSize(tvReminder1_NLA);
        TextView tvReminder2_NLA = findViewById(R.id.tvReminder2_NLA);
        setTextViewSize(tvReminder2_NLA);
        TextView tvReminder3_NLA = findViewById(R.id.tvReminder3_NLA);
        setTextViewSize(tvReminder3_NLA);
        TextView tvReminder4_NLA = findViewById(R.id.tvReminder4_NLA);
        setTextViewSize(tvReminder4_NLA);

        // Reminder boxes 1 to 4 stand for the due day itself and one, two and three days before
        // it. Their indexes go to cbReminderClick, checkReminderDate, totalTime and setAlert.
        cbReminder1_NLA = findViewById(R.id.cbReminder1_NLA);
        cbReminder2_NLA = findViewById(R.id.cbReminder2_NLA);
        cbReminder3_NLA = findViewById(R.id.cbReminder3_NLA);
        cbReminder4_NLA = findViewById(R.id.cbReminder4_NLA);

        // Keeps the soft keyboard closed when the screen opens. Applied only from Lollipop up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // A book with no saved currency gets the defaults "USD" and "$". proceed saves the chosen
        // pair back under these same keys, so the next new lend in this book starts with it. The
        // symbol is copied to the interest and payment labels so all three match.
        tvCurrency_NLA.setText(sharedpreferences.getString(book_id + "Currency Name", "USD"));
        tvCurrencySymbol_NLA.setText(sharedpreferences.getString(book_id + "Currency Symbol", "$"));
        tvCurrencyPeriodicPaymanet_NLA.setText(sharedpreferences.getString(book_id + "Currency Symbol", "$"));
        tvCurrencyInterest_NLA.setText(sharedpreferences.getString(book_id + "Currency Symbol", "$"));

        // The currency box opens the menu that changes the name and all three symbol labels
        // together.
        llCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCurrency(v);
            }
        });
        // Every reminder box is cleared when either picker opens, so no box stays checked after a
        // check made against a date that may now change. The clearing happens on open, even if the
        // picker is then cancelled.
        ibDateStart_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewLend.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                clearCB_ReminderClick();
            }
        });
        // The start label opens the same picker as the icon, so both routes go through date and
        // updateLabel.
        tvDateStart_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NewLend.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                clearCB_ReminderClick();
            }
        });
        // The checkbox is already toggled when this runs; cbInterestClick reads the new state and
        // shows or hides the details to match.
        cbInterest_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInterestClick();
            }
        });
        // The period button and its icon open the same menu, so either one can be tapped.
        btInterestPer_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuInterest(v);
            }
        });
        ImageView ivInterestPer_NLA = findViewById(R.id.ivInterestPer_NLA);
        ivInterestPer_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuInterest(v);
            }
        });
        cbPeriodicPayment_NLA = findViewById(R.id.cbPeriodicPayment_NLA);
        cbPeriodicPayment_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbPeriodicPaymentClick();
            }
        });
        btPeriodicPayment_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPeriodicPayment(v);
            }
        });
        cbDueDate_NLA = findViewById(R.id.cbDueDate_NLA);
        cbDueDate_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbDueDateClick();
            }
        });
        // A due date needs a start date first, tested by the label text. updateLabel writes that
        // label only after a pick passes its check, so the start parts exist when the due picker
        // opens.
        ibDueDate_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local lookup finds the same view as the field. It works because
                // tvDateStart_NLA was never given a numbered id.
                TextView tvDateStart_NLA = findViewById(R.id.tvDateStart_NLA);
                if (! tvDateStart_NLA.getText().toString().isEmpty() ) {
                    new DatePickerDialog(NewLend.this, date_1, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    clearCB_ReminderClick();
                } else {
                    Toast.makeText(NewLend.this , "Fill date start first" , Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The due label repeats the icon's handler, including the start-date test.
        tvDueDate1_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView tvDateStart_NLA = findViewById(R.id.tvDateStart_NLA);
                if (! tvDateStart_NLA.getText().toString().isEmpty() ) {
                    new DatePickerDialog(NewLend.this, date_1, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    clearCB_ReminderClick();
                } else {
                    Toast.makeText(NewLend.this , "Fill date start first" , Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each box passes its own index; cbReminderClick unchecks it again when the reminder can't
        // be set.
        cbReminder1_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(1);
            }
        });
        cbReminder2_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(2);
            }
        });
        cbReminder3_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(3);
            }
        });
        cbReminder4_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(4);
            }
        });
        // proceed validates and saves; on success it leaves through toDebt, and on failure it
        // stays here with a toast.
        ibProceed_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                proceed();
            }
        });
        ibCancel_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDebt();
            }
        });
        // Asks for READ_CONTACTS. The contact picker itself opens from onRequestPermissionsResult
        // once the permission is granted.
        ibAddContact_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission();
            }
        });
        ibAddPhoto_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpPickImage();
            }
        });
        // Tapping the picture clears it. With photo null, proceed saves no picture file, and with
        // iv 0 it stores no contact id.
        iv_NLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_NLA.setImageBitmap(null);
                photo = null;
                iv = 0;
            }
        });

        RelativeLayout rlHeader_NLA = findViewById(R.id.rlHeader_NLA);
        ImageView ivPeriodicPayment_NLA = findViewById(R.id.ivPeriodicPayment_NLA);

        // The stored "Colour" string, or the default when the key is absent, colours every accent
        // view and, from Lollipop up, the status bar. parseColor throws IllegalArgumentException
        // for a stored value it can't read.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvAddDebt_NLA .setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCancel_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibProceed_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAddPhoto_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAddContact_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llName_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llCurrency.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llAmount_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDescription_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDateStart_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDateStart_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlBtIvInterest_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestPer_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivInterestPer_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestType_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llInterest_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlBtIvPeriodicPayment_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btPeriodicPayment_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivPeriodicPayment_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llPeriodicPayment_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDueDate_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDueDate_NLA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set before setStatusBarColor takes
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            tvAddDebt_NLA .setBackgroundColor(Color.parseColor("#00574B"));
            ibCancel_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibProceed_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddPhoto_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddContact_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llName_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llCurrency.setBackgroundColor(Color.parseColor("#00574B"));
            llAmount_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llDescription_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDateStart_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateStart_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            rlBtIvInterest_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestPer_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ivInterestPer_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestType_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llInterest_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            rlBtIvPeriodicPayment_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            btPeriodicPayment_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ivPeriodicPayment_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llPeriodicPayment_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDueDate_NLA.setBackgroundColor(Color.parseColor("#00574B"));
            llDueDate_NLA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        // Starting state of the collapsible parts. The interest field is followed by the percent
        // label, and the interest, periodic payment and due date containers hold only their
        // checkbox rows. Each rebuild starts with removeAllViews, because addView throws
        // IllegalStateException for a view that still has a parent.
        rlTvEtTvInterest_NLA.removeAllViews();
        rlTvEtTvInterest_NLA.addView(etInterestPer_NLA);
        rlTvEtTvInterest_NLA.addView(tvPercentageInterest_NLA);

        rlInterest0_NLA.removeAllViews();
        rlInterest0_NLA.addView(rlCbInterest_NLA);

        rlPeriodicPayment0_NLA.removeAllViews();
        rlPeriodicPayment0_NLA.addView(rlCbPeriodicPayment_NLA);

        rlDueDate0_NLA.removeAllViews();
        rlDueDate0_NLA.addView(rlCbDueDate_NLA);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may outlive this screen; its shot is read back from this file.
        if (srcFileFromCamera != null) {
            // Only the path is stored; onCreate rebuilds the File from it.
            outState.putString("Camera File", srcFileFromCamera.getPath());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish is replaced by toDebt, which starts Lend and
        // then finishes.
        toDebt();
    }

    private void addContact() {

    }



    /**
     * Request code for the contacts permission. It must differ from the storage codes 1 and 2,
     * because onRequestPermissionsResult tells the three requests apart by code alone.
     */
    public static final int REQUEST_READ_CONTACTS = 79;
    /**
     * Bitmap shown in iv_NLA, taken from a contact, the camera or the gallery, and null when there
     * is none. proceed saves it only when it is non-null, and saving recycles it.
     */
    Bitmap photo;
    /**
     * Set to 1 only after a contact's photo loads. It becomes 0 after a contact without a photo or
     * a tap on the picture. Camera and gallery results leave it unchanged. proceed stores
     * contactId only when it is 1.
     */
    int iv;
    /**
     * The _ID of the last picked contact. proceed stores it with the record when iv is 1.
     */
    String contactId;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Cancelled or failed results are ignored, so the picture shown before stays. Code 99 is
        // the contact picker started in onRequestPermissionsResult.
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case 99:
                    Uri contactData = data.getData();
                    // The picked contact's URI is queried with every column, and only the first
                    // row is read.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // Kept in a field because proceed writes it later, when the record is
                        // saved.
                        contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

                        // The contact's display name fills the name field, replacing anything
                        // typed before.
                        etName_NLA.setText(name);

                        // Cleared first, so a contact without a photo doesn't keep the previous
                        // picture.
                        photo = null;
                        try {
                            // openContactPhotoInputStream returns null when the contact has no
                            // photo. Then the block is skipped, photo stays null, and the check
                            // below clears the picture.
                            InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(contactId)));
                            if (inputStream != null) {
                                photo = BitmapFactory.decodeStream(inputStream);
                                iv_NLA.setImageBitmap(photo);

                                // Caps the view at getReqBitmapSize(3), the same size the camera
                                // and gallery paths use. On a 1080 px wide screen that is 350.
                                iv_NLA.setMaxWidth(getReqBitmapSize(3));
                                iv_NLA.setMaxHeight(getReqBitmapSize(3));
                                iv_NLA.setAdjustViewBounds(true);
                                iv_NLA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                inputStream.close();
                                iv = 1;
                            }
                            assert inputStream != null;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Also reached when decodeStream can't read the data and returns null, so
                        // iv never stays 1 without a picture.
                        if (photo == null) {
                            iv_NLA.setImageBitmap(null);
                            iv = 0;
                        }
                    }
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote the full image into srcFileFromCamera through EXTRA_OUTPUT,
                    // so data isn't read here. The file is decoded at reduced size to about
                    // getReqBitmapSize(3).
                    photo = decodeSampledBitmapFromPathName(srcFileFromCamera.getPath(), getReqBitmapSize(3));
                    iv_NLA.setImageBitmap(photo);

                    iv_NLA.setMaxWidth(getReqBitmapSize(3));
                    iv_NLA.setMaxHeight(getReqBitmapSize(3));
                    iv_NLA.setAdjustViewBounds(true);
                    iv_NLA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case GALLERY_REQUEST_CODE:
                    // Resolves the picked image to a file path through the DATA column, or to a
                    // copy when it has none, then decodes it downsampled to the same size as
                    // camera photos.
                    Uri selectedImage = data.getData();
                    // DATA holds a file path when the media provider fills it in. A missing row or
                    // a null value leaves imgDecodableString null, which sends the image through
                    // copyPickedPhoto.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Get the cursor
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    String imgDecodableString = null;
                    // Move to first row
                    if (cursor != null && cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                        imgDecodableString = cursor.getString(columnIndex);
                    }
                    // The cursor is closed before any decoding, whether or not a path was found.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imgDecodableString == null) {
                        imgDecodableString = copyPickedPhoto(selectedImage);
                    }

                    photo = decodeSampledBitmapFromPathName(
                            imgDecodableString, getReqBitmapSize(3));
                    iv_NLA.setImageBitmap(photo);
                    iv_NLA.setMaxWidth(getReqBitmapSize(3));
                    iv_NLA.setMaxHeight(getReqBitmapSize(3));
                    iv_NLA.setAdjustViewBounds(true);
                    iv_NLA.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
        }
    }

    private void requestPermission() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
        if (shouldProvideRationale) {

        } else {
            // The picker starts only from onRequestPermissionsResult, with request code 99, once
            // READ_CONTACTS is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    protected void requestPermission1(final String permission, String rationale, final int requestCode) {
        // When a rationale is due, a dialog shows the given text and OK repeats the request.
        // Cancel has no listener and only closes the dialog. Otherwise the request is made
        // straight away. Either way the outcome arrives in onRequestPermissionsResult under
        // requestCode.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlertDialog("Permission required", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //noinspection AndroidLintNewApi
                            ActivityCompat.requestPermissions(NewLend.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(android.R.string.ok),
                    null, getString(android.R.string.cancel));
        } else {
            //noinspection AndroidLintNewApi
            ActivityCompat.requestPermissions(NewLend.this,
                    new String[]{permission}, requestCode);
        }
    }


    protected void showAlertDialog(@Nullable String title, @Nullable String message,
                                   @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                   @NonNull String positiveText,
                                   @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                   @NonNull String negativeText) {
        // Builds and shows a two-button dialog. A button given a null listener just closes the
        // dialog when tapped.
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

                // An empty grantResults array means the request was interrupted, and then every
                // case here does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 99);
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 1 is the camera route. Once write permission is granted, the camera
                    // starts just as it would have without the request.
                    captureFromCamera();

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // Denial only shows a toast. The image dialog was already dismissed when the
                    // request was made, so the user starts over from the photo button.
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            case STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Code 2 is the gallery route, resumed the same way as the camera route.
                    pickFromGallery();

                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "you denied permission but you need to give permission for sharing image. ", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default:
                // Codes not made by this screen go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void viewCurrentDate() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date = dateFormat.format(cal.getTime());

        dateFormat = new SimpleDateFormat("HH:mm:ss");
        date = dateFormat.format(cal.getTime());
        int hour, minute, second;
        int[] time = getHourMinSec(date);
        hour = time[0];
        minute = time[1];
        second = time[2];
    }

    /**
     * Called whenever a date picker opens, so every reminder is checked again against the new
     * dates before proceed can schedule it.
     */
    private void clearCB_ReminderClick() {
        cbReminder1_NLA.setChecked(false);
        cbReminder2_NLA.setChecked(false);
        cbReminder3_NLA.setChecked(false);
        cbReminder4_NLA.setChecked(false);
    }

    /**
     * Runs after the click has already toggled box i. Without a due date, the box is unchecked
     * again and a toast explains why. With a due date, checkReminderDate tests whether reminder
     * day i is still after today, and the box is unchecked when it is not.
     */
    private void cbReminderClick(int i) {
        if (tvDueDate1_NLA.getText().toString().isEmpty()) {
            if (i == 1) {
                cbReminder1_NLA.setChecked(false);
            } else if (i == 2) {
                cbReminder2_NLA.setChecked(false);
            } else if (i == 3) {
                cbReminder3_NLA.setChecked(false);
            } else if (i == 4) {
                cbReminder4_NLA.setChecked(false);
            }
            Toast.makeText(this, "Fill due date first", Toast.LENGTH_SHORT).show();
        } else {
            if (i == 1) {
                if (!checkReminderDate(1)) {
                    cbReminder1_NLA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            } else if (i == 2) {
                if (!checkReminderDate(2)) {
                    cbReminder2_NLA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            } else if (i == 3) {
                if (!checkReminderDate(3)) {
                    cbReminder3_NLA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            } else if (i == 4) {
                if (!checkReminderDate(4)) {
                    cbReminder4_NLA.setChecked(false);
                    Toast.makeText(this, "Reminder can not be set", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Rebuilds the container: the checkbox row alone when unchecked, and the checkbox row plus
     * date and reminders when checked. Hiding the due date leaves its label and reminder boxes as
     * they were. proceed reads them only while this box is checked.
     */
    private void cbDueDateClick() {
        if (cbDueDate_NLA.isChecked()) {
            rlDueDate0_NLA.removeAllViews();
            rlDueDate0_NLA.addView(rlCbDueDate_NLA);
            rlDueDate0_NLA.addView(rlDueDate1_NLA);
        } else {
            rlDueDate0_NLA.removeAllViews();
            rlDueDate0_NLA.addView(rlCbDueDate_NLA);
        }
    }

    private void menuPeriodicPayment(View v) {

        PopupMenu popup = new PopupMenu(this, v);
        // The chosen menu title becomes the button text. proceed saves that text as "Lend Payment
        // Per".
        popup.inflate(R.menu.menu_pay_per);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // This lookup works because btPeriodicPayment_NLA kept its layout id.
                Button btPeriodicPayment_NLA = findViewById(R.id.btPeriodicPayment_NLA);
                btPeriodicPayment_NLA.setText(item.getTitle());
                return true;
            }
        });
        popup.show();
    }

    /**
     * The same show-or-hide scheme as cbDueDateClick, for the periodic payment details.
     */
    private void cbPeriodicPaymentClick() {
        if (cbPeriodicPayment_NLA.isChecked()) {
            rlPeriodicPayment0_NLA.removeAllViews();
            rlPeriodicPayment0_NLA.addView(rlCbPeriodicPayment_NLA);
            rlPeriodicPayment0_NLA.addView(rlPeriodicPayment1_NLA);
        } else {
            rlPeriodicPayment0_NLA.removeAllViews();
            rlPeriodicPayment0_NLA.addView(rlCbPeriodicPayment_NLA);
        }
    }

    private void menuInterestType(View v) {

        PopupMenu popup1 = new PopupMenu(this, v);
        popup1.inflate(R.menu.menu_interest_type);
        popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The chosen title becomes the button text, and that text decides the layout.
                // Exactly "%" puts the percent label after the field. Any other title puts the
                // currency symbol before it. proceed saves the same text as "Lend Interest Type".
                btInterestType_NLA.setText(item.getTitle());
                if (btInterestType_NLA.getText().toString().equals("%")) {
                    rlTvEtTvInterest_NLA.removeAllViews();
                    rlTvEtTvInterest_NLA.addView(etInterestPer_NLA);
                    rlTvEtTvInterest_NLA.addView(tvPercentageInterest_NLA);
                } else {
                    rlTvEtTvInterest_NLA.removeAllViews();
                    rlTvEtTvInterest_NLA.addView(tvCurrencyInterest_NLA);
                    rlTvEtTvInterest_NLA.addView(etInterestPer_NLA);
                }
                return true;
            }
        });
        popup1.show();
    }

    private void menuInterest(View v) {

        PopupMenu popup1 = new PopupMenu(this, v);
        // The chosen title is saved by proceed as "Lend Interest Per".
        popup1.inflate(R.menu.menu_interest_per);
        popup1.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // This lookup works because btInterestPer_NLA kept its layout id.
                Button btInterestPer_NLA = findViewById(R.id.btInterestPer_NLA);
                btInterestPer_NLA.setText(item.getTitle());
                return true;
            }
        });
        popup1.show();
    }

    /**
     * The same show-or-hide scheme as cbDueDateClick, for the interest details.
     */
    private void cbInterestClick() {
        if (cbInterest_NLA.isChecked()) {
            rlInterest0_NLA.removeAllViews();
            rlInterest0_NLA.addView(rlCbInterest_NLA);
            rlInterest0_NLA.addView(rlInterest1_NLA);
        } else {
            rlInterest0_NLA.removeAllViews();
            rlInterest0_NLA.addView(rlCbInterest_NLA);
        }
    }

    /**
     * Parts of the last start-date pick, in the form Date's getters give them: the day of the
     * month, the month from 0 to 11, and the year minus 1900. checkDateStart only compares order,
     * and the due parts come from the same getters, so the offsets cancel.
     */
    int date1;
    int month1;
    int year1;
    /**
     * Records the pick, then writes the label only when there is no due date yet or the pick is
     * not after it. The label is "Date Start : " followed by dd/MM/ and the four-digit year.
     * getDate skips exactly that 13-character prefix, so the two must change together.
     */
    private void updateLabel() {
        date1 = myCalendar.getTime().getDate();
        month1 = myCalendar.getTime().getMonth();
        year1 = myCalendar.getTime().getYear();

        // The pattern stops at the month, and the year is appended from getSelectedYear.
        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // With no due date there is nothing to compare against, so any start date is accepted.
        if (tvDueDate1_NLA.getText().toString().isEmpty()) {
            tvDateStart_NLA.setText("Date Start : " + sdf.format(myCalendar.getTime()) + getSelectedYear());
        } else {
            // The same day on both sides passes, so a lend can be due on the day it starts.
            if (checkDateStart(date1, month1, year1, date2, month2, year2)) {
                tvDateStart_NLA.setText("Date Start : " + sdf.format(myCalendar.getTime()) + getSelectedYear());
            } else {
                Toast.makeText(this, "Date start can not be after due date", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parts of the last due-date pick, in the same Date getter form as the start parts.
     */
    int date2;
    int month2;
    int year2;
    /**
     * Accepts the due pick when the start parts are on or before it, and then writes "Due Date : "
     * plus dd/MM/yyyy. getDate and the reminder code read that label back by skipping its
     * 11-character prefix.
     */
    private void updateLabel_1() {
        date2 = myCalendar.getTime().getDate();
        month2 = myCalendar.getTime().getMonth();
        year2 = myCalendar.getTime().getYear();

        String myFormat = "dd/MM/";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // The start parts here come from the start label's last accepted pick, so a start date
        // always exists when this runs.
        if (checkDateStart(date1, month1, year1, date2, month2, year2)) {
            tvDueDate1_NLA.setText("Due Date : " + sdf.format(myCalendar.getTime()) + getSelectedYear());
        } else {
            Toast.makeText(this, "Due date can not be before date start", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Date.toString ends with the four-digit year, following the pattern "EEE MMM dd HH:mm:ss zzz
     * yyyy". So the last four characters are the year of myCalendar, which completes the
     * dd/MM/yyyy label.
     */
    private String getSelectedYear() {

        String s = myCalendar.getTime().toString();
        String y = "";
        for (int i = s.length() - 4; i < s.length(); i++) {
            y += s.charAt(i);
        }
        return y;
    }

    private void menuCurrency(View v) {

        // The condensed title is shown as the currency name, and the full title is looked up in
        // getCurrencySymbol. The one symbol goes to the amount, periodic payment and interest
        // labels, so all three agree.
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_currency_type);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                tvCurrency_NLA.setText(item.getTitleCondensed());
                tvCurrencySymbol_NLA.setText(getCurrencySymbol(item.getTitle().toString()));
                tvCurrencyPeriodicPaymanet_NLA.setText(getCurrencySymbol(item.getTitle().toString()));
                tvCurrencyInterest_NLA.setText(getCurrencySymbol(item.getTitle().toString()));
                return true;
            }
        });
        popup.show();
    }

    private String getCurrencySymbol(String sCountry) {
        String sSymbol = "Rp";

        // Compared with equals, so spacing and punctuation must match the menu item exactly.
        if (sCountry.equals("Abkhazia (Abkhazian apsar[)")){
            sSymbol = "";
        } else if (sCountry.equals("Abkhazia (Russian ruble)")){
            sSymbol = "₽";
        } else if (sCountry.equals("Afghanistan (Afghan afghani)")){
            sSymbol = "؋";
        } else if (sCountry.equals("Akrotiri and Dhekelia (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Albania (Albanian lek)")){
            sSymbol = "L";
        } else if (sCountry.equals("Alderney (Alderney pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Alderney (British pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Alderney (Guernsey pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Algeria (Algerian dinar)")){
            sSymbol = "د.ج";
        } else if (sCountry.equals("Andorra (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Angola (Angolan kwanza)")){
            sSymbol = "Kz";
        } else if (sCountry.equals("Anguilla (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Antigua and Barbuda (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Argentina (Argentine peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Armenia (Armenian dram)")){
            sSymbol = "֏";
        } else if (sCountry.equals("Artsakh (Artsakh dram)")){
            sSymbol = "դր.";
        } else if (sCountry.equals("Artsakh (Armenian dram)")){
            sSymbol = "֏";
        } else if (sCountry.equals("Aruba (Aruban florin)")){
            sSymbol = "ƒ";
        } else if (sCountry.equals("Ascension Island (Saint Helena pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Australia (Australian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Austria (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Azerbaijan (Azerbaijani manat)")){
            sSymbol = "₼";
        } else if (sCountry.equals("Bahamas (Bahamian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Bahrain (Bahraini dinar)")){
            sSymbol = "د.ب.";
        } else if (sCountry.equals("Bangladesh (Bangladeshi taka)")){
            sSymbol = "৳";
        } else if (sCountry.equals("Barbados (Barbadian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Belarus (Belarusian ruble)")){
            sSymbol = "Br";
        } else if (sCountry.equals("Belgium (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Belize (Belize dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Benin (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Bermuda (Bermudian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Bhutan (Bhutanese ngultrum)")){
            sSymbol = "Nu.";
        } else if (sCountry.equals("Bhutan (Indian rupee)")){
            sSymbol = "₹";
        } else if (sCountry.equals("Bolivia (Bolivian boliviano)")){
            sSymbol = "Bs.";
        } else if (sCountry.equals("Bonaire (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Bosnia and Herzegovina (Bosnia and Herzegovina convertible mark)")){
            sSymbol = "KM";
        } else if (sCountry.equals("Botswana (Botswana pula)")){
            sSymbol = "P";
        } else if (sCountry.equals("Brazil (Brazilian real)")){
            sSymbol = "R$";
        } else if (sCountry.equals("British Indian Ocean Territory (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("British Virgin Islands (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Brunei (Brunei dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Brunei (Singapore dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Bulgaria (Bulgarian lev)")){
            sSymbol = "\u043b\u0432.";
        } else if (sCountry.equals("Burkina Faso (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Burundi (Burundian franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Cambodia (Cambodian riel)")){
            sSymbol = "៛";
        } else if (sCountry.equals("Cameroon (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Canada (Canadian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Cape Verde (Cape Verdean escudo)")){
            sSymbol = "Esc";
        } else if (sCountry.equals("Cayman Islands (Cayman Islands dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Central African Republic (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Chad (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Chile (Chilean peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("China (Chinese yuan)")){
            sSymbol = "¥";
        } else if (sCountry.equals("Colombia (Colombian peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Comoros (Comorian franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Congo, Democratic Republic of the (Congolese franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Congo, Republic of the (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Cook Islands (Cook Islands dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Cook Islands (New Zealand dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Costa Rica (Costa Rican col\u00f3n)")){
            sSymbol = "₡";
        } else if (sCountry.equals("C\u00f4te d'Ivoire (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Croatia (Croatian kuna)")){
            sSymbol = "kn";
        } else if (sCountry.equals("Cuba (Cuban peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Cuba (Cuban convertible peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Cura\u00e7ao (Netherlands Antillean guilder)")){
            sSymbol = "ƒ";
        } else if (sCountry.equals("Cyprus (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Czech Republic (Czech koruna)")){
            sSymbol = "K\u010d";
        } else if (sCountry.equals("Denmark (Danish krone)")){
            sSymbol = "kr";
        } else if (sCountry.equals("Djibouti (Djiboutian franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Dominica (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Dominican Republic (Dominican peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("East Timor (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Ecuador (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Egypt (Egyptian pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("El Salvador (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Equatorial Guinea (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Eritrea (Eritrean nakfa)")){
            sSymbol = "Nfk";
        } else if (sCountry.equals("Estonia (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Eswatini (Swazi lilangeni)")){
            sSymbol = "L";
        } else if (sCountry.equals("Eswatini (South African rand)")){
            sSymbol = "R";
        } else if (sCountry.equals("Ethiopia (Ethiopian birr)")){
            sSymbol = "Br";
        } else if (sCountry.equals("Falkland Islands (Falkland Islands pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Faroe Islands (Danish krone)")){
            sSymbol = "kr";
        } else if (sCountry.equals("Faroe Islands (Faroese kr\u00f3na)")){
            sSymbol = "kr";
        } else if (sCountry.equals("Fiji (Fijian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Finland (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("France (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("French Polynesia (CFP franc)")){
            sSymbol = "₣";
        } else if (sCountry.equals("Gabon (Central African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Gambia, The (Gambian dalasi)")){
            sSymbol = "D";
        } else if (sCountry.equals("Georgia (Georgian lari)")){
            sSymbol = "₾";
        } else if (sCountry.equals("Germany (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Ghana (Ghanaian cedi)")){
            sSymbol = "₵";
        } else if (sCountry.equals("Gibraltar (Gibraltar pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Greece (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Grenada (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Guatemala (Guatemalan quetzal)")){
            sSymbol = "Q";
        } else if (sCountry.equals("Guernsey (Guernsey pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Guernsey (British pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Guinea (Guinean franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Guinea-Bissau (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Guyana (Guyanese dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Haiti (Haitian gourde)")){
            sSymbol = "G";
        } else if (sCountry.equals("Honduras (Honduran lempira)")){
            sSymbol = "L";
        } else if (sCountry.equals("Hong Kong (Hong Kong dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Hungary (Hungarian forint)")){
            sSymbol = "Ft";
        } else if (sCountry.equals("Iceland (Icelandic kr\u00f3na)")){
            sSymbol = "kr";
        } else if (sCountry.equals("India (Indian rupee)")){
            sSymbol = "₹";
        } else if (sCountry.equals("Indonesia (Indonesian rupiah)")){
            sSymbol = "Rp";
        } else if (sCountry.equals("Iran (Iranian rial)")){
            sSymbol = "\ufdfc";
        } else if (sCountry.equals("Iraq (Iraqi dinar)")){
            sSymbol = "ع.د";
        } else if (sCountry.equals("Ireland (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Isle of Man (Manx pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Isle of Man (British pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Israel (Israeli new shekel)")){
            sSymbol = "₪";
        } else if (sCountry.equals("Italy (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Jamaica (Jamaican dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Japan (Japanese yen)")){
            sSymbol = "¥";
        } else if (sCountry.equals("Jersey (Jersey pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Jersey (British pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Jordan (Jordanian dinar)")){
            sSymbol = "د.ا";
        } else if (sCountry.equals("Kazakhstan (Kazakhstani tenge)")){
            sSymbol = "₸";
        } else if (sCountry.equals("Kenya (Kenyan shilling)")){
            sSymbol = "Sh";
        } else if (sCountry.equals("Kiribati (Kiribati dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Kiribati (Australian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Korea, North (North Korean won)")){
            sSymbol = "₩";
        } else if (sCountry.equals("Korea, South (South Korean won)")){
            sSymbol = "₩";
        } else if (sCountry.equals("Kosovo (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Kuwait (Kuwaiti dinar)")){
            sSymbol = "د.ك";
        } else if (sCountry.equals("Kyrgyzstan (Kyrgyzstani som)")){
            sSymbol = "\u0441";
        } else if (sCountry.equals("Laos (Lao kip)")){
            sSymbol = "₭";
        } else if (sCountry.equals("Latvia (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Lebanon (Lebanese pound)")){
            sSymbol = "ل.ل";
        } else if (sCountry.equals("Lesotho (Lesotho loti)")){
            sSymbol = "L";
        } else if (sCountry.equals("Lesotho (South African rand)")){
            sSymbol = "R";
        } else if (sCountry.equals("Liberia (Liberian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Libya (Libyan dinar)")){
            sSymbol = "ل.د";
        } else if (sCountry.equals("Liechtenstein (Swiss franc)")){
            sSymbol = "Fr.";
        } else if (sCountry.equals("Lithuania (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Luxembourg (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Macau (Macanese pataca)")){
            sSymbol = "P";
        } else if (sCountry.equals("Madagascar (Malagasy ariary)")){
            sSymbol = "Ar";
        } else if (sCountry.equals("Malawi (Malawian kwacha)")){
            sSymbol = "MK";
        } else if (sCountry.equals("Malaysia (Malaysian ringgit)")){
            sSymbol = "RM";
        } else if (sCountry.equals("Maldives (Maldivian rufiyaa)")){
            sSymbol = ".\u0783";
        } else if (sCountry.equals("Mali (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Malta (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Marshall Islands (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Mauritania (Mauritanian ouguiya)")){
            sSymbol = "UM";
        } else if (sCountry.equals("Mauritius (Mauritian rupee)")){
            sSymbol = "₨";
        } else if (sCountry.equals("Mexico (Mexican peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Micronesia (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Moldova (Moldovan leu)")){
            sSymbol = "L";
        } else if (sCountry.equals("Monaco (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Mongolia (Mongolian t\u00f6gr\u00f6g)")){
            sSymbol = "₮";
        } else if (sCountry.equals("Montenegro (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Montserrat (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Morocco (Moroccan dirham)")){
            sSymbol = ".د.م";
        } else if (sCountry.equals("Mozambique (Mozambican metical)")){
            sSymbol = "MT";
        } else if (sCountry.equals("Myanmar (Burmese kyat)")){
            sSymbol = "Ks";
        } else if (sCountry.equals("Namibia (Namibian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Namibia (South African rand)")){
            sSymbol = "R";
        } else if (sCountry.equals("Nauru (Australian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Nepal (Nepalese rupee)")){
            sSymbol = "";
        } else if (sCountry.equals("Netherlands (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("New Caledonia (CFP franc)")){
            sSymbol = "₣";
        } else if (sCountry.equals("New Zealand (New Zealand dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Nicaragua (Nicaraguan c\u00f3rdoba)")){
            sSymbol = "C$";
        } else if (sCountry.equals("Niger (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Nigeria (Nigerian naira)")){
            sSymbol = "₦";
        } else if (sCountry.equals("Niue (New Zealand dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Niue (Niue dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("North Macedonia (Macedonian denar)")){
            sSymbol = "\u0434\u0435\u043d";
        } else if (sCountry.equals("Northern Cyprus (Turkish lira)")){
            sSymbol = "₺";
        } else if (sCountry.equals("Norway (Norwegian krone)")){
            sSymbol = "kr";
        } else if (sCountry.equals("Oman (Omani rial)")){
            sSymbol = ".ر.ع";
        } else if (sCountry.equals("Pakistan (Pakistani rupee)")){
            sSymbol = "₨";
        } else if (sCountry.equals("Palau (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Palestine (Israeli new shekel)")){
            sSymbol = "₪";
        } else if (sCountry.equals("Palestine (Jordanian dinar)")){
            sSymbol = "د.ا";
        } else if (sCountry.equals("Panama (Panamanian balboa)")){
            sSymbol = "B/.";
        } else if (sCountry.equals("Panama (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Papua New Guinea (Papua New Guinean kina)")){
            sSymbol = "K";
        } else if (sCountry.equals("Paraguay (Paraguayan guaran\u00ed)")){
            sSymbol = "₲";
        } else if (sCountry.equals("Peru (Peruvian sol)")){
            sSymbol = "S/.";
        } else if (sCountry.equals("Philippines (Philippine peso)")){
            sSymbol = "₱";
        } else if (sCountry.equals("Pitcairn Islands (New Zealand dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Pitcairn Islands (Pitcairn Islands dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Poland (Polish z\u0142oty)")){
            sSymbol = "z\u0142";
        } else if (sCountry.equals("Portugal (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Qatar (Qatari riyal)")){
            sSymbol = "ر.ق";
        } else if (sCountry.equals("Romania (Romanian leu)")){
            sSymbol = "lei";
        } else if (sCountry.equals("Russia (Russian ruble)")){
            sSymbol = "₽";
        } else if (sCountry.equals("Rwanda (Rwandan franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Saba (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Sahrawi Republic (Algerian dinar)")){
            sSymbol = "د.ج";
        } else if (sCountry.equals("Sahrawi Republic (Mauritanian ouguiya)")){
            sSymbol = "UM";
        } else if (sCountry.equals("Sahrawi Republic (Moroccan dirham)")){
            sSymbol = ".د.م";
        } else if (sCountry.equals("Sahrawi Republic (Sahrawi peseta)")){
            sSymbol = "₧";
        } else if (sCountry.equals("Saint Helena (Saint Helena pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Saint Kitts and Nevis (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Saint Lucia (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Saint Vincent and the Grenadines (Eastern Caribbean dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Samoa (Samoan t\u0101l\u0101)")){
            sSymbol = "T";
        } else if (sCountry.equals("San Marino (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("S\u00e3o Tom\u00e9 and Pr\u00edncipe (S\u00e3o Tom\u00e9 and Pr\u00edncipe dobra)")){
            sSymbol = "Db";
        } else if (sCountry.equals("Saudi Arabia (Saudi riyal)")){
            sSymbol = "ر.س";
        } else if (sCountry.equals("Senegal (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Serbia (Serbian dinar)")){
            sSymbol = "\u0434\u0438\u043d.";
        } else if (sCountry.equals("Seychelles (Seychellois rupee)")){
            sSymbol = "₨";
        } else if (sCountry.equals("Sierra Leone (Sierra Leonean leone)")){
            sSymbol = "Le";
        } else if (sCountry.equals("Singapore (Singapore dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Singapore (Brunei dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Sint Eustatius (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Sint Maarten (Netherlands Antillean guilder)")){
            sSymbol = "ƒ";
        } else if (sCountry.equals("Slovakia (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Slovenia (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Solomon Islands (Solomon Islands dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Somalia (Somali shilling)")){
            sSymbol = "Sh";
        } else if (sCountry.equals("Somaliland (Somaliland shilling)")){
            sSymbol = "Sl";
        } else if (sCountry.equals("South Africa (South African rand)")){
            sSymbol = "R";
        } else if (sCountry.equals("South Ossetia (Russian ruble)")){
            sSymbol = "₽";
        } else if (sCountry.equals("Spain (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("South Sudan (South Sudanese pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Sri Lanka (Sri Lankan rupee)")){
            sSymbol = "Rs";
        } else if (sCountry.equals("Sudan (Sudanese pound)")){
            sSymbol = "ج.س.";
        } else if (sCountry.equals("Suriname (Surinamese dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Sweden (Swedish krona)")){
            sSymbol = "kr";
        } else if (sCountry.equals("Switzerland (Swiss franc)")){
            sSymbol = "Fr.";
        } else if (sCountry.equals("Syria (Syrian pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("Taiwan (New Taiwan dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Tajikistan (Tajikistani somoni)")){
            sSymbol = "\u0405\u041c";
        } else if (sCountry.equals("Tanzania (Tanzanian shilling)")){
            sSymbol = "Sh";
        } else if (sCountry.equals("Thailand (Thai baht)")){
            sSymbol = "฿";
        } else if (sCountry.equals("Togo (West African CFA franc)")){
            sSymbol = "Fr";
        } else if (sCountry.equals("Tonga (Tongan pa\u02bbanga)")){
            sSymbol = "T$";
        } else if (sCountry.equals("Transnistria (Transnistrian ruble)")){
            sSymbol = "\u0440.";
        } else if (sCountry.equals("Trinidad and Tobago (Trinidad and Tobago dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Tunisia (Tunisian dinar)")){
            sSymbol = "د.ت";
        } else if (sCountry.equals("Turkey (Turkish lira)")){
            sSymbol = "₺";
        } else if (sCountry.equals("Turkmenistan (Turkmenistan manat)")){
            sSymbol = "m";
        } else if (sCountry.equals("Turks and Caicos Islands (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Tuvalu (Tuvaluan dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Tuvalu (Australian dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Uganda (Ugandan shilling)")){
            sSymbol = "Sh";
        } else if (sCountry.equals("Ukraine (Ukrainian hryvnia)")){
            sSymbol = "₴";
        } else if (sCountry.equals("Ukraine (Russian ruble)")){
            sSymbol = "₽";
        } else if (sCountry.equals("United Arab Emirates (United Arab Emirates dirham)")){
            sSymbol = "د.إ";
        } else if (sCountry.equals("United Kingdom (British pound)")){
            sSymbol = "£";
        } else if (sCountry.equals("United States (United States dollar)")){
            sSymbol = "$";
        } else if (sCountry.equals("Uruguay (Uruguayan peso)")){
            sSymbol = "$";
        } else if (sCountry.equals("Uzbekistan (Uzbekistani so\u02bbm)")){
            sSymbol = "so'm";
        } else if (sCountry.equals("Vanuatu (Vanuatu vatu)")){
            sSymbol = "Vt";
        } else if (sCountry.equals("Vatican City (Euro)")){
            sSymbol = "€";
        } else if (sCountry.equals("Venezuela (Venezuelan bol\u00edvar soberano)")){
            sSymbol = "Bs.S.";
        } else if (sCountry.equals("Vietnam (Vietnamese \u0111\u1ed3ng)")){
            sSymbol = "₫";
        } else if (sCountry.equals("Wallis and Futuna (CFP franc)")){
            sSymbol = "₣";
        } else if (sCountry.equals("Yemen (Yemeni rial)")){
            sSymbol = "ر.ي";
        } else if (sCountry.equals("Zambia (Zambian kwacha)")){
            sSymbol = "ZK";
        } else if (sCountry.equals("Zimbabwe (RTGS dollar)")){
            sSymbol = "";
        }

        return sSymbol;
    }

    /**
     * True when the first date is on or before the second, comparing year, then month, then day.
     * It works with any consistent form of the parts, such as Date's 0-based months. Example: day
     * 5 of month 2 against day 5 of month 2 gives true, and against day 4 gives false.
     */
    private boolean checkDateStart(int date1, int month1, int year1, int date2, int month2, int year2) {

        boolean check = false;
        if (year1 > year2) {
            check = false;
        } else if (year1 == year2) {
            if (month1 > month2) {
                check = false;
            } else if (month1 == month2) {
                if (date1 > date2) {
                    check = false;
                } else {
                    check = true;
                }
            } else {
                check = true;
            }
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Cancel, Back and a successful save all leave through here. The Lend activity is started, and
     * this one is finished.
     */
    private void toDebt() {
        // Read fresh here, because this runs from Back and Cancel as well as after a save.
        SharedPreferences sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        Intent intent = new Intent(this, Lend.class);

        // "Pass" is forwarded only when the password option is on. It is taken from this screen's
        // own intent, and is 1 when that extra is missing.
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
        finish();
    }

    private void proceed() {

        SharedPreferences sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        // jlh_Debt holds the number of lends already in this book, read from book_id + "jlh_Lend".
        // It is the index in every key written below, and the count is raised only at the end.
        jlh_Debt = sharedpreferences.getInt(book_id + "jlh_Lend", 0);

        // The number checks use Double.valueOf on the raw text. Text that is not a number, such as
        // a lone ".", throws NumberFormatException, which the catch below answers with a toast
        // before anything is written. The amount is known to be non-empty by the time the later
        // comparisons read it.
        try {
            // Each branch shows one toast and stops, and only the final else writes anything. The
            // order of the tests decides which message appears when several fields are wrong.
            if (etName_NLA.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill name", Toast.LENGTH_SHORT).show();
            } else if (etAmount_NLA.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill lend amount", Toast.LENGTH_SHORT).show();
            } else if (! etAmount_NLA.getText().toString().isEmpty() &&
                    Double.valueOf(etAmount_NLA.getText().toString()) == 0) {
                // Double.valueOf compares the parsed value, so "0", "0.00" and "00" are all
                // refused here.
                Toast.makeText(this, "Lend amount can not be 0", Toast.LENGTH_SHORT).show();
            } else if (tvDateStart_NLA.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill date start", Toast.LENGTH_SHORT).show();
            } else if (cbInterest_NLA.isChecked() && etInterestPer_NLA.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill interest", Toast.LENGTH_SHORT).show();
            } else if (cbInterest_NLA.isChecked() && ! etInterestPer_NLA.getText().toString().isEmpty() &&
                    Double.valueOf(etInterestPer_NLA.getText().toString()) == 0) {
                // Reached only with the box checked, so hidden interest input never blocks a save.
                Toast.makeText(this, "Interest can not be 0", Toast.LENGTH_SHORT).show();
            } else if (cbPeriodicPayment_NLA.isChecked() && etPeriodicPayment_NLA.getText().toString().isEmpty()) {
                Toast.makeText(this, "Fill Payment", Toast.LENGTH_SHORT).show();
            } else if (cbPeriodicPayment_NLA.isChecked() && ! etPeriodicPayment_NLA.getText().toString().isEmpty() &&
                    Double.valueOf(etPeriodicPayment_NLA.getText().toString()) == 0) {
                Toast.makeText(this, "Payment can not be 0", Toast.LENGTH_SHORT).show();
            } else if (cbPeriodicPayment_NLA.isChecked() && ! etPeriodicPayment_NLA.getText().toString().isEmpty() &&
                    Double.valueOf(etPeriodicPayment_NLA.getText().toString()) > Double.valueOf(etAmount_NLA.getText().toString())) {
                // The payment and the amount are compared as numbers, and a payment equal to the
                // amount passes.
                Toast.makeText(this, "Periodic payment amount can not be bigger than lend amount", Toast.LENGTH_SHORT).show();
            } else if (cbDueDate_NLA.isChecked() && tvDueDate1_NLA.getText().toString().isEmpty()) {
                // Reminders are optional, but a checked due date needs a picked date.
                Toast.makeText(this, "Fill due date", Toast.LENGTH_SHORT).show();
            } else {
                //time debt created
                Calendar cal = Calendar.getInstance();
                // One Calendar instant feeds both the HH:mm time and the dd/MM/yyyy date, so the
                // two stored strings describe the same moment.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                String sTimeCreated = timeFormat.format(cal.getTime());

                editor.putString(book_id + "Time Lend Created" + jlh_Debt, sTimeCreated);

                //date debt created
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                // Stored under the same index as the time, as the record's creation date.
                String sDateCreated = dateFormat1.format(cal.getTime());
                editor.putString(book_id + "Date Lend Created" + jlh_Debt, sDateCreated);

                // The number of books, with 1 when the key is absent. The ID scan below walks
                // books 1 to this count.
                int jlh_Book = sharedpreferences.getInt("jlh_Book", 1);
                boolean check = false;

                //generate key
                String sDebtLend_ID;
                // Draws a random UUID, then scans every book's debt IDs and lend IDs for it. A
                // match sets check, and the do-while draws again, so the saved ID differs from
                // every stored one.
                int tes = 0;
                do {
                    sDebtLend_ID = generateKey();

                    if (tes == 0) {
                        sDebtLend_ID = "99cb51f1-ffce-44eb-9e30-828d1bba9751";
                        tes = 1;
                    }

                    // check by generating id again if there is the same id
                    for (int z = 1; z <= jlh_Book; z++) {
                        // This local book_id hides the field only inside the scan. It is read from
                        // z + "book_id" for each book number. The writes after the loop use the
                        // field, which is the book being added to.
                        int book_id = sharedpreferences.getInt(z + "book_id", 1);

                        int jlh_DebtLend = sharedpreferences.getInt(book_id + "jlh_Debt", 1);
                        String saved_DebtLend_ID;
                        for (int y = 0; y < jlh_DebtLend; y++) {
                            saved_DebtLend_ID = sharedpreferences.getString(book_id + "Debt ID" + y, "");
                            if (sDebtLend_ID.equals(saved_DebtLend_ID)) {
                                check = true;
                                // Pushing y and z past their bounds ends both loops at once, so
                                // check keeps the true from the match. Inside the body, z equals
                                // jlh_Book + 1 only after a match, which is how the lend scan
                                // below knows to skip.
                                y = jlh_DebtLend;
                                z = jlh_Book + 1;
                            } else {
                                check = false;
                            }
                        }
                        if (z != jlh_Book + 1) {
                            jlh_DebtLend = sharedpreferences.getInt(book_id + "jlh_Lend", 1);
                            for (int y = 0; y < jlh_DebtLend; y++) {
                                saved_DebtLend_ID = sharedpreferences.getString(book_id + "Lend ID" + y, "");
                                if (sDebtLend_ID.equals(saved_DebtLend_ID)) {
                                    check = true;
                                    y = jlh_DebtLend;
                                    z = jlh_Book + 1;
                                } else {
                                    check = false;
                                }
                            }
                        }
                    }
                } while (check);
                // Written under the field book_id and the new index, so the record and its ID
                // share one index.
                editor.putString(book_id + "Lend ID" + jlh_Debt, sDebtLend_ID);

                // Runs before jlh_Debt is raised, so the photo's file name carries the same index
                // as the record. saveDebtProfilePhoto recycles the bitmap, so nothing after this
                // uses photo.
                if (photo != null)
                    saveDebtProfilePhoto();

                //currency
                editor.putString(book_id + "Currency Name", tvCurrency_NLA.getText().toString());
                // The chosen currency also becomes the book's default, which onCreate loads for
                // the next new lend.
                editor.putString(book_id + "Currency Symbol", tvCurrencySymbol_NLA.getText().toString());

                editor.putString(book_id + "Currency Name Lend" + jlh_Debt, tvCurrency_NLA.getText().toString());
                // Stored per record as well, so this lend keeps its own currency if the book
                // default changes later.
                editor.putString(book_id + "Currency Symbol Lend" + jlh_Debt, tvCurrencySymbol_NLA.getText().toString());

                //debt starting data
                editor.putString(book_id + "Lend Name" + jlh_Debt, etName_NLA.getText().toString());
                // Saved as the raw text, so the stored value is exactly what was typed.
                editor.putString(book_id + "Lend Amount" + jlh_Debt, etAmount_NLA.getText().toString());
                editor.putString(book_id + "Lend Description" + jlh_Debt, etDescription_NLA.getText().toString());
                // A new lend starts with nothing collected and the full amount remaining. Both are
                // stored as strings.
                editor.putString(book_id + "Total Collected" + jlh_Debt, "0");
                editor.putString(book_id + "Remaining Lend" + jlh_Debt, etAmount_NLA.getText().toString());

                //date 1
                String date1 = getDate(tvDateStart_NLA.getText().toString(), "Lend Start");
                // getDate strips "Date Start : " (selected by "Lend Start") and stores the plain
                // dd/MM/yyyy.
                editor.putString(book_id + "Lend Start" + jlh_Debt, date1);

                // The due date and reminders are written only while the due-date section is
                // checked, whatever the hidden boxes show.
                if (cbDueDate_NLA.isChecked()) {
                    //date due
                    String dateDue = getDate(tvDueDate1_NLA.getText().toString(), "Due Date");
                    // "Due Date" makes getDate skip the 11-character "Due Date : " prefix.
                    editor.putString(book_id + "Lend Due Date" + jlh_Debt, dateDue);

                    if (cbReminder1_NLA.isChecked()) {
                        editor.putString(book_id + "Lend Reminder 1" + jlh_Debt, "Checked");

                        // Each reminder gets a fresh UUID, stored with the record and given to
                        // scheduleReminder as the tag of its work.
                        String tag = generateKey();
                        editor.putString(book_id + "Lend Reminder 1 tag" + jlh_Debt, tag);

                        // The reminder carries the lend's ID, so the scheduled data names the
                        // record it belongs to.
                        setAlert(1, tag, sDebtLend_ID);
                    }
                    if (cbReminder2_NLA.isChecked()) {
                        editor.putString(book_id + "Lend Reminder 2" + jlh_Debt, "Checked");

                        String tag = generateKey();
                        editor.putString(book_id + "Lend Reminder 2 tag" + jlh_Debt, tag);

                        setAlert(2, tag, sDebtLend_ID);
                    }
                    if (cbReminder3_NLA.isChecked()) {
                        editor.putString(book_id + "Lend Reminder 3" + jlh_Debt, "Checked");

                        String tag = generateKey();
                        editor.putString(book_id + "Lend Reminder 3 tag" + jlh_Debt, tag);

                        setAlert(3, tag, sDebtLend_ID);
                    }
                    if (cbReminder4_NLA.isChecked()) {
                        editor.putString(book_id + "Lend Reminder 4" + jlh_Debt, "Checked");

                        String tag = generateKey();
                        editor.putString(book_id + "Lend Reminder 4 tag" + jlh_Debt, tag);

                        setAlert(4, tag, sDebtLend_ID);
                    }
                }
                // Validation already refused a checked box with empty or zero input, so this
                // condition holds exactly when the box is checked.
                if (cbInterest_NLA.isChecked() && ! etInterestPer_NLA.getText().toString().isEmpty() &&
                        Double.valueOf(etInterestPer_NLA.getText().toString()) != 0) {
                    editor.putString(book_id + "Lend Interest Per" + jlh_Debt, btInterestPer_NLA.getText().toString());
                    editor.putString(book_id + "Lend Interest Type" + jlh_Debt, btInterestType_NLA.getText().toString());
                    editor.putString(book_id + "Lend Interest Field" + jlh_Debt, etInterestPer_NLA.getText().toString());
                    // commit writes everything the editor holds so far, including all fields put
                    // above.
                    editor.commit();
                }

                if (cbPeriodicPayment_NLA.isChecked() && ! etPeriodicPayment_NLA.getText().toString().isEmpty() &&
                        Double.valueOf(etPeriodicPayment_NLA.getText().toString()) != 0) {
                    editor.putString(book_id + "Lend Payment Per" + jlh_Debt, btPeriodicPayment_NLA.getText().toString());
                    editor.putString(book_id + "Lend Payment Amount" + jlh_Debt, etPeriodicPayment_NLA.getText().toString());
                    editor.commit();
                }

                // The contact id is kept only when that contact's photo loaded, as iv reports.
                if (iv == 1) {
                    editor.putString(book_id + "Lend Contact ID" + jlh_Debt, contactId);
                    editor.commit();
                }

                // Raising the count last makes the new index part of the book. Until this commit,
                // the entries written at that index sit just past the counted range.
                jlh_Debt++;
                editor.putInt(book_id + "jlh_Lend", jlh_Debt);
                editor.commit();
                toDebt();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Fill a valid number", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Index of the record being written. Set in proceed and read by saveDebtProfilePhoto for the
     * file name.
     */
    int jlh_Debt;
    /**
     * Writes photo as a JPEG at quality 100 into the app-private directory from
     * getDir("imageDir"). The file is named from book_id, "Lend Profile Photo" and the current
     * index. When a file with that name already exists, nothing is written and the bitmap is kept.
     */
    private void saveDebtProfilePhoto() {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        // The name must match the record's index, so this runs before proceed raises jlh_Debt.
        File myImageFile = new File(directory, book_id + "Lend Profile Photo" + jlh_Debt + ".jpg"); // Create image file
        if (!myImageFile.exists()) {
            Log.d("path", myImageFile.toString());

            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(myImageFile);
                // Use the compress method on the BitMap object to write image to the OutputStream

                photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // The stream is flushed and closed before the bitmap is freed.
                fos.flush();
                fos.close();

                // The bitmap is freed once written, so photo is null afterwards. This is skipped
                // when writing threw.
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
     * Works in calendar parts from the dd/MM/yyyy due label, with months 1 to 12. Reminder i falls
     * i - 1 days before the due day, borrowing from the previous month when that drops below day
     * 1. Example: due on day 2 of month 3 with i = 4 gives dd = -1, so day 27 or 28 of month 2,
     * depending on February's length that year.
     */
    private boolean checkReminderDate(int i) {

        int date1 = 0, month1 = 0, year1 = 0;
        int[] date = getDateMonthYear(getDate(tvDueDate1_NLA.getText().toString(), "Due Date"));
        year1 = date[2];
        month1 = date[1];
        date1 = date[0];

        int date2 = 0, month2 = 0, year2 = 0;

        if (i > 1) {
            int dd = date1 - (i - 1);
            if (dd < 1) {
                if (month1 != 1) {
                    // totalDaysInMonth gives the previous month's length, which turns the negative
                    // day into a day of that month.
                    date2 = dd + totalDaysInMonth(month1 - 1, year1);
                    month2 = month1 - 1;
                    year2 = year1;
                } else {
                    // January borrows from December of the previous year, which always has 31
                    // days.
                    date2 = dd + 31;
                    month2 = 12;
                    year2 = year1 - 1;
                }
            } else {
                date2 = date1 - (i - 1);
                month2 = month1;
                year2 = year1;
            }
        } else {
            // Reminder 1 is the due day itself.
            date2 = date1;
            month2 = month1;
            year2 = year1;
        }

        java.util.Calendar cal = java.util.Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // Today's date goes through the same dd/MM/yyyy text so it parses with the same
        // getDateMonthYear. The reused variables now hold today.
        String date_new = dateFormat.format(cal.getTime());

        date = getDateMonthYear(date_new);
        date1 = date[0];
        month1 = date[1];
        year1 = date[2];

        // The reminder day is passed as the first date and today as the second. The call is true
        // when today comes first, so a reminder that falls today is refused.
        return checkIfDate2_Is_BeforeDate1(date2, month2, year2, date1, month1, year1);
    }

    /**
     * True only when the second date is strictly before the first, comparing year, then month,
     * then day. Equal dates give false. Example: first day 10 of month 4 and second day 9 of month
     * 4 gives true.
     */
    private boolean checkIfDate2_Is_BeforeDate1(int date1, int month1, int year1, int date2, int month2, int year2) {

        boolean check = false;
        if (year2 > year1) {
            check = false;
        } else if (year2 == year1) {
            if (month2 > month1) {
                check = false;
            } else if (month2 == month1) {
                if (date2 < date1) {
                    check = true;
                } else {
                    check = false;
                }
            } else {
                check = true;
            }
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Returns the ten characters dd/MM/yyyy that follow a label's prefix. "Lend Start" skips 13
     * characters ("Date Start : "), and any other value skips 11 ("Due Date : "). A label shorter
     * than its prefix plus ten throws StringIndexOutOfBoundsException.
     */
    private String getDate(String str, String which_date) {

        int raw_date = 10;
        char[] date = new char[raw_date];
        int z = 0;
        if (which_date.equals("Lend Start")) {
            z = 13;
        } else {
            z = 11;
        }
        for (int i = 0; i < date.length; i++) {
            date[i] = str.charAt(z);
            z++;
        }
        return String.valueOf(date);
    }

    /**
     * Turns the absolute time from totalTime into a delay from now and schedules work with it. The
     * message is chosen by i. Every reminder uses type 1 and carries the lend's book and ID.
     */
    private void setAlert(int i, String tag, String sDebtID) {

        long time = totalTime(i) - System.currentTimeMillis();

        // A random notification id from 1 to 50. Math.random() is below 1, so Math.random() * 50 +
        // 1 truncates to a value from 1 to 50.
        int id = (int) (Math.random() * 50 + 1);

        androidx.work.Data data;
        if (i == 1) {
            data = createWorkInputData("Lend Reminder", "Today is the due date", id, 1, book_id, sDebtID);
        } else if (i == 2) {
            data = createWorkInputData("Lend Reminder", "Tomorrow is the due date", id, 1, book_id, sDebtID);
        } else if (i == 3) {
            data = createWorkInputData("Lend Reminder", "Two days before due date", id, 1, book_id, sDebtID);
        } else {
            data = createWorkInputData("Lend Reminder", "Three days before due date", id, 1, book_id, sDebtID);
        }
        // The tag is the UUID proceed stored under "Lend Reminder i tag" for this record.
        NotificationHandler.scheduleReminder(time, data, tag);
    }

    private androidx.work.Data createWorkInputData(String title, String text, int id, int type, int iBookID, String sDebtID) {
        // The key strings here are the names the scheduled work must use to read these values
        // back.
        return new androidx.work.Data.Builder()
                .putString("title", title)
                .putString("text", text)
                .putInt("id", id)
                .putInt("type", type)
                .putInt("Book ID", iBookID)
                .putString("String ID", sDebtID)
                .build();
    }

    private String generateKey() {
        // A random UUID string, used both for record IDs and for reminder tags.
        return UUID.randomUUID().toString();
    }

    /**
     * Returns the epoch milliseconds of the midnight that starts the due day, moved back i - 1
     * days. It counts whole days from today to the due date, then turns them into seconds. (days -
     * 1) * 86400 plus the seconds left today equals days * 86400 minus the seconds already past
     * today. Example: due three days ahead at 18:00:00 gives 2 * 86400 + 86400 - 64800 = 194400 s,
     * which is 54 hours.
     */
    private long totalTime(int i) {

        int time = 0;
        int date1, month1, year1;
        int date2, month2, year2;

        // Due-date parts come from the label with months 1 to 12, matching totalDaysInMonth.
        int[] date = getDateMonthYear(getDate(tvDueDate1_NLA.getText().toString(), "Due Date"));
        year1 = date[2];
        month1 = date[1];
        date1 = date[0];

        java.util.Calendar cal = java.util.Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String date_new = dateFormat.format(cal.getTime());

        // Today's parts are parsed from dd/MM/yyyy text, the same way as the due date.
        date = getDateMonthYear(date_new);
        date2 = date[0];
        month2 = date[1];
        year2 = date[2];

        dateFormat = new SimpleDateFormat("HH:mm:ss");
        String currentTime = dateFormat.format(cal.getTime());

        int[] time_new;
        int currentHour, currentMinute, currentSecond;
        // Time now as hours, minutes and seconds, used for the seconds already past today.
        time_new = getHourMinSec(currentTime);
        currentHour = time_new[0];
        currentMinute = time_new[1];
        currentSecond = time_new[2];

        //total days
        if (year2 == year1) {
            // Days from today to the due day. In the same month it is the difference of the days.
            // One month later it is the rest of this month plus the due day, and later months add
            // the full months between. Across years it adds the rest of this year, the due year's
            // months before the due month, and the full years between. Example: day 20 of month 1
            // to day 5 of month 4, in a year not divisible by 4, gives 31 - 20 + 28 + 31 + 5 = 75.
            if (month2 == month1) {
                time = date1 - date2;
            } else {
                int difference = month1 - month2;
                if (difference == 1) {
                    time = totalDaysInMonth(month2, year2) - date2 + date1;
                } else if (difference > 1) {
                    time = totalDaysInMonth(month2, year2) - date2
                            + totalDaysInBetweenMonths(month2, month1, year1) + date1;
                }
            }
        } else {
            int difference = year1 - year2;
            if (difference == 1) {
                // Example over a year boundary: day 30 of month 12 to day 2 of month 1 gives 31 -
                // 30 + 0 + 0 + 2 = 3.
                time = totalDaysInMonth(month2, year2) - date2
                        + totalDaysLeftInCurrentYear(month2, year2)
                        + totalDaysLeftInInputYear(month1, year1) + date1;
            } else if (difference > 1) {
                time = totalDaysInMonth(month2, year2) - date2
                        + totalDaysLeftInCurrentYear(month2, year2)
                        + totalDaysInBetweenYears(year2, year1)
                        + totalDaysLeftInInputYear(month1, year1) + date1;
            }
        }
        // Counts one day fewer, because the next step adds what is left of today instead of a full
        // day.
        time--;
        int timeLeftInaDay = 24;
        int secondsLeftInAMinute = 60;
        int minutesLeftInAnHour = 60;

        // 24 * 60 * 60 = 86400, the seconds in a day. The next statement adds 86400 minus the
        // hours, minutes and seconds since midnight, which lands on the midnight that starts the
        // due day.
        time *= timeLeftInaDay * secondsLeftInAMinute * minutesLeftInAnHour;

        //seconds left in a day
        time = time + timeLeftInaDay * secondsLeftInAMinute * minutesLeftInAnHour - (currentHour * secondsLeftInAMinute * minutesLeftInAnHour + currentMinute * secondsLeftInAMinute + currentSecond);

        // i = 1 keeps the due day's midnight, and 2, 3 and 4 move it back one, two and three days,
        // matching the messages in setAlert.
        if (i == 1) {
        } else if (i == 2) {
            time = time - timeLeftInaDay * secondsLeftInAMinute * minutesLeftInAnHour;
        } else if (i == 3) {
            time = time - 2 * timeLeftInaDay * secondsLeftInAMinute * minutesLeftInAnHour;
        } else if (i == 4) {
            time = time - 3 * timeLeftInaDay * secondsLeftInAMinute * minutesLeftInAnHour;
        }

        // Adding the seconds to a fresh now gives the absolute time, and setAlert subtracts now
        // again to get the delay.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, time);
        return c.getTimeInMillis();
    }

    /**
     * Splits fixed-position "HH:mm:ss" text into {hour, minute, second}. "18:05:09" gives {18, 5,
     * 9}, since Integer.valueOf reads "05" as 5.
     */
    private int[] getHourMinSec(String str) {

        int raw_time_new = 2;
        int[] time = new int[3];
        char[] hour = new char[raw_time_new];
        char[] minute = new char[raw_time_new];
        char[] second = new char[raw_time_new];

        hour[0] = str.charAt(0);
        hour[1] = str.charAt(1);
        time[0] = Integer.valueOf(String.valueOf(hour));

        minute[0] = str.charAt(3);
        minute[1] = str.charAt(4);
        time[1] = Integer.valueOf(String.valueOf(minute));

        second[0] = str.charAt(6);
        second[1] = str.charAt(7);
        time[2] = Integer.valueOf(String.valueOf(second));

        return time;
    }

    /**
     * Splits fixed-position dd/MM/yyyy text into {day, month, year}. Characters 0-1 are the day,
     * 3-4 the month from 1 to 12 as SimpleDateFormat writes it, and 6-9 the year. This differs
     * from the 0-based months of the Date getters used in updateLabel.
     */
    private int[] getDateMonthYear(String str) {

        int raw_date_new = 2;
        int[] date_new = new int[3];
        char[] date = new char[raw_date_new];
        char[] month = new char[raw_date_new];
        raw_date_new = 4;
        char[] year = new char[raw_date_new];

        date[0] = str.charAt(0);
        date[1] = str.charAt(1);
        date_new[0] = Integer.valueOf(String.valueOf(date));

        month[0] = str.charAt(3);
        month[1] = str.charAt(4);
        date_new[1] = Integer.valueOf(String.valueOf(month));

        year[0] = str.charAt(6);
        year[1] = str.charAt(7);
        year[2] = str.charAt(8);
        year[3] = str.charAt(9);
        date_new[2] = Integer.valueOf(String.valueOf(year));

        return date_new;
    }

    /**
     * The length of month 1 to 12. February has 29 days whenever the year is divisible by 4. Any
     * other month value returns 0.
     */
    private int totalDaysInMonth(int month2, int year2) {

        int date_new = 0;
        if (month2 == 1) {   //January
            date_new = 31;
        }
        if (month2 == 2) {   //February
            if (year2 % 4 == 0) {
                date_new = 29;
            } else {
                date_new = 28;
            }
        }
        if (month2 == 3) {   //March
            date_new = 31;
        }
        if (month2 == 4) {   //April
            date_new = 30;
        }
        if (month2 == 5) {   //May
            date_new = 31;
        }
        if (month2 == 6) {   //June
            date_new = 30;
        }
        if (month2 == 7) {   //July
            date_new = 31;
        }
        if (month2 == 8) {   //August
            date_new = 31;
        }
        if (month2 == 9) {   //September
            date_new = 30;
        }
        if (month2 == 10) {   //October
            date_new = 31;
        }
        if (month2 == 11) {   //November
            date_new = 30;
        }
        if (month2 == 12) {   //December
            date_new = 31;
        }
        return date_new;
    }

    /**
     * Sums the months strictly between month and until, within one year. Month 1 to 4 counts
     * months 2 and 3. Adjacent months, or an until that is not larger, give 0.
     */
    private int totalDaysInBetweenMonths(int month, int until, int year) {

        int countDays = 0;
        for (int i = month + 1; i < until; i++) {
            countDays += totalDaysInMonth(i, year);
        }
        return countDays;
    }

    /**
     * Sums the months after month through December of currentYear. Month 12 gives 0.
     */
    private int totalDaysLeftInCurrentYear(int month, int currentYear) {

        int countDays = 0;
        for (int i = month + 1; i <= 12; i++) {
            countDays += totalDaysInMonth(i, currentYear);
        }
        return countDays;
    }

    /**
     * Sums January up to but not including month. Month 1 gives 0.
     */
    private int totalDaysLeftInInputYear(int month, int year) {

        int countDays = 0;
        for (int i = 1; i < month; i++) {
            countDays += totalDaysInMonth(i, year);
        }
        return countDays;
    }

    /**
     * Counts the full years strictly between the two: 366 days for a year divisible by 4 and 365
     * otherwise. Adjacent years give 0.
     */
    private int totalDaysInBetweenYears(int currentYear, int inputYear) {

        int countDays = 0;
        for (int i = currentYear + 1; i < inputYear; i++) {
            if (i % 4 == 0) {
                countDays += 366;
            } else {
                countDays += 365;
            }
        }
        return countDays;
    }

    String srcPhotoFromGallery;
    /**
     * Request codes for the gallery and camera results. onActivityResult switches on them along
     * with the contact picker's 99, so all three must differ.
     */
    private final int GALLERY_REQUEST_CODE = 999;
    private final int CAMERA_REQUEST_CODE = 888;
    /**
     * Permission request codes that decide whether a granted write permission goes on to the
     * camera (1) or the gallery (2).
     */
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE = 1;
    public final int STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2 = 2;

    /**
     * A picked image that the media store gives no file path for (a cloud or document picker) is
     * copied into the cache; the copy's path is used instead.
     */
    private String copyPickedPhoto(Uri uri) {
        // The copy has a fixed name, so each pick overwrites the last one. try-with-resources
        // closes both streams, and any IOException while opening or copying returns null.
        File copy = new File(getCacheDir(), "Picked Photo.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return copy.getPath();
    }

    /**
     * The picked image comes back in onActivityResult under GALLERY_REQUEST_CODE, with its URI in
     * the intent's data.
     */
    public void pickFromGallery(){
        //Create an Intent with action as ACTION_PICK
        Intent intent=new Intent(Intent.ACTION_PICK);
        // Sets the type as image/*. This ensures only components of type image are selected
        intent.setType("image/*");
        //We pass an extra array with the accepted mime types. This will ensure only components with these MIME types as targeted.
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // Launching the Intent
        startActivityForResult(intent,GALLERY_REQUEST_CODE);
    }
    private String cameraFilePath;
    /**
     * createImageFile also sets srcFileFromCamera before the camera starts, which the result
     * handler and onSaveInstanceState depend on. FileProvider turns the file into a content URI,
     * and the camera writes to it through EXTRA_OUTPUT. If the file can't be created, the
     * IOException is printed and no camera starts.
     */
    public void captureFromCamera(){
        try {
            Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            File photoFile = null;
            photoFile = createImageFile();
            // The authority string has to match the one the FileProvider was registered under, or
            // getUriForFile can't map the file.
            String authority = "sands9.debtbookandmanager.provider";
            Uri photoURI =FileProvider.getUriForFile(this, authority, photoFile);
            callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(callCameraApplicationIntent, CAMERA_REQUEST_CODE);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The file the camera is told to write to. Restored from saved state in onCreate so a
     * recreated screen can still read it.
     */
    File srcFileFromCamera;

    public File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile puts its own random part between this prefix and ".jpg", so two shots in
        // the same second still get different files. It throws IOException when the directory is
        // missing or can't be written.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        cameraFilePath = "file://" + image.getAbsolutePath();
        srcFileFromCamera = image;
        return image;
    }

    /**
     * The open image-source dialog. The click listeners dismiss it through this field, which is
     * assigned before show, so it is set whenever they run.
     */
    AlertDialog alertDialog;
    /**
     * Shows a dialog with camera and gallery choices. Each choice checks WRITE_EXTERNAL_STORAGE
     * first. Without it, the permission is requested under code 1 or 2, and the choice resumes
     * from onRequestPermissionsResult. With it, the camera or gallery starts right away. The
     * dialog closes in both cases.
     */
    private void popUpPickImage() {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_image, null);

        // set alert_dialog to alert dialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // The custom layout replaces the dialog's default content, so the dialog has no buttons of
        // its own and the close icon is the only way out besides the two choices.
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
        LinearLayout.LayoutParams llFromCamera_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromCamera_pupi_params.setMargins(0 , dpAnySize_to_int(10) , 0 , dpAnySize_to_int(10));
        llFromCamera_pupi.setLayoutParams(llFromCamera_pupi_params);
        llFromCamera_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The runtime check is gated to Jelly Bean and up. Below that the choice goes
                // straight to the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(NewLend.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE);
                } else {
                    captureFromCamera();
                }
                alertDialog.dismiss();
            }
        });
        ImageView ivCamera_pupi = promptsView.findViewById(R.id.ivCamera_pupi);
        ivCamera_pupi.setPadding(0 , dpAnySize_to_int(5) , 0 , 0);
        TextView tvCamera_pupi = promptsView.findViewById(R.id.tvCamera_pupi);
        setTextViewSize(tvCamera_pupi);
        tvCamera_pupi.setPadding(0 , dpAnySize_to_int(5) , 0 , 0);

        LinearLayout llSpace_pupi = promptsView.findViewById(R.id.llSpace_pupi);
        // A spacer of 20 units between the two choices, width-scaled like the padding.
        LinearLayout.LayoutParams llSpace_pupi_params = new LinearLayout.LayoutParams(dpAnySize_to_int(20),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llSpace_pupi.setLayoutParams(llSpace_pupi_params);

        LinearLayout llFromGallery_pupi = promptsView.findViewById(R.id.llFromGallery_pupi);
        llFromGallery_pupi.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
        LinearLayout.LayoutParams llFromGallery_pupi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llFromGallery_pupi_params.setMargins(0 , dpAnySize_to_int(10) , 0 , dpAnySize_to_int(10));
        llFromGallery_pupi.setLayoutParams(llFromGallery_pupi_params);
        llFromGallery_pupi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(NewLend.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission1(Manifest.permission.WRITE_EXTERNAL_STORAGE, "permission required for writing external storage bla bla ...", STORAGE_WRITE_PERMISSION_BITMAP_SHARE_2);
                } else {
                    pickFromGallery();
                }
                alertDialog.dismiss();
            }
        });
        ImageView ivGallery_pupi = promptsView.findViewById(R.id.ivGallery_pupi);
        ivGallery_pupi.setPadding(0 , dpAnySize_to_int(5) , 0 , 0);
        TextView tvGallery_pupi = promptsView.findViewById(R.id.tvGallery_pupi);
        setTextViewSize(tvGallery_pupi);
        tvGallery_pupi.setPadding(0 , dpAnySize_to_int(5) , 0 , 0);

        SharedPreferences sharedpreferences = getSharedPreferences(mypreference, MODE_PRIVATE);

        // The same colour rule as onCreate, so the dialog matches the screen behind it.
        if (sharedpreferences.contains("Colour")) {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivCamera_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivGallery_pupi.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            llFromCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivCamera_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            llFromGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
            ivGallery_pupi.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    /**
     * Copies src to dst through FileChannel.transferTo, overwriting dst; a missing src does
     * nothing. If dst can't be opened, the open source channel is closed and the
     * FileNotFoundException is rethrown. Both channels are closed after the transfer, even when it
     * throws.
     */
    private void exportFile(File src, File dst) throws IOException {

        if (src.exists()) {
            FileChannel src_channel = null;
            FileChannel dst_channel = null;
            try {
                src_channel = new FileInputStream(src).getChannel();
                dst_channel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (src_channel != null) {
                    src_channel.close();
                }
                throw e;
            }
            try {
                src_channel.transferTo(0, src_channel.size(), dst_channel);
            } finally {

                if (src_channel != null) {
                    src_channel.close();
                }
                if (dst_channel != null) {
                    dst_channel.close();
                }
            }
        }
    }
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqSize) {

        // Raw height and width of image
        final int height = options.outHeight;
        // Divides the larger side by reqSize, truncating. A 4000 x 3000 image with reqSize 350
        // gives 11, which the decoder rounds down to a power of 2, so it decodes at one eighth:
        // 500 x 375. A larger side below reqSize gives 0, which BitmapFactory treats as 1, meaning
        // no downsampling.
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > width) {
            inSampleSize = height / reqSize;
        } else {
            inSampleSize = width / reqSize;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromPathName(String filePath, int reqSize) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, which calculateInSampleSize needs. The
        // second pass decodes the pixels at that sampling. The result is null when the file can't
        // be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap decodeSampledBitmapFromInputStream(InputStream inputStream, int reqSize) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The same two passes as decodeSampledBitmapFromPathName, both reading from the one stream
        // given.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * The screen width divided by noOfColumn, rounded down to a multiple of 50, with a floor of 50.
     * A 1080 px screen with noOfColumn 3 gives 360, which becomes 350. Any quotient below 100,
     * including 0, gives 50, because the do-while always runs at least once.
     */
    public int getReqBitmapSize(int noOfColumn) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int columnWidth = width / noOfColumn;
        int noOfTime = 0;
        do {
            columnWidth -= 50;
            noOfTime++;
        } while (columnWidth >= 50);
        return noOfTime * 50;
    }

    /**
     * Converts dp to pixels with the display density, rounded. 3 dp at density 3.0 gives 9 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Scales a size given for a 720 px wide screen to the current width, then converts the result
     * as dp. On a 1080 px screen, dpSize = 10 gives 720 / 10 = 72, then 1080 / 72 = 15 dp. Both
     * divisions truncate. dpSize must be 1 to 720: a larger dpSize makes 720 / dpSize zero, and
     * the next division throws ArithmeticException.
     */
    private int dpAnySize_to_int(int dpSize) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider_size = 720 / dpSize;
        return dp_to_int(width / divider_size);
    }

    /**
     * Sets the text to width / 36 sp with integer division: a 1080 px screen gives 30 sp and a 720
     * px screen gives 20 sp. Every label and field passed here gets that same size.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }

}
