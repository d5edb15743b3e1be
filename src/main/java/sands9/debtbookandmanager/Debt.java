/*
 * Shows every debt of the current book as a sortable list, with a paid-versus-total progress bar
 * and per-currency totals, reading all data from one SharedPreferences file under keys built as
 * book_id + label + debt index. onCreate sizes views from the screen width, applies the saved
 * theme colour, restores the saved sort label and direction, passes the index order returned by
 * one sort method to makeDebtList, then sums the totals. Interest runs through totalInterest,
 * duration and timeLeft, counting whole periods from the debt start to today or to the finish
 * date. ascDesc and menuSort clear llParent and rebuild it, and each navigation method first saves
 * the sort state.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Debt extends Activity {
    RelativeLayout rlHeader_DA, rlChart_DA;
    LinearLayout llParent;
    Button btSort_DA;
    ImageButton ibAscDes_DA;
    TextView tvTotalDebt_DA, tvTotalDebtAmount_DA,
            tvPaid_DA, tvPaidAmount_DA,
            tvRemaining_DA, tvRemainingAmount_DA,
            tvChart_DA;
    SharedPreferences sharedPreferences;
    /**
     * Selects the current book; it prefixes every per-debt key, so debts of other books in the
     * same preference file are never read here.
     */
    int book_id;
    /**
     * Sort direction: 1 means ascending (down arrow icon), any other value descending;
     * saveBtSortAsc stores it per book.
     */
    int iAscending;
    /**
     * Number of debts in the book; per-debt keys are read for indexes 0 to jlh_Debt - 1, and every
     * per-debt array in this class is sized by it.
     */
    int jlh_Debt;
    /**
     * Built in onCreate with at most Sdecimal fraction digits and no grouping; its output can
     * carry the locale's decimal comma, which is why results go through changeCommaToDot before
     * parsing or display.
     */
    DecimalFormat df;
    String dformat, sCurrencySymbol;
    /**
     * Default count of fraction digits, replaced in onCreate by the stored setting if there is
     * one; whatever it holds must parse as an int.
     */
    String Sdecimal = "4";
    /**
     * Preference key under which the fraction-digit setting is stored, not a digit count itself;
     * its text only coincides with Sdecimal's default.
     */
    public static final String SInputdecimal = "4";
    /**
     * Name of the private SharedPreferences file that every read and write on this screen uses.
     */
    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debt);

        // The book's debt count is stored under book_id + "jlh_Debt"; when absent it is 0, which
        // leaves the list empty, collapses the chart and shows zero totals.
        sharedPreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        book_id = sharedPreferences.getInt("book_id", 0);
        jlh_Debt = sharedPreferences.getInt(book_id + "jlh_Debt", 0);

        llParent = findViewById(R.id.rlParent);

        iAscending = 1;

        // Only an existing setting overrides the default of four digits; a stored value that is
        // not an integer makes Integer.valueOf throw NumberFormatException in the loop below.
        if (sharedPreferences.contains(SInputdecimal)) {
            Sdecimal = sharedPreferences.getString(SInputdecimal, "0");
        }

        // The pattern gets one optional fraction digit per step, so four steps give "#.####":
        // 12.34567 formats as 12.3457 and 12.5 stays 12.5, since trailing zeros are dropped.
        dformat = "#.";

        for (int i = 0; i < Integer.valueOf(Sdecimal); i++) {
            dformat += "#";
        }
        df = new DecimalFormat(dformat);

        // Counter for new view ids. Views that RelativeLayout rules refer to get a fresh id before
        // any rule reads getId(), so each rule below points at the id just set. After setId,
        // findViewById with the layout id no longer finds these views, so later code reaches them
        // through the fields.
        int id = 2000;

        TextView tvTotalDebt_Remaining_DA = findViewById(R.id.tvTotalDebt_Remaining_DA);
        tvTotalDebt_DA = findViewById(R.id.tvTotalDebt_DA);
        TextView tvColonTotalDebt_DA = findViewById(R.id.tvColonTotalDebt_DA);
        tvTotalDebtAmount_DA = findViewById(R.id.tvTotalDebtAmount_DA);
        TextView tvPaid_Remaining_DA = findViewById(R.id.tvPaid_Remaining_DA);
        tvPaid_DA = findViewById(R.id.tvPaid_DA);
        TextView tvColonPaid_DA = findViewById(R.id.tvColonPaid_DA);
        tvPaidAmount_DA = findViewById(R.id.tvPaidAmount_DA);
        TextView tvRemaining_Remaining_DA = findViewById(R.id.tvRemaining_Remaining_DA);
        tvRemaining_DA = findViewById(R.id.tvRemaining_DA);
        TextView tvColonRemaining_DA = findViewById(R.id.tvColonRemaining_DA);
        tvRemainingAmount_DA = findViewById(R.id.tvRemainingAmount_DA);
        TextView tvDebt_DA = findViewById(R.id.tvDebt_DA);

        // The title text size is the screen width in pixels divided by 28.8, taken as sp. A
        // 1080-pixel-wide screen gives 37.5 sp, while setTextViewSize gives 30 sp on the same
        // screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float textSize = dm.widthPixels / Float.valueOf("28.8");

        tvDebt_DA.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Centres the title inside the header in both directions, replacing whatever placement the
        // layout file gave it.
        RelativeLayout.LayoutParams tvDebt_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvDebt_DA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDebt_DA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvDebt_DA.setLayoutParams(tvDebt_DA_params);

        // Every label, colon and amount on the three summary lines gets the same width-based size
        // from setTextViewSize.
        setTextViewSize(tvTotalDebt_Remaining_DA);
        setTextViewSize(tvTotalDebt_DA);
        setTextViewSize(tvColonTotalDebt_DA);
        setTextViewSize(tvTotalDebtAmount_DA);
        setTextViewSize(tvPaid_Remaining_DA);
        setTextViewSize(tvPaid_DA);
        setTextViewSize(tvColonPaid_DA);
        setTextViewSize(tvPaidAmount_DA);
        setTextViewSize(tvRemaining_Remaining_DA);
        setTextViewSize(tvRemaining_DA);
        setTextViewSize(tvColonRemaining_DA);
        setTextViewSize(tvRemainingAmount_DA);

        // The header gets its new id first because the chart bar and, through it, the summary
        // lines are placed BELOW it.
        rlHeader_DA = findViewById(R.id.rlHeader_DA);
        rlHeader_DA.setId(id++);

        final ImageButton ibHome_DA = findViewById(R.id.ibHome_DA);
        ibHome_DA.setId(id++);
        // Margins and padding come from dpAnySize_to_int, so they grow with screen width and not
        // only with density.
        RelativeLayout.LayoutParams ibHome_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibHome_DA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibHome_DA.setLayoutParams(ibHome_DA_params);
        ibHome_DA.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));

        // Home leaves through debtToMain, which saves the sort state before starting the main
        // screen.
        ibHome_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debtToMain();
            }
        });

        // The search button is placed right of the home button by the home button's new id, set
        // just above.
        ImageButton ibSearch_DA = findViewById(R.id.ibSearch_DA);
        RelativeLayout.LayoutParams ibSearch_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibSearch_DA_params.addRule(RelativeLayout.RIGHT_OF, ibHome_DA.getId());
        ibSearch_DA.setLayoutParams(ibSearch_DA_params);
        ibSearch_DA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));

        ImageButton ibSettings_DA = findViewById(R.id.ibSettings_DA);
        ibSettings_DA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));

        // Settings leaves through debtToSettings, which also saves the sort state first.
        ibSettings_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debtToSettings();
            }
        });

        // The chart bar sits below the header with a height of 36 scaled units; makeChart sets the
        // same parameters again, and removeChart replaces them with a zero height.
        rlChart_DA = findViewById(R.id.rlChart_DA);
        rlChart_DA.setId(id++);
        RelativeLayout.LayoutParams rlChart_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpAnySize_to_int(36));
        rlChart_DA_params.setMargins(dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10));
        rlChart_DA_params.addRule(RelativeLayout.BELOW, rlHeader_DA.getId());
        rlChart_DA.setLayoutParams(rlChart_DA_params);

        // The horizontal scroll area is placed below the chart by the chart's new id, so
        // rlChart_DA.setId must run before this rule.
        HorizontalScrollView hsv_DA = findViewById(R.id.hsv_DA);
        hsv_DA.setId(id++);
        RelativeLayout.LayoutParams hsv_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        hsv_DA_params.addRule(RelativeLayout.BELOW, rlChart_DA.getId());
        hsv_DA_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(10));
        hsv_DA.setLayoutParams(hsv_DA_params);

        // The three summary lines stack Total Debt, Total Paid and Remaining. Each is placed BELOW
        // the previous one's id, so each setId must run before the next line's rule reads it.
        RelativeLayout rlTotalDebt_DA = findViewById(R.id.rlTotalDebt_DA);
        rlTotalDebt_DA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams rlTotalDebt_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlTotalDebt_DA_params.addRule(RelativeLayout.BELOW, rlChart_DA.getId());
        rlTotalDebt_DA.setLayoutParams(rlTotalDebt_DA_params);
        rlTotalDebt_DA.setId(id++);

        RelativeLayout rlPaid_DA = findViewById(R.id.rlPaid_DA);
        rlPaid_DA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams rlPaid_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPaid_DA_params.addRule(RelativeLayout.BELOW, rlTotalDebt_DA.getId());
        rlPaid_DA.setLayoutParams(rlPaid_DA_params);
        rlPaid_DA.setId(id++);

        RelativeLayout rlRemaining_DA = findViewById(R.id.rlRemaining_DA);
        rlRemaining_DA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlRemaining_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlRemaining_DA_params.addRule(RelativeLayout.BELOW, rlPaid_DA.getId());
        rlRemaining_DA.setLayoutParams(rlRemaining_DA_params);
        rlRemaining_DA.setId(id++);

        // The sort button sits below the scroll area and shows the current sort label, which the
        // list-building code also reads back as the active sort.
        btSort_DA = findViewById(R.id.btSort_DA);
        RelativeLayout.LayoutParams btSort_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        btSort_DA_params.addRule(RelativeLayout.BELOW, hsv_DA.getId());
        btSort_DA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
        btSort_DA.setLayoutParams(btSort_DA_params);
        btSort_DA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        btSort_DA.setId(id++);
        setTextButtonSize(btSort_DA);

        // Both the sort button and the icon next to it open the same popup, anchored on the
        // button.
        btSort_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(v);
            }
        });

        // Pinned to the button's top and bottom so it matches the button's height, and placed to
        // its right by the button's new id.
        final ImageButton ibSort_DA = findViewById(R.id.ibSort_DA);
        RelativeLayout.LayoutParams ibSort_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibSort_DA_params.addRule(RelativeLayout.BELOW, rlRemaining_DA.getId());
        ibSort_DA_params.addRule(RelativeLayout.RIGHT_OF, btSort_DA.getId());
        ibSort_DA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_DA.getId());
        ibSort_DA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_DA.getId());
        ibSort_DA.setLayoutParams(ibSort_DA_params);
        ibSort_DA.setId(id++);

        ibSort_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuSort(btSort_DA);
            }
        });

        // The direction toggle sits right of the sort icon with the same top and bottom alignment
        // to the sort button.
        ibAscDes_DA = findViewById(R.id.ibAscDes_DA);
        RelativeLayout.LayoutParams ibAscDes_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ibAscDes_DA_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        ibAscDes_DA_params.addRule(RelativeLayout.BELOW, rlRemaining_DA.getId());
        ibAscDes_DA_params.addRule(RelativeLayout.RIGHT_OF, ibSort_DA.getId());
        ibAscDes_DA_params.addRule(RelativeLayout.ALIGN_TOP, btSort_DA.getId());
        ibAscDes_DA_params.addRule(RelativeLayout.ALIGN_BOTTOM, btSort_DA.getId());
        ibAscDes_DA.setLayoutParams(ibAscDes_DA_params);

        // Each tap flips the direction and rebuilds the list through ascDesc.
        ibAscDes_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascDesc();
            }
        });

        // The list container sits below the sort row with an 80-unit bottom margin.
        RelativeLayout.LayoutParams llParent_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        llParent_params.setMargins(0, 0, 0, dpAnySize_to_int(80));
        llParent_params.addRule(RelativeLayout.BELOW, btSort_DA.getId());
        llParent.setLayoutParams(llParent_params);


        final FloatingActionButton fabNewDebt_DA = findViewById(R.id.fabNewDebt_DA);
        RelativeLayout.LayoutParams fabNewDebt_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        fabNewDebt_DA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabNewDebt_DA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabNewDebt_DA_params.setMargins(dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15));

        // The floating button opens the new-debt screen after saving the sort state.
        fabNewDebt_DA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debtToNewDebt();
            }
        });

        // The theme colour is a hex string stored under "Colour". Color.parseColor throws
        // IllegalArgumentException on text it cannot parse, so only valid colour strings may be
        // stored there. Without the key, the else branch applies the fixed default to the same
        // nine views.
        if (sharedPreferences.contains("Colour")) {
            rlHeader_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            ibHome_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            ibSearch_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            tvDebt_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            ibSettings_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            btSort_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            ibSort_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            ibAscDes_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            fabNewDebt_DA.setBackgroundColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));

            // setStatusBarColor exists only from Lollipop, and it takes effect only while the
            // window draws the system bar backgrounds, which is why the flag is added first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedPreferences.getString("Colour", "#00574B")));
            }
        } else {
            rlHeader_DA.setBackgroundColor(Color.parseColor("#00574B"));
            ibHome_DA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSearch_DA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebt_DA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSettings_DA.setBackgroundColor(Color.parseColor("#00574B"));
            btSort_DA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSort_DA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAscDes_DA.setBackgroundColor(Color.parseColor("#00574B"));
            fabNewDebt_DA.setBackgroundColor(Color.parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }

        // The chart label is created before either branch because makeChart adds it and
        // removeChart removes it.
        tvChart_DA = new TextView(this);

        // A book with no debts collapses the chart to zero height instead of computing a
        // percentage from zero totals.
        if (jlh_Debt > 0) {
            makeChart();
        } else {
            removeChart();
        }

        // The scroll view is placed below the sort button by the button's new id.
        final ScrollView sv_DA = findViewById(R.id.sv_DA);
        RelativeLayout.LayoutParams sv_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        sv_DA_params.addRule(RelativeLayout.BELOW, btSort_DA.getId());
        sv_DA.setLayoutParams(sv_DA_params);

        // Restores the label and direction that saveBtSortAsc stored per book, defaulting to name
        // order ascending. The label both selects the sort method and appears on the button, so it
        // must equal one of the literals compared below.
        String btSort = sharedPreferences.getString(book_id + "Debt Bt Sort", "Sort by Name");
        iAscending = sharedPreferences.getInt(book_id + "Debt Bt Sort Asc", 1);

        btSort_DA.setText(btSort);
        // A down arrow marks ascending and an up arrow descending; ascDesc and menuSort keep this
        // pairing.
        if (iAscending == 1) {
            ibAscDes_DA.setImageResource(R.drawable.ic_arrow_down);
        } else {
            ibAscDes_DA.setImageResource(R.drawable.ic_arrow_up);
        }

        // Each sort method returns debt indexes in display order, and makeDebtList adds one row
        // per index. An unknown label adds no rows.
        if (btSort.equals("Sort by Name")) {
            makeDebtList(sortByNames(iAscending));
        } else if (btSort.equals("Sort by Debt Amount")) {
            makeDebtList(sort_ByDebtAmount_ByRemaining(iAscending, 1));
        } else if (btSort.equals("Sort by Remaining")) {
            makeDebtList(sort_ByDebtAmount_ByRemaining(iAscending, 0));
        } else if (btSort.equals("Sort by Debt Start")) {
            makeDebtList(sortByDateStart(iAscending));
        } else if (btSort.equals("Sort by Due Date")) {
            makeDebtList(sortByDueDate(iAscending));
        } else if (btSort.equals("Sort by Debt Created")) {
            makeDebtList(sortByDebtCreated(iAscending));
        } else if (btSort.equals("Sort by Last Transaction")) {
            makeDebtList(sortByLastTransaction(iAscending));
        }

        // Running totals for the summary lines, plus the joined per-currency texts used when the
        // book has more than one currency.
        Double dTotalDebt = 0.0, dPaid = 0.0, dRemaining = 0.0;
        String sTotalDebtMultipleCurrency = "", sPaidMultipleCurrency = "", sRemainingMultipleCurrency = "";
        // Distinct currency names in the order first met, with the matching symbols at the same
        // positions; jCurrency counts how many are filled. The arrays are sized for the worst case
        // of one currency per debt.
        String[] sCurrencyName = new String[jlh_Debt];
        String[] sCurrencySymbol = new String[jlh_Debt];
        int jCurrency = 0;

        for (int l = 0; l < jlh_Debt; l++) {
            if (l == 0) {
                sCurrencyName[0] = sharedPreferences.getString(book_id + "Currency Name" + l, "USD"); //set defaultnya dengan String "USD";
                sCurrencySymbol[0] = sharedPreferences.getString(book_id + "Currency Symbol" + l, "USD");
                jCurrency++;
            } else {
                boolean bCurrencyExist = false;
                // Compares against the names collected so far. Positions at or beyond jCurrency
                // are still null and never match, so each name is collected once. Debts with no
                // stored name all fall under "USD".
                for (int m = l - 1; m >= 0; m--) {
                    if (sharedPreferences.getString(book_id + "Currency Name" + l, "USD")
                            .equals(sCurrencyName[m])) {
                        bCurrencyExist = true;
                    }
                }
                if (!bCurrencyExist) {
                    sCurrencyName[jCurrency] = sharedPreferences.getString(book_id + "Currency Name" + l, "USD"); //set defaultnya dengan String "USD";
                    sCurrencySymbol[jCurrency] = sharedPreferences.getString(book_id + "Currency Symbol" + l, "USD");
                    jCurrency++;
                }
            }
        }

        // With one currency, totals run across all debts. With zero debts jCurrency stays 0, the
        // else branch runs an empty loop, and the totals stay 0.
        if (jCurrency == 1) {
            for (int k = 0; k < jlh_Debt; k++) {
                String sInterestField = sharedPreferences.getString(book_id + "Debt Interest Field" + k, "0");
                String sDebt = sharedPreferences.getString(book_id + "Debt Amount" + k, "0");
                String sPay = sharedPreferences.getString(book_id + "Total Paid" + k, "0");
                String sDebtRemaining = "0";
                // An interest field of "0", "null", "-" or empty means no interest. Any other
                // value adds interest accrued up to today, or up to the finish date for a finished
                // debt.
                if (!sInterestField.equals("0") && !sInterestField.equals("null") && !sInterestField.equals("-") && !sInterestField.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String sCurrentTime = sdf.format(calendar.getTime());
                    // The local names are crossed with their keys, yet the value under Debt
                    // Interest Type still reaches totalInterest's sInterestType parameter and the
                    // Debt Interest Per value its sInterestPer parameter, as at every other call
                    // site.
                    String sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Type" + k, "null");
                    String sInterestType = sharedPreferences.getString(book_id + "Debt Interest Per" + k, "null");
                    // A finished debt stops accruing at its stored finish date; an open one
                    // accrues up to today, formatted dd/MM/yyyy as duration and timeLeft expect.
                    String sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + k, "No");
                    if (sDebtFinish.equals("Yes")) {
                        sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + k, "");
                    }
                    String sInterest = totalInterest(sCurrentTime, sInterestField, sInterestPer, sInterestType, sDebt, k);
                    dTotalDebt += (Double.valueOf(sDebt) + Double.valueOf(sInterest));
                    // Remaining is rounded through df and parsed back, so dRemaining adds figures
                    // already rounded to at most Sdecimal places, while dTotalDebt adds the raw
                    // sums.
                    sDebtRemaining = changeCommaToDot(df.format(Double.valueOf(sDebt) + Double.valueOf(sInterest) - Double.valueOf(sPay)));
                } else {
                    dTotalDebt += Double.valueOf(sharedPreferences.getString(book_id + "Debt Amount" + k, "0"));
                    sDebtRemaining = changeCommaToDot(df.format(Double.valueOf(sDebt) - Double.valueOf(sPay)));
                }
                // The paid total is the same whether or not the debt carries interest.
                dPaid += Double.valueOf(sharedPreferences.getString(book_id + "Total Paid" + k, "0"));
                dRemaining += Double.valueOf(sDebtRemaining);
            }
        } else {
            // With several currencies the totals restart for each one and sum only that currency's
            // debts. The results are joined as "symbol amount" parts with " + ": symbols $ and €
            // with debts of 100 and 50 give "$ 100 + € 50".
            for (int k = 0; k < jCurrency; k++) {
                dTotalDebt = 0.0;
                dPaid = 0.0;
                dRemaining = 0.0;
                for (int l = 0; l < jlh_Debt; l++) {
                    if (sharedPreferences.getString(book_id + "Currency Name" + l, "USD").equals(sCurrencyName[k])) {
                        String s = sharedPreferences.getString(book_id + "Debt Interest Field" + l, "0");
                        String sTotalDebt = sharedPreferences.getString(book_id + "Debt Amount" + l, "0");
                        String sPaid = sharedPreferences.getString(book_id + "Total Paid" + l, "0");
                        String sRemaining = "0";
                        if (!s.equals("0") && !s.equals("null") && !s.equals("-") && !s.isEmpty()) {
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String sCurrentTime = sdf.format(calendar.getTime());

                            String sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Type" + l, "null");
                            String sInterestType = sharedPreferences.getString(book_id + "Debt Interest Per" + l, "null");
                            String sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + l, "No");
                            if (sDebtFinish.equals("Yes")) {
                                sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + l, "");
                            }
                            String sInterest = totalInterest(sCurrentTime, s, sInterestPer, sInterestType, sTotalDebt, l);
                            dTotalDebt += (Double.valueOf(sTotalDebt) + Double.valueOf(sInterest));
                            sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotalDebt) + Double.valueOf(sInterest) - Double.valueOf(sPaid)));
                        } else {
                            dTotalDebt += Double.valueOf(sharedPreferences.getString(book_id + "Debt Amount" + l, "0"));
                            sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - Double.valueOf(sPaid)));
                        }
                        dPaid += Double.valueOf(sharedPreferences.getString(book_id + "Total Paid" + l, "0"));
                        dRemaining += Double.valueOf(sRemaining);
                    }
                }
                // The last currency gets no trailing " + ".
                if (k == jCurrency - 1) {
                    sTotalDebtMultipleCurrency = sTotalDebtMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dTotalDebt)));
                    sPaidMultipleCurrency = sPaidMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dPaid)));
                    sRemainingMultipleCurrency = sRemainingMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dRemaining)));
                } else {
                    sTotalDebtMultipleCurrency = sTotalDebtMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dTotalDebt))) + " + ";
                    sPaidMultipleCurrency = sPaidMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dPaid))) + " + ";
                    sRemainingMultipleCurrency = sRemainingMultipleCurrency + sCurrencySymbol[k] + " " + getMoneyFormat(changeCommaToDot(df.format(dRemaining))) + " + ";
                }
            }
        }

        String sTotalDebt = "Total Debt";
        String sPaid = "Total Paid";
        String sRemaining = "Remaining";

        tvTotalDebt_DA.setText(sTotalDebt);
        // A single-currency total uses the symbol stored for debt 0, falling back to "$"; with no
        // debts the amount lines read "$ 0".
        if (jCurrency > 1) {
            tvTotalDebtAmount_DA.setText(sTotalDebtMultipleCurrency);
        } else {
            tvTotalDebtAmount_DA.setText(sharedPreferences.getString(book_id + "Currency Symbol" + 0, "$") + " " + getMoneyFormat(changeCommaToDot(df.format(dTotalDebt))));
        }
        tvPaid_DA.setText(sPaid);
        if (jCurrency > 1) {
            tvPaidAmount_DA.setText(sPaidMultipleCurrency);
        } else {
            tvPaidAmount_DA.setText(sharedPreferences.getString(book_id + "Currency Symbol" + 0, "$") + " " + getMoneyFormat(changeCommaToDot(df.format(dPaid))));
        }
        tvRemaining_DA.setText(sRemaining);
        if (jCurrency > 1) {
            tvRemainingAmount_DA.setText(sRemainingMultipleCurrency);
        } else {
            tvRemainingAmount_DA.setText(sharedPreferences.getString(book_id + "Currency Symbol" + 0, "$") + " " + getMoneyFormat(changeCommaToDot(df.format(dRemaining))));
        }
    }

    /**
     * Back goes to the main screen through debtToMain, so the sort state is also saved on this
     * path.
     */
    @Override
    public void onBackPressed() {
        debtToMain();
    }

    /**
     * Stores the button label and direction under book-scoped keys. commit writes synchronously,
     * so the next onCreate reads the new values even when it starts right away.
     */
    private void saveBtSortAsc() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(book_id + "Debt Bt Sort", btSort_DA.getText().toString());
        editor.putInt(book_id + "Debt Bt Sort Asc", iAscending);
        editor.commit();
    }

    /**
     * Shared by every list row: makeDebtList sets each row's id to its debt index, so the clicked
     * view's id is the index to open.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int iDebt = v.getId();
            toDebtDetail(iDebt);
        }
    };

    /**
     * Opens the detail screen for the debt at that index and passes the stored Debt ID, not the
     * index. The "Pass" extra this screen received, or 1 when absent, is forwarded only while the
     * "Password enable" setting is 1; the other navigation methods follow the same rule.
     */
    private void toDebtDetail(int iDebt) {
        clearBitmap();
        saveBtSortAsc();
        Intent intent = new Intent(this, DebtDetail.class);
        String sDebtID = sharedPreferences.getString(book_id + "Debt ID" + iDebt, "null");
        intent.putExtra("String ID", sDebtID);
        if (sharedPreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Starts the main screen as a new activity after saving the sort state.
     */
    private void debtToMain() {
        clearBitmap();
        saveBtSortAsc();
        Intent intent = new Intent(this, MainActivity.class);
        if (sharedPreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Sends toSettings = 1 and the forwarded Pass extra after saving the sort state.
     */
    private void debtToSettings() {
        saveBtSortAsc();
        Intent intent = new Intent(this, Settings.class);
        intent.putExtra("toSettings", 1);
        if (sharedPreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Opens the new-debt screen after saving the sort state, with the same Pass forwarding.
     */
    private void debtToNewDebt() {
        saveBtSortAsc();
        Intent intent = new Intent(this, NewDebt.class);
        if (sharedPreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }

    /**
     * Appends one row per entry of indexSort to llParent, in that order; callers clear llParent
     * first when rebuilding. Each row holds a Fully Paid tag, an optional photo and four text
     * lines: name, total with interest, remaining, and a date chosen by the current sort label.
     * The view arrays are indexed by debt index, while tvlist is indexed by the running counter k,
     * four entries per row.
     */
    private void makeDebtList(int[] indexSort) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ll, ll1 and rl are single objects shared by all rows. rl is changed inside the loop when
        // a photo exists, so those changes carry over to every later photo frame.
        ll.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams ll1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll1.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(dpAnySize_to_int(50), dpAnySize_to_int(50));
        rl.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout[] rlist = new RelativeLayout[jlh_Debt];
        LinearLayout[] list = new LinearLayout[jlh_Debt];
        LinearLayout[] listhorizontal = new LinearLayout[jlh_Debt];
        RelativeLayout[] rl1 = new RelativeLayout[jlh_Debt];
        ImageView[] iv = new ImageView[jlh_Debt];
        TextView[] tvlist = new TextView[jlh_Debt * 4];
        TextView[] tvComplete = new TextView[jlh_Debt];

        int k = 0;

        for (int m = 0; m < indexSort.length; m++) {
            int l = indexSort[m];
            String sCurrencySymbol = sharedPreferences.getString(book_id + "Currency Symbol" + l, "$");

            rlist[l] = new RelativeLayout(Debt.this);
            // The row id is the debt index that ocl reads back on click.
            rlist[l].setId(l);
            rlist[l].setLayoutParams(ll);
            rlist[l].setBackgroundColor(Color.parseColor("#808080"));

            rlist[l].setOnClickListener(ocl);

            String sInterestField, sInterestType, sInterestPer;
            String sDebt, sPaid, s, sDebtFinish;
            String sRemaining = "0";
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // Defaults to today and is replaced by the finish date for a finished debt, as in
            // onCreate.
            String sCurrentTime = sdf.format(calendar.getTime());

            sInterestField = sharedPreferences.getString(book_id + "Debt Interest Field" + l, "0");
            sInterestType = sharedPreferences.getString(book_id + "Debt Interest Type" + l, "null");
            sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Per" + l, "null");

            sDebt = sharedPreferences.getString(book_id + "Debt Amount" + l, "0");
            sPaid = sharedPreferences.getString(book_id + "Total Paid" + l, "0");

            sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + l, "No");
            tvComplete[l] = new TextView(Debt.this);
            // The tag's id, offset by 8000, is the anchor that the text block is placed BELOW.
            tvComplete[l].setId(l + 8000);

            // Uses the same no-interest test as onCreate. With interest, s is amount plus interest
            // and sRemaining subtracts the paid sum; without it, s is the plain amount. Both are
            // rounded through df.
            if (!sInterestField.equals("0") && !sInterestField.equals("null") && !sInterestField.equals("-") && !sInterestField.isEmpty()) {
                if (sDebtFinish.equals("Yes")) {
                    sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + l, "");
                }
                String sInterest = totalInterest(sCurrentTime, sInterestField, sInterestType, sInterestPer, sDebt, l);
                sRemaining = changeCommaToDot(df.format(Double.valueOf(sDebt) + Double.valueOf(sInterest) - Double.valueOf(sPaid)));
                s = changeCommaToDot(df.format(Double.valueOf(sDebt) + Double.valueOf(sInterest)));
            } else {
                sRemaining = changeCommaToDot(df.format(Double.valueOf(sDebt) - Double.valueOf(sPaid)));
                s = changeCommaToDot(df.format(Double.valueOf(sDebt)));
            }

            RelativeLayout.LayoutParams param;
            // The yellow Fully Paid tag shows only when the debt is marked finished and its
            // remaining parses to exactly 0. A finished debt with any leftover, or a zero balance
            // not marked finished, shows no tag.
            if (Double.valueOf(sRemaining) == 0 && sDebtFinish.equals("Yes")) {
                tvComplete[l].setText("Fully Paid");
                setTextViewSize(tvComplete[l]);
                tvComplete[l].setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
                tvComplete[l].setTextColor(Color.parseColor("#000000"));
                tvComplete[l].setBackgroundColor(Color.parseColor("#FFFF00"));
                param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
            } else {
                // Otherwise the tag stays in the row with zero height and grey on the grey row,
                // because listhorizontal is placed BELOW its id and needs that anchor.
                tvComplete[l].setTextColor(Color.parseColor("#808080"));
                tvComplete[l].setBackgroundColor(Color.parseColor("#808080"));
                param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
                param.setMargins(0, 0, 0, 0);
            }
            param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tvComplete[l].setLayoutParams(param);


            listhorizontal[l] = new LinearLayout(Debt.this);
            listhorizontal[l].setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // Width , height
            parameters.setMargins(dpAnySize_to_int(5), 0, 0, 0); // Left, top, right, bottom
            parameters.addRule(RelativeLayout.BELOW, tvComplete[l].getId());
            listhorizontal[l].setLayoutParams(parameters);

            RelativeLayout rlvImage = new RelativeLayout(Debt.this);
            LinearLayout.LayoutParams rlvImage_params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlvImage.setLayoutParams(rlvImage_params);

            // Profile photos live in the app-private directory imageDir, one file per book and
            // debt index; a row without that file gets no photo frame.
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, book_id + "Debt Profile Photo" + l + ".jpg");
            boolean bProfileImage = false;
            if (file.exists()) {
                bProfileImage = true;
                rl1[l] = new RelativeLayout(Debt.this);
                rl.addRule(RelativeLayout.CENTER_VERTICAL);
                rl.setMargins(0, dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
                rl1[l].setLayoutParams(rl);
                rl1[l].setBackgroundColor(Color.parseColor("#000000"));

                iv[l] = new ImageView(Debt.this);

                // The ImageView takes the decoded bitmap's own size, so the sample size derived
                // from getReqBitmapSize(7) decides how large the photo appears inside its frame.
                Bitmap b2 = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(7));
                iv[l].setImageBitmap(b2);
                RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(b2.getWidth(), b2.getHeight());

                iv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv[l].setLayoutParams(iv_params);

                iv[l].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            list[l] = new LinearLayout(Debt.this);
            list[l].setLayoutParams(ll1);
            list[l].setOrientation(LinearLayout.VERTICAL);

            // Four passes build the four text lines. k keeps counting across rows, so tvlist ids
            // run from 0 to 4 * jlh_Debt - 1.
            for (int i = 0; i < 4; i++) {
                tvlist[k] = new TextView(Debt.this);
                tvlist[k].setId(k);
                tvlist[k].setText("TV " + tvlist[k].getId());
                setTextViewSize(tvlist[k]);
                tvlist[k].setTextColor(Color.parseColor("#FFFFFF"));

                if (i == 0) {
                    tvlist[k].setText(sharedPreferences.getString(book_id + "Debt Name" + l, "null"));
                    list[l].addView(tvlist[k]);
                } else if (i == 1) {
                    // Each line is a horizontal strip of label cell, separator and value. The
                    // label cell stacks a hidden text under the visible label: its grey matches
                    // the row background, so it does not show, but it widens the cell to the
                    // longer of the two texts, which keeps the separators of all four lines
                    // aligned.
                    LinearLayout llhTV1 = new LinearLayout(Debt.this);
                    llhTV1.setOrientation(LinearLayout.HORIZONTAL);
                    RelativeLayout rlTV1 = new RelativeLayout(Debt.this);

                    TextView tvTV1a = new TextView(Debt.this);
                    setTextViewSize(tvTV1a);
                    tvTV1a.setTextColor(Color.parseColor("#808080"));

                    TextView tvTV1b = new TextView(Debt.this);
                    setTextViewSize(tvTV1b);
                    tvTV1b.setTextColor(Color.parseColor("#FFFFFF"));

                    TextView tvTV1 = new TextView(Debt.this);
                    setTextViewSize(tvTV1);
                    tvTV1.setTextColor(Color.parseColor("#FFFFFF"));
                    String sTotal = s;
                    // Adds thousands separators through getMoneyFormat: a total of 1234567.5 shows
                    // as 1,234,567.5.
                    if (!sTotal.equals("null")) {
                        Double dTotal = Double.valueOf(sTotal);
                        sTotal = getMoneyFormat(changeCommaToDot(df.format(dTotal)));
                    }
                    tvlist[k].setText("Debt Amount");
                    tvTV1a.setText("Debt Amount");
                    tvTV1b.setText(" : " + sCurrencySymbol + " ");
                    tvTV1.setText(sTotal);

                    // Under the Last Transaction sort the fourth line's label is the longer "Last
                    // Transaction", so the hidden text here switches to it too, keeping the
                    // columns even.
                    if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                        tvlist[k].setText("Debt Amount");
                        tvTV1a.setText("Last Transaction");
                        tvTV1.setText(sTotal);
                    }

                    rlTV1.addView(tvTV1a);
                    rlTV1.addView(tvlist[k]);

                    llhTV1.addView(rlTV1);
                    llhTV1.addView(tvTV1b);
                    llhTV1.addView(tvTV1);
                    list[l].addView(llhTV1);
                } else if (i == 2) {
                    LinearLayout llhTV2 = new LinearLayout(Debt.this);
                    llhTV2.setOrientation(LinearLayout.HORIZONTAL);

                    RelativeLayout rlTV2 = new RelativeLayout(Debt.this);

                    TextView tvTV2a = new TextView(Debt.this);
                    setTextViewSize(tvTV2a);
                    tvTV2a.setTextColor(Color.parseColor("#808080"));

                    TextView tvTV2b = new TextView(Debt.this);
                    setTextViewSize(tvTV2b);
                    tvTV2b.setTextColor(Color.parseColor("#FFFFFF"));

                    TextView tvTV2 = new TextView(Debt.this);
                    setTextViewSize(tvTV2);
                    tvTV2.setTextColor(Color.parseColor("#FFFFFF"));
                    tvlist[k].setText("Remaining");
                    tvTV2a.setText("Debt Amount");
                    tvTV2b.setText(" : " + sCurrencySymbol + " ");
                    // Remaining is shown with the same formatting as the total, after the same
                    // currency separator.
                    tvTV2.setText(getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sRemaining)))));

                    if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                        tvlist[k].setText("Remaining");
                        tvTV2a.setText("Last Transaction");
                        tvTV2.setText(getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sRemaining)))));
                    }

                    rlTV2.addView(tvTV2a);
                    rlTV2.addView(tvlist[k]);

                    llhTV2.addView(rlTV2);
                    llhTV2.addView(tvTV2b);
                    llhTV2.addView(tvTV2);
                    list[l].addView(llhTV2);
                } else {
                    // The fourth line shows the start date by default; the due-date,
                    // last-transaction and created sorts show the date they sort by instead. A
                    // missing due date or creation date shows "-".
                    LinearLayout llhTV3 = new LinearLayout(Debt.this);
                    llhTV3.setOrientation(LinearLayout.HORIZONTAL);

                    RelativeLayout rlTV3 = new RelativeLayout(Debt.this);

                    TextView tvTV3a = new TextView(Debt.this);
                    setTextViewSize(tvTV3a);
                    tvTV3a.setTextColor(Color.parseColor("#808080"));

                    TextView tvTV3b = new TextView(Debt.this);
                    setTextViewSize(tvTV3b);
                    tvTV3b.setTextColor(Color.parseColor("#FFFFFF"));

                    TextView tvTV3 = new TextView(Debt.this);
                    setTextViewSize(tvTV3);
                    tvTV3.setTextColor(Color.parseColor("#FFFFFF"));
                    tvlist[k].setText("Since");
                    tvTV3a.setText("Debt Amount");
                    tvTV3b.setText(" : ");
                    tvTV3.setText(sharedPreferences.getString(book_id + "Debt Start" + l, "null"));

                    if (btSort_DA.getText().toString().equals("Sort by Due Date")) {
                        tvlist[k].setText("Due Date");
                        tvTV3b.setText(" : ");
                        tvTV3.setText(sharedPreferences.getString(book_id + "Debt Due Date" + l, "-"));
                    } else if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                        tvlist[k].setText("Last Transaction");
                        tvTV3a.setText("Last Transaction");
                        tvTV3b.setText(" : ");
                        // Reads the date of the debt's latest transaction, found by
                        // indexLastTransactionDebt. A debt with no transactions asks for
                        // transaction 0 and gets "-" when that key is not stored.
                        tvTV3.setText(sharedPreferences.getString(book_id + "Debt Name" + l + "Debt Transaction Date" + indexLastTransactionDebt(l), "-"));
                    } else if (btSort_DA.getText().toString().equals("Sort by Debt Created")) {
                        tvlist[k].setText("Debt Created");
                        tvTV3a.setText("Debt Created");
                        tvTV3b.setText(" : ");
                        tvTV3.setText(sharedPreferences.getString(book_id + "Date Debt Created" + l, "-"));
                    }

                    rlTV3.addView(tvTV3a);
                    rlTV3.addView(tvlist[k]);

                    llhTV3.addView(rlTV3);
                    llhTV3.addView(tvTV3b);
                    llhTV3.addView(tvTV3);
                    list[l].addView(llhTV3);
                }
                k++;
            }

            rlist[l].addView(tvComplete[l]);

            // Rows with a photo get the framed image left of the text column; rows without one get
            // the text column alone.
            if (bProfileImage) {
                rl1[l].addView(iv[l]);
                rlvImage.addView(rl1[l]);
                listhorizontal[l].addView(rlvImage);
                listhorizontal[l].addView(list[l]);
                rlist[l].addView(listhorizontal[l]);
            } else {
                listhorizontal[l].addView(list[l]);
                rlist[l].addView(listhorizontal[l]);
            }

            llParent.addView(rlist[l]);
        }
    }

    /**
     * Returns debt indexes ordered by name, comparing names with only the first letter
     * upper-cased, so "bob" and "Bob" compare equal while the rest stays case-sensitive under
     * String.compareTo. A missing name sorts as "Null".
     */
    private int[] sortByNames(int asc) {
        String sTemp;
        String[] sNames = new String[jlh_Debt];
        int[] index = new int[jlh_Debt];
        int[] indexReverse = new int[jlh_Debt];
        int iTemp;

        // Collect debt name and index of debt in sort by Name function
        for (int i = 0; i < jlh_Debt; i++) {
            sNames[i] = sharedPreferences.getString(book_id + "Debt Name" + i, "null");
            sNames[i] = capitalize(sNames[i]);
            index[i] = i;
        }

        // Sort by debt Name

        for (int i = 0; i < jlh_Debt; i++) {
            // Exchange sort: each pair found out of order swaps names and indexes together. Equal
            // names need not keep index order; for example X, X, A at indexes 0, 1, 2 ends as 2,
            // 1, 0.
            for (int j = i + 1; j < jlh_Debt; j++) {
                if (sNames[i].compareTo(sNames[j]) > 0) {

                    sTemp = sNames[i];
                    sNames[i] = sNames[j];
                    sNames[j] = sTemp;

                    iTemp = index[i];
                    index[i] = index[j];
                    index[j] = iTemp;
                }
            }
        }
        // Descending is the ascending result read backwards: an ascending [2, 0, 1] becomes [1, 0,
        // 2].
        if (asc != 1) {
            int j = jlh_Debt;
            for (int i = 0; i < jlh_Debt; i++) {
                j--;
                indexReverse[i] = index[j];
            }
            index = indexReverse;
        }
        return index;
    }

    /**
     * Returns debt indexes ordered by total (iFunction 1: amount plus interest) or by remaining
     * (iFunction 0: amount plus interest minus paid). Interest is added only for a real interest
     * field, up to today or to the finish date, as in onCreate.
     */
    private int[] sort_ByDebtAmount_ByRemaining(int asc, int iFunction) {
        //function 1 --> sort by debt amount
        //function 0 --> sort by Remaining

        boolean bChange = false;
        int[] index = new int[jlh_Debt];
        int[] indexReverse = new int[jlh_Debt];
        Double iTemp, dAmount[] = new Double[jlh_Debt];

        // to collect the debt (amount or remaining) of the debt and index of the debt
        for (int i = 0; i < jlh_Debt; i++) {
            if (iFunction == 1) {
                String s = sharedPreferences.getString(book_id + "Debt Interest Field" + i, "0");
                if (!s.equals("0") && !s.equals("null") && !s.equals("-") && !s.isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String sCurrentTime = sdf.format(calendar.getTime());
                    String sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Type" + i, "null");
                    String sInterestType = sharedPreferences.getString(book_id + "Debt Interest Per" + i, "null");
                    String sDebt = sharedPreferences.getString(book_id + "Debt Amount" + i, "0");

                    String sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + i, "No");
                    if (sDebtFinish.equals("Yes")) {
                        sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + i, "");
                    }
                    String sInterest = totalInterest(sCurrentTime, s, sInterestPer, sInterestType, sDebt, i);
                    dAmount[i] = Double.valueOf(sDebt) + Double.valueOf(sInterest);
                } else {
                    dAmount[i] = Double.valueOf(sharedPreferences.getString(book_id + "Debt Amount" + i, "0"));
                }
            } else {
                String sDebt = sharedPreferences.getString(book_id + "Debt Amount" + i, "0");
                String sPaid = sharedPreferences.getString(book_id + "Total Paid" + i, "0");
                String sInterestField = sharedPreferences.getString(book_id + "Debt Interest Field" + i, "0");
                if (!sInterestField.equals("0") && !sInterestField.equals("null") && !sInterestField.equals("-") && !sInterestField.isEmpty()) {

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String sCurrentTime = sdf.format(calendar.getTime());

                    String sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Type" + i, "null");
                    String sInterestType = sharedPreferences.getString(book_id + "Debt Interest Per" + i, "null");
                    String sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + i, "No");
                    if (sDebtFinish.equals("Yes")) {
                        sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + i, "");
                    }
                    String sInterest = totalInterest(sCurrentTime, sInterestField, sInterestPer, sInterestType, sDebt, i);
                    dAmount[i] = Double.valueOf(sDebt) + Double.valueOf(sInterest) - Double.valueOf(sPaid);
                } else {
                    dAmount[i] = Double.valueOf(sDebt) - Double.valueOf(sPaid);
                }
            }
            index[i] = i;
        }

        // sort by debt amount --- start
        while (bChange == false) {
            bChange = true;
            for (int i = 0; i < dAmount.length - 1; i++) {
                if (dAmount[i] > dAmount[i + 1]) {
                    iTemp = dAmount[i];
                    dAmount[i] = dAmount[i + 1];
                    dAmount[i + 1] = iTemp;
                    bChange = false;

                    int iTempIndex;
                    iTempIndex = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = iTempIndex;
                }
            }
        }
        if (asc != 1) {
            int j = jlh_Debt;
            for (int i = 0; i < jlh_Debt; i++) {
                j--;
                indexReverse[i] = index[j];
            }
            index = indexReverse;
        }
        return index;
    }

    /**
     * Orders debts by their Debt Start date through sortDate, earliest first when asc is 1. Every
     * debt needs a start date in dd/MM/yyyy, because the "null" default is too short and makes
     * getDateMonthYear throw.
     */
    private int[] sortByDateStart(int asc) {
        int[] index = new int[jlh_Debt];
        int[] iDay = new int[jlh_Debt];
        int[] iMonth = new int[jlh_Debt];
        int[] iYear = new int[jlh_Debt];

        for (int i = 0; i < jlh_Debt; i++) {
            iDay[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Start" + i, "null"))[0];
            iMonth[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Start" + i, "null"))[1];
            iYear[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Start" + i, "null"))[2];

            index[i] = i;
        }

        index = sortDate(jlh_Debt, index, iYear, iMonth, iDay);

        if (asc != 1) {
            int[] indexReverse = new int[jlh_Debt];
            int j = jlh_Debt;
            for (int i = 0; i < jlh_Debt; i++) {
                j--;
                indexReverse[i] = index[j];
            }
            index = indexReverse;
        }
        return index;
    }

    /**
     * Only debts with a due date (not empty, "-" or "null") are sorted. They come first, earliest
     * first for asc 1 and latest first otherwise, followed by the undated debts in index order
     * whatever the direction. With no due dates at all, the identity order is returned.
     */
    private int[] sortByDueDate(int asc) {
        int jlh, h = 0, iDueDateExist = 0;
        String sDueDate;
        int[] index = new int[jlh_Debt];

        for (int i = 0; i < jlh_Debt; i++) {
            index[i] = i;
        }

        for (int i = 0; i < jlh_Debt; i++) {
            sDueDate = sharedPreferences.getString(book_id + "Debt Due Date" + i, "null");
            if (!sDueDate.isEmpty() && !sDueDate.equals("-") && !sDueDate.equals("null")) {
                iDueDateExist++;
            }
        }

        if (iDueDateExist > 0) {
            jlh = iDueDateExist;

            // Despite its name, indexReverse lists the dated debts' indexes in ascending index
            // order; the date arrays below are compact, so position i belongs to debt
            // indexReverse[i].
            int[] indexReverse = new int[jlh];

            for (int j = 0; j < jlh_Debt; j++) {
                sDueDate = sharedPreferences.getString(book_id + "Debt Due Date" + j, "null");
                if (!sDueDate.isEmpty() && !sDueDate.equals("-") && !sDueDate.equals("null")) {
                    indexReverse[h] = j;
                    h++;
                }
            }

            int[] iDay = new int[jlh];
            int[] iMonth = new int[jlh];
            int[] iYear = new int[jlh];
            String sTes = "jlh = " + jlh + " jlh_debt = " + jlh_Debt;

            for (int i = 0; i < jlh; i++) {
                iDay[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Due Date" + indexReverse[i], "null"))[0];
                iMonth[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Due Date" + indexReverse[i], "null"))[1];
                iYear[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Due Date" + indexReverse[i], "null"))[2];

                sTes += "\nd[" + i + "] = indexDueDate[i] = " + indexReverse[i] + " = " + sharedPreferences.getString(book_id + "Debt Due Date" + indexReverse[i], "null");
            }

            sTes += "\nd.length = " + iDay.length + "\nm.length = " + iMonth.length + "\ny.length = " + iYear.length + "\nindexDueDate.length = " + indexReverse.length;
            sTes += "\nindexDueDate[i] =";
            // sortDate needs positions 0 to jlh - 1 because its index values address the compact
            // date arrays; mapping each sorted position through indexReverse then gives debt
            // indexes. With debts 0 and 3 dated and 3 earlier, matrixAsort is [1, 0] and sort is
            // [3, 0].
            int[] matrixA = new int[jlh];
            for (int i = 0; i < jlh; i++) {
                sTes += "\t" + indexReverse[i];
                matrixA[i] = i;
            }

            int[] matrixAsort;
            matrixAsort = sortDate(jlh, matrixA, iYear, iMonth, iDay);
            int[] sort = new int[jlh];

            sTes += "\nindexSortAwal[i] =";
            for (int i = 0; i < matrixAsort.length; i++) {
                sTes += "\t" + matrixAsort[i];
            }
            sTes += "\nindexDueDate[indexSort[i]] =";
            for (int i = 0; i < matrixAsort.length; i++) {
                sTes += "\t" + indexReverse[matrixAsort[i]];
                sort[i] = indexReverse[matrixAsort[i]];
            }

            // With fewer dated debts than debts, the front is filled with the sorted dated ones,
            // reversed for descending, and then every index missing from sort is appended. Four
            // debts, 3 due before 0 and none for 1 and 2, give [0, 3, 1, 2] when descending.
            if (sort.length != jlh_Debt) {
                int l = sort.length;

                for (int i = 0; i < jlh_Debt; i++) {
                    if (i < sort.length) {
                        if (asc == 1) {
                            index[i] = sort[i];
                        } else {
                            l--;
                            index[i] = sort[l];
                        }
                    }
                }

                int f = sort.length;
                for (int i = 0; i < jlh_Debt; i++) {
                    boolean bExist = false;
                    for (int m = 0; m < sort.length; m++) {
                        if (i == sort[m]) {
                            bExist = true;
                        }
                    }
                    if (!bExist) {
                        index[f] = i;
                        f++;
                    }
                }
            } else {
                // Every debt is dated, so sort is the full order, read backwards for descending.
                int l = sort.length;

                for (int i = 0; i < jlh_Debt; i++) {
                    if (asc == 1) {
                        index[i] = sort[i];
                    } else {
                        l--;
                        index[i] = sort[l];
                    }
                }
            }
            sTes += "\nindex =";
            for (int i = 0; i < jlh_Debt; i++) {
                sTes += "\t" + index[i];
            }
        }
        return index;
    }

    /**
     * Orders by Date Debt Created in the same way as sortByDateStart; every debt needs that date
     * stored in dd/MM/yyyy.
     */
    private int[] sortByDebtCreated(int asc) {
        int[] index = new int[jlh_Debt];
        int[] iDay = new int[jlh_Debt];
        int[] iMonth = new int[jlh_Debt];
        int[] iYear = new int[jlh_Debt];

        for (int i = 0; i < jlh_Debt; i++) {
            iDay[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Date Debt Created" + i, "null"))[0];
            iMonth[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Date Debt Created" + i, "null"))[1];
            iYear[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Date Debt Created" + i, "null"))[2];

            index[i] = i;
        }

        index = sortDate(jlh_Debt, index, iYear, iMonth, iDay);

        if (asc != 1) {
            int[] indexReverse = new int[jlh_Debt];
            int j = jlh_Debt;
            for (int i = 0; i < jlh_Debt; i++) {
                j--;
                indexReverse[i] = index[j];
            }
            index = indexReverse;
        }
        return index;
    }

    /**
     * Orders debts with at least one transaction by the date of their latest transaction, most
     * recent first when asc is 1 (the reverse of the other date sorts), then appends debts without
     * transactions in index order. Each debt's transaction count is stored under book_id +
     * "jlh_DebtTransaction" + index.
     */
    private int[] sortByLastTransaction(int asc) {
        int[] index = new int[jlh_Debt];
        int iJlh, iTransactionExist = 0;
        String sTes = "";
        for (int k = 0; k < jlh_Debt; k++) {
            index[k] = k;
        }

        for (int i = 0; i < jlh_Debt; i++) {
            iJlh = sharedPreferences.getInt(book_id + "jlh_DebtTransaction" + i, 0);
            if (iJlh > 0) {
                iTransactionExist++;
            }
        }

        int jlh, h = 0;

        if (iTransactionExist > 0) {
            jlh = iTransactionExist;

            int[] indexTransaction = new int[jlh];

            for (int j = 0; j < jlh_Debt; j++) {
                iJlh = sharedPreferences.getInt(book_id + "jlh_DebtTransaction" + j, 0);
                if (iJlh > 0) {
                    indexTransaction[h] = j;
                    h++;
                }
            }

            int[] iDay = new int[jlh];
            int[] iMonth = new int[jlh];
            int[] iYear = new int[jlh];
            sTes = "jlh = " + jlh + " jlh_Debt = " + jlh_Debt;

            for (int i = 0; i < jlh; i++) {
                // For each debt, sorts its transaction dates and keeps the last, which is the
                // latest, as indexLastTransactionDebt does. Transaction dates are keyed by book_id
                // + "Debt Name" + debt index + "Debt Transaction Date" + transaction index.
                int jlhTransactionInOneDebt = sharedPreferences.getInt(book_id + "jlh_DebtTransaction" + indexTransaction[i], 0);
                int[] indexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
                int[] iDayInOneDebt = new int[jlhTransactionInOneDebt];
                int[] iMonthInOneDebt = new int[jlhTransactionInOneDebt];
                int[] iYearInOneDebt = new int[jlhTransactionInOneDebt];

                for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                    iDayInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + j, "null"))[0];
                    iMonthInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + j, "null"))[1];
                    iYearInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + j, "null"))[2];
                    indexTransactionInOneDebt[j] = j;
                }

                indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt, indexTransactionInOneDebt, iYearInOneDebt, iMonthInOneDebt, iDayInOneDebt);


                int indexLastTransactionEveryDebt = indexTransactionInOneDebt[jlhTransactionInOneDebt - 1];
                iDay[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + indexLastTransactionEveryDebt, "null"))[0];
                iMonth[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + indexLastTransactionEveryDebt, "null"))[1];
                iYear[i] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + indexLastTransactionEveryDebt, "null"))[2];

                sTes += "\nindexTransaction[i] = " + indexTransaction[i] + " = " + sharedPreferences.getString(book_id + "Debt Name" + indexTransaction[i] + "Debt Transaction Date" + indexLastTransactionEveryDebt, "null");
            }

            sTes += "\n\nd.length = " + iDay.length + "\nm.length = " + iMonth.length + "\ny.length = " + iYear.length + "\nindexTransaction.length = " + indexTransaction.length;
            sTes += "\nindexTransaction[i] =";
            int[] matrixA = new int[jlh];
            for (int i = 0; i < jlh; i++) {
                sTes += "\t" + indexTransaction[i];
                matrixA[i] = i;
            }

            // Same position-to-debt mapping as in sortByDueDate.
            int[] matrixAsort = sortDate(jlh, matrixA, iYear, iMonth, iDay);
            int[] sort = new int[jlh];

            sTes += "\nindexSortAwal[i] =";
            for (int i = 0; i < matrixAsort.length; i++) {
                sTes += "\t" + matrixAsort[i];
            }
            sTes += "\nindexTransaction[indexSort[i]] =";
            for (int i = 0; i < matrixAsort.length; i++) {
                sTes += "\t" + indexTransaction[matrixAsort[i]];
                sort[i] = indexTransaction[matrixAsort[i]];
            }

            // With asc 1 the front is filled from the end of sort, so the latest last transaction
            // leads. Debts 0 and 2 with transactions, 2 the latest, and debt 1 without give [2, 0,
            // 1] ascending.
            if (sort.length != jlh_Debt) {
                int l = sort.length;

                for (int i = 0; i < jlh_Debt; i++) {
                    if (i < sort.length) {
                        if (asc == 1) {
                            l--;
                            index[i] = sort[l];
                        } else {
                            index[i] = sort[i];
                        }
                    }
                }

                int f = sort.length;
                for (int i = 0; i < jlh_Debt; i++) {
                    boolean bExist = false;
                    for (int m = 0; m < sort.length; m++) {
                        if (i == sort[m]) {
                            bExist = true;
                        }
                    }
                    if (!bExist) {
                        index[f] = i;
                        f++;
                    }
                }
            } else {
                int l = sort.length;

                for (int i = 0; i < jlh_Debt; i++) {
                    if (asc == 1) {
                        l--;
                        index[i] = sort[l];
                    } else {
                        index[i] = sort[i];
                    }
                }
            }
        }

        sTes += "\nindex =";
        for (int i = 0; i < jlh_Debt; i++) {
            sTes += "\t" + index[i];
        }
        return index;
    }

    /**
     * Returns the position of the debt's latest transaction among its stored transactions, or 0
     * when it has none. sortDate keeps equal dates in stored order, so of two transactions on the
     * same day the later-stored one is returned.
     */
    private int indexLastTransactionDebt(int index) {
        int jlhTransactionInOneDebt = sharedPreferences.getInt(book_id + "jlh_DebtTransaction" + index, 0);
        int indexLastTransactionEveryDebt = 0;

        if (jlhTransactionInOneDebt > 0) {

            int[] indexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
            int[] iDayInOneDebt = new int[jlhTransactionInOneDebt];
            int[] iMonthInOneDebt = new int[jlhTransactionInOneDebt];
            int[] iYearInOneDebt = new int[jlhTransactionInOneDebt];

            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                iDayInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + index + "Debt Transaction Date" + j, "null"))[0];
                iMonthInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + index + "Debt Transaction Date" + j, "null"))[1];
                iYearInOneDebt[j] = getDateMonthYear(sharedPreferences.getString(book_id + "Debt Name" + index + "Debt Transaction Date" + j, "null"))[2];
                indexTransactionInOneDebt[j] = j;
            }

            indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt, indexTransactionInOneDebt, iYearInOneDebt, iMonthInOneDebt, iDayInOneDebt);
            indexLastTransactionEveryDebt = indexTransactionInOneDebt[jlhTransactionInOneDebt - 1];
        }
        return indexLastTransactionEveryDebt;
    }

    /**
     * Sorts index in place, and returns it, by (year, month, day) in three bubble passes: by year
     * over all, then by month only between neighbours of equal year, then by day only between
     * neighbours of equal year and month. The date arrays are addressed by the index values, which
     * must lie within their length. Positions 0, 1, 2 holding (year 1, month 3, day 5), (year 2,
     * month 1, day 1) and (year 1, month 1, day 20) end as [2, 0, 1].
     */
    private int[] sortDate(int jlh, int[] index, int[] iYear, int[] iMonth, int[] iDay) {
        boolean bChange = false;

        int[] sort = new int[jlh];
        sort = copy(iYear, index);
        int iTemp;

        while (!bChange) {
            bChange = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (sort[i] > sort[i + 1]) {
                    iTemp = sort[i];
                    sort[i] = sort[i + 1];
                    sort[i + 1] = iTemp;
                    bChange = false;

                    int iTempIndex;
                    iTempIndex = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = iTempIndex;
                }
            }
        }

        // The month pass swaps only within runs of equal years, so the year order from the first
        // pass survives; ref needs no swapping because a swap only ever exchanges two equal years.
        sort = copy(iMonth, index);
        bChange = false;

        int[] ref = new int[jlh];
        ref = copy(iYear, index);

        while (!bChange) {
            bChange = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (ref[i] == ref[i + 1] && sort[i] > sort[i + 1]) {

                    iTemp = sort[i];
                    sort[i] = sort[i + 1];
                    sort[i + 1] = iTemp;
                    bChange = false;

                    int iTempIndex;
                    iTempIndex = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = iTempIndex;
                }
            }
        }

        // Same for days: refYear and ref hold equal values at any pair swapped here, so they stay
        // valid without being swapped.
        sort = copy(iDay, index);
        bChange = false;

        int[] refYear = copy(iYear, index);
        // copy month
        ref = copy(iMonth, index);

        while (!bChange) {
            bChange = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (refYear[i] == refYear[i + 1] && ref[i] == ref[i + 1] && sort[i] > sort[i + 1]) {

                    iTemp = sort[i];
                    sort[i] = sort[i + 1];
                    sort[i + 1] = iTemp;
                    bChange = false;

                    int iTempIndex;
                    iTempIndex = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = iTempIndex;
                }
            }
        }
        return index;
    }

    /**
     * Returns copyarray reordered by originalarray, result[i] = copyarray[originalarray[i]]: [7,
     * 8, 9] with order [2, 0, 1] gives [9, 7, 8]. The result has copyarray's length, so
     * originalarray must be at least that long.
     */
    private static int[] copy(int[] copyarray, int[] originalarray) {
        int[] copiedarray = new int[copyarray.length];
        for (int i = 0; i < copyarray.length; i++) {
            copiedarray[i] = copyarray[originalarray[i]];
        }
        return copiedarray;
    }

    /**
     * Splits fixed-width dd/MM/yyyy text into {day, month, year} by position: characters 0-1, 3-4
     * and 6-9. The separators are never checked; text shorter than ten characters throws
     * StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    private int[] getDateMonthYear(String date) {
        int[] array = new int[3];
        char[] cTime = new char[2];

        cTime[0] = date.charAt(0);
        cTime[1] = date.charAt(1);

        array[0] = Integer.valueOf(String.valueOf(cTime));

        cTime[0] = date.charAt(3);
        cTime[1] = date.charAt(4);

        array[1] = Integer.valueOf(String.valueOf(cTime));

        cTime = new char[4];

        cTime[0] = date.charAt(6);
        cTime[1] = date.charAt(7);
        cTime[2] = date.charAt(8);
        cTime[3] = date.charAt(9);

        array[2] = Integer.valueOf(String.valueOf(cTime));
        return array;
    }

    /**
     * Upper-cases only the first character; null and empty input come back unchanged.
     */
    private String capitalize(String name) {
        if (name != null && !name.isEmpty()) {
            return name.substring(0, 1).toUpperCase() + name.substring(1);
        }
        return name;
    }

    /**
     * Flips the direction: the list is rebuilt in the opposite order for the current label, then
     * iAscending and the arrow icon follow. The new direction is stored only when saveBtSortAsc
     * runs on leaving the screen.
     */
    private void ascDesc() {
        llParent.removeAllViews();
        if (iAscending == 1) {
            if (btSort_DA.getText().toString().equals("Sort by Name")) {
                makeDebtList(sortByNames(0));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Amount")) {
                makeDebtList(sort_ByDebtAmount_ByRemaining(0, 1));
            } else if (btSort_DA.getText().toString().equals("Sort by Remaining")) {
                makeDebtList(sort_ByDebtAmount_ByRemaining(0, 0));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Start")) {
                makeDebtList(sortByDateStart(0));
            } else if (btSort_DA.getText().toString().equals("Sort by Due Date")) {
                makeDebtList(sortByDueDate(0));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Created")) {
                makeDebtList(sortByDebtCreated(0));
            } else if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                makeDebtList(sortByLastTransaction(0));
            }
            iAscending = 0;

            ibAscDes_DA.setImageResource(R.drawable.ic_arrow_up);
        } else {
            if (btSort_DA.getText().toString().equals("Sort by Name")) {
                makeDebtList(sortByNames(1));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Amount")) {
                makeDebtList(sort_ByDebtAmount_ByRemaining(1, 1));
            } else if (btSort_DA.getText().toString().equals("Sort by Remaining")) {
                makeDebtList(sort_ByDebtAmount_ByRemaining(1, 0));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Start")) {
                makeDebtList(sortByDateStart(1));
            } else if (btSort_DA.getText().toString().equals("Sort by Due Date")) {
                makeDebtList(sortByDueDate(1));
            } else if (btSort_DA.getText().toString().equals("Sort by Debt Created")) {
                makeDebtList(sortByDebtCreated(1));
            } else if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                makeDebtList(sortByLastTransaction(1));
            }
            iAscending = 1;
            ibAscDes_DA.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * Opens the sort menu anchored on v. Picking an item shows its title on the button, rebuilds
     * the list in ascending order and resets the arrow. The titles in the menu resource must match
     * these literals exactly, or the list stays empty.
     */
    private void menuSort(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.inflate(R.menu.menu_sort_debt);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                btSort_DA.setText(item.getTitle());

                llParent.removeAllViews();
                if (btSort_DA.getText().toString().equals("Sort by Name")) {
                    makeDebtList(sortByNames(1));
                } else if (btSort_DA.getText().toString().equals("Sort by Debt Amount")) {
                    makeDebtList(sort_ByDebtAmount_ByRemaining(1, 1));
                } else if (btSort_DA.getText().toString().equals("Sort by Remaining")) {
                    makeDebtList(sort_ByDebtAmount_ByRemaining(1, 0));
                } else if (btSort_DA.getText().toString().equals("Sort by Debt Start")) {
                    makeDebtList(sortByDateStart(1));
                } else if (btSort_DA.getText().toString().equals("Sort by Due Date")) {
                    makeDebtList(sortByDueDate(1));
                } else if (btSort_DA.getText().toString().equals("Sort by Debt Created")) {
                    makeDebtList(sortByDebtCreated(1));
                } else if (btSort_DA.getText().toString().equals("Sort by Last Transaction")) {
                    makeDebtList(sortByLastTransaction(1));
                }

                iAscending = 1;
                ibAscDes_DA.setImageResource(R.drawable.ic_arrow_down);
                return true;
            }
        });

        popupMenu.show();
    }

    private void clearBitmap() {
    }

    /**
     * Divides the longer side by reqSize. A 3000 x 4000 photo with reqSize 150 gives 26;
     * BitmapFactory rounds a sample size down to a power of two, so it decodes at 1/16, about 188
     * x 250. A longer side below reqSize gives 0, which the decoder treats as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > width) {
            inSampleSize = height / reqSize;
        } else {
            inSampleSize = width / reqSize;
        }
        return inSampleSize;
    }

    /**
     * When the longer side is at least reqSize, the decoded bitmap's longer side ends between
     * reqSize and twice reqSize because of the power-of-two rounding.
     */
    public static Bitmap decodeSampledBitmapFromPathName(String path_Name,
                                                         int reqSize) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path_Name, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqSize);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path_Name, options);
    }

    /**
     * Screen width divided by reqSize, rounded down to a multiple of 50 but never below 50: 1080
     * pixels / 7 = 154 gives 150, and 720 / 7 = 102 gives 100.
     */
    public int getReqBitmapSize(int reqSize) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int rest = width / reqSize, steps = 0;
        do {
            rest -= 50;
            steps++;
        } while (rest >= 50);
        return 50 * steps;
    }

    /**
     * Colours a bar of 50 layout segments in proportion to the share paid over all debts, with all
     * currencies added together, and writes the percentage over it. Totals include interest in the
     * same way as onCreate.
     */
    private void makeChart() {
        Double dTotalDebt = 0.0, dTotalPaid = 0.0;

        for (int l = 0; l < jlh_Debt; l++) {
            String sInterestField = sharedPreferences.getString(book_id + "Debt Interest Field" + l, "0");
            if (!sInterestField.equals("0") && !sInterestField.equals("null") && !sInterestField.equals("-") && !sInterestField.isEmpty()) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String sCurrentTime = sdf.format(calendar.getTime());
                String sInterestPer = sharedPreferences.getString(book_id + "Debt Interest Type" + l, "null");
                String sInterestType = sharedPreferences.getString(book_id + "Debt Interest Per" + l, "null");
                String sDebt = sharedPreferences.getString(book_id + "Debt Amount" + l, "0");
                String sDebtFinish = sharedPreferences.getString(book_id + "Debt Finish" + l, "No");
                if (sDebtFinish.equals("Yes")) {
                    sCurrentTime = sharedPreferences.getString(book_id + "Debt Finish Date" + l, "");
                }
                String sInterest = totalInterest(sCurrentTime, sInterestField, sInterestPer, sInterestType, sDebt, l);
                dTotalDebt += (Double.valueOf(sDebt) + Double.valueOf(sInterest));
            } else {
                dTotalDebt += Double.valueOf(sharedPreferences.getString(book_id + "Debt Amount" + l, "0"));
            }
            dTotalPaid += Double.valueOf(sharedPreferences.getString(book_id + "Total Paid" + l, "0"));
        }

        // A percentage of 37.5 leaves j at 36, so 18 of the 50 segments turn green; at 100 or
        // more, all 50 do. When debts and payments both total 0, the percentage is NaN, no
        // comparison holds and j runs down to 0.
        Double dPercentage = (dTotalPaid / dTotalDebt) * 100;

        // j becomes the highest even percentage reached, in steps of 2
        int j = 100;
        for (int i = 0; i < 50; i++) {
            if (dPercentage >= j) {
                i = 50;
            } else {
                j -= 2;
            }
        }

        // Frame of the bar: four 3-unit lines around a 30-unit middle inside the 36-unit
        // container, all scaled by dpAnySize_to_int.
        RelativeLayout.LayoutParams rlChart_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpAnySize_to_int(36));
        rlChart_DA_params.setMargins(dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10), dpAnySize_to_int(10));
        rlChart_DA_params.addRule(RelativeLayout.BELOW, rlHeader_DA.getId());
        rlChart_DA.setLayoutParams(rlChart_DA_params);

        RelativeLayout.LayoutParams llLineLeft_DA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3),
                dpAnySize_to_int(36));
        llLineLeft_DA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LinearLayout llLineLeft_DA = findViewById(R.id.llLineLeft_DA);
        llLineLeft_DA.setLayoutParams(llLineLeft_DA_params);

        RelativeLayout.LayoutParams llLineTop_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpAnySize_to_int(3));
        LinearLayout llLineTop_DA = findViewById(R.id.llLineTop_DA);
        llLineTop_DA.setLayoutParams(llLineTop_DA_params);

        RelativeLayout.LayoutParams llChartMiddle_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpAnySize_to_int(30));
        llChartMiddle_DA_params.setMargins(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), 0);
        LinearLayout llChartMiddle_DA = findViewById(R.id.llChartMiddle_DA);
        llChartMiddle_DA.setLayoutParams(llChartMiddle_DA_params);

        RelativeLayout.LayoutParams llLineBottom_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpAnySize_to_int(3));
        llLineBottom_DA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout llLineBottom_DA = findViewById(R.id.llLineBottom_DA);
        llLineBottom_DA.setLayoutParams(llLineBottom_DA_params);

        RelativeLayout.LayoutParams llLineRight_DA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3),
                dpAnySize_to_int(36));
        llLineRight_DA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LinearLayout llLineRight_DA = findViewById(R.id.llLineRight_DA);
        llLineRight_DA.setLayoutParams(llLineRight_DA_params);

        // The 50 segments are separate views from the layout, each standing for 2 percent.
        LinearLayout[] llChart = new LinearLayout[50];

        llChart[0] = findViewById(R.id.llChart_1_DA);
        llChart[1] = findViewById(R.id.llChart_2_DA);
        llChart[2] = findViewById(R.id.llChart_3_DA);
        llChart[3] = findViewById(R.id.llChart_4_DA);
        llChart[4] = findViewById(R.id.llChart_5_DA);
        llChart[5] = findViewById(R.id.llChart_6_DA);
        llChart[6] = findViewById(R.id.llChart_7_DA);
        llChart[7] = findViewById(R.id.llChart_8_DA);
        llChart[8] = findViewById(R.id.llChart_9_DA);
        llChart[9] = findViewById(R.id.llChart_10_DA);
        llChart[10] = findViewById(R.id.llChart_11_DA);
        llChart[11] = findViewById(R.id.llChart_12_DA);
        llChart[12] = findViewById(R.id.llChart_13_DA);
        llChart[13] = findViewById(R.id.llChart_14_DA);
        llChart[14] = findViewById(R.id.llChart_15_DA);
        llChart[15] = findViewById(R.id.llChart_16_DA);
        llChart[16] = findViewById(R.id.llChart_17_DA);
        llChart[17] = findViewById(R.id.llChart_18_DA);
        llChart[18] = findViewById(R.id.llChart_19_DA);
        llChart[19] = findViewById(R.id.llChart_20_DA);
        llChart[20] = findViewById(R.id.llChart_21_DA);
        llChart[21] = findViewById(R.id.llChart_22_DA);
        llChart[22] = findViewById(R.id.llChart_23_DA);
        llChart[23] = findViewById(R.id.llChart_24_DA);
        llChart[24] = findViewById(R.id.llChart_25_DA);
        llChart[25] = findViewById(R.id.llChart_26_DA);
        llChart[26] = findViewById(R.id.llChart_27_DA);
        llChart[27] = findViewById(R.id.llChart_28_DA);
        llChart[28] = findViewById(R.id.llChart_29_DA);
        llChart[29] = findViewById(R.id.llChart_30_DA);
        llChart[30] = findViewById(R.id.llChart_31_DA);
        llChart[31] = findViewById(R.id.llChart_32_DA);
        llChart[32] = findViewById(R.id.llChart_33_DA);
        llChart[33] = findViewById(R.id.llChart_34_DA);
        llChart[34] = findViewById(R.id.llChart_35_DA);
        llChart[35] = findViewById(R.id.llChart_36_DA);
        llChart[36] = findViewById(R.id.llChart_37_DA);
        llChart[37] = findViewById(R.id.llChart_38_DA);
        llChart[38] = findViewById(R.id.llChart_39_DA);
        llChart[39] = findViewById(R.id.llChart_40_DA);
        llChart[40] = findViewById(R.id.llChart_41_DA);
        llChart[41] = findViewById(R.id.llChart_42_DA);
        llChart[42] = findViewById(R.id.llChart_43_DA);
        llChart[43] = findViewById(R.id.llChart_44_DA);
        llChart[44] = findViewById(R.id.llChart_45_DA);
        llChart[45] = findViewById(R.id.llChart_46_DA);
        llChart[46] = findViewById(R.id.llChart_47_DA);
        llChart[47] = findViewById(R.id.llChart_48_DA);
        llChart[48] = findViewById(R.id.llChart_49_DA);
        llChart[49] = findViewById(R.id.llChart_50_DA);

        // Every segment gets a colour: green below index j / 2 and white from there on.
        for (int i = 0; i < j / 2; i++) {
            llChart[i].setBackgroundColor(Color.GREEN);
        }

        for (int i = j / 2; i < 50; i++) {
            llChart[i].setBackgroundColor(Color.WHITE);
        }

        RelativeLayout.LayoutParams tvChart_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        tvChart_params.addRule(RelativeLayout.CENTER_VERTICAL);

        // The label rounds to a whole number with DecimalFormat's default half-even rounding, so
        // 37.5 shows as 38% while the bar shows 36%.
        DecimalFormat df1 = new DecimalFormat("#");
        tvChart_DA.setText(changeCommaToDot(df1.format(dPercentage)) + "%");
        setTextViewSize(tvChart_DA);
        tvChart_DA.setTextColor(Color.parseColor("#000000"));
        tvChart_DA.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvChart_DA.setLayoutParams(tvChart_params);
        // The label must not already have a parent when this runs, since addView throws for a view
        // that is attached elsewhere.
        rlChart_DA.addView(tvChart_DA);
    }

    /**
     * Collapses the bar to zero height while keeping its place under the header, and detaches the
     * percentage label if it is attached. Its margins use plain dp through dp_to_int, unlike the
     * width-scaled margins in makeChart.
     */
    private void removeChart() {
        RelativeLayout.LayoutParams rlChart_DA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                0);
        rlChart_DA_params.setMargins(this.dp_to_int(10), this.dp_to_int(10), this.dp_to_int(10), this.dp_to_int(10));
        rlChart_DA_params.addRule(RelativeLayout.BELOW, rlHeader_DA.getId());
        rlChart_DA.setLayoutParams(rlChart_DA_params);

        rlChart_DA.removeView(tvChart_DA);
    }

    /**
     * Converts dp to whole pixels for the current density: 10 dp at density 3.0 gives 30 px.
     */
    private int dp_to_int(int dp) {
        Resources r = this.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private int dpAnySize_to_int(int size) {
        // scales size relative to a 720px wide screen
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // 720 / size is integer division. On a 1080-pixel screen, size 10 gives 1080 / 72 = 15 dp,
        // which is 45 px at density 3.0, while size 50 gives 1080 / 14 = 77 dp rather than 75.
        // size must lie between 1 and 720, since 0 or anything larger leads to a division by zero.
        width /= 720 / size;
        return this.dp_to_int(width);
    }

    /**
     * Text size in sp is the screen width in pixels / 36, rounded down: 20 sp at 720 pixels and 30
     * sp at 1080.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }

    /**
     * Same size rule as setTextViewSize, applied to buttons.
     */
    private void setTextButtonSize(Button bt) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
    }

    /**
     * Returns accrued interest as df-formatted text, or "-" when sTime is "-" or interest() finds
     * nothing to charge. Per period it charges debt × field / 100 for type "%" and the field
     * itself for any other type, multiplied by the whole periods that duration counts from the
     * debt start to sTime; an unknown period label counts days. A debt of 1000 at 2% per month
     * over two whole months gives 1000 × 0.02 × 2 = 40.
     */
    private String totalInterest(String sTime, String sInterestField, String sInterestType,
                                 String sInterestPer, String sDebt, int index) {
        String sInterest = "-";

        if (!sTime.equals("-") && !interest(sInterestField, sInterestType, sInterestPer, sDebt).equals("-")) {
            if (!sTime.equals("-")) {
                Double dDebt = Double.valueOf(sDebt);
                Double dInterestField = Double.valueOf(sInterestField);
                Double InterestRate, Interest, dTotalInterest;
                int jPeriod;
                String sPeriod = "";

                if (sInterestPer.equals("Interest/Year")) {
                    sPeriod = "year";
                } else if (sInterestPer.equals("Interest/Month")) {
                    sPeriod = "month";
                } else if (sInterestPer.equals("Interest/Week")) {
                    sPeriod = "week";
                } else {
                    sPeriod = "day";
                }

                if (sInterestType.equals("%")) {
                    InterestRate = dInterestField / 100;
                    Interest = dDebt * InterestRate;
                    jPeriod = duration(sPeriod, sTime, index);
                    dTotalInterest = Interest * jPeriod;
                    sInterest = changeCommaToDot(df.format(dTotalInterest));
                } else {
                    jPeriod = duration(sPeriod, sTime, index);
                    dTotalInterest = dInterestField * jPeriod;
                    sInterest = changeCommaToDot(df.format(dTotalInterest));
                }
            }
        }
        return sInterest;
    }

    /**
     * Builds the display text of interest per period, such as "10 (5% Monthly)" for 5% of a 200
     * debt or "15 (Weekly)" for a fixed amount. Returns "-" when the field is empty, "-" or zero,
     * and also when the period label is none of the four known ones; totalInterest uses a "-"
     * result as its no-interest test.
     */
    private String interest(String sInterest, String sInterestType, String sInterestPer, String sDebt) {
        String sInterestF = "-";

        if (!sInterest.isEmpty() && !sInterest.equals("-") && Double.valueOf(sInterest) != 0) {
            Double dDebt = Double.valueOf(sDebt);
            Double dInterestField = Double.valueOf(sInterest);

            Double InterestRate, Interest;
            if (sInterestType.equals("%")) {
                InterestRate = dInterestField / 100;
                Interest = dDebt * InterestRate;
                if (sInterestPer.equals("Interest/Year")) {
                    sInterestF = changeCommaToDot(df.format(Interest)) + " (" + changeCommaToDot(df.format(dInterestField)) + "% Yearly)";
                } else if (sInterestPer.equals("Interest/Month")) {
                    sInterestF = changeCommaToDot(df.format(Interest)) + " (" + changeCommaToDot(df.format(dInterestField)) + "% Monthly)";
                } else if (sInterestPer.equals("Interest/Week")) {
                    sInterestF = changeCommaToDot(df.format(Interest)) + " (" + changeCommaToDot(df.format(dInterestField)) + "% Weekly)";
                } else if (sInterestPer.equals("Interest/Day")) {
                    sInterestF = changeCommaToDot(df.format(Interest)) + " (" + changeCommaToDot(df.format(dInterestField)) + "% Daily)";
                }
            } else {
                if (sInterestPer.equals("Interest/Year")) {
                    sInterestF = changeCommaToDot(df.format(dInterestField)) + " (Yearly)";
                } else if (sInterestPer.equals("Interest/Month")) {
                    sInterestF = changeCommaToDot(df.format(dInterestField)) + " (Monthly)";
                } else if (sInterestPer.equals("Interest/Week")) {
                    sInterestF = changeCommaToDot(df.format(dInterestField)) + " (Weekly)";
                } else if (sInterestPer.equals("Interest/Day")) {
                    sInterestF = changeCommaToDot(df.format(dInterestField)) + " (Daily)";
                }
            }
        }
        return sInterestF;
    }

    /**
     * Counts whole periods from the debt's start date to dDueDate, which callers pass as today or
     * the finish date, using the day count from timeLeft(1, ...). An end before the start gives 0
     * days and so 0 periods, and "null" or "-" also gives 0.
     */
    public int duration(String period, String dDueDate, int index) {
        String sStartTime;
        int l = 0, days, month, year, day;
        if (!dDueDate.equals("null") && !dDueDate.equals("-")) {
            sStartTime = sharedPreferences.getString(book_id + "Debt Start" + index, "null");
            day = getDateMonthYear(sStartTime)[0];
            month = getDateMonthYear(sStartTime)[1];
            year = getDateMonthYear(sStartTime)[2];

            days = Integer.valueOf(timeLeft(1, dDueDate, index));

            if (period.equals("day")) {
                l = Integer.valueOf(timeLeft(1, dDueDate, index));
            } else if (period.equals("week")) {
                // Counts whole weeks by repeated subtraction: 20 days leaves 13, 6 and -1 and
                // counts 2; exactly 14 also counts 2; 0 days counts none.
                do {
                    days = days - 7;
                    if (days >= 0) {
                        l += 1;
                    }
                } while (days > 0);
            } else if (period.equals("month")) {
                // Subtracts the real length of each month, from the start month onward. Starting
                // in January of a year not divisible by 4 with 45 days, 45 - 31 = 14 counts one,
                // then 14 - 28 = -14 stops, giving 1.
                do {
                    days = days - totalDaysInMonth(month, year);
                    if (month == 12) {
                        year += 1;
                        month = 1;
                    } else {
                        month += 1;
                    }
                    if (days >= 0) {
                        l += 1;
                    }
                } while (days > 0);
            } else if (period.equals("year")) {
                // A year is taken as 366 days when it holds 29 February: that of its start year
                // when it starts in January or February, else that of the next year. Each pass
                // moves on one year.
                do {
                    if ((month <= 2 ? year : year + 1) % 4 == 0) {
                        //Total Day: 366
                        days = days - 366;
                    } else {
                        //Total Day: 365
                        days = days - 365;
                    }
                    year++;

                    if (days >= 0) {
                        l += 1;
                    }
                } while (days > 0);
            }
        }
        return l;
    }

    /**
     * Counts days from a first date to date: today for type 0, the debt's start for type 1. Type 1
     * returns the bare number; type 0 returns "-" for 0, "1 day" or "N days". When the first date
     * is after date, checkDate fails and the count is 0.
     */
    private String timeLeft(int type, String date, int i) {
        int firstDay, secondDay, firstMonth, secondMonth, firstYear, secondYear, timeLeft = 0;

        String sCurrentTime, sStartTime, s = "-";
        if (!date.equals("-") && !date.equals("null")) {
            if (checkDate(date, type, i)) {
                if (type == 0) {
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    sCurrentTime = sdf.format(calendar.getTime());
                    firstDay = getDateMonthYear(sCurrentTime)[0];
                    firstMonth = getDateMonthYear(sCurrentTime)[1];
                    firstYear = getDateMonthYear(sCurrentTime)[2];
                } else {
                    sStartTime = sharedPreferences.getString(book_id + "Debt Start" + i, "null");
                    firstDay = getDateMonthYear(sStartTime)[0];
                    firstMonth = getDateMonthYear(sStartTime)[1];
                    firstYear = getDateMonthYear(sStartTime)[2];
                }

                secondDay = getDateMonthYear(date)[0];
                secondMonth = getDateMonthYear(date)[1];
                secondYear = getDateMonthYear(date)[2];

                // Same year and month gives the plain difference. One month apart adds the rest of
                // the first month to the day of the second: from day 20 of a 31-day month to day 5
                // of the next, 11 + 5 = 16. Further apart also adds the whole months in between.
                if (secondYear == firstYear) {
                    if (secondMonth == firstMonth) {
                        timeLeft = secondDay - firstDay;
                    } else {
                        int monthsApart = secondMonth - firstMonth;

                        if (monthsApart == 1) {
                            timeLeft = totalDaysInMonth(firstMonth, firstYear) - firstDay + secondDay;
                        } else if (monthsApart > 1) {
                            int tempinbetween = totalDaysInBetweenMonths(firstMonth, secondMonth, firstYear);
                            timeLeft = totalDaysInMonth(firstMonth, firstYear) - firstDay + tempinbetween + secondDay;
                        }
                    }
                } else {
                    // Across years: the rest of the first month, the months after it in the first
                    // year, any whole years in between, the months before the second month in the
                    // last year, then its day. Day 25 of December to day 3 of the next January
                    // gives 6 + 0 + 0 + 3 = 9.
                    int yearsApart = secondYear - firstYear;
                    if (yearsApart == 1) {
                        timeLeft = totalDaysInMonth(firstMonth, firstYear) - firstDay + totalDaysLeftInCurrentYear(firstMonth, firstYear)
                                + totalDaysLeftInInputYear(secondMonth, secondYear) + secondDay;
                    } else if (yearsApart > 1) {
                        int tempinbetween = totalDaysInBetweenYears(firstYear, secondYear);
                        timeLeft = totalDaysInMonth(firstMonth, firstYear) - firstDay + totalDaysLeftInCurrentYear(firstMonth, firstYear)
                                + tempinbetween + totalDaysLeftInInputYear(secondMonth, secondYear) + secondDay;
                    }
                }
            }
        }

        if (timeLeft == 0) {
            s = "-";
        } else {
            if (timeLeft == 1) {
                s = timeLeft + " day";
            } else {
                s = timeLeft + " days";
            }
        }

        if (type == 1) {
            s = String.valueOf(timeLeft);
        }
        return s;
    }

    /**
     * Days in months 1 to 12, with February at 29 in every year divisible by 4; any other month
     * number gives 0.
     */
    private int totalDaysInMonth(int month, int year) {
        int day = 0;
        if (month == 1) {
            day = 31;
        }
        if (month == 2) {
            if ((year % 4) == 0) {
                day = 29;
            } else {
                day = 28;
            }
        }
        if (month == 3) {
            day = 31;
        }
        if (month == 4) {
            day = 30;
        }
        if (month == 5) {
            day = 31;
        }
        if (month == 6) {
            day = 30;
        }
        if (month == 7) {
            day = 31;
        }
        if (month == 8) {
            day = 31;
        }
        if (month == 9) {
            day = 30;
        }
        if (month == 10) {
            day = 31;
        }
        if (month == 11) {
            day = 30;
        }
        if (month == 12) {
            day = 31;
        }
        return day;
    }

    /**
     * Sum of the whole months strictly between the two months, all within firstYear; adjacent
     * months give 0.
     */
    private int totalDaysInBetweenMonths(int firstMonth, int secondMonth, int firstYear) {
        int day = 0;
        for (int i = (firstMonth + 1); i < secondMonth; i++) {
            day += totalDaysInMonth(i, firstYear);
        }
        return day;
    }

    /**
     * Sum of the months after firstMonth up to December; 0 when firstMonth is 12.
     */
    private int totalDaysLeftInCurrentYear(int firstMonth, int firstYear) {
        int day = 0;
        for (int i = (firstMonth + 1); i <= 12; i++) {
            day += totalDaysInMonth(i, firstYear);
        }
        return day;
    }

    /**
     * Sum of the months before secondMonth in secondYear; 0 for January.
     */
    private int totalDaysLeftInInputYear(int secondMonth, int secondYear) {
        int day = 0;
        for (int i = 1; i < secondMonth; i++) {
            day += totalDaysInMonth(i, secondYear);
        }
        return day;
    }

    /**
     * Days in the whole years strictly between the two, counting 366 for each year divisible by 4.
     */
    private int totalDaysInBetweenYears(int firstYear, int secondYear) {
        int day = 0;
        for (int l = (firstYear + 1); l < secondYear; l++) {
            if ((l % 4) == 0) {
                //Total Day: 366
                day += 366;
            } else {
                //Total Day: 365
                day += 365;
            }
        }
        return day;
    }

    /**
     * True unless the first date, today or the debt's start for type 1, falls strictly after date;
     * equal dates give true. Today comes from Calendar, whose months are 0-based, hence the + 1.
     */
    private boolean checkDate(String date, int type, int i) {
        int day1, day2, month1, month2, year1, year2;
        String sStartTime;


        day2 = getDateMonthYear(date)[0];
        month2 = getDateMonthYear(date)[1];
        year2 = getDateMonthYear(date)[2];

        boolean b = true;

        Calendar calendar = Calendar.getInstance();

        year1 = calendar.get(Calendar.YEAR);
        month1 = calendar.get(Calendar.MONTH) + 1;
        day1 = calendar.get(Calendar.DAY_OF_MONTH);


        if (type == 1) {
            sStartTime = sharedPreferences.getString(book_id + "Debt Start" + i, "null");
            day1 = getDateMonthYear(sStartTime)[0];
            month1 = getDateMonthYear(sStartTime)[1];
            year1 = getDateMonthYear(sStartTime)[2];
        }

        if (year1 > year2) {
            b = false;
        } else if (year1 == year2) {
            if (month1 > month2) {
                b = false;
            } else if (month1 == month2) {
                if (day1 > day2) {
                    b = false;
                }
            }
        }
        return b;
    }

    /**
     * Inserts a comma every three digits in the integer part, counting from the right, and copies
     * any fraction unchanged: "1234567.5" becomes "1,234,567.5" and "1234" becomes "1,234". The
     * integer part is walked backwards into hasil, with a comma after each third digit when more
     * digits follow, and then reversed. The last '.' marks the fraction, so input must already use
     * a dot, as changeCommaToDot ensures.
     */
    public static String getMoneyFormat(String test) {
        String a = "", hasil = "";
        int hasilKoma = 0, iTitik = 0;
        for (int i = 0; i < test.length(); i++) {
            if (test.charAt(i) == '.') {
                hasilKoma = 1;
                iTitik = i;
            }
        }
        if (hasilKoma == 0) {
            int i = 0;
            for (int k = test.length() - 1; k >= 0; k--) {
                hasil += test.charAt(k);

                i++;
                if (i % 3 == 0) {
                    if (k - 1 >= 0) {
                        hasil += ",";
                    }
                }
                if (i >= test.length()) {
                    k = -1;
                }
            }
        } else {
            int i = 0;
            for (int k = iTitik - 1; k >= 0; k--) {
                hasil += test.charAt(k);
                i++;
                if (i % 3 == 0) {
                    if (k - 1 >= 0) {
                        hasil += ",";
                    }
                }
                if (i >= iTitik) {
                    k = -1;
                }
            }
        }

        for (int i = hasil.length() - 1; i >= 0; i--) {
            a += hasil.charAt(i);
        }

        if (hasilKoma != 0) {
            for (int i = iTitik; i < test.length(); i++) {
                a += test.charAt(i);
            }
        }

        return a;
    }

    /**
     * Replaces every comma with a dot, so df output in a locale with a decimal comma, such as
     * "12,5", becomes "12.5" for Double.valueOf and getMoneyFormat; text without a comma is
     * returned as is.
     */
    private static String changeCommaToDot(String text) {
        String hasil = "";
        int isi = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ',') {
                isi = 1;
                i = text.length() + 1;
            }
        }
        if (isi == 1) {
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == ',') {
                    hasil += ".";
                } else {
                    hasil += text.charAt(i);
                }
            }
        }

        if (isi != 1) {
            hasil = text;
        }
        return hasil;
    }
}
