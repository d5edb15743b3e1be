package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Screen for one lend in the current book. It shows the lend's name, its remaining balance, a form
 * to add or pay a transaction, and the sorted list of transactions.
 */
public class LendTransaction extends Activity {
    RelativeLayout.LayoutParams rlSortParams, scTransactionListParams;
    String Sdecimal, dformat, sCurrencySymbol;
    int book_id, debt_id;
    SharedPreferences sharedpreferences;
    ImageButton ibAscDes_LTA;
    RelativeLayout rlMain_LTA, rl1_LTA, rlAddDebt_LTA, rlPayDebt_LTA, rlAddPay_LTA, rlSort_LTA;
    TextView tvNameField_LTA, tvRemainingAmount_LTA, tvAddPay_LTA, tvDateAddPay_LTA, tvName_LTA, tvRemaining_LTA;
    EditText etAmount_LTA, etDescription_LTA;
    Button btSort_LTA;
    Calendar myCalendar;
    ScrollView scTransactionList_LTA;
    LinearLayout llTransactionList_LTA;

    private DatePickerDialog.OnDateSetListener date_1;

    Bitmap photo;
    ImageView iv_LTA;

    DecimalFormat df;
    int iAscending;

    /**
     * Preferences are read before any view work because the decimal format, the currency symbol
     * and the per-lend keys all depend on book_id and debt_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lend_transaction);
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        book_id = sharedpreferences.getInt("book_id", 0);
        // Without the "Lend ID" extra this falls back to 0, so keys for lend 0 of the current book
        // are read.
        debt_id = getIntent().getIntExtra("Lend ID", 0);
        // Per-lend keys are book_id, then the name, then debt_id; book 2, lend 5 gives "2Lend
        // Amount5". Every key built below follows this shape and must match whatever writes them.
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol Lend" + debt_id, "$");
        if (sharedpreferences.contains("4")) {
            // Key "4" holds the number of decimal places as text.
            Sdecimal = sharedpreferences.getString("4", "0");
        }
        // Builds one '#' per decimal place. For "2" the pattern is "#.##", which turns 3.456 into
        // "3.46" and 3.5 into "3.5", dropping trailing zeros.
        dformat = "#.";
        for (int i = 0; i < Integer.valueOf(Sdecimal); i++) {
            dformat = dformat + "#";
        }
        // DecimalFormat uses the default locale, so the decimal separator can come out as a comma.
        // That is why each formatted amount below goes through changeCommaToDot before being
        // parsed or shown again.
        df = new DecimalFormat(dformat);

        // views get ids from here on so RelativeLayout rules can refer to them
        int id = 7000;
        iv_LTA = (ImageView) findViewById(R.id.iv_LTA);

        rlMain_LTA = (RelativeLayout) findViewById(R.id.rlMain_LTA);

        rl1_LTA = (RelativeLayout) findViewById(R.id.rl1_LTA);
        rlAddPay_LTA = (RelativeLayout) findViewById(R.id.rlAddPay_LTA);
        rlSort_LTA = (RelativeLayout) findViewById(R.id.rlSort_LTA);

        scTransactionList_LTA = (ScrollView) findViewById(R.id.scTransactionList_LTA);
        llTransactionList_LTA = (LinearLayout) findViewById(R.id.llTransactionList_LTA);

        ImageButton ibBack_LTA = (ImageButton) findViewById(R.id.ibBack_LTA);
        // Most views are sized in dp at runtime through dpAnySize_to_int rather than only in the
        // layout file.
        ibBack_LTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        ibBack_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDebtDetail();
            }
        });

        TextView tvDebtTransaction_LTA = (TextView) findViewById(R.id.tvDebtTransaction_LTA);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = displayMetrics.widthPixels;
        float baseSize = Float.valueOf("28.8");
        // Divides a pixel width but is applied as sp. A 1080 px wide screen gives 1080 / 28.8 =
        // 37.5 sp.
        float textScale = width / baseSize;
        // title text scales with the screen width
        tvDebtTransaction_LTA.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale);

        RelativeLayout rlHeader_LTA = (RelativeLayout) findViewById(R.id.rlHeader_LTA);
        // Once setId runs, findViewById(R.id.rlHeader_LTA) no longer finds this view. Later code
        // must keep using the reference, and each setId must come before any addRule that reads
        // the new id.
        rlHeader_LTA.setId(id);
        id++;

        RelativeLayout rlName_LTA = (RelativeLayout) findViewById(R.id.rlName_LTA);
        // These params replace the ones from the layout file, so every rule this view needs has to
        // be added here.
        RelativeLayout.LayoutParams rlName_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlName_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(30), dpAnySize_to_int(5), 0);
        rlName_LTA_params.addRule(RelativeLayout.BELOW, rlHeader_LTA.getId());
        rlName_LTA.setLayoutParams(rlName_LTA_params);
        rlName_LTA.setId(id);
        id++;

        TextView tvName_Remaining_LTA = (TextView) findViewById(R.id.tvName_Remaining_LTA);
        setTextViewSize(tvName_Remaining_LTA);

        tvName_LTA = (TextView) findViewById(R.id.tvName_LTA);
        setTextViewSize(tvName_LTA);

        TextView tvColonName_LTA = (TextView) findViewById(R.id.tvColonName_LTA);
        setTextViewSize(tvColonName_LTA);

        tvNameField_LTA = (TextView) findViewById(R.id.tvNameField_LTA);
        setTextViewSize(tvNameField_LTA);
        tvNameField_LTA.setId(id);
        id++;

        LinearLayout llName_LTA = (LinearLayout) findViewById(R.id.llName_LTA);
        // A 3 dp tall strip placed under the name text, acting as an underline.
        RelativeLayout.LayoutParams llName_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_LTA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llName_LTA_params.addRule(RelativeLayout.BELOW, tvNameField_LTA.getId());
        llName_LTA.setLayoutParams(llName_LTA_params);

        RelativeLayout rlRemaining_LTA = (RelativeLayout) findViewById(R.id.rlRemaining_LTA);
        RelativeLayout.LayoutParams rlRemaining_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlRemaining_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), 0);
        rlRemaining_LTA_params.addRule(RelativeLayout.BELOW, rlName_LTA.getId());
        rlRemaining_LTA.setLayoutParams(rlRemaining_LTA_params);
        rlRemaining_LTA.setId(id);
        id++;

        tvRemaining_LTA = (TextView) findViewById(R.id.tvRemaining_LTA);
        setTextViewSize(tvRemaining_LTA);

        tvRemainingAmount_LTA = (TextView) findViewById(R.id.tvRemainingAmount_LTA);
        setTextViewSize(tvRemainingAmount_LTA);
        tvRemainingAmount_LTA.setId(id);
        id++;

        LinearLayout llRemaining_LTA = (LinearLayout) findViewById(R.id.llRemaining_LTA);
        RelativeLayout.LayoutParams llRemaining_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llRemaining_LTA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llRemaining_LTA_params.addRule(RelativeLayout.BELOW, tvRemainingAmount_LTA.getId());
        llRemaining_LTA.setLayoutParams(llRemaining_LTA_params);

        LinearLayout llBtAddPayDebt_LTA = (LinearLayout) findViewById(R.id.llBtAddPayDebt_LTA);
        RelativeLayout.LayoutParams llBtAddPayDebt_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        llBtAddPayDebt_LTA_params.addRule(RelativeLayout.BELOW, rlRemaining_LTA.getId());
        llBtAddPayDebt_LTA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        llBtAddPayDebt_LTA.setLayoutParams(llBtAddPayDebt_LTA_params);

        rlAddDebt_LTA = (RelativeLayout) findViewById(R.id.rlAddDebt_LTA);
        // Width 0 with weight 1 on both this and rlPayDebt_LTA splits the row into two equal
        // halves.
        LinearLayout.LayoutParams rlAddDebt_LTA_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rlAddDebt_LTA_params.setMargins(dpAnySize_to_int(6), 0, dpAnySize_to_int(3), 0);
        rlAddDebt_LTA.setLayoutParams(rlAddDebt_LTA_params);
        rlAddDebt_LTA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlAddDebt_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickAddDebt();
            }
        });

        ImageView ivAddDebt = (ImageView) findViewById(R.id.ivAddDebt);
        ivAddDebt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        TextView tvAddDebt_LTA = (TextView) findViewById(R.id.tvAddDebt_LTA);
        setTextViewSize(tvAddDebt_LTA);

        rlPayDebt_LTA = (RelativeLayout) findViewById(R.id.rlPayDebt_LTA);
        LinearLayout.LayoutParams rlPayDebt_LTA_params =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rlPayDebt_LTA_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(6), 0);
        rlPayDebt_LTA.setLayoutParams(rlPayDebt_LTA_params);
        rlPayDebt_LTA.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        rlPayDebt_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPayDebt();
            }
        });

        ImageView ivPayDebt = (ImageView) findViewById(R.id.ivPayDebt);
        ivPayDebt.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);

        TextView tvPayDebt_LTA = (TextView) findViewById(R.id.tvPayDebt_LTA);
        setTextViewSize(tvPayDebt_LTA);

        RelativeLayout rlrlAddPay_LTA = (RelativeLayout) findViewById(R.id.rlrlAddPay_LTA);
        FrameLayout.LayoutParams rlrlAddPay_LTA_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rlrlAddPay_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), 0);
        rlrlAddPay_LTA.setLayoutParams(rlrlAddPay_LTA_params);
        rlrlAddPay_LTA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));

        ImageView ivProceedAddPay_LTA = (ImageView) findViewById(R.id.ivProceedAddPay_LTA);
        ivProceedAddPay_LTA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(5));
        ivProceedAddPay_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, so a lend marked finished after the screen opened still
                // blocks new entries.
                String sDebtFinish = sharedpreferences.getString(book_id + "Lend Finish" + debt_id, "No");
                if (sDebtFinish.equals("Yes")) {
                    Toast.makeText(LendTransaction.this, "This lend is already finished", Toast.LENGTH_LONG).show();
                } else {
                    saveAddPayDebt();
                }
            }
        });

        ImageView ivCancelAddPay_LTA = (ImageView) findViewById(R.id.ivCancelAddPay_LTA);
        ivCancelAddPay_LTA.setPadding(dpAnySize_to_int(2), dpAnySize_to_int(5), dpAnySize_to_int(2), dpAnySize_to_int(5));
        ivCancelAddPay_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeAddPayDebt();
            }
        });

        tvAddPay_LTA = (TextView) findViewById(R.id.tvAddPay_LTA);
        setTextViewSize(tvAddPay_LTA);
        tvAddPay_LTA.setPadding(0, dpAnySize_to_int(5), 0, 0);

        etAmount_LTA = (EditText) findViewById(R.id.etAmount_LTA);
        setTextViewSize(etAmount_LTA);
        etAmount_LTA.setPadding(0, dpAnySize_to_int(5), 0, 0);
        etAmount_LTA.setId(id);
        id++;

        LinearLayout llAddPay_LTA = (LinearLayout) findViewById(R.id.llAddPay_LTA);
        RelativeLayout.LayoutParams llAddPay_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llAddPay_LTA_params.addRule(RelativeLayout.BELOW, etAmount_LTA.getId());
        llAddPay_LTA.setLayoutParams(llAddPay_LTA_params);
        llAddPay_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);

        myCalendar = Calendar.getInstance();

        RelativeLayout rlDate_LTA = (RelativeLayout) findViewById(R.id.rlDate_LTA);
        rlDate_LTA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        rlDate_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on whatever date myCalendar currently holds, which starts as
                // today.
                new DatePickerDialog(LendTransaction.this, date_1, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        rlDate_LTA.setId(id);
        id++;

        ImageView ivDate_LTA = (ImageView) findViewById(R.id.ivDate_LTA);
        ivDate_LTA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3));

        tvDateAddPay_LTA = (TextView) findViewById(R.id.tvDateAddPay_LTA);
        tvDateAddPay_LTA.setPadding(dpAnySize_to_int(5), 0, 0, 0);
        setTextViewSize(tvDateAddPay_LTA);

        LinearLayout llDateAddPay_LTA = (LinearLayout) findViewById(R.id.llDateAddPay_LTA);
        RelativeLayout.LayoutParams llDateAddPay_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateAddPay_LTA_params.addRule(RelativeLayout.BELOW, rlDate_LTA.getId());
        llDateAddPay_LTA.setLayoutParams(llDateAddPay_LTA_params);
        llDateAddPay_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);

        TextView tvDescription_LTA = (TextView) findViewById(R.id.tvDescription_LTA);
        setTextViewSize(tvDescription_LTA);
        tvDescription_LTA.setPadding(0, dpAnySize_to_int(8), 0, 0);

        etDescription_LTA = (EditText) findViewById(R.id.etDescription_LTA);
        setTextViewSize(etDescription_LTA);
        etDescription_LTA.setPadding(0, dpAnySize_to_int(8), 0, 0);
        etDescription_LTA.setId(id);
        id++;

        LinearLayout llDescription_LTA = (LinearLayout) findViewById(R.id.llDescription_LTA);
        RelativeLayout.LayoutParams llDescription_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDescription_LTA_params.addRule(RelativeLayout.BELOW, etDescription_LTA.getId());
        llDescription_LTA.setLayoutParams(llDescription_LTA_params);
        llDescription_LTA.setPadding(0, dpAnySize_to_int(3), 0, 0);
        llDescription_LTA.setId(id);
        id++;

        RelativeLayout rlAddPhoto_LTA = (RelativeLayout) findViewById(R.id.rlAddPhoto_LTA);
        RelativeLayout.LayoutParams rlAddPhoto_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlAddPhoto_LTA_params.addRule(RelativeLayout.BELOW, llDescription_LTA.getId());
        rlAddPhoto_LTA_params.setMargins(0, dpAnySize_to_int(8), 0, 0);
        rlAddPhoto_LTA.setLayoutParams(rlAddPhoto_LTA_params);
        rlAddPhoto_LTA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        rlAddPhoto_LTA.setId(id);
        id++;
        rlAddPhoto_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpPickImage();
            }
        });

        TextView tvAddPhoto_LTA = (TextView) findViewById(R.id.tvAddPhoto_LTA);
        setTextViewSize(tvAddPhoto_LTA);
        tvAddPhoto_LTA.setPadding(dpAnySize_to_int(3), 0, 0, 0);

        ImageButton ibRemovePhoto_LTA = (ImageButton) findViewById(R.id.ibRemovePhoto_LTA);
        RelativeLayout.LayoutParams ibRemovePhoto_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.RIGHT_OF, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.ALIGN_TOP, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, rlAddPhoto_LTA.getId());
        ibRemovePhoto_LTA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibRemovePhoto_LTA.setLayoutParams(ibRemovePhoto_LTA_params);
        ibRemovePhoto_LTA.setPadding(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        ibRemovePhoto_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the kept bitmap and what the preview shows, so a later save sees no
                // photo.
                photo = null;
                iv_LTA.setImageBitmap(photo);
            }
        });

        // Same view as the iv_LTA field. Its R.id still works here because this view was never
        // given a new id.
        ImageView iv_LTA = (ImageView) findViewById(R.id.iv_LTA);
        RelativeLayout.LayoutParams iv_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iv_LTA_params.addRule(RelativeLayout.BELOW, rlAddPhoto_LTA.getId());
        iv_LTA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_LTA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        iv_LTA.setLayoutParams(iv_LTA_params);

        btSort_LTA = (Button) findViewById(R.id.btSort_LTA);
        setTextViewSize(btSort_LTA);
        RelativeLayout.LayoutParams btSort_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        btSort_LTA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(20), 0, 0);
        btSort_LTA.setLayoutParams(btSort_LTA_params);
        btSort_LTA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btSort_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSort(view);
            }
        });
        // The id is set after the button's own params, but before ibSort_LTA and ibAscDes_LTA use
        // it as an anchor.
        btSort_LTA.setId(id);
        id++;

        ImageButton ibSort_LTA = (ImageButton) findViewById(R.id.ibSort_LTA);
        RelativeLayout.LayoutParams ibSort_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibSort_LTA_params.addRule(RelativeLayout.RIGHT_OF, btSort_LTA.getId());
        ibSort_LTA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_LTA.getId());
        ibSort_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_LTA.getId());
        ibSort_LTA.setLayoutParams(ibSort_LTA_params);
        ibSort_LTA.setId(id);
        id++;

        ibAscDes_LTA = (ImageButton) findViewById(R.id.ibAscDes_LTA);
        RelativeLayout.LayoutParams ibAscDes_LTA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibAscDes_LTA_params.addRule(RelativeLayout.RIGHT_OF, ibSort_LTA.getId());
        // Aligned to btSort_LTA rather than ibSort_LTA, so all three controls share the button's
        // top and bottom.
        ibAscDes_LTA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_LTA.getId());
        ibAscDes_LTA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_LTA.getId());
        ibAscDes_LTA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibAscDes_LTA.setLayoutParams(ibAscDes_LTA_params);
        ibAscDes_LTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascDesc();
            }
        });

        scTransactionListParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        scTransactionListParams.setMargins(0, dpAnySize_to_int(30), 0, dpAnySize_to_int(5));
        scTransactionListParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
        scTransactionList_LTA.setLayoutParams(scTransactionListParams);

        // The text "null" is shown when no name is stored.
        tvNameField_LTA.setText(sharedpreferences.getString(book_id + "Lend Name" + debt_id, "null"));

        String sTotalPaid = sharedpreferences.getString(book_id + "Total Collected" + debt_id, "0");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = dateFormat.format(calendar.getTime());
        String sDebtInterestField = sharedpreferences.getString(book_id + "Lend Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Lend Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Lend Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Lend Amount" + debt_id, "0");
        // The remaining balance is worked out below from the amount, the interest and the
        // collected total, not taken from this key.
        sharedpreferences.getString(book_id + "Remaining Lend" + debt_id, "0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Lend Finish" + debt_id, "No");

        // Any of these values means no interest. The remaining balance is then the amount minus
        // what was collected, e.g. 100 - 40 = 60.
        if (sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-") || sDebtInterestField.isEmpty()) {
            tvRemainingAmount_LTA.setText(sCurrencySymbol + " " +
                    getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - Double.valueOf(sTotalPaid)))));
        } else {
            // For a finished lend, interest is counted up to the stored finish date instead of
            // today, so the shown balance stops changing. If no finish date is stored, an empty
            // string is passed on.
            if (sDebtFinish.equals("Yes")) {
                currentDate = sharedpreferences.getString(book_id + "Lend Finish Date" + debt_id, "");
            }
            // The date goes in as dd/MM/yyyy text, the same pattern as dateFormat above.
            String sTotalInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);

            // Remaining = amount + interest - collected. For example 100 + 12 - 40 = 72, then
            // formatted with df.
            tvRemainingAmount_LTA.setText(sCurrencySymbol + " " +
                    getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid)))));
        }

        String sBtSort = sharedpreferences.getString(book_id + "Lend Transaction Bt Sort" + debt_id, "Sort by Transaction Date");
        // A stored 1, which is also the default, means ascending and shows the down arrow. Any
        // other value shows the up arrow.
        iAscending = sharedpreferences.getInt(book_id + "Lend Transaction Bt Sort Asc" + debt_id, 1);
        btSort_LTA.setText(sBtSort);
        if (iAscending == 1) {
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_down);
        } else {
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_up);
        }

        // Every themed view takes the same colour. The stored text must be something
        // Color.parseColor accepts, and #00574B is used when none is stored.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvDebtTransaction_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llName_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llRemaining_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            rlAddDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btSort_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSort_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAscDes_LTA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            // Status bar colouring needs API 21 (Lollipop) or newer, so older devices keep the
            // system colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebtTransaction_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            llName_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            llRemaining_LTA.setBackgroundColor(Color.parseColor("#00574B"));

            rlAddDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            rlPayDebt_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            btSort_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSort_LTA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAscDes_LTA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        updateTransactionList();

        rlSortParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the sort panel directly under rl1_LTA.
        rlSortParams.addRule(RelativeLayout.BELOW, rl1_LTA.getId());
        rlSort_LTA.setLayoutParams(rlSortParams);

        // Count of stored transactions for this lend. It decides whether the sort controls appear.
        int jlh_DebtTransaction = sharedpreferences.getInt(book_id + "jlh_LendTransaction" + debt_id, 0);
        // Children are removed and added back in display order, so anything from the layout file
        // not re-added here disappears.
        rlMain_LTA.removeAllViews();
        rlMain_LTA.addView(rl1_LTA);
        // sort controls are shown only when there are transactions
        if (jlh_DebtTransaction > 0) {
            rlMain_LTA.addView(rlSort_LTA);
            // addRule with BELOW again replaces the earlier rl1_LTA anchor, so the list now sits
            // under the sort panel. The top margin also drops from 30 dp to 10 dp because the
            // panel already adds space.
            scTransactionListParams.addRule(RelativeLayout.BELOW, rlSort_LTA.getId());
            scTransactionListParams.setMargins(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
            scTransactionList_LTA.setLayoutParams(scTransactionListParams);
        }
        // Added last in both cases. Without transactions, the list keeps the params from above:
        // below rl1_LTA with a 30 dp top margin.
        rlMain_LTA.addView(scTransactionList_LTA);
    }
}
