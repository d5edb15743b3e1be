package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DebtDetail extends Activity {
    LinearLayout llCurrency_DDA, llName_DDA, llDescription_DDA, llTotalDebt_DDA, llTotalPaid_DDA, llRemaining_DDA, llDateStart_DDA, llDueDate_DDA, llDuration_DDA, llInterest_DDA, llTotalInterest_DDA, llPayment_DDA;
    RelativeLayout rlChart_DDA, rlPhoto_DDA, rlName_DDA, rlDescription_DDA, rlTotalDebt_DDA, rlTotalInterst_DDA, rlTotalPaid_DDA, rlRemaining_DDA, rlDateStart_DDA, rlDueDate_DDA, rlDuration_DDA, rlTimeLeft_DDA, rlInterest_DDA, rlPayment_DDA;
    ImageButton ibEditSave_DDA, ibAddPhoto_DDA, ibCancelPhoto_DDA, ibMoreTotalDebt_DDA;
    TextView tvCurrency_DDA, tvChart_DDA, tvName_DDA, tvDescription_DDA, tvTotalDebt_DDA, tvColonTotalDebt, tvTotalPaid_DDA, tvColonTotalPaid, tvRemaining_DDA, tvColonRemaining;
    TextView tvDateStart_DDA, tvColonDateStart, tvDueDate_DDA, tvColonDueDate, tvCancelDueDate_DDA, tvDuration_DDA, tvColonDuration, tvTimeLeft_DDA, tvColonTimeLeft, tvColonInterest, tvCancelInterest_DDA, tvColonTotalInterest, tvColonPayment, tvCancelPayment_DDA, tvFullyPaid_DDA, tvColonFullyPaid;
    EditText etName_DDA, etDescription_DDA, etTotalPaid_DDA, etRemaining_DDA;
    TextView etTotalDebt_DDA;
    ImageView iv_DDA;
    TextView tvAlignRight2, tvAlignRight6, tvAlignRight9, tvAlignRight10, tvAlignRight11;
    TextView tvInterest_DDA, tvTotalInterest_DDA, tvPayment_DDA, etInterest_DDA, etTotalInterest_DDA, etPayment_DDA;
    String dformat, Sdecimal;
    DecimalFormat df;
    Calendar myCalendar;
    String startDate;
    int i_edit, iPhoto;
    int book_id, debt_id;
    Bitmap photo;
    SharedPreferences sharedpreferences;
    String sCurrencySymbol;
    CheckBox cbReminder1_DDA, cbReminder2_DDA, cbReminder3_DDA, cbReminder4_DDA;
    private DatePickerDialog.OnDateSetListener date;
    private DatePickerDialog.OnDateSetListener date_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debt_detail);

        int number = 3000;
        //Chart
        tvChart_DDA = new TextView(this);

        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        if(sharedpreferences.getInt("Password enable", 0) == 1 && getIntent().getIntExtra("Pass", 0) != 1){
            Intent intent = new Intent(DebtDetail.this, PasswordActivity.class);
            intent.putExtra("Activity", 1);
            startActivity(intent);
        }

        book_id = sharedpreferences.getInt("book_id", 0);


        if(sharedpreferences.contains("4")){
            Sdecimal = sharedpreferences.getString("4", "0");
        }

        dformat = "#.";
        for(int i = 0; i < Integer.valueOf(Sdecimal); i++){
            dformat = dformat + "#";
        }

        df = new DecimalFormat(dformat);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        int i;

        //get the total number of debt from the book
        debt_id = 0;
        int count = sharedpreferences.getInt(book_id + "jlh_Debt", 0);

        if(getIntent().getIntExtra("Book ID", -1) != -1){
            SharedPreferences.Editor editor = sharedpreferences.edit();
            book_id = getIntent().getIntExtra("Book ID", -1);
            editor.putInt("book_id", book_id);
            editor.commit();

            //get the debt id from the string id that we pass
            for (i = 0; i < count; i++) {
                if (getIntent().getStringExtra("String ID").equals(sharedpreferences.getString(book_id + "Debt ID" + i, "null"))) {
                    debt_id = i;
                }
            }
        }
        else {
            //get the debt id from the string id that we pass
            for (i = 0; i < count; i++) {
                if (getIntent().getStringExtra("String ID").equals(sharedpreferences.getString(book_id + "Debt ID" + i, "null"))) {
                    debt_id = i;
                }
            }
        }

        RelativeLayout rlHeader_DDA = (RelativeLayout) findViewById(R.id.rlHeader_DDA);
        rlHeader_DDA.setPadding(0, dpAnySize_to_int(10), 0, 0);
        rlHeader_DDA.setId(number++);

        ImageButton ibBack_DDA = (ImageButton) findViewById(R.id.ibBack_DDA);
        RelativeLayout.LayoutParams ibBack_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibBack_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ibBack_DDA.setLayoutParams(ibBack_DDA_params);
        ibBack_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));
        ibBack_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(i_edit == 1) {
                    popUpBackWithoutSaving(v.getId());
                }
                else{
                    toDebt();
                }
            }
        });

        TextView tvDebtDetail_DDA = (TextView) findViewById(R.id.tvDebtDetail_DDA);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float width = displaymetrics.widthPixels;
        float textSize = width/Float.valueOf("28.8");
        tvDebtDetail_DDA.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        RelativeLayout.LayoutParams tvDebtDetail_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDebtDetail_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDebtDetail_DDA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvDebtDetail_DDA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        tvDebtDetail_DDA.setLayoutParams(tvDebtDetail_DDA_params);

        final ImageButton ibDelete_DDA = (ImageButton) findViewById(R.id.ibDelete_DDA);
        RelativeLayout.LayoutParams ibDelete_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibDelete_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibDelete_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibDelete_DDA.setLayoutParams(ibDelete_DDA_params);
        ibDelete_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibDelete_DDA.setId(number++);
        ibDelete_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpDeleteTransaction(debt_id);
            }
        });

        ibEditSave_DDA = (ImageButton) findViewById(R.id.ibEditSave_DDA);
        RelativeLayout.LayoutParams ibEditSave_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibEditSave_DDA_params.addRule(RelativeLayout.LEFT_OF, ibDelete_DDA.getId());
        ibEditSave_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        ibEditSave_DDA.setLayoutParams(ibEditSave_DDA_params);
        ibEditSave_DDA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        ibEditSave_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sharedpreferences.getString(book_id + "Debt Finish" + debt_id, "No").equals("Yes")){
                    Toast.makeText(DebtDetail.this, "Debt is already finished", Toast.LENGTH_LONG).show();
                }
                else {
                    editSaveDDA();
                }
            }
        });

        FloatingActionButton fabDebtTransaction_DDA = (FloatingActionButton) findViewById(R.id.fabDebtTransaction_DDA);
        fabDebtTransaction_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i_edit == 1) {
                    popUpBackWithoutSaving(v.getId());
                } else {
                    toDebtTransaction();
                }
            }
        });

        ScrollView sv_DDA = (ScrollView) findViewById(R.id.sv_DDA);
        RelativeLayout.LayoutParams sv_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sv_DDA_params.addRule(RelativeLayout.BELOW, rlHeader_DDA.getId());
        sv_DDA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        sv_DDA.setLayoutParams(sv_DDA_params);

        LinearLayout llParent_DDA = (LinearLayout) findViewById(R.id.llParent_DDA);

        FrameLayout.LayoutParams llParent_DDA_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParent_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);

        LinearLayout llMargin_DDA = (LinearLayout) findViewById(R.id.llMargin_DDA);
        LinearLayout.LayoutParams llMargin_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(10));
        llMargin_DDA.setLayoutParams(llMargin_DDA_params);

        rlChart_DDA = (RelativeLayout) findViewById(R.id.rlChart_DDA);

        llCurrency_DDA = (LinearLayout) findViewById(R.id.llCurrency_DDA);
        RelativeLayout.LayoutParams llCurrency_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llCurrency_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        llCurrency_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llCurrency_DDA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        llCurrency_DDA.setLayoutParams(llCurrency_DDA_params);
        llCurrency_DDA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), 0, dpAnySize_to_int(3));
        llCurrency_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuCurrency(v);
            }
        });

        tvCurrency_DDA = (TextView) findViewById(R.id.tvCurrency_DDA);
        setTextViewSize(tvCurrency_DDA);

        iv_DDA = (ImageView) findViewById(R.id.iv_DDA);
        RelativeLayout.LayoutParams iv_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iv_DDA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_DDA_params.setMargins(0, 0, 0, dpAnySize_to_int(5));
        iv_DDA.setLayoutParams(iv_DDA_params);

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, book_id + "Debt Profile Photo" + debt_id + ".jpg");

        if (mypath.exists()) {
            iPhoto = 1;
            photo = decodeSampledBitmapFromPathName(mypath.getPath(), getReqBitmapSize(3));
            iv_DDA.setImageBitmap(photo);
            iv_DDA.setMaxHeight(getReqBitmapSize(3));
            iv_DDA.setMaxWidth(getReqBitmapSize(3));
            iv_DDA.setAdjustViewBounds(true);
            iv_DDA.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        ibCancelPhoto_DDA = (ImageButton) findViewById(R.id.ibCancelPhoto_DDA);
        RelativeLayout.LayoutParams ibCancelPhoto_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibCancelPhoto_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibCancelPhoto_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        ibCancelPhoto_DDA.setLayoutParams(ibCancelPhoto_DDA_params);
        ibCancelPhoto_DDA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        ibCancelPhoto_DDA.setId(number++);
        ibCancelPhoto_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iPhoto == 1) {
                    popUpBackRemovePhoto();
                }
            }
        });

        ibAddPhoto_DDA = (ImageButton) findViewById(R.id.ibAddPhoto_DDA);
        RelativeLayout.LayoutParams ibAddPhoto_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibAddPhoto_DDA_params.addRule(RelativeLayout.LEFT_OF, ibCancelPhoto_DDA.getId());
        ibAddPhoto_DDA_params.setMargins(0, 0, dpAnySize_to_int(5), 0);
        ibAddPhoto_DDA.setLayoutParams(ibAddPhoto_DDA_params);
        ibAddPhoto_DDA.setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
        ibAddPhoto_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpPickImage();
            }
        });


        tvCurrency_DDA.setText(sharedpreferences.getString(book_id + "Currency Name" + debt_id, "USD"));
        sCurrencySymbol = sharedpreferences.getString(book_id + "Currency Symbol" + debt_id, "$");

        rlName_DDA = (RelativeLayout) findViewById(R.id.rlName_DDA);
        LinearLayout.LayoutParams rlName_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlName_DDA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        rlName_DDA.setLayoutParams(rlName_DDA_params);

        // invisible label of the widest caption, so the colons of every row line up
        TextView tvAlignRight = new TextView(this);
        tvAlignRight.setText("Total Interest");
        tvAlignRight.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight);
        tvAlignRight.setId(number++);

        tvName_DDA = (TextView) findViewById(R.id.tvName_DDA);
        tvName_DDA.setText("Name");
        setTextViewSize(tvName_DDA);

        TextView tvColonName = new TextView(this);
        tvColonName.setText(" : ");
        tvColonName.setTextColor(Color.BLACK);
        setTextViewSize(tvColonName);
        RelativeLayout.LayoutParams tvColonName_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonName_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight.getId());
        tvColonName.setLayoutParams(tvColonName_params);
        tvColonName.setId(number++);

        etName_DDA = (EditText) findViewById(R.id.etName_DDA);
        setTextViewSize(etName_DDA);
        RelativeLayout.LayoutParams etName_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etName_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonName.getId());
        etName_DDA.setLayoutParams(etName_DDA_params);

        llName_DDA = (LinearLayout) findViewById(R.id.llName_DDA);
        RelativeLayout.LayoutParams llName_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llName_DDA_params.addRule(RelativeLayout.BELOW, tvName_DDA.getId());
        llName_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llName_DDA.setLayoutParams(llName_DDA_params);

        rlName_DDA.removeAllViews();
        rlName_DDA.addView(tvAlignRight);
        rlName_DDA.addView(tvName_DDA);
        rlName_DDA.addView(tvColonName);
        rlName_DDA.addView(etName_DDA);
        rlName_DDA.addView(llName_DDA);

        rlDescription_DDA = (RelativeLayout) findViewById(R.id.rlDescription_DDA);
        LinearLayout.LayoutParams rlDescription_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDescription_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDescription_DDA.setLayoutParams(rlDescription_DDA_params);

        TextView tvAlignRight1 = new TextView(this);
        tvAlignRight1.setText("Total Interest");
        tvAlignRight1.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight1);
        tvAlignRight1.setId(number++);

        tvDescription_DDA = (TextView) findViewById(R.id.tvDescription_DDA);
        tvDescription_DDA.setText("Description");
        setTextViewSize(tvDescription_DDA);

        TextView tvColonDescription = new TextView(this);
        tvColonDescription.setText(" : ");
        tvColonDescription.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDescription);
        RelativeLayout.LayoutParams tvColonDescription_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDescription_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight1.getId());
        tvColonDescription.setLayoutParams(tvColonDescription_params);
        tvColonDescription.setId(number++);

        etDescription_DDA = (EditText) findViewById(R.id.etDescription_DDA);
        setTextViewSize(etDescription_DDA);
        RelativeLayout.LayoutParams etDescription_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etDescription_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonDescription.getId());
        etDescription_DDA.setLayoutParams(etDescription_DDA_params);
        etDescription_DDA.setId(number++);

        llDescription_DDA = (LinearLayout) findViewById(R.id.llDescription_DDA);
        RelativeLayout.LayoutParams llDescription_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDescription_DDA_params.addRule(RelativeLayout.BELOW, etDescription_DDA.getId());
        llDescription_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDescription_DDA.setLayoutParams(llDescription_DDA_params);

        rlDescription_DDA.removeAllViews();
        rlDescription_DDA.addView(tvAlignRight1);
        rlDescription_DDA.addView(tvDescription_DDA);
        rlDescription_DDA.addView(tvColonDescription);
        rlDescription_DDA.addView(etDescription_DDA);
        rlDescription_DDA.addView(llDescription_DDA);

        rlTotalDebt_DDA = (RelativeLayout) findViewById(R.id.rlTotalDebt_DDA);
        LinearLayout.LayoutParams rlTotalDebt_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalDebt_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalDebt_DDA.setLayoutParams(rlTotalDebt_DDA_params);


        tvAlignRight2 = new TextView(this);
        tvAlignRight2.setText("Total Interest");
        tvAlignRight2.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight2);
        tvAlignRight2.setId(number++);

        tvTotalDebt_DDA = (TextView) findViewById(R.id.tvTotalDebt_DDA);
        tvTotalDebt_DDA.setText("Total Debt");
        setTextViewSize(tvTotalDebt_DDA);

        tvColonTotalDebt = new TextView(this);
        tvColonTotalDebt.setText(" : " + sCurrencySymbol + " ");
        tvColonTotalDebt.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalDebt);
        RelativeLayout.LayoutParams tvColonTotalDebt_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalDebt_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight2.getId());
        tvColonTotalDebt.setLayoutParams(tvColonTotalDebt_params);
        tvColonTotalDebt.setId(number++);

        ibMoreTotalDebt_DDA = (ImageButton) findViewById(R.id.ibMoreTotalDebt_DDA);
        ibMoreTotalDebt_DDA.setPadding(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        RelativeLayout.LayoutParams ibMoreTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ibMoreTotalDebt_DDA_params.setMargins(dpAnySize_to_int(3), 0, dpAnySize_to_int(3), 0);
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_TOP, tvColonTotalDebt.getId());
        ibMoreTotalDebt_DDA_params.addRule(RelativeLayout.ALIGN_BOTTOM, tvColonTotalDebt.getId());
        ibMoreTotalDebt_DDA.setLayoutParams(ibMoreTotalDebt_DDA_params);
        ibMoreTotalDebt_DDA.setId(number++);
        ibMoreTotalDebt_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpMoreTotalDebt();
            }
        });

        etTotalDebt_DDA = (TextView) findViewById(R.id.etTotalDebt_DDA);
        setTextViewSize(etTotalDebt_DDA);
        etTotalDebt_DDA.setPadding(0, 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams etTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalDebt_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalDebt.getId());
        etTotalDebt_DDA_params.addRule(RelativeLayout.LEFT_OF, ibMoreTotalDebt_DDA.getId());
        etTotalDebt_DDA.setLayoutParams(etTotalDebt_DDA_params);
        etTotalDebt_DDA.setId(number++);

        llTotalDebt_DDA = (LinearLayout) findViewById(R.id.llTotalDebt_DDA);
        RelativeLayout.LayoutParams llTotalDebt_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalDebt_DDA_params.addRule(RelativeLayout.BELOW, etTotalDebt_DDA.getId());
        llTotalDebt_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalDebt_DDA.setLayoutParams(llTotalDebt_DDA_params);

        rlTotalDebt_DDA.removeAllViews();
        rlTotalDebt_DDA.addView(tvAlignRight2);
        rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
        rlTotalDebt_DDA.addView(tvColonTotalDebt);
        rlTotalDebt_DDA.addView(etTotalDebt_DDA);
        rlTotalDebt_DDA.addView(llTotalDebt_DDA);

        rlTotalPaid_DDA = (RelativeLayout) findViewById(R.id.rlTotalPaid_DDA);
        LinearLayout.LayoutParams rlTotalPaid_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalPaid_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalPaid_DDA.setLayoutParams(rlTotalPaid_DDA_params);

        TextView tvAlignRight3 = new TextView(this);
        tvAlignRight3.setText("Total Interest");
        tvAlignRight3.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight3);
        tvAlignRight3.setId(number++);

        tvTotalPaid_DDA = (TextView) findViewById(R.id.tvTotalPaid_DDA);
        tvTotalPaid_DDA.setText("Total Paid");
        setTextViewSize(tvTotalPaid_DDA);

        tvColonTotalPaid = new TextView(this);
        tvColonTotalPaid.setText(" : " + sCurrencySymbol + " ");
        tvColonTotalPaid.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalPaid);
        RelativeLayout.LayoutParams tvColonTotalPaid_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalPaid_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight3.getId());
        tvColonTotalPaid.setLayoutParams(tvColonTotalPaid_params);
        tvColonTotalPaid.setId(number++);

        etTotalPaid_DDA = (EditText) findViewById(R.id.etTotalPaid_DDA);
        setTextViewSize(etTotalPaid_DDA);
        RelativeLayout.LayoutParams etTotalPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalPaid_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalPaid.getId());
        etTotalPaid_DDA.setLayoutParams(etTotalPaid_DDA_params);
        etTotalPaid_DDA.setId(number++);

        llTotalPaid_DDA = (LinearLayout) findViewById(R.id.llTotalPaid_DDA);
        RelativeLayout.LayoutParams llTotalPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalPaid_DDA_params.addRule(RelativeLayout.BELOW, etTotalPaid_DDA.getId());
        llTotalPaid_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalPaid_DDA.setLayoutParams(llTotalPaid_DDA_params);

        rlTotalPaid_DDA.removeAllViews();
        rlTotalPaid_DDA.addView(tvAlignRight3);
        rlTotalPaid_DDA.addView(tvTotalPaid_DDA);
        rlTotalPaid_DDA.addView(tvColonTotalPaid);
        rlTotalPaid_DDA.addView(etTotalPaid_DDA);
        rlTotalPaid_DDA.addView(llTotalPaid_DDA);

        rlRemaining_DDA = (RelativeLayout) findViewById(R.id.rlRemaining_DDA);
        LinearLayout.LayoutParams rlRemaining_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlRemaining_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlRemaining_DDA.setLayoutParams(rlRemaining_DDA_params);

        TextView tvAlignRight4 = new TextView(this);
        tvAlignRight4.setText("Total Interest");
        tvAlignRight4.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight4);
        tvAlignRight4.setId(number++);

        tvRemaining_DDA = (TextView) findViewById(R.id.tvRemaining_DDA);
        tvRemaining_DDA.setText("Remaining");
        setTextViewSize(tvRemaining_DDA);

        tvColonRemaining = new TextView(this);
        tvColonRemaining.setText(" : " + sCurrencySymbol + " ");
        tvColonRemaining.setTextColor(Color.BLACK);
        setTextViewSize(tvColonRemaining);
        RelativeLayout.LayoutParams tvColonRemaining_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonRemaining_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight4.getId());
        tvColonRemaining.setLayoutParams(tvColonRemaining_params);
        tvColonRemaining.setId(number++);

        etRemaining_DDA = (EditText) findViewById(R.id.etRemaining_DDA);
        setTextViewSize(etRemaining_DDA);
        RelativeLayout.LayoutParams etRemaining_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etRemaining_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonRemaining.getId());
        etRemaining_DDA.setLayoutParams(etRemaining_DDA_params);
        etRemaining_DDA.setId(number++);

        llRemaining_DDA = (LinearLayout) findViewById(R.id.llRemaining_DDA);
        RelativeLayout.LayoutParams llRemaining_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llRemaining_DDA_params.addRule(RelativeLayout.BELOW, etRemaining_DDA.getId());
        llRemaining_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llRemaining_DDA.setLayoutParams(llRemaining_DDA_params);

        rlRemaining_DDA.removeAllViews();
        rlRemaining_DDA.addView(tvAlignRight4);
        rlRemaining_DDA.addView(tvRemaining_DDA);
        rlRemaining_DDA.addView(tvColonRemaining);
        rlRemaining_DDA.addView(etRemaining_DDA);
        rlRemaining_DDA.addView(llRemaining_DDA);

        rlDateStart_DDA = (RelativeLayout) findViewById(R.id.rlDateStart_DDA);
        LinearLayout.LayoutParams rlDateStart_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDateStart_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDateStart_DDA.setLayoutParams(rlDateStart_DDA_params);

        TextView tvAlignRight5 = new TextView(this);
        tvAlignRight5.setText("Total Interest");
        tvAlignRight5.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight5);
        tvAlignRight5.setId(number++);

        tvDateStart_DDA = (TextView) findViewById(R.id.tvDateStart_DDA);
        tvDateStart_DDA.setText("Since");
        setTextViewSize(tvDateStart_DDA);

        tvColonDateStart = new TextView(this);
        tvColonDateStart.setText(" : " + sharedpreferences.getString(book_id + "Debt Start" + debt_id, "-"));
        tvColonDateStart.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDateStart);
        RelativeLayout.LayoutParams tvColonDateStart_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDateStart_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight5.getId());
        tvColonDateStart.setLayoutParams(tvColonDateStart_params);
        tvColonDateStart.setId(number++);

        llDateStart_DDA = (LinearLayout) findViewById(R.id.llDateStart_DDA);
        RelativeLayout.LayoutParams llDateStart_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateStart_DDA_params.addRule(RelativeLayout.BELOW, tvColonDateStart.getId());
        llDateStart_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDateStart_DDA.setLayoutParams(llDateStart_DDA_params);

        rlDateStart_DDA.removeAllViews();
        rlDateStart_DDA.addView(tvAlignRight5);
        rlDateStart_DDA.addView(tvDateStart_DDA);
        rlDateStart_DDA.addView(tvColonDateStart);
        rlDateStart_DDA.addView(llDateStart_DDA);

        rlDueDate_DDA = (RelativeLayout) findViewById(R.id.rlDueDate_DDA);
        LinearLayout.LayoutParams rlDueDate_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDueDate_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDueDate_DDA.setLayoutParams(rlDueDate_DDA_params);

        tvAlignRight6 = new TextView(this);
        tvAlignRight6.setText("Total Interest");
        tvAlignRight6.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight6);
        tvAlignRight6.setId(number++);

        tvDueDate_DDA = (TextView) findViewById(R.id.tvDueDate_DDA);
        tvDueDate_DDA.setText("Due Date");
        setTextViewSize(tvDueDate_DDA);

        tvColonDueDate = new TextView(this);

        String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id, "-");

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            sDueDate = "-";
        }

        tvColonDueDate.setText(" : " + sDueDate);
        tvColonDueDate.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDueDate);
        RelativeLayout.LayoutParams tvColonDueDate_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDueDate_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight6.getId());
        tvColonDueDate.setLayoutParams(tvColonDueDate_params);
        tvColonDueDate.setId(number++);

        tvCancelDueDate_DDA = (TextView) findViewById(R.id.tvCancelDueDate_DDA);
        RelativeLayout.LayoutParams tvCancelDueDate_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelDueDate_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelDueDate_DDA.setLayoutParams(tvCancelDueDate_DDA_params);
        tvCancelDueDate_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        tvCancelDueDate_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDueDate();
            }
        });

        llDueDate_DDA = (LinearLayout) findViewById(R.id.llDueDate_DDA);
        RelativeLayout.LayoutParams llDueDate_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDueDate_DDA_params.addRule(RelativeLayout.BELOW, tvColonDueDate.getId());
        llDueDate_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDueDate_DDA.setLayoutParams(llDueDate_DDA_params);

        rlDueDate_DDA.removeAllViews();
        rlDueDate_DDA.addView(tvAlignRight6);
        rlDueDate_DDA.addView(tvDueDate_DDA);
        rlDueDate_DDA.addView(tvColonDueDate);
        rlDueDate_DDA.addView(llDueDate_DDA);

        rlDuration_DDA = (RelativeLayout) findViewById(R.id.rlDuration_DDA);
        LinearLayout.LayoutParams rlDuration_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDuration_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDuration_DDA.setLayoutParams(rlDuration_DDA_params);

        TextView tvAlignRight7 = new TextView(this);
        tvAlignRight7.setText("Total Interest");
        tvAlignRight7.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight7);
        tvAlignRight7.setId(number++);

        tvDuration_DDA = (TextView) findViewById(R.id.tvDuration_DDA);
        tvDuration_DDA.setText("Duration");
        setTextViewSize(tvDuration_DDA);

        tvColonDuration = new TextView(this);

        String sDuration = "-";

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            sDuration = "-";
        }
        else{
            sDuration = tvDuration(sDueDate);
        }

        tvColonDuration.setText(" : " + sDuration);
        tvColonDuration.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDuration);
        RelativeLayout.LayoutParams tvColonDuration_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDuration_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight7.getId());
        tvColonDuration.setLayoutParams(tvColonDuration_params);
        tvColonDuration.setId(number++);

        llDuration_DDA = (LinearLayout) findViewById(R.id.llDuration_DDA);
        RelativeLayout.LayoutParams llDuration_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDuration_DDA_params.addRule(RelativeLayout.BELOW, tvColonDuration.getId());
        llDuration_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDuration_DDA.setLayoutParams(llDuration_DDA_params);

        rlDuration_DDA.removeAllViews();
        rlDuration_DDA.addView(tvAlignRight7);
        rlDuration_DDA.addView(tvDuration_DDA);
        rlDuration_DDA.addView(tvColonDuration);
        rlDuration_DDA.addView(llDuration_DDA);

        rlTimeLeft_DDA = (RelativeLayout) findViewById(R.id.rlTimeLeft_DDA);
        LinearLayout.LayoutParams rlTimeLeft_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTimeLeft_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTimeLeft_DDA.setLayoutParams(rlTimeLeft_DDA_params);

        TextView tvAlignRight8 = new TextView(this);
        tvAlignRight8.setText("Total Interest");
        tvAlignRight8.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight8);
        tvAlignRight8.setId(number++);

        tvTimeLeft_DDA = (TextView) findViewById(R.id.tvTimeLeft_DDA);
        tvTimeLeft_DDA.setText("Time Left");
        setTextViewSize(tvTimeLeft_DDA);

        tvColonTimeLeft = new TextView(this);

        String sTimeLeft = "-";

        //check the date is valid or not
        if(sDueDate.isEmpty() || sDueDate.equals("-") || sDueDate.equals("null")){
            sTimeLeft = "-";
        }
        else{
            sTimeLeft = timeLeft(0, sDueDate);
        }

        tvColonTimeLeft.setText(" : " + sTimeLeft);
        tvColonTimeLeft.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTimeLeft);
        RelativeLayout.LayoutParams tvColonTimeLeft_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTimeLeft_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight8.getId());
        tvColonTimeLeft.setLayoutParams(tvColonTimeLeft_params);
        tvColonTimeLeft.setId(number++);

        LinearLayout llTimeLeft_DDA = (LinearLayout) findViewById(R.id.llTimeLeft_DDA);
        RelativeLayout.LayoutParams llTimeLeft_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTimeLeft_DDA_params.addRule(RelativeLayout.BELOW, tvColonTimeLeft.getId());
        llTimeLeft_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTimeLeft_DDA.setLayoutParams(llTimeLeft_DDA_params);

        rlTimeLeft_DDA.removeAllViews();
        rlTimeLeft_DDA.addView(tvAlignRight8);
        rlTimeLeft_DDA.addView(tvTimeLeft_DDA);
        rlTimeLeft_DDA.addView(tvColonTimeLeft);
        rlTimeLeft_DDA.addView(llTimeLeft_DDA);

        rlInterest_DDA = (RelativeLayout) findViewById(R.id.rlInterest_DDA);
        LinearLayout.LayoutParams rlInterest_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlInterest_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlInterest_DDA.setLayoutParams(rlInterest_DDA_params);

        tvAlignRight9 = new TextView(this);
        tvAlignRight9.setText("Total Interest");
        tvAlignRight9.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight9);
        tvAlignRight9.setId(number++);

        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        String sInterest = interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
        tvInterest_DDA = (TextView) findViewById(R.id.tvInterest_DDA);
        tvInterest_DDA.setText("Interest");
        setTextViewSize(tvInterest_DDA);

        tvColonInterest = new TextView(this);
        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
        if(sInterest.equals("-"))
            tvColonInterest.setText(" : ");
        tvColonInterest.setTextColor(Color.BLACK);
        setTextViewSize(tvColonInterest);
        RelativeLayout.LayoutParams tvColonInterest_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonInterest_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight9.getId());
        tvColonInterest.setLayoutParams(tvColonInterest_params);
        tvColonInterest.setId(number++);

        etInterest_DDA = (TextView) findViewById(R.id.etInterest_DDA);
        etInterest_DDA.setText(sInterest);
        setTextViewSize(etInterest_DDA);
        RelativeLayout.LayoutParams etInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etInterest_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonInterest.getId());
        etInterest_DDA.setLayoutParams(etInterest_DDA_params);
        etInterest_DDA.setId(number++);
        etInterest_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(i_edit == 1) {
                    popUpInterest();
                }
            }
        });

        tvCancelInterest_DDA = (TextView) findViewById(R.id.tvCancelInterest_DDA);
        RelativeLayout.LayoutParams tvCancelInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelInterest_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelInterest_DDA.setLayoutParams(tvCancelInterest_DDA_params);
        tvCancelInterest_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        tvCancelInterest_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteInterest();
            }
        });


        llInterest_DDA = (LinearLayout) findViewById(R.id.llInterest_DDA);
        RelativeLayout.LayoutParams llInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llInterest_DDA_params.addRule(RelativeLayout.BELOW, etInterest_DDA.getId());
        llInterest_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llInterest_DDA.setLayoutParams(llInterest_DDA_params);

        rlInterest_DDA.removeAllViews();
        rlInterest_DDA.addView(tvAlignRight9);
        rlInterest_DDA.addView(tvInterest_DDA);
        rlInterest_DDA.addView(tvColonInterest);
        rlInterest_DDA.addView(etInterest_DDA);
        rlInterest_DDA.addView(llInterest_DDA);

        rlTotalInterst_DDA = (RelativeLayout) findViewById(R.id.rlTotalInterst_DDA);
        LinearLayout.LayoutParams rlTotalInterst_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalInterst_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlTotalInterst_DDA.setLayoutParams(rlTotalInterst_DDA_params);

        tvAlignRight10 = new TextView(this);
        tvAlignRight10.setText("Total Interest");
        tvAlignRight10.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight10);
        tvAlignRight10.setId(number++);

        sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        String sTotalInterest = totalInterest(sDueDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
        tvTotalInterest_DDA = (TextView) findViewById(R.id.tvTotalInterest_DDA);
        tvTotalInterest_DDA.setText("Total Interest");
        setTextViewSize(tvTotalInterest_DDA);

        tvColonTotalInterest = new TextView(this);
        tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
        if(sTotalInterest.equals("-"))
            tvColonTotalInterest.setText(" : ");
        tvColonTotalInterest.setTextColor(Color.BLACK);
        setTextViewSize(tvColonTotalInterest);
        RelativeLayout.LayoutParams tvColonTotalInterest_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonTotalInterest_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight10.getId());
        tvColonTotalInterest.setLayoutParams(tvColonTotalInterest_params);
        tvColonTotalInterest.setId(number++);

        etTotalInterest_DDA = (TextView) findViewById(R.id.etTotalInterest_DDA);
        etTotalInterest_DDA.setText(sTotalInterest);
        setTextViewSize(etTotalInterest_DDA);
        RelativeLayout.LayoutParams etTotalInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etTotalInterest_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonTotalInterest.getId());
        etTotalInterest_DDA.setLayoutParams(etTotalInterest_DDA_params);
        etTotalInterest_DDA.setId(number++);

        llTotalInterest_DDA = (LinearLayout) findViewById(R.id.llTotalInterest_DDA);
        RelativeLayout.LayoutParams llTotalInterest_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llTotalInterest_DDA_params.addRule(RelativeLayout.BELOW, etTotalInterest_DDA.getId());
        llTotalInterest_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llTotalInterest_DDA.setLayoutParams(llTotalInterest_DDA_params);

        rlTotalInterst_DDA.removeAllViews();
        rlTotalInterst_DDA.addView(tvAlignRight10);
        rlTotalInterst_DDA.addView(tvTotalInterest_DDA);
        rlTotalInterst_DDA.addView(tvColonTotalInterest);
        rlTotalInterst_DDA.addView(etTotalInterest_DDA);
        rlTotalInterst_DDA.addView(llTotalInterest_DDA);

        rlPayment_DDA = (RelativeLayout) findViewById(R.id.rlPayment_DDA);
        LinearLayout.LayoutParams rlPayment_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlPayment_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlPayment_DDA.setLayoutParams(rlPayment_DDA_params);

        tvAlignRight11 = new TextView(this);
        tvAlignRight11.setText("Total Interest");
        tvAlignRight11.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight11);
        tvAlignRight11.setId(number++);

        String debtPaymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        String debtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");
        String sPayment = payment(debtPaymentAmount, debtPaymentPer);
        tvPayment_DDA = (TextView) findViewById(R.id.tvPayment_DDA);
        tvPayment_DDA.setText("Payment");
        setTextViewSize(tvPayment_DDA);

        tvColonPayment = new TextView(this);
        tvColonPayment.setText(" : " + sCurrencySymbol + " ");
        if(sPayment.equals("-"))
            tvColonPayment.setText(" : ");
        tvColonPayment.setTextColor(Color.BLACK);
        setTextViewSize(tvColonPayment);
        RelativeLayout.LayoutParams tvColonPayment_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonPayment_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight11.getId());
        tvColonPayment.setLayoutParams(tvColonPayment_params);
        tvColonPayment.setId(number++);

        etPayment_DDA = (TextView) findViewById(R.id.etPayment_DDA);
        etPayment_DDA.setText(sPayment);
        setTextViewSize(etPayment_DDA);
        RelativeLayout.LayoutParams etPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etPayment_DDA_params.addRule(RelativeLayout.RIGHT_OF, tvColonPayment.getId());
        etPayment_DDA.setLayoutParams(etPayment_DDA_params);
        etPayment_DDA.setId(number++);
        etPayment_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(i_edit == 1) {
                    popUpPayment();
                }
            }
        });

        tvCancelPayment_DDA = (TextView) findViewById(R.id.tvCancelPayment_DDA);
        RelativeLayout.LayoutParams tvCancelPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvCancelPayment_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tvCancelPayment_DDA.setLayoutParams(tvCancelPayment_DDA_params);
        tvCancelPayment_DDA.setPadding(dpAnySize_to_int(8), 0, dpAnySize_to_int(8), 0);
        tvCancelPayment_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePayment();
            }
        });

        llPayment_DDA = (LinearLayout) findViewById(R.id.llPayment_DDA);
        RelativeLayout.LayoutParams llPayment_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llPayment_DDA_params.addRule(RelativeLayout.BELOW, etPayment_DDA.getId());
        llPayment_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llPayment_DDA.setLayoutParams(llPayment_DDA_params);

        rlPayment_DDA.removeAllViews();
        rlPayment_DDA.addView(tvAlignRight11);
        rlPayment_DDA.addView(tvPayment_DDA);
        rlPayment_DDA.addView(tvColonPayment);
        rlPayment_DDA.addView(etPayment_DDA);
        rlPayment_DDA.addView(llPayment_DDA);

        RelativeLayout rlFullyPaid_DDA = (RelativeLayout) findViewById(R.id.rlFullyPaid_DDA);
        LinearLayout.LayoutParams rlFullyPaid_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlFullyPaid_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlFullyPaid_DDA.setLayoutParams(rlFullyPaid_DDA_params);

        TextView tvAlignRight12 = new TextView(this);
        tvAlignRight12.setText("Total Interest");
        tvAlignRight12.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight12);
        tvAlignRight12.setId(number++);

        tvFullyPaid_DDA = (TextView) findViewById(R.id.tvFullyPaid_DDA);
        tvFullyPaid_DDA.setText("Fully Paid in");
        setTextViewSize(tvFullyPaid_DDA);

        tvColonFullyPaid = new TextView(this);

        tvColonFullyPaid.setText(" : " + fullyPaidIn());

        tvColonFullyPaid.setTextColor(Color.BLACK);
        setTextViewSize(tvColonFullyPaid);
        RelativeLayout.LayoutParams tvColonFullyPaid_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonFullyPaid_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight12.getId());
        tvColonFullyPaid.setLayoutParams(tvColonFullyPaid_params);
        tvColonFullyPaid.setId(number++);

        LinearLayout llFullyPaid_DDA = (LinearLayout) findViewById(R.id.llFullyPaid_DDA);
        RelativeLayout.LayoutParams llFullyPaid_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llFullyPaid_DDA_params.addRule(RelativeLayout.BELOW, tvColonFullyPaid.getId());
        llFullyPaid_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llFullyPaid_DDA.setLayoutParams(llFullyPaid_DDA_params);

        rlFullyPaid_DDA.removeAllViews();
        rlFullyPaid_DDA.addView(tvAlignRight12);
        rlFullyPaid_DDA.addView(tvFullyPaid_DDA);
        rlFullyPaid_DDA.addView(tvColonFullyPaid);
        rlFullyPaid_DDA.addView(llFullyPaid_DDA);

        RelativeLayout rlDateCreated_DDA = (RelativeLayout) findViewById(R.id.rlDateCreated_DDA);
        LinearLayout.LayoutParams rlDateCreated_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlDateCreated_DDA_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        rlDateCreated_DDA.setLayoutParams(rlDateCreated_DDA_params);

        TextView tvAlignRight13 = new TextView(this);
        tvAlignRight13.setText("Total Interest");
        tvAlignRight13.setTextColor(Color.WHITE);
        setTextViewSize(tvAlignRight13);
        tvAlignRight13.setId(number++);

        TextView tvDateCreated_DDA = (TextView) findViewById(R.id.tvDateCreated_DDA);
        tvDateCreated_DDA.setText("Debt Created");
        setTextViewSize(tvDateCreated_DDA);

        TextView tvColonDateCreated = new TextView(this);
        tvColonDateCreated.setText(" : " + sharedpreferences.getString(book_id + "Date Debt Created" + debt_id, "null"));
        tvColonDateCreated.setTextColor(Color.BLACK);
        setTextViewSize(tvColonDateCreated);
        RelativeLayout.LayoutParams tvColonDateCreated_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvColonDateCreated_params.addRule(RelativeLayout.RIGHT_OF, tvAlignRight13.getId());
        tvColonDateCreated.setLayoutParams(tvColonDateCreated_params);
        tvColonDateCreated.setId(number++);

        LinearLayout llDateCreated_DDA = (LinearLayout) findViewById(R.id.llDateCreated_DDA);
        RelativeLayout.LayoutParams llDateCreated_DDA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llDateCreated_DDA_params.addRule(RelativeLayout.BELOW, tvDateCreated_DDA.getId());
        llDateCreated_DDA_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        llDateCreated_DDA.setLayoutParams(llDateCreated_DDA_params);

        rlDateCreated_DDA.removeAllViews();
        rlDateCreated_DDA.addView(tvAlignRight13);
        rlDateCreated_DDA.addView(tvDateCreated_DDA);
        rlDateCreated_DDA.addView(tvColonDateCreated);
        rlDateCreated_DDA.addView(llDateCreated_DDA);

        if (sharedpreferences.contains("Colour")) {
            rlHeader_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibBack_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvDebtDetail_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibEditSave_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibDelete_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llCurrency_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAddPhoto_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibCancelPhoto_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            llName_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDescription_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibMoreTotalDebt_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalDebt_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalPaid_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llRemaining_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDateStart_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDueDate_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDuration_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTimeLeft_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llInterest_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llTotalInterest_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llPayment_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llFullyPaid_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            llDateCreated_DDA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibBack_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebtDetail_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibEditSave_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibDelete_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            llCurrency_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAddPhoto_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibCancelPhoto_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            llName_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDescription_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            ibMoreTotalDebt_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalDebt_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalPaid_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llRemaining_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateStart_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDueDate_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDuration_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTimeLeft_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llInterest_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llTotalInterest_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llPayment_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llFullyPaid_DDA.setBackgroundColor(Color.parseColor("#00574B"));
            llDateCreated_DDA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        rlPhoto_DDA = (RelativeLayout) findViewById(R.id.rlPhoto_DDA);
        etTotalDebt_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
                if(sDebtInterestField.equals("0") || sDebtInterestField.equals("null") || sDebtInterestField.equals("-")) {
                    popUpTotalDebt(false);
                }
            }
        });

        etName_DDA.setText(sharedpreferences.getString(book_id + "Debt Name" + debt_id, "null"));
        etName_DDA.setEnabled(false);
        String str = sharedpreferences.getString(book_id + "Debt Description" + debt_id, "-");
        etDescription_DDA.setText(str);
        etDescription_DDA.setEnabled(false);
        String sTotalPaid = sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0");
        etTotalPaid_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalPaid))));
        etTotalPaid_DDA.setEnabled(false);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = sdf.format(cal.getTime());

        sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id, "null");
        sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id, "null");
        sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        sharedpreferences.getString(book_id + "Remaining Debt" + debt_id, "0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Debt Finish" + debt_id, "No");

        //check if there is an interest or not
        if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {

            if(sDebtFinish.equals("Yes")) {
                currentDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
            }

            sTotalInterest = totalInterest(currentDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotalDebt);
            etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest))));

            rlTotalDebt_DDA.removeAllViews();
            rlTotalDebt_DDA.addView(tvAlignRight2);
            rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
            rlTotalDebt_DDA.addView(tvColonTotalDebt);
            rlTotalDebt_DDA.addView(ibMoreTotalDebt_DDA);
            rlTotalDebt_DDA.addView(etTotalDebt_DDA);
            rlTotalDebt_DDA.addView(llTotalDebt_DDA);

            etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotalPaid))));
        } else {
            etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt))));
            etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - Double.valueOf(sTotalPaid))));
        }
        etTotalDebt_DDA.setEnabled(false);
        etRemaining_DDA.setEnabled(false);


        startDate = sharedpreferences.getString(book_id + "Debt Start" + debt_id, "null");

        i_edit = 0;
        // date picker dialog
        myCalendar = Calendar.getInstance();

        rlDateStart_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i_edit == 1) {
                    new DatePickerDialog(DebtDetail.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });

        rlDueDate_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i_edit == 1) {
                    new DatePickerDialog(DebtDetail.this, date_1, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            }
        });

        makeChart();


        if(mypath.exists()){
            rlPhoto_DDA.removeAllViews();
            rlPhoto_DDA.addView(iv_DDA);
        }
        else{
            rlPhoto_DDA.removeAllViews();
        }

        checkAllReminderDatas();

        LinearLayout llReminder_DDA = (LinearLayout) findViewById(R.id.llReminder_DDA);
        LinearLayout.LayoutParams llReminder_DDA_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llReminder_DDA_params.setMargins(0, dpAnySize_to_int(20), 0, 0);
        llReminder_DDA.setLayoutParams(llReminder_DDA_params);

        final TextView tvReminder_DDA = (TextView) findViewById(R.id.tvReminder_DDA);
        setTextViewSize(tvReminder_DDA);

        final TextView tvReminder1_DDA = (TextView) findViewById(R.id.tvReminder1_DDA);
        setTextViewSize(tvReminder1_DDA);
        final TextView tvReminder2_DDA = (TextView) findViewById(R.id.tvReminder2_DDA);
        setTextViewSize(tvReminder2_DDA);
        final TextView tvReminder3_DDA = (TextView) findViewById(R.id.tvReminder3_DDA);
        setTextViewSize(tvReminder3_DDA);
        final TextView tvReminder4_DDA = (TextView) findViewById(R.id.tvReminder4_DDA);
        setTextViewSize(tvReminder4_DDA);

        cbReminder1_DDA = (CheckBox) findViewById(R.id.cbReminder1_DDA);
        cbReminder2_DDA = (CheckBox) findViewById(R.id.cbReminder2_DDA);
        cbReminder3_DDA = (CheckBox) findViewById(R.id.cbReminder3_DDA);
        cbReminder4_DDA = (CheckBox) findViewById(R.id.cbReminder4_DDA);

        cbReminder1_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(1);
            }
        });

        cbReminder2_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(2);
            }
        });

        cbReminder3_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(3);
            }
        });

        cbReminder4_DDA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbReminderClick(4);
            }
        });

        if(sharedpreferences.getString(book_id + "Debt Reminder 1" + debt_id, "null").equals("Checked")) {
            cbReminder1_DDA.setChecked(true);
        }
        else{
            cbReminder1_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 2" + debt_id, "null").equals("Checked")) {
            cbReminder2_DDA.setChecked(true);
        }
        else{
            cbReminder2_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 3" + debt_id, "null").equals("Checked")) {
            cbReminder3_DDA.setChecked(true);
        }
        else{
            cbReminder3_DDA.setChecked(false);
        }
        if(sharedpreferences.getString(book_id + "Debt Reminder 4" + debt_id, "null").equals("Checked")) {
            cbReminder4_DDA.setChecked(true);
        }
        else{
            cbReminder4_DDA.setChecked(false);
        }
        cbReminder1_DDA.setEnabled(false);
        cbReminder2_DDA.setEnabled(false);
        cbReminder3_DDA.setEnabled(false);
        cbReminder4_DDA.setEnabled(false);
    }
}
