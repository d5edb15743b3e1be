/*
 * Shows one book's list of money lent out, read entirely from the "mypref" SharedPreferences file,
 * where each entry's fields sit under keys built from the book id, a field label and the entry's
 * position 0..jlh_Debt-1. onCreate sizes and colours the fixed layout from the screen width, draws
 * a collected-versus-owed bar when entries exist, restores the saved sort label and direction,
 * asks one sort method for an ordering of entry positions, hands it to makeDebtList, and then
 * totals the amounts per distinct currency for the summary rows. Interest is recomputed on every
 * pass through totalInterest, duration and timeLeft, which count whole days, weeks, months or
 * years from an entry's start date to today or to its finish date. The sort button, popup menu and
 * direction arrow rebuild the list after clearing llParent, and each navigation method saves the
 * current sort choice before starting the next activity.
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
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * A plain Activity whose state lives in fields filled by onCreate and in the preference file;
 * entry fields are read again from preferences each time they are needed rather than kept in
 * memory.
 */
public class Lend extends Activity {
	/**
	 * book_id prefixes every per-book key, so each book keeps its own entries; jlh_Debt is the
	 * entry count and sizes every per-entry array; iAscending is 1 for the default direction and 0
	 * for the reversed one, and it is saved together with the sort label.
	 */
	int book_id, jlh_Debt, iAscending;
	SharedPreferences sharedpreferences;
	/**
	 * Name of the preference file; every key in this class, including the per-book entry keys, is
	 * read from it.
	 */
	public static final String mypreference = "mypref";
	ImageButton ibAscDes_LA;
	Button btSort_LA;
	LinearLayout llParent;
	/**
	 * Sdecimal is the number of '#' fraction digits appended to dformat; it stays at 4 unless a
	 * value is stored under the key SInputdecimal.
	 */
	String sCurrencySymbol,Sdecimal = "4",dformat;
    /**
     * This constant is used as the preference key itself, not as a count.
     */
    public static final String SInputdecimal = "4";
    /**
     * Shared by onCreate, makeDebtList, totalInterest and interest, so every amount is rounded to
     * the same number of decimals before it is parsed back or displayed.
     */
    DecimalFormat df;
    RelativeLayout rlChart_LA,rlHeader_LA ;
    TextView tvChart_LA,tvTotalDebt_LA,tvTotalDebtAmount_LA,tvPaid_LA,tvPaidAmount_LA,tvRemaining_LA,tvRemainingAmount_LA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lend);
		sharedpreferences = getSharedPreferences(mypreference,
				Context.MODE_PRIVATE);
		// With no saved selection book_id is 0, so book 0's keys are read.
		book_id = sharedpreferences.getInt("book_id",0);
		// Entry count for this book; 0 leaves every array empty, collapses the chart and produces
		// zero totals.
		jlh_Debt = sharedpreferences.getInt(book_id+"jlh_Lend", 0);
		llParent = findViewById(R.id.llParent);


        // Provisional direction; the saved value read further down replaces it before any list is
        // built.
        iAscending = 1;

        // When the key is absent Sdecimal keeps its default of 4; a stored value that is not a
        // number makes Integer.valueOf below throw NumberFormatException.
        if (sharedpreferences.contains(SInputdecimal)){
            Sdecimal = sharedpreferences.getString(SInputdecimal,"0");
        }
        // Builds "#." plus one '#' per decimal: with 4 the pattern is "#.####", which prints 2.5
        // as "2.5" and 3.0 as "3", dropping trailing zeros.
        dformat = "#.";
        for (int i = 0; i < Integer.valueOf(Sdecimal); i++){
            dformat = dformat + "#";
        }
        df = new DecimalFormat(dformat);
        TextView tvTotalDebt_Remaining_LA = findViewById(R.id.tvTotalDebt_Remaining_LA);
        tvTotalDebt_LA = findViewById(R.id.tvTotalDebt_LA);
        TextView tvColonTotalDebt_LA = findViewById(R.id.tvColonTotalDebt_LA);
        tvTotalDebtAmount_LA = findViewById(R.id.tvTotalDebtAmount_LA);
        TextView tvPaid_Remaining_LA = findViewById(R.id.tvPaid_Remaining_LA);
        tvPaid_LA = findViewById(R.id.tvPaid_LA);
        TextView tvColonPaid_LA = findViewById(R.id.tvColonPaid_LA);
        tvPaidAmount_LA = findViewById(R.id.tvPaidAmount_LA);
        TextView tvRemaining_Remaining_LA = findViewById(R.id.tvRemaining_Remaining_LA);
        tvRemaining_LA = findViewById(R.id.tvRemaining_LA);
        TextView tvColonRemaining_LA = findViewById(R.id.tvColonRemaining_LA);
        tvRemainingAmount_LA = findViewById(R.id.tvRemainingAmount_LA);
        TextView tvDebt_LA = findViewById(R.id.tvDebt_LA);

        // Views that RelativeLayout rules point at get ids counting up from 5000; addRule stores
        // the anchor id at the moment it is called, so each setId must come before any rule that
        // reads that view's getId().
        int id = 5000;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);   // fungsi untuk mengukur ukuran layar smartphone, untuk tahu lebar pixelnya
        // The heading size follows the screen width: 1080 pixels gives 1080 / 28.8 = 37.5 sp, and
        // 720 pixels gives 25 sp.
        float textSize = displayMetrics.widthPixels/Float.valueOf("28.8");
        tvDebt_LA.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        RelativeLayout.LayoutParams tvDebt_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvDebt_LA_params.addRule(RelativeLayout.CENTER_VERTICAL);
        tvDebt_LA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvDebt_LA.setLayoutParams(tvDebt_LA_params);
        // The summary labels use setTextViewSize, which divides the width by 36 with integer
        // arithmetic, so a 1080-pixel screen gives 30 sp.
        setTextViewSize(tvTotalDebt_Remaining_LA);
        setTextViewSize(tvTotalDebt_LA);
        setTextViewSize(tvColonTotalDebt_LA);
        setTextViewSize(tvTotalDebtAmount_LA);
        setTextViewSize(tvPaid_Remaining_LA);
        setTextViewSize(tvPaid_LA);
        setTextViewSize(tvColonPaid_LA);
        setTextViewSize(tvPaidAmount_LA);
        setTextViewSize(tvRemaining_Remaining_LA);
        setTextViewSize(tvRemaining_LA);
        setTextViewSize(tvColonRemaining_LA);
        setTextViewSize(tvRemainingAmount_LA);

        rlHeader_LA = findViewById(R.id.rlHeader_LA);
        rlHeader_LA.setId(id);
        id++;

        ImageButton ibHome_LA = findViewById(R.id.ibHome_LA);
        // Renumbered before ibSearch's RIGHT_OF rule reads it, so the search button is placed to
        // the right of the home button.
        ibHome_LA.setId(id);
        id++;
        RelativeLayout.LayoutParams ibHome_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ibHome_LA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        ibHome_LA.setLayoutParams(ibHome_LA_params);
        ibHome_LA.setPadding(0,dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        ibHome_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debtToMain();
            }
        });

        ImageButton ibSearch_LA = findViewById(R.id.ibSearch_LA);
        RelativeLayout.LayoutParams ibSearch_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ibSearch_LA_params.addRule(RelativeLayout.RIGHT_OF,ibHome_LA.getId());
        ibSearch_LA.setLayoutParams(ibSearch_LA_params);
        ibSearch_LA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));

        ImageButton ibSettings_LA = findViewById(R.id.ibSettings_LA);
        ibSettings_LA.setPadding(dpAnySize_to_int(5),dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        ibSettings_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debtToSettings();
            }
        });

        rlChart_LA = findViewById(R.id.rlChart_LA);
        rlChart_LA.setId(id);
        id++;
        // Fixed height of 36 width-scaled units; makeChart applies the same params again, and
        // removeChart replaces them with a zero height when there are no entries.
        RelativeLayout.LayoutParams rlChart_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAnySize_to_int(36));
        rlChart_LA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        rlChart_LA_params.addRule(RelativeLayout.BELOW, rlHeader_LA.getId());
        rlChart_LA.setLayoutParams(rlChart_LA_params);

        HorizontalScrollView hsv_LA = findViewById(R.id.hsv_LA);
        hsv_LA.setId(id);
        id++;
        RelativeLayout.LayoutParams hsv_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        hsv_LA_params.addRule(RelativeLayout.BELOW,rlChart_LA.getId());
        hsv_LA_params.setMargins(dpAnySize_to_int(5),0, dpAnySize_to_int(5), dpAnySize_to_int(10));
        hsv_LA.setLayoutParams(hsv_LA_params);

        RelativeLayout rlTotalDebt_LA = findViewById(R.id.rlTotalDebt_LA);
        rlTotalDebt_LA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams rlTotalDebt_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlTotalDebt_LA_params.addRule(RelativeLayout.BELOW,rlChart_LA.getId());
        rlTotalDebt_LA.setLayoutParams(rlTotalDebt_LA_params);
        rlTotalDebt_LA.setId(id);
        id++;

        RelativeLayout rlPaid_LA = findViewById(R.id.rlPaid_LA);
        rlPaid_LA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        RelativeLayout.LayoutParams rlPaid_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlPaid_LA_params.addRule(RelativeLayout.BELOW,rlTotalDebt_LA.getId());
        rlPaid_LA.setLayoutParams(rlPaid_LA_params);
        rlPaid_LA.setId(id);
        id++;

        RelativeLayout rlRemaining_LA = findViewById(R.id.rlRemaining_LA);
        rlRemaining_LA.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), dpAnySize_to_int(5));
        RelativeLayout.LayoutParams rlRemaining_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlRemaining_LA_params.addRule(RelativeLayout.BELOW,rlPaid_LA.getId());
        rlRemaining_LA.setLayoutParams(rlRemaining_LA_params);
        rlRemaining_LA.setId(id);
        id++;

        btSort_LA = findViewById(R.id.btSort_LA);
        RelativeLayout.LayoutParams btSort_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        btSort_LA_params.addRule(RelativeLayout.BELOW, hsv_LA.getId());
        btSort_LA_params.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(10), 0, dpAnySize_to_int(5));
        btSort_LA.setLayoutParams(btSort_LA_params);
        btSort_LA.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        // The new id of the sort button is read by the ibSort, ibAscDes, rlParent and sv_LA rules
        // below, so this assignment has to stay above them.
        btSort_LA.setId(id);
        id++;
        setTextButtonSize(btSort_LA);
        btSort_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuSort(view);
            }
        });
        ImageButton ibSort_LA = findViewById(R.id.ibSort_LA);
        RelativeLayout.LayoutParams ibSort_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ibSort_LA_params.addRule(RelativeLayout.BELOW, rlRemaining_LA.getId());
        ibSort_LA_params.addRule(RelativeLayout.RIGHT_OF,btSort_LA.getId());
        ibSort_LA_params.addRule(RelativeLayout.ALIGN_TOP,btSort_LA.getId());
        ibSort_LA_params.addRule(RelativeLayout.ALIGN_BOTTOM,btSort_LA.getId());
        ibSort_LA.setLayoutParams(ibSort_LA_params);


        ibSort_LA.setId(id);
        id++;
        ibSort_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchors the popup on the sort button rather than on the icon, so both controls
                // open the menu in the same place.
                menuSort(btSort_LA);
            }
        });

        ibAscDes_LA = findViewById(R.id.ibAscDes_LA);
        RelativeLayout.LayoutParams ibAscDes_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ibAscDes_LA_params.setMargins(dpAnySize_to_int(5),0,0,0);
        ibAscDes_LA_params.addRule(RelativeLayout.BELOW, rlRemaining_LA.getId());
        ibAscDes_LA_params.addRule(RelativeLayout.RIGHT_OF,ibSort_LA.getId());
        ibAscDes_LA_params.addRule(RelativeLayout.ALIGN_TOP,btSort_LA.getId());
        ibAscDes_LA_params.addRule(RelativeLayout.ALIGN_BOTTOM,btSort_LA.getId());
        ibAscDes_LA.setLayoutParams(ibAscDes_LA_params);


        ibAscDes_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ascDesc();
            }
        });
        RelativeLayout rlParent = findViewById(R.id.rlParent);
        RelativeLayout.LayoutParams rlParent_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_params.addRule(RelativeLayout.BELOW, btSort_LA.getId());
        rlParent.setLayoutParams(rlParent_params);

        RelativeLayout.LayoutParams llParent_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 80 width-scaled units of empty space under the last card in the list.
        llParent_params.setMargins(0,0,0,dpAnySize_to_int(80));
        llParent.setLayoutParams(llParent_params);

        FloatingActionButton fabNewDebt_LA = findViewById(R.id.fabNewDebt_LA);
        RelativeLayout.LayoutParams fabNewDebt_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        fabNewDebt_LA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        fabNewDebt_LA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabNewDebt_LA_params.setMargins(dpAnySize_to_int(15),dpAnySize_to_int(15), dpAnySize_to_int(15), dpAnySize_to_int(15));
        fabNewDebt_LA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                debtToNewDebt();
            }
        });

        // Theme colour: Color.parseColor throws IllegalArgumentException on a string it cannot
        // read; without the key, the same default hex value colours every themed view.
        if (sharedpreferences.contains("Colour")) {
            rlHeader_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibHome_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSearch_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            tvDebt_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSettings_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btSort_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibSort_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ibAscDes_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            fabNewDebt_LA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            // setStatusBarColor exists only from API 21, so older devices keep their default
            // status bar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            }
        }
        else {
            rlHeader_LA.setBackgroundColor(Color.parseColor("#00574B"));
            ibHome_LA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSearch_LA.setBackgroundColor(Color.parseColor("#00574B"));
            tvDebt_LA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSettings_LA.setBackgroundColor(Color.parseColor("#00574B"));
            btSort_LA.setBackgroundColor(Color.parseColor("#00574B"));
            ibSort_LA.setBackgroundColor(Color.parseColor("#00574B"));
            ibAscDes_LA.setBackgroundColor(Color.parseColor("#00574B"));
            fabNewDebt_LA.setBackgroundColor(Color.parseColor("#00574B"));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }


        // Created before the chart branch so removeChart can call removeView on it even when
        // makeChart never ran; removing a view that was never added leaves the layout as it is.
        tvChart_LA = new TextView(this);
        if (jlh_Debt > 0)
            makeChart();
        else
            removeChart();

        ScrollView sv_LA = findViewById(R.id.sv_LA);
        RelativeLayout.LayoutParams sv_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        sv_LA_params.addRule(RelativeLayout.BELOW,btSort_LA.getId());
        sv_LA.setLayoutParams(sv_LA_params);
		// Restores the per-book sort label and direction written by saveBtSortAsc; without them
		// the list is ordered by name, ascending.
		String btSort = sharedpreferences.getString(book_id+"Lend Bt Sort", "Sort by Name");
		iAscending = sharedpreferences.getInt(book_id+"Lend Bt Sort Asc",1);
		btSort_LA.setText(btSort);
		// The arrow shows down for direction 1 and up for direction 0, matching ascDesc and
		// menuSort.
		if (iAscending == 1)
			ibAscDes_LA.setImageResource(R.drawable.ic_arrow_down);
		else
			ibAscDes_LA.setImageResource(R.drawable.ic_arrow_up);
		// The label text selects the sort method; a stored label that matches none of these
		// branches builds no cards at all.
		if (btSort.equals("Sort by Name"))
			makeDebtList(sortByNames(iAscending));
		else if (btSort.equals("Sort by Lend Amount"))
			makeDebtList(sort_ByDebtAmount_ByRemaining(iAscending, 1));
		else if (btSort.equals("Sort by Remaining"))
			makeDebtList(sort_ByDebtAmount_ByRemaining(iAscending, 0));
		else if (btSort.equals("Sort by Lend Start"))
			makeDebtList(sortByDateStart(iAscending));
		else if (btSort.equals("Sort by Due Date"))
			makeDebtList(sortByDueDate(iAscending));
		else if (btSort.equals("Sort by Lend Created"))
			makeDebtList(sortByDebtCreated(iAscending));
		else if (btSort.equals("Sort by Last Transaction"))
			makeDebtList(sortByLastTransaction(iAscending));

		// Collects the distinct currency names in first-seen order, each paired with the symbol
		// stored on the first entry that uses it; jlhCurrency ends as their count. Example: three
		// entries with names A, B, A give sCurrencyName [A, B] and jlhCurrency 2.
		int l,jlhCurrency = 0;
		String[] sCurrencyName = new String[jlh_Debt];
		String[] sCurrencySymbol = new String[jlh_Debt];
		for (l = 0; l < jlh_Debt; l++){
			if (l == 0) {
				sCurrencyName[0] = sharedpreferences.getString(book_id+"Currency Name Lend"+l, "USD");
				sCurrencySymbol[0] = sharedpreferences.getString(book_id+"Currency Symbol Lend"+l, "USD");
				jlhCurrency++;
			}
			else {
				boolean bCurrencySame = false;
				// Compares against every earlier slot; slots at or past jlhCurrency are still
				// null, and equals(null) is false, so they never count as a match.
				for (int k = l -1; k >= 0; k--) {
					if (sharedpreferences.getString(book_id+"Currency Name Lend"+l, "USD").equals(sCurrencyName[k]))
						bCurrencySame = true;
				}
				if (!bCurrencySame) {
					sCurrencyName[jlhCurrency] = sharedpreferences.getString(book_id+"Currency Name Lend"+l, "USD");
					sCurrencySymbol[jlhCurrency] = sharedpreferences.getString(book_id+"Currency Symbol Lend"+l, "USD");
					jlhCurrency++;
				}
			}
		}

		// With one currency, every entry is summed once. Otherwise the three sums are reset and
		// recomputed for each currency in turn and appended to the multi-currency strings. With no
		// entries jlhCurrency is 0, the else branch loops zero times, and the single-currency
		// display path below shows zero totals.
		Double totalDebt = 0.0, paid = 0.0,remaining = 0.0;
		String sTotalDebt = "", sPaid = "", sRemaining = "";
        String sTotalDebtMultipleCurrency = "", sTotalPaidMultipleCurrency = "", sRemainingMultipleCurrency = "";

		if(jlhCurrency == 1){
			for (l = 0; l < jlh_Debt; l++) {

                String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+l, "0");
                // An interest figure is used only when the field is not "0", "null", "-" or empty;
                // otherwise the lent amount counts as it is.
                if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = dateFormat.format(c.getTime());
                    String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+l, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+l, "null");
                    String sTotal_Debt2 = sharedpreferences.getString(book_id+"Lend Amount"+l, "0");
                    String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+l, "No");
                    // A finished entry stops accruing interest at its stored finish date, while an
                    // open one runs up to today.
                    if (sDebtFinish.equals("Yes"))
                        formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+l,"");
                    String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt2, l);
                    // Example: 1000 lent at 2 per cent per month from 15/01/2024 and evaluated on
                    // 20/03/2024 counts 2 whole months, so the interest is 40 and 1040 is added
                    // here.
                    totalDebt = totalDebt + (Double.valueOf(sTotal_Debt2) + Double.valueOf(sTotalInterest));
                    // sRemaining goes through df and changeCommaToDot so it is rounded and can be
                    // parsed on the next line; it serves as per-entry scratch and is reset to a
                    // label after the loops.
                    sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt2) + Double.valueOf(sTotalInterest) - Double.valueOf(sharedpreferences.getString(book_id+"Total Collected"+l, "0"))));
                }
                else{
                    totalDebt = totalDebt + Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + l, "0"));
                    sRemaining = changeCommaToDot(df.format(Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + l, "0")) - Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"))));
                }

                paid = paid + Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"));
                remaining = remaining + Double.valueOf(sRemaining);
            }
		}
		else{
			for (int i = 0; i < jlhCurrency; i++){
				totalDebt = 0.0;
				paid = 0.0;
				remaining = 0.0;
				for (l = 0; l < jlh_Debt; l++) {
					// Only entries whose stored currency name equals the name in slot i join this
					// pass's sums.
					if (sharedpreferences.getString(book_id + "Currency Name Lend" + l, "USD").equals(sCurrencyName[i])) {
                        String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+l, "0");
                        if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                            String formattedDate = dateFormat.format(c.getTime());
                            String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+l, "null");
                            String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+l, "null");
							String sTotal_Debt2 = sharedpreferences.getString(book_id+"Lend Amount" + l, "0");
							String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+l, "No");
							if (sDebtFinish.equals("Yes"))
								formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+l,"");
							String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt2, l);
							totalDebt = totalDebt + (Double.valueOf(sTotal_Debt2) + Double.valueOf(sTotalInterest));
							sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt2) + Double.valueOf(sTotalInterest) - Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"))));
						}
						else{
							totalDebt = totalDebt + Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + l, "0"));
							sRemaining = changeCommaToDot(df.format(Double.valueOf(sharedpreferences.getString(book_id + "Lend Amount" + l, "0")) - Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"))));
						}

                        paid = paid + Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"));
                        remaining = remaining + Double.valueOf(sRemaining);
                    }
                }
				// The last currency gets no trailing " + ", so two currencies read as "A 1,000 + B
				// 50".
				if (i == jlhCurrency-1){
                    sTotalDebtMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(totalDebt)));
                    sTotalPaidMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(paid)));
                    sRemainingMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(remaining)));
                }
				else{
                    sTotalDebtMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(totalDebt)))+" + ";
                    sTotalPaidMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(paid)))+" + ";
                    sRemainingMultipleCurrency += sCurrencySymbol[i]+" "+getMoneyFormat(changeCommaToDot(df.format(remaining)))+" + ";
                }
			}
		}
		sTotalDebt = "Total Lend";
		sPaid = "Total Collected";
		sRemaining = "Remaining";
        tvTotalDebt_LA.setText(sTotalDebt);
        // Single-currency mode shows the symbol stored on entry 0, falling back to "$" when that
        // key is missing.
        if (jlhCurrency > 1)
            tvTotalDebtAmount_LA.setText(sTotalDebtMultipleCurrency);
        else
            tvTotalDebtAmount_LA.setText(sharedpreferences.getString(book_id + "Currency Symbol Lend" + 0, "$") + " " + getMoneyFormat(changeCommaToDot(df.format(totalDebt))));
        tvPaid_LA.setText(sPaid);
        if (jlhCurrency > 1)
            tvPaidAmount_LA.setText(sTotalPaidMultipleCurrency);
        else
            tvPaidAmount_LA.setText(sharedpreferences.getString(book_id + "Currency Symbol Lend" + 0, "$") + " " + getMoneyFormat(changeCommaToDot(df.format(paid))));
        tvRemaining_LA.setText(sRemaining);
        if (jlhCurrency > 1)
            tvRemainingAmount_LA.setText(sRemainingMultipleCurrency);
        else
            tvRemainingAmount_LA.setText(sharedpreferences.getString(book_id+"Currency Symbol Lend"+0, "$") + " "+ getMoneyFormat(changeCommaToDot(df.format(remaining))));
	}

	/**
	 * Back goes to MainActivity through debtToMain instead of calling super, so the default finish
	 * never happens and this activity stays beneath the new one.
	 */
	@Override
	public void onBackPressed() 
	{
		debtToMain();
	}

	/**
	 * Saves the visible button text rather than a code, so menu titles must stay identical to the
	 * strings onCreate compares against; commit writes synchronously before the next activity
	 * starts.
	 */
	private void saveBtSortAsc(){
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putString(book_id+"Lend Bt Sort",btSort_LA.getText().toString());
		editor.putInt(book_id+"Lend Bt Sort Asc", iAscending);
		editor.commit();
	}

	/**
	 * id is the entry's storage position, taken from the card's view id; the detail screen
	 * receives that entry's stored "Lend ID" string, or "null" when the key is absent.
	 */
	private void toDebtDetail(int id)
	{
		clearBitmap();
		saveBtSortAsc();
		Intent intent = new Intent(this,LendDetail.class);
		String sDebtID = sharedpreferences.getString(book_id+"Lend ID"+id,"null");
		intent.putExtra("String ID", sDebtID);
		// The Pass extra is forwarded only while password protection is on; when this activity was
		// started without one, 1 is sent.
		if (sharedpreferences.getInt("Password enable",0) == 1)
			intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
		startActivity(intent);
	}

	private void debtToMain(){
		clearBitmap();
		saveBtSortAsc();
		Intent intent = new Intent(this, MainActivity.class);
		if (sharedpreferences.getInt("Password enable",0) == 1)
			intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
		startActivity(intent);
	}

	private void debtToSettings(){
		saveBtSortAsc();
		Intent intent = new Intent(this,Settings.class);
		intent.putExtra("toSettings",2);
		if (sharedpreferences.getInt("Password enable",0) == 1)
			intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
		startActivity(intent);
	}

	private void debtToNewDebt(){
		saveBtSortAsc();
		Intent intent = new Intent(this,NewLend.class);
		if (sharedpreferences.getInt("Password enable",0) == 1)
			intent.putExtra("Pass", getIntent().getIntExtra("Pass",1));
		startActivity(intent);
	}
	
	/**
	 * Appends one card per position in index to llParent, in the order given, so callers must
	 * clear llParent first or the cards are duplicated. The arrays are sized by jlh_Debt and
	 * indexed by the storage position i rather than the display position, so index must hold each
	 * value 0..jlh_Debt-1 at most once. Each card's view id is i, which the shared listener ocl
	 * hands to toDebtDetail.
	 */
	private void makeDebtList(int index[]){
		// These params objects are created once and shared by every card.
		LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.setMargins(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), 0);

		RelativeLayout.LayoutParams linearLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayoutParams1.setMargins(0, 0, dpAnySize_to_int(5), dpAnySize_to_int(5));

        // Shared by every photo frame; each card that has a photo adds CENTER_VERTICAL and resets
        // the margins on this one object, so the margins set here are replaced as soon as any
        // photo exists.
        RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(dpAnySize_to_int(50),dpAnySize_to_int(50));
        relativeLayoutParams2.setMargins(dpAnySize_to_int(5),0,0,0);

        RelativeLayout.LayoutParams relativeLayoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);

		RelativeLayout rl[] = new RelativeLayout[jlh_Debt];
		LinearLayout llv[] = new LinearLayout[jlh_Debt];
        LinearLayout llh[] = new LinearLayout[jlh_Debt];
        RelativeLayout rl1[] = new RelativeLayout[jlh_Debt];
		ImageView iv[] = new ImageView[jlh_Debt];
		TextView tv[] = new TextView[jlh_Debt * 4];
		TextView tvComplete[] = new TextView[jlh_Debt];

		int k = 0;

		for (int pos = 0; pos < index.length; pos++){
			int i = index[pos];
			String sCurrencySymbol = sharedpreferences.getString(book_id+"Currency Symbol Lend"+i, "$");
			rl[i] = new RelativeLayout(this);
			rl[i].setId(i);
			rl[i].setLayoutParams(relativeLayoutParams);
			rl[i].setBackgroundColor(Color.parseColor("#808080"));
            rl[i].setOnClickListener(ocl);

            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = dateFormat.format(c.getTime());
            String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+i, "0");
            String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+i, "null");
            String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+i, "null");
            String sTotal_Debt = sharedpreferences.getString(book_id+"Lend Amount" + i, "0");
            String sTotal_Paid = sharedpreferences.getString(book_id+"Total Collected" + i, "0");
            String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+i, "No");
            String sRemaining;
            if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                if (sDebtFinish.equals("Yes"))
                    formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+i,"");
                String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt, i);
                // Remaining includes accrued interest, and sTotal_Debt is replaced by the
                // interest-inclusive amount so the card shows the full figure owed.
                sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotal_Paid)));
                sTotal_Debt = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt) + Double.valueOf(sTotalInterest)));
            }
            else {
                sRemaining = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt) - Double.valueOf(sTotal_Paid)));
                sTotal_Debt = changeCommaToDot(df.format(Double.valueOf(sTotal_Debt)));
            }

            tvComplete[i] = new TextView(this);
            // Badge ids start at 8000 so the text row's BELOW rule can name the badge.
            tvComplete[i].setId(i+8000);
            RelativeLayout.LayoutParams tvCompleteParams;
            // Compares the rounded string, so any leftover smaller than the last kept decimal
            // counts as collected: with 4 decimals a remaining 0.00001 formats as "0" and the
            // badge appears.
            if (Double.valueOf(sRemaining) == 0){
                tvComplete[i].setText("Fully Collected");
                setTextViewSize(tvComplete[i]);
                tvComplete[i].setPadding(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));
                tvComplete[i].setTextColor(Color.parseColor("#000000"));
                tvComplete[i].setBackgroundColor(Color.parseColor("#FFFF00"));
                tvCompleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                tvCompleteParams.setMargins(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);
            }
            else {
                tvComplete[i].setTextColor(Color.parseColor("#808080"));
                tvComplete[i].setBackgroundColor(Color.parseColor("#808080"));
                tvCompleteParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                tvCompleteParams.setMargins(0, 0, 0, 0);
            }
            tvCompleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvCompleteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            tvComplete[i].setLayoutParams(tvCompleteParams);

            llh[i] = new LinearLayout(this);
            llh[i].setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams llh_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llh_params.setMargins(dpAnySize_to_int(5),0,0,0);
            // The text row sits below the badge; for open entries the badge has no height, so the
            // row starts at the card's top.
            llh_params.addRule(RelativeLayout.BELOW, tvComplete[i].getId());
            llh[i].setLayoutParams(llh_params);

            RelativeLayout rl0 = new RelativeLayout(this);
            LinearLayout.LayoutParams rl0_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            rl0.setLayoutParams(rl0_params);

            //profile photo
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            // Photos live in the app's private imageDir, one file per book and entry position; the
            // card's layout depends on whether that file exists.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, book_id+"Lend Profile Photo" + i + ".jpg");
            if (file.exists()){
                rl1[i] = new RelativeLayout(this);
                relativeLayoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                relativeLayoutParams2.setMargins(0,dpAnySize_to_int(5),dpAnySize_to_int(5),dpAnySize_to_int(5));
                rl1[i].setLayoutParams(relativeLayoutParams2);
                rl1[i].setBackgroundColor(Color.parseColor("#000000"));

                iv[i] = new ImageView(this);
                // Decoded at a reduced size: getReqBitmapSize(7) on a 1080-pixel screen gives 150,
                // and a 3000x2000 photo then gets an inSampleSize of 20.
                Bitmap b2 = decodeSampledBitmapFromPathName(file.getPath(), getReqBitmapSize(7));
                iv[i].setImageBitmap(b2);
                // The ImageView takes the decoded bitmap's own pixel size and is centred in the
                // black frame.
                RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(b2.getWidth(), b2.getHeight());
                ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                iv[i].setLayoutParams(ivParams);
                iv[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

			llv[i] = new LinearLayout(this);
			llv[i].setLayoutParams(linearLayoutParams1);
			llv[i].setOrientation(LinearLayout.VERTICAL);

			// Four rows per card: name, amount, remaining, and a date chosen by the sort label; k
			// counts across all cards, so each label TextView gets its own id from 0 to
			// 4*jlh_Debt-1.
			for (int j = 0; j < 4; j++){
                tv[k] = new TextView(this);
                tv[k].setId(k);
                // Placeholder text; every branch below overwrites it.
                tv[k].setText("TV " + tv[k].getId());
                setTextViewSize(tv[k]);
                tv[k].setTextColor(Color.parseColor("#FFFFFF"));
                if (j == 0) {
					tv[k].setText(sharedpreferences.getString(book_id+"Lend Name" + i, "null"));
					llv[i].addView(tv[k]);
				}
				else if (j == 1) {
                    // Each labelled row stacks a TextView coloured #808080, the same as the card
                    // background, under the visible label inside one RelativeLayout. The
                    // wrap-content width follows the wider of the two, so the hidden text widens
                    // the label column and the colons line up across rows.
                    LinearLayout llhtv1 = new LinearLayout(this);
                    llhtv1.setOrientation(LinearLayout.HORIZONTAL);

                    RelativeLayout rltv1 = new RelativeLayout(this);
                    TextView tv1a = new TextView(this);
                    setTextViewSize(tv1a);
                    tv1a.setTextColor(Color.parseColor("#808080"));
                    TextView tv1b = new TextView(this);
                    setTextViewSize(tv1b);
                    tv1b.setTextColor(Color.parseColor("#FFFFFF"));
                    TextView tv1 = new TextView(this);
                    setTextViewSize(tv1);
                    tv1.setTextColor(Color.parseColor("#FFFFFF"));

                    String sDebt = sTotal_Debt;
                    if (!sDebt.equals("null")) {
                        Double dDebt = Double.valueOf(sDebt);
                        sDebt = getMoneyFormat(changeCommaToDot(df.format(dDebt)));
                    }

                    tv[k].setText("Lend Amount");
                    tv1a.setText("Lend Amount");
                    tv1b.setText(" : "+sCurrencySymbol+" ");
                    tv1.setText(sDebt);
					// Under the last-transaction sort the hidden text becomes "Last Transaction",
					// the longest label the third row can show, so every row widens to match.
					if(btSort_LA.getText().toString().equals("Sort by Last Transaction")) {
						tv[k].setText("Lend Amount");
						tv1a.setText("Last Transaction");
						tv1.setText(sDebt);
					}
                    rltv1.addView(tv1a);
                    rltv1.addView(tv[k]);
                    llhtv1.addView(rltv1);
                    llhtv1.addView(tv1b);
                    llhtv1.addView(tv1);

					llv[i].addView(llhtv1);
				}
				else if (j == 2) {
                    LinearLayout llhtv2 = new LinearLayout(this);
                    llhtv2.setOrientation(LinearLayout.HORIZONTAL);

                    RelativeLayout rltv2 = new RelativeLayout(this);
                    TextView tv2a = new TextView(this);
                    setTextViewSize(tv2a);
                    tv2a.setTextColor(Color.parseColor("#808080"));
                    TextView tv2b = new TextView(this);
                    setTextViewSize(tv2b);
                    tv2b.setTextColor(Color.parseColor("#FFFFFF"));
                    TextView tv2 = new TextView(this);
                    setTextViewSize(tv2);
                    tv2.setTextColor(Color.parseColor("#FFFFFF"));

                    tv[k].setText("Remaining");
                    tv2a.setText("Lend Amount");
                    tv2b.setText(" : "+sCurrencySymbol+" ");
                    // Remaining is parsed again and given grouping commas; no "null" check is
                    // needed because sRemaining always comes from df.
                    tv2.setText(getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sRemaining)))));
					if(btSort_LA.getText().toString().equals("Sort by Last Transaction")) {
						tv[k].setText("Remaining");
						tv2a.setText("Last Transaction");
						tv2.setText(getMoneyFormat(changeCommaToDot(df.format(Double.valueOf(sRemaining)))));
					}
                    rltv2.addView(tv2a);
                    rltv2.addView(tv[k]);
                    llhtv2.addView(rltv2);
                    llhtv2.addView(tv2b);
                    llhtv2.addView(tv2);
					llv[i].addView(llhtv2);
				}
				else {
                    LinearLayout llhtv3 = new LinearLayout(this);
                    llhtv3.setOrientation(LinearLayout.HORIZONTAL);

                    RelativeLayout rltv3 = new RelativeLayout(this);
                    TextView tv3a = new TextView(this);
                    setTextViewSize(tv3a);
                    tv3a.setTextColor(Color.parseColor("#808080"));
                    TextView tv3b = new TextView(this);
                    setTextViewSize(tv3b);
                    tv3b.setTextColor(Color.parseColor("#FFFFFF"));
                    TextView tv3 = new TextView(this);
                    setTextViewSize(tv3);
                    tv3.setTextColor(Color.parseColor("#FFFFFF"));

                    tv[k].setText("Since");
                    tv3a.setText("Lend Amount");
                    tv3b.setText(" : ");
                    tv3.setText(sharedpreferences.getString(book_id+"Lend Start" + i, "null"));
					// The third row's date follows the sort: due date, latest transaction date or
					// creation date, and the start date for every other sort.
					if(btSort_LA.getText().toString().equals("Sort by Due Date")) {
						tv[k].setText("Due Date");
						tv3b.setText(" : ");
						tv3.setText(sharedpreferences.getString(book_id+"Lend Due Date" + i, "-"));
					}
					else if(btSort_LA.getText().toString().equals("Sort by Last Transaction")) {
						tv[k].setText("Last Transaction");
						tv3a.setText("Last Transaction");
						tv3b.setText(" : ");
						// The transaction key puts the entry position between "Lend Name" and
						// "Lend Transaction Date"; indexLastTransactionDebt picks the transaction
						// and returns 0 when the count is zero, and "-" shows when that key is
						// absent.
						tv3.setText(sharedpreferences.getString(book_id+"Lend Name" + i+"Lend Transaction Date"+indexLastTransactionDebt(i), "-"));
					}
					else if(btSort_LA.getText().toString().equals("Sort by Lend Created")) {
						tv[k].setText("Lend Created");
						tv3a.setText("Lend Created");
						tv3b.setText(" : ");
						tv3.setText(sharedpreferences.getString(book_id+"Date Lend Created" + i, "-"));
					}
                    rltv3.addView(tv3a);
                    rltv3.addView(tv[k]);
                    llhtv3.addView(rltv3);
                    llhtv3.addView(tv3b);
                    llhtv3.addView(tv3);
					llv[i].addView(llhtv3);
				}
                k++;
			}
            rl[i].addView(tvComplete[i]);
            // With a photo the row holds the frame and then the text column; without one the text
            // column sits directly in the row.
            if (file.exists()) {
                rl1[i].addView(iv[i]);
                rl0.addView(rl1[i]);
                llh[i].addView(rl0);
                llh[i].addView(llv[i]);
                rl[i].addView(llh[i]);
            }
            else {
                llh[i].addView(llv[i]);
                rl[i].addView(llh[i]);
            }

			llParent.addView(rl[i]);

		}
	}

    /**
     * One listener serves every card and relies on each card's view id being its storage position.
     */
    View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toDebtDetail(view.getId());
        }
    };

	/**
	 * Returns entry positions ordered by name with only the first letter upper-cased, compared by
	 * String.compareTo, which orders by UTF-16 code, so capitals sort before lowercase letters.
	 * Example: "bob", "Alice", "carl" become "Bob", "Alice", "Carl" and give [1, 0, 2], reversed
	 * to [2, 0, 1] when iAscending is not 1. A missing name reads as "null" and is capitalised to
	 * "Null".
	 */
	private int[] sortByNames(int iAscending){

		int index[] = new int[jlh_Debt];
		int index1[] = new int[jlh_Debt];
		String names[] = new String[jlh_Debt];
		/*Input Names*/

		for (int i=0; i<jlh_Debt; i++){
			names[i] = sharedpreferences.getString(book_id+"Lend Name"+i, "null");
			names[i] = capitalize(names[i]);
			index[i] = i;
		}

		int i, j;
		// Exchange sort: after pass i, slot i holds the smallest remaining name, and every swap of
		// names is mirrored in index so the positions follow their names.
		for (i = 0; i < jlh_Debt; i++){
			for (j = i+1; j < jlh_Debt; j++){
				if (names[i].compareTo(names[j]) > 0){
					String sTemp = names[i];
					names[i] = names[j];
					names[j] = sTemp;

					int iTemp = index[i];
					index[i] = index[j];
					index[j] = iTemp;
				}
			}
		}
		// Descending is the ascending result read backwards into index1.
		if (iAscending != 1){
			j = jlh_Debt;
			for (i=0; i<jlh_Debt;i++){
				j--;
				index1[i] = index[j];
			}
			return index1;
		}
		else
			return index;
	}

	/**
	 * Orders positions by amount: iDebtAmount 1 uses the lent amount plus accrued interest, and
	 * any other value uses what is still to collect, amount plus interest minus collected. Both
	 * follow the same interest rules as the summary and the cards.
	 */
	private int[] sort_ByDebtAmount_ByRemaining(int iAscending, int iDebtAmount){
		int index[] = new int[jlh_Debt];
        int index1[] = new int[jlh_Debt];
		Double dDebtAmount[] = new Double[jlh_Debt];

		for (int i=0; i<jlh_Debt; i++){
			if (iDebtAmount == 1) {
                String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+i, "0");
                if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = dateFormat.format(c.getTime());
                    String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+i, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+i, "null");
                    String sTotal_Debt = sharedpreferences.getString(book_id+"Lend Amount" + i, "0");
                    String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+i, "No");
                    if (sDebtFinish.equals("Yes"))
                        formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+i,"");
                    String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt, i);
                    dDebtAmount[i] = Double.valueOf(sTotal_Debt) + Double.valueOf(sTotalInterest);
                }
                else{
                    dDebtAmount[i] = Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount" + i, "0"));
                }
			}
			else {
                String sTotal_Debt = sharedpreferences.getString(book_id+"Lend Amount" + i, "0");
                String sTotal_Paid = sharedpreferences.getString(book_id+"Total Collected" + i, "0");
                String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+i, "0");
                if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = dateFormat.format(c.getTime());
                    String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+i, "null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+i, "null");
                    String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+i, "No");
                    if (sDebtFinish.equals("Yes"))
                        formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+i,"");
                    String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt, i);
                    dDebtAmount[i] = Double.valueOf(sTotal_Debt) + Double.valueOf(sTotalInterest) - Double.valueOf(sTotal_Paid);
                }
                else
                    dDebtAmount[i] = Double.valueOf(sTotal_Debt) - Double.valueOf(sTotal_Paid);
			}
            index[i] = i;
		}

        // Bubble sort that repeats full passes until one makes no swap, mirroring each value swap
        // in index. Example: amounts [300, 100, 200] give index [1, 2, 0], reversed to [0, 2, 1]
        // for descending.
        boolean done = false;
        Double dTemp;
        int iTemp, y, z;
        while(!done){
            done = true;
            for (y = 0; y < (dDebtAmount.length-1); y++) {
                if (dDebtAmount[y] > dDebtAmount[y+1]) {
                    dTemp = dDebtAmount[y];
                    dDebtAmount[y] = dDebtAmount[y+1];
                    dDebtAmount[y+1] = dTemp;
                    done = false;
                    z = index[y];
                    index[y] = index[y+1];
                    index[y+1] = z;
                }
            }
        }

        if (iAscending != 1){
            int j = jlh_Debt;
            for (int i=0; i<jlh_Debt;i++){
                j--;
                index1[i] = index[j];
            }
            return index1;
        }
        else
            return index;
	}

	/**
	 * Orders positions by their "Lend Start" date; every stored date must be in dd/MM/yyyy form,
	 * because getDateMonthYear reads fixed character positions.
	 */
	private int[] sortByDateStart(int iAscending){
		int index[] = new int[jlh_Debt];
		int d[] = new int[jlh_Debt];
		int m[] = new int[jlh_Debt];
		int y[] = new int[jlh_Debt];

		for (int i=0; i<jlh_Debt; i++){
			d[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Start" + i, "null"))[0];
			m[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Start" + i, "null"))[1];
			y[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Start" + i, "null"))[2];
			index[i] = i;
		}
		index = sortDate(jlh_Debt, index, y, m, d);
		if (iAscending != 1){
			int index1[] = new int[jlh_Debt];
			int j = jlh_Debt;
			for (int i=0; i<jlh_Debt;i++){
				j--;
				index1[i] = index[j];
			}
			return index1;
		}
		else
			return index;
	}

	/**
	 * Sorts only entries with a real due date (not empty, "-" or "null") in the chosen direction
	 * and appends the rest in storage order, so undated entries stay last in both directions.
	 * Example: due dates [-, 10/05/2024, 01/02/2024, null] give [2, 1, 0, 3] ascending and [1, 2,
	 * 0, 3] descending. With no dated entries the identity order is returned.
	 */
	private int[] sortByDueDate(int iAscending){
		int index[] = new int[jlh_Debt];
		int jlh = 0;

		for (int i=0; i<jlh_Debt; i++)
			index[i] = i;

		for (int i=0; i<jlh_Debt; i++){
			String sDueDate = sharedpreferences.getString(book_id+"Lend Due Date"+i, "null");
			if (!sDueDate.isEmpty() && !sDueDate.equals("-") && !sDueDate.equals("null"))
				jlh++;
		}

		if (jlh > 0) {
			// Maps the compact position h used by the date arrays back to the entry's storage
			// position.
			int indexDueDate[] = new int[jlh];
			int h = 0;
			for (int j = 0; j < jlh_Debt; j++) {
				String sDueDate = sharedpreferences.getString(book_id+"Lend Due Date"+j, "null");
				if (!sDueDate.isEmpty() && !sDueDate.equals("-") && !sDueDate.equals("null")) {
					indexDueDate[h] = j;
					h++;
				}
			}
			int d[] = new int[jlh];
			int m[] = new int[jlh];
			int y[] = new int[jlh];

			String sTes = "jlh = "+jlh+" jlh_debt = "+jlh_Debt;

			for (int i = 0; i < jlh; i++) {
				d[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Due Date" + indexDueDate[i], "null"))[0];
				m[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Due Date" + indexDueDate[i], "null"))[1];
				y[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Due Date" + indexDueDate[i], "null"))[2];



				sTes += "\nd["+i+"] = indexDueDate[i] = " + indexDueDate[i] + " = "+ sharedpreferences.getString(book_id+"Lend Due Date" + indexDueDate[i], "null");
			}

			sTes += "\nd.length = "+d.length+"\nm.length = "+m.length+"\ny.length = "+y.length+"\nindexDueDate.length = "+indexDueDate.length;


			sTes += "\nindexDueDate[i] =";
			int matrixA[] = new int[jlh];
			for (int i=0; i<jlh; i++) {
				sTes += "\t" + indexDueDate[i];
				matrixA[i] = i;
			}

			// sortDate orders 0..jlh-1 within the dated subset; the loop below translates those
			// back to storage positions through indexDueDate.
			int indexSortAwal[] = sortDate(jlh, matrixA, y, m, d);
			int indexSort[] = new int[jlh];
			sTes += "\nindexSortAwal[i] =";
			for (int i=0; i<indexSortAwal.length; i++)
				sTes += "\t" + indexSortAwal[i];

			sTes += "\nindexDueDate[indexSort[i]] =";
			for (int i=0; i<indexSortAwal.length; i++) {
				sTes += "\t" + indexDueDate[indexSortAwal[i]];
				indexSort[i] = indexDueDate[indexSortAwal[i]];
			}

			// With fewer dated entries than the total, the first indexSort.length slots are filled
			// in order or reversed, then every undated position is appended in ascending storage
			// order.
			if (indexSort.length != jlh_Debt) {
				int j = indexSort.length;
				for (int i = 0; i < jlh_Debt; i++) {
					if (i < indexSort.length) {
						if (iAscending == 1)
							index[i] = indexSort[i];
						else {
							j--;
							index[i] = indexSort[j];
						}
					}
				}
				int in = indexSort.length;
				for (int i = 0; i < jlh_Debt; i++) {
					boolean bSama = false;
					// Membership is checked by scanning indexSort, so this pass costs jlh_Debt
					// times the number of dated entries.
					for (int u = 0; u < indexSort.length; u++) {
						if (i == indexSort[u])
							bSama = true;
					}
					if (!bSama) {
						index[in] = i;
						in++;
					}
				}
			}
			else {
				int j = indexSort.length;
				for (int i = 0; i < jlh_Debt; i++) {
					if (iAscending == 1)
						index[i] = indexSort[i];
					else {
						j--;
						index[i] = indexSort[j];
					}
				}
			}

			sTes += "\nindex =";
			for (int i = 0; i < jlh_Debt; i++)
				sTes += "\t" + index[i];
		}

		return index;
	}
	/**
	 * Same steps as sortByDateStart, keyed on "Date Lend Created".
	 */
	private int[] sortByDebtCreated(int iAscending){
		int index[] = new int[jlh_Debt];
		int d[] = new int[jlh_Debt];
		int m[] = new int[jlh_Debt];
		int y[] = new int[jlh_Debt];

		for (int i=0; i<jlh_Debt; i++){
			d[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Date Lend Created" + i, "null"))[0];
			m[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Date Lend Created" + i, "null"))[1];
			y[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Date Lend Created" + i, "null"))[2];
			index[i] = i;
		}
		index = sortDate(jlh_Debt, index, y, m, d);
		if (iAscending != 1){
			int index1[] = new int[jlh_Debt];
			int j = jlh_Debt;
			for (int i=0; i<jlh_Debt;i++){
				j--;
				index1[i] = index[j];
			}
			return index1;
		}
		else
			return index;
	}

	/**
	 * Orders entries by the date of their latest transaction and appends entries with no
	 * transactions in storage order. Here iAscending 1 puts the latest transaction first and any
	 * other value the earliest first, the reverse pairing of the other sorts. Example: latest
	 * dates 03/01/2024, none, 15/02/2024 at positions 0, 1, 2 give [2, 0, 1] with 1 and [0, 2, 1]
	 * otherwise.
	 */
	private int[] sortByLastTransaction(int iAscending){

		int index[] = new int[jlh_Debt];
		int jlh = 0;

		String sTes = "";

		for (int i=0; i<jlh_Debt; i++)
			index[i] = i;

		for (int i=0; i<jlh_Debt; i++){
			int iJlhTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+i, 0);
			if (iJlhTransaction > 0)
				jlh++;
		}

		if (jlh > 0) {
			int indexTransaction[] = new int[jlh];
			int h = 0;
			for (int j = 0; j < jlh_Debt; j++) {
				int iJlhTransaction = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+j, 0);
				if (iJlhTransaction > 0) {
					indexTransaction[h] = j;
					h++;
				}
			}
			int d[] = new int[jlh];
			int m[] = new int[jlh];
			int y[] = new int[jlh];
			sTes = "jlh = "+jlh+" jlh_Debt = "+jlh_Debt;
			for (int i = 0; i < jlh; i++) {
				// Each entry's own transactions are sorted by date and the last one taken; its
				// date becomes the entry's key in d, m and y.
				int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+indexTransaction[i], 0);
				int indexTransactionInOneDebt[] = new int[jlhTransactionInOneDebt];
				int dd[] = new int[jlhTransactionInOneDebt];
				int mm[] = new int[jlhTransactionInOneDebt];
				int yy[] = new int[jlhTransactionInOneDebt];
				for (int j=0; j<jlhTransactionInOneDebt; j++) {
					dd[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] + "Lend Transaction Date" + j, "null"))[0];
					mm[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] + "Lend Transaction Date" + j, "null"))[1];
					yy[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] + "Lend Transaction Date" + j, "null"))[2];

					indexTransactionInOneDebt[j] = j;
				}
				indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt, indexTransactionInOneDebt, yy, mm, dd);
				// The count is above zero here because only entries with a positive count were put
				// into indexTransaction.
				int indexLastTransactionEveryDebt = indexTransactionInOneDebt[jlhTransactionInOneDebt-1];
				d[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] +"Lend Transaction Date" + indexLastTransactionEveryDebt, "null"))[0];
				m[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] +"Lend Transaction Date" + indexLastTransactionEveryDebt, "null"))[1];
				y[i] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] +"Lend Transaction Date" + indexLastTransactionEveryDebt, "null"))[2];
				sTes += "\nindexTransaction[i] = " + indexTransaction[i] + " = "+ sharedpreferences.getString(book_id+"Lend Name"+ indexTransaction[i] +"Lend Transaction Date" + indexLastTransactionEveryDebt, "null");
			}

			sTes += "\n\nd.length = "+d.length+"\nm.length = "+m.length+"\ny.length = "+y.length+"\nindexTransaction.length = "+indexTransaction.length;

			sTes += "\nindexTransaction[i] =";
			int matrixA[] = new int[jlh];
			for (int i=0; i<jlh; i++) {
				sTes += "\t" + indexTransaction[i];
				matrixA[i] = i;
			}

			int indexSortAwal[] = sortDate(jlh, matrixA, y, m, d);
			int indexSort[] = new int[jlh];
			sTes += "\nindexSortAwal[i] =";
			for (int i=0; i<indexSortAwal.length; i++)
				sTes += "\t" + indexSortAwal[i];

			sTes += "\nindexTransaction[indexSort[i]] =";
			for (int i=0; i<indexSortAwal.length; i++) {
				sTes += "\t" + indexTransaction[indexSortAwal[i]];
				indexSort[i] = indexTransaction[indexSortAwal[i]];
			}

			// Here the slots are filled backwards when iAscending is 1, so the latest date comes
			// first; undated entries are then appended as in sortByDueDate.
			if (indexSort.length != jlh_Debt){
				int j = indexSort.length;
				for (int i=0; i<jlh_Debt; i++){
					if (i < indexSort.length) {
						if (iAscending == 1) {
							j--;
							index[i] = indexSort[j];
						}
						else
							index[i] = indexSort[i];
					}
				}
				int in = indexSort.length;
				for (int i=0; i<jlh_Debt; i++){
					boolean bSama = false;
					for (int u=0; u<indexSort.length; u++){
						if (i == indexSort[u])
							bSama = true;
					}
					if (!bSama) {
						index[in] = i;
						in++;
					}
				}
			}
			else{
				int j = indexSort.length;
				for (int i=0; i<jlh_Debt; i++){
					if (iAscending == 1) {
						j--;
						index[i] = indexSort[j];
					}
					else
						index[i] = indexSort[i];
				}
			}
		}
		sTes += "\nindex =";
		for (int i=0; i<jlh_Debt; i++) {
			sTes += "\t" + index[i];
		}
		return index;
	}

	/**
	 * Returns the storage position of the entry's latest-dated transaction, found by sorting all
	 * of them, or 0 when the entry has none; for two transactions on the same day, whichever
	 * sortDate leaves last wins.
	 */
	private int indexLastTransactionDebt(int indexDebt){
		int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+indexDebt, 0);
		int indexLastTransactionEveryDebt = 0;
		if (jlhTransactionInOneDebt > 0){
			int indexTransactionInOneDebt[] = new int[jlhTransactionInOneDebt];
			int dd[] = new int[jlhTransactionInOneDebt];
			int mm[] = new int[jlhTransactionInOneDebt];
			int yy[] = new int[jlhTransactionInOneDebt];
			for (int j=0; j<jlhTransactionInOneDebt; j++) {
				dd[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexDebt + "Lend Transaction Date" + j, "null"))[0];
				mm[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexDebt + "Lend Transaction Date" + j, "null"))[1];
				yy[j] = getDateMonthYear(sharedpreferences.getString(book_id+"Lend Name"+ indexDebt + "Lend Transaction Date" + j, "null"))[2];
				indexTransactionInOneDebt[j] = j;
			}
			indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt, indexTransactionInOneDebt, yy, mm, dd);
			indexLastTransactionEveryDebt = indexTransactionInOneDebt[jlhTransactionInOneDebt-1];
		}
		return indexLastTransactionEveryDebt;
	}

	/**
	 * Sorts index in place and returns it: by year, then by month within equal years, then by day
	 * within equal year and month, in three bubble-sort phases. y, m and d are indexed by the
	 * positions stored in index, and copy lines each one up with index's current order before its
	 * phase. Example: dates 05/03/2024, 01/01/2023, 20/03/2024 with index [0, 1, 2] end as [1, 0,
	 * 2].
	 */
	private int[] sortDate(int jlh, int[] index, int[] y, int[] m, int[] d){
		boolean done = false;
		int y1[] = copy(y, index);
		while(!done) {
			done = true;
			for (int i = 0; i < (jlh - 1); i++) {
				if (y1[i] > y1[i + 1]) {
					int iTemp = y1[i];
					y1[i] = y1[i + 1];
					y1[i + 1] = iTemp;
					done = false;

					iTemp = index[i];
					index[i] = index[i + 1];
					index[i + 1] = iTemp;
				}
			}
		}
		// Copied only after the year phase so it follows the reordered index; y1 needs no further
		// swaps, because later phases move only neighbours with equal years, which the year phase
		// has already made contiguous.
		int m1[] = copy(m, index);
		done = false;
		while(!done) {
			done = true;
			for (int i = 0; i < (jlh - 1); i++) {
				if (y1[i] == y1[i + 1]) {
					if (m1[i] > m1[i + 1]) {
						int iTemp = m1[i];
						m1[i] = m1[i + 1];
						m1[i + 1] = iTemp;
						done = false;

						iTemp = index[i];
						index[i] = index[i + 1];
						index[i + 1] = iTemp;
					}
				}
			}
		}
		// Copied after the month phase for the same reason; only neighbours with equal year and
		// month are compared, so days are ordered within each month block.
		int d1[] = copy(d, index);
		done = false;
		while(!done) {
			done = true;
			for (int i = 0; i < (jlh - 1); i++) {
				if (y1[i] == y1[i + 1]) {
					if (m1[i] == m1[i + 1]) {
						if (d1[i] > d1[i + 1]) {
							int iTemp = d1[i];
							d1[i] = d1[i + 1];
							d1[i + 1] = iTemp;
							done = false;

							iTemp = index[i];
							index[i] = index[i + 1];
							index[i + 1] = iTemp;
						}
					}
				}
			}
		}
		return index;
	}

	/**
	 * Returns ori rearranged so slot i holds the value of the entry now at index[i]; index needs
	 * at least ori.length valid positions. Example: ori [2024, 2023, 2024] with index [1, 0, 2]
	 * gives [2023, 2024, 2024].
	 */
	private static int[] copy(int[] ori, int[] index)
	{
		int[] copy = new int[ori.length];
		for (int i = 0; i < ori.length; i++)
			copy[i] = ori[index[i]];
		return copy;
	}

	/**
	 * Reads day, month and year from fixed positions of a dd/MM/yyyy string: "05/03/2024" gives
	 * [5, 3, 2024]. The separators are never checked; a string shorter than ten characters throws
	 * StringIndexOutOfBoundsException, and non-digits at those positions throw
	 * NumberFormatException.
	 */
	private int[] getDateMonthYear (String s){
		int iDateMonthYear[] = new int[3];
		char[] charArray = new char[2];
		charArray[0] = s.charAt(0);
		charArray[1] = s.charAt(1);
		iDateMonthYear[0] = Integer.valueOf(String.valueOf(charArray));
		charArray[0] = s.charAt(3);
		charArray[1] = s.charAt(4);
		iDateMonthYear[1] = Integer.valueOf(String.valueOf(charArray));
		charArray = new char[4];
		charArray[0] = s.charAt(6);
		charArray[1] = s.charAt(7);
		charArray[2] = s.charAt(8);
		charArray[3] = s.charAt(9);
		iDateMonthYear[2] = Integer.valueOf(String.valueOf(charArray));
		return iDateMonthYear;
	}

	/**
	 * Upper-cases only the first character and leaves the rest as it is; null or empty input comes
	 * back unchanged.
	 */
	private String capitalize(String s) {
		if(s == null || s.isEmpty())
			return s;
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}
	/**
	 * Flips the direction for the current label: clears llParent, rebuilds the list in the
	 * opposite direction, then stores the new value and swaps the arrow. The new direction reaches
	 * preferences only through saveBtSortAsc when the screen is left.
	 */
	private void ascDesc(){
		// Cleared first because makeDebtList only appends.
		llParent.removeAllViews();
		if (iAscending == 1){
			if (btSort_LA.getText().toString().equals("Sort by Name"))
				makeDebtList(sortByNames(0));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Amount"))
				makeDebtList(sort_ByDebtAmount_ByRemaining(0, 1));
			else if (btSort_LA.getText().toString().equals("Sort by Remaining"))
				makeDebtList(sort_ByDebtAmount_ByRemaining(0, 0));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Start"))
				makeDebtList(sortByDateStart(0));
			else if (btSort_LA.getText().toString().equals("Sort by Due Date"))
				makeDebtList(sortByDueDate(0));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Created"))
				makeDebtList(sortByDebtCreated(0));
			else if (btSort_LA.getText().toString().equals("Sort by Last Transaction"))
				makeDebtList(sortByLastTransaction(0));
			iAscending = 0;
			ibAscDes_LA.setImageResource(R.drawable.ic_arrow_up);
		}
		else{
			if (btSort_LA.getText().toString().equals("Sort by Name"))
				makeDebtList(sortByNames(1));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Amount"))
				makeDebtList(sort_ByDebtAmount_ByRemaining(1, 1));
			else if (btSort_LA.getText().toString().equals("Sort by Remaining"))
				makeDebtList(sort_ByDebtAmount_ByRemaining(1, 0));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Start"))
				makeDebtList(sortByDateStart(1));
			else if (btSort_LA.getText().toString().equals("Sort by Due Date"))
				makeDebtList(sortByDueDate(1));
			else if (btSort_LA.getText().toString().equals("Sort by Lend Created"))
				makeDebtList(sortByDebtCreated(1));
			else if (btSort_LA.getText().toString().equals("Sort by Last Transaction"))
				makeDebtList(sortByLastTransaction(1));
			iAscending = 1;
			ibAscDes_LA.setImageResource(R.drawable.ic_arrow_down);
		}
	}

	/**
	 * Picking a sort always resets the direction to 1; the chosen item's title becomes the button
	 * text, so the titles in menu_sort_lend must match the strings compared below exactly.
	 */
	private void menuSort(View view){
		PopupMenu popupMenu = new PopupMenu(this,view);
		popupMenu.inflate(R.menu.menu_sort_lend);
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final MenuItem item) {
				btSort_LA.setText(item.getTitle());
				llParent.removeAllViews();
				if (btSort_LA.getText().toString().equals("Sort by Name"))
					makeDebtList(sortByNames(1));
				else if (btSort_LA.getText().toString().equals("Sort by Lend Amount"))
					makeDebtList(sort_ByDebtAmount_ByRemaining(1, 1));
				else if (btSort_LA.getText().toString().equals("Sort by Remaining"))
					makeDebtList(sort_ByDebtAmount_ByRemaining(1, 0));
				else if (btSort_LA.getText().toString().equals("Sort by Lend Start"))
					makeDebtList(sortByDateStart(1));
				else if (btSort_LA.getText().toString().equals("Sort by Due Date"))
					makeDebtList(sortByDueDate(1));
				else if (btSort_LA.getText().toString().equals("Sort by Lend Created"))
					makeDebtList(sortByDebtCreated(1));
				else if (btSort_LA.getText().toString().equals("Sort by Last Transaction"))
					makeDebtList(sortByLastTransaction(1));
				iAscending = 1;
				ibAscDes_LA.setImageResource(R.drawable.ic_arrow_down);
				return true;
			}
		});
		popupMenu.show();
	}

	private void clearBitmap (){
	}

	/**
	 * Divides the longer side by the requested size, rounding down: a 3000x2000 image with 150
	 * gives 20, which the decoder rounds down to the power of two 16. An image smaller than the
	 * request gives 0, treated as 1, so it decodes at full size; reqWidthHeight must be positive.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidthHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize;

		if (height > width)
			inSampleSize = height/reqWidthHeight;
		else
			inSampleSize = width/reqWidthHeight;

		return inSampleSize;
	}

	/**
	 * Two-pass decode: the first pass reads only the image bounds, the second decodes pixels at
	 * the computed sample size; if the file cannot be decoded, decodeFile returns null.
	 */
	public static Bitmap decodeSampledBitmapFromPathName(String pathName, int reqWidthHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set the first decode fills only outWidth and outHeight and allocates no
		// pixels, so the sample size is known before any full-size allocation.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidthHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * Returns screen width divided by iSize, rounded down to a multiple of 50 but never below 50:
	 * 1080 / 7 = 154 gives 150, and any quotient under 50 still gives 50. iSize must not be 0.
	 */
	public int getReqBitmapSize (int iSize){
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);   // fungsi untuk mengukur ukuran layar smartphone, untuk tahu lebar pixelnya
		int iWidth = displayMetrics.widthPixels;                        // mengambil lebar layar pixel
		int iHeight = displayMetrics.heightPixels;

		int iWidth1 = iWidth / iSize;
		int i = 0, k = 0;
		// Each pass removes 50 and counts it; the do-while always makes at least one pass, which
		// sets the floor of 50.
		do {
			iWidth1 = iWidth1 - 50;
			i++;
			k = 50 * i;
		} while (iWidth1 >= 50);
		return k;
	}

	/**
	 * Fills the 50-cell progress bar with the share collected out of the total owed, summing the
	 * amounts of every currency together, and labels it with the rounded percentage.
	 */
	private void makeChart() {
		Double dTotalDebt = 0.0, dTotalPaid = 0.0;
		for (int l = 0; l < jlh_Debt; l++) {
            String sDebtInterestField = sharedpreferences.getString(book_id+"Lend Interest Field"+l, "0");
            if (!sDebtInterestField.equals("0") && !sDebtInterestField.equals("null") && !sDebtInterestField.equals("-") && !sDebtInterestField.isEmpty()) {
                Calendar c = Calendar.getInstance();
                // This local df shadows the field formatter and only formats today's date.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String formattedDate = df.format(c.getTime());
                String sDebtInterestType = sharedpreferences.getString(book_id+"Lend Interest Type"+l, "null");
                String sDebtInterestPer = sharedpreferences.getString(book_id+"Lend Interest Per"+l, "null");
                String sTotal_Debt = sharedpreferences.getString(book_id+"Lend Amount" + l, "0");
                String sDebtFinish = sharedpreferences.getString(book_id+"Lend Finish"+l, "No");
                if (sDebtFinish.equals("Yes"))
                    formattedDate = sharedpreferences.getString(book_id+"Lend Finish Date"+l,"");
                String sTotalInterest = totalInterest (formattedDate, sDebtInterestField, sDebtInterestType, sDebtInterestPer, sTotal_Debt, l);
                dTotalDebt += Double.valueOf(sTotal_Debt) + Double.valueOf(sTotalInterest);
            }
            else
                dTotalDebt += Double.valueOf(sharedpreferences.getString(book_id+"Lend Amount" + l, "0"));

            dTotalPaid += Double.valueOf(sharedpreferences.getString(book_id + "Total Collected" + l, "0"));
		}
		// The division is floating point, so a zero total gives NaN or infinity rather than an
		// exception.
		Double dPercentage = (dTotalPaid/dTotalDebt)*100;
		// Finds j, the largest even number from 0 to 100 not above the percentage, with 100 for
		// anything at or over 100: 37.5 gives 36. Setting i to 50 ends the loop early; below 2 per
		// cent, j drops 50 times to 0.
		int i = 0, j = 100;
		for (i = 0; i < 50; i++) {
			if (dPercentage >= j) {
				i = 50;
			} else {
				j = j - 2;
			}
		}


        RelativeLayout.LayoutParams rlChart_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAnySize_to_int(36));
        rlChart_LA_params.setMargins(dpAnySize_to_int(5),dpAnySize_to_int(10), dpAnySize_to_int(5), dpAnySize_to_int(10));
        rlChart_LA_params.addRule(RelativeLayout.BELOW, rlHeader_LA.getId());
        rlChart_LA.setLayoutParams(rlChart_LA_params);

        RelativeLayout.LayoutParams llLineLeft_LA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3),dpAnySize_to_int(36));
        llLineLeft_LA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LinearLayout llLineLeft = findViewById(R.id.llLineLeft_LA);
        llLineLeft.setLayoutParams(llLineLeft_LA_params);

        RelativeLayout.LayoutParams llLineTop_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        LinearLayout llLineTop = findViewById(R.id.llLineTop_LA);
        llLineTop.setLayoutParams(llLineTop_LA_params);

        RelativeLayout.LayoutParams llChartMiddle_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAnySize_to_int(30));
        llChartMiddle_LA_params.setMargins(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), 0);
        LinearLayout llChartMiddle = findViewById(R.id.llChartMiddle_LA);
        llChartMiddle.setLayoutParams(llChartMiddle_LA_params);

        RelativeLayout.LayoutParams llLineBottom_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        llLineBottom_LA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout llLineBottom = findViewById(R.id.llLineBottom_LA);
        llLineBottom.setLayoutParams(llLineBottom_LA_params);

        RelativeLayout.LayoutParams llLineRight_LA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3),dpAnySize_to_int(36));
        llLineRight_LA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LinearLayout llLineRight = findViewById(R.id.llLineRight_LA);
        llLineRight.setLayoutParams(llLineRight_LA_params);

        LinearLayout llChart [] = new LinearLayout[50];
        llChart[0] = findViewById(R.id.llChart_1_LA);
        llChart[1] = findViewById(R.id.llChart_2_LA);
        llChart[2] = findViewById(R.id.llChart_3_LA);
        llChart[3] = findViewById(R.id.llChart_4_LA);
        llChart[4] = findViewById(R.id.llChart_5_LA);
        llChart[5] = findViewById(R.id.llChart_6_LA);
        llChart[6] = findViewById(R.id.llChart_7_LA);
        llChart[7] = findViewById(R.id.llChart_8_LA);
        llChart[8] = findViewById(R.id.llChart_9_LA);
        llChart[9] = findViewById(R.id.llChart_10_LA);
        llChart[10] = findViewById(R.id.llChart_11_LA);
        llChart[11] = findViewById(R.id.llChart_12_LA);
        llChart[12] = findViewById(R.id.llChart_13_LA);
        llChart[13] = findViewById(R.id.llChart_14_LA);
        llChart[14] = findViewById(R.id.llChart_15_LA);
        llChart[15] = findViewById(R.id.llChart_16_LA);
        llChart[16] = findViewById(R.id.llChart_17_LA);
        llChart[17] = findViewById(R.id.llChart_18_LA);
        llChart[18] = findViewById(R.id.llChart_19_LA);
        llChart[19] = findViewById(R.id.llChart_20_LA);
        llChart[20] = findViewById(R.id.llChart_21_LA);
        llChart[21] = findViewById(R.id.llChart_22_LA);
        llChart[22] = findViewById(R.id.llChart_23_LA);
        llChart[23] = findViewById(R.id.llChart_24_LA);
        llChart[24] = findViewById(R.id.llChart_25_LA);
        llChart[25] = findViewById(R.id.llChart_26_LA);
        llChart[26] = findViewById(R.id.llChart_27_LA);
        llChart[27] = findViewById(R.id.llChart_28_LA);
        llChart[28] = findViewById(R.id.llChart_29_LA);
        llChart[29] = findViewById(R.id.llChart_30_LA);
        llChart[30] = findViewById(R.id.llChart_31_LA);
        llChart[31] = findViewById(R.id.llChart_32_LA);
        llChart[32] = findViewById(R.id.llChart_33_LA);
        llChart[33] = findViewById(R.id.llChart_34_LA);
        llChart[34] = findViewById(R.id.llChart_35_LA);
        llChart[35] = findViewById(R.id.llChart_36_LA);
        llChart[36] = findViewById(R.id.llChart_37_LA);
        llChart[37] = findViewById(R.id.llChart_38_LA);
        llChart[38] = findViewById(R.id.llChart_39_LA);
        llChart[39] = findViewById(R.id.llChart_40_LA);
        llChart[40] = findViewById(R.id.llChart_41_LA);
        llChart[41] = findViewById(R.id.llChart_42_LA);
        llChart[42] = findViewById(R.id.llChart_43_LA);
        llChart[43] = findViewById(R.id.llChart_44_LA);
        llChart[44] = findViewById(R.id.llChart_45_LA);
        llChart[45] = findViewById(R.id.llChart_46_LA);
        llChart[46] = findViewById(R.id.llChart_47_LA);
        llChart[47] = findViewById(R.id.llChart_48_LA);
        llChart[48] = findViewById(R.id.llChart_49_LA);
        llChart[49] = findViewById(R.id.llChart_50_LA);
		// j/2 of the 50 cells turn green and the rest white, so 36 per cent colours 18 cells.
		for (i = 0; i < j / 2; i++){
			llChart[i].setBackgroundColor(Color.GREEN);
		}
		for (i = j / 2; i < 50; i++){
			llChart[i].setBackgroundColor(Color.WHITE);
		}

        RelativeLayout.LayoutParams tvChart_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvChart_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Whole-number label using DecimalFormat's default half-even rounding: 37.5 prints as 38
        // while 36.5 prints as 36.
        DecimalFormat df = new DecimalFormat("#");
        tvChart_LA.setText(changeCommaToDot(df.format(dPercentage)) + "%");
        setTextViewSize(tvChart_LA);
        tvChart_LA.setTextColor(Color.BLACK);
        tvChart_LA.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvChart_LA.setLayoutParams(tvChart_params);
        // Runs at most once per tvChart_LA instance, because addView throws IllegalStateException
        // for a view that already has a parent.
        rlChart_LA.addView(tvChart_LA);
	}

    /**
     * Collapses the chart area to zero height while keeping its margins and its place under the
     * header, and detaches the percentage label.
     */
    private void removeChart(){
        RelativeLayout.LayoutParams rlChart_LA_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
        // Uses plain dp conversion here, not the width-scaled conversion used everywhere else.
        rlChart_LA_params.setMargins(dp_to_int(10), dp_to_int(10), dp_to_int(10), dp_to_int(10));
        rlChart_LA_params.addRule(RelativeLayout.BELOW, rlHeader_LA.getId());
        rlChart_LA.setLayoutParams(rlChart_LA_params);

        rlChart_LA.removeView(tvChart_LA);
    }

    /**
     * Converts dp to pixels with the display density and rounds: 10 dp at density 2.625 is 26.25,
     * which rounds to 26.
     */
    private int dp_to_int(int iSize){
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,iSize,r.getDisplayMetrics()));
    }
    /**
     * Scales a size meant for a 720-pixel-wide screen to the current width and then treats the
     * result as dp. Example: iSize 5 on a 1080-pixel screen gives 720 / 5 = 144 and 1080 / 144 =
     * 7, so 7 dp. Both divisions are integer, so 7 gives 720 / 7 = 102 and 1080 / 102 = 10; iSize
     * must be 1..720, since anything larger makes the inner quotient 0 and throws
     * ArithmeticException.
     */
    private int dpAnySize_to_int (int iSize){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);   // fungsi untuk mengukur ukuran layar smartphone, untuk tahu lebar pixelnya
        int iWidth = displayMetrics.widthPixels;                        // mengambil lebar layar pixel

        int iDp = iWidth/(720/iSize);
        return dp_to_int(iDp);
    }

    /**
     * Pixel width over 36 with integer division, applied as sp: 1080 gives 30 and 720 gives 20.
     */
    private void setTextViewSize (TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,displayMetrics.widthPixels/36);
    }

    /**
     * Same scaling as setTextViewSize, for buttons.
     */
    private void setTextButtonSize (Button bt){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP,displayMetrics.widthPixels/36);
    }

    /**
     * Returns accrued interest as a formatted number, or "-" when sToday is "-" or interest()
     * returns "-". A percentage rate gives amount × rate / 100 per period, while any other type
     * treats the rate as a fixed amount per period; either is multiplied by the whole periods
     * duration counts from the start date to sToday. Example: 1000 at 2 per cent monthly over 2
     * whole months gives 20 × 2 = 40.
     */
    private String totalInterest (String sToday, String sDebtInterestField, String sDebtInterestType, String sDebtInterestPer, String sDebtAmount, int iID){
        String sResult = "-";

        // interest() serves only as a gate here; its display string is discarded.
        if (!sToday.equals("-") && !interest(sDebtInterestField, sDebtInterestType, sDebtInterestPer, sDebtAmount).equals("-")){
            if (!sToday.equals("-")){
                Double dDebtAmount = Double.valueOf(sDebtAmount);
                Double dDebtInterestField = Double.valueOf(sDebtInterestField);
                String sDebtInterestPer2 = "null";

                // Maps the stored period label to the unit name that duration understands.
                if (sDebtInterestPer.equals("Interest/Year"))
                    sDebtInterestPer2 = "year";
                else if (sDebtInterestPer.equals("Interest/Month"))
                    sDebtInterestPer2 = "month";
                else if (sDebtInterestPer.equals("Interest/Week"))
                    sDebtInterestPer2 = "week";
                else
                    sDebtInterestPer2 = "day";

                if (sDebtInterestType.equals("%")){
                    Double dResult = dDebtAmount * (dDebtInterestField / 100);
                    Double dDebtInterestTotal = dResult * duration(sDebtInterestPer2, sToday, iID);
                    sResult = changeCommaToDot(df.format(dDebtInterestTotal));
                }
                else{
                    Double dDebtInterestTotal = dDebtInterestField * duration(sDebtInterestPer2, sToday, iID);
                    sResult = changeCommaToDot(df.format(dDebtInterestTotal));
                }
            }
        }
        return sResult;
    }

    /**
     * Builds a display string such as "20 (2% Monthly)" for a 2 per cent rate on 1000, or "50
     * (Weekly)" for a fixed amount. It returns "-" when the field is empty, "-" or zero, or when
     * the period label is none of the four known ones; any other non-numeric field makes
     * Double.valueOf throw NumberFormatException.
     */
    private String interest (String sDebtInterestField, String sDebtInterestType, String sDebtInterestPer, String sDebtAmount){
        String sResult = "-";

        if (!sDebtInterestField.isEmpty() && !sDebtInterestField.equals("-")){
            if (Double.valueOf(sDebtInterestField) != 0){
                Double dDebtAmount = Double.valueOf(sDebtAmount);
                Double dDebtInterestField = Double.valueOf(sDebtInterestField);

                if (sDebtInterestType.equals("%")){
                    Double dResult = dDebtAmount * (dDebtInterestField / 100);
                    if (sDebtInterestPer.equals("Interest/Year")){
                        sResult = changeCommaToDot(df.format(dResult)) + " ("+changeCommaToDot(df.format(dDebtInterestField)) + "% Yearly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Month")){
                        sResult = changeCommaToDot(df.format(dResult)) + " ("+changeCommaToDot(df.format(dDebtInterestField)) + "% Monthly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Week")){
                        sResult = changeCommaToDot(df.format(dResult)) + " ("+changeCommaToDot(df.format(dDebtInterestField)) + "% Weekly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Day")){
                        sResult = changeCommaToDot(df.format(dResult)) + " ("+changeCommaToDot(df.format(dDebtInterestField)) + "% Daily)";
                    }
                }
                else{
                    if (sDebtInterestPer.equals("Interest/Year")){
                        sResult = changeCommaToDot(df.format(dDebtInterestField)) + " (Yearly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Month")){
                        sResult = changeCommaToDot(df.format(dDebtInterestField)) + " (Monthly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Week")){
                        sResult = changeCommaToDot(df.format(dDebtInterestField)) + " (Weekly)";
                    }
                    else if (sDebtInterestPer.equals("Interest/Day")){
                        sResult = changeCommaToDot(df.format(dDebtInterestField)) + " (Daily)";
                    }
                }
            }
        }

        return sResult;
    }

    /**
     * Counts the whole periods of unit s between the entry's "Lend Start" date and sDueDate, which
     * callers pass as today or the finish date, using the day count from timeLeft. A partial last
     * period is not counted, a date before the start gives 0 days and so 0 periods, and an unknown
     * unit gives 0.
     */
    public int duration (String s, String sDueDate, int iID){
        int iResult = 0;

        if (!sDueDate.equals("null") && !sDueDate.equals("-")) {
            int i, iTotalDaysLeft, iTotalDaysInTheYear;
            String sDebtDate = sharedpreferences.getString(book_id+"Lend Start" + iID, "null");
            int[] iDateMonthYear = getDateMonthYear(sDebtDate);

            i = iDateMonthYear[0];
            int iM = iDateMonthYear[1];
            int iY = iDateMonthYear[2];
            // timeLeft in mode 1 returns the day count as bare digits, so Integer.valueOf can
            // parse it.
            iTotalDaysLeft = Integer.valueOf(timeLeft(1, sDueDate, iID));
            if (s.equals("day"))
                iResult = Integer.valueOf(timeLeft(1, sDueDate, iID));
            else if (s.equals("week")) {

                // Counts whole weeks: 65 days step through 58, 51 and so on down to 2 in nine
                // non-negative steps, giving 9; at 0 days the loop runs once and counts nothing.
                do {
                    iTotalDaysLeft = iTotalDaysLeft - 7;
                    if (iTotalDaysLeft >= 0)
                        iResult++;
                } while (iTotalDaysLeft > 0);
            }
            else if (s.equals("month")) {
                // Steps month by month from the start month, subtracting each month's length and
                // rolling December over to January of the next year. From 15/01/2024 with 65 days:
                // minus 31 leaves 34 (1), minus 29 for February leaves 5 (2), and minus 31 goes
                // negative, so 2 months.
                do {
                    i = totalDaysInMonth(iM, iY);
                    iTotalDaysLeft = iTotalDaysLeft - i;

                    if (iM == 12) {
                        iM = 1;
                        iY++;
                    } else
                        iM++;
                    if (iTotalDaysLeft >= 0)
                        iResult++;
                } while (iTotalDaysLeft > 0);

            } else if (s.equals("year")) {
                // Subtracts 365 or 366 per year: 366 when the year holds 29 February, that of its
                // start year when it starts in January or February, else that of the next year.
                // Each pass moves on one year.
                do {
                    iTotalDaysInTheYear = 365;
                    if ((iM <= 2 ? iY : iY + 1) % 4 == 0)    // kabisat
                        iTotalDaysInTheYear = 366;      // maka total hari sepanjang tahun = 366
                    // Example: start 10/03/2023 with 767 days: 2024 is checked first and takes
                    // 366, leaving 401 (1); 2025 takes 365, leaving 36 (2); the next 365
                    // overshoots, so 2 years.
                    iTotalDaysLeft = iTotalDaysLeft - iTotalDaysInTheYear;
                    iY++;
                    if (iTotalDaysLeft >= 0)
                        iResult++;
                } while (iTotalDaysLeft > 0);
            }
        }
        return iResult;
    }

    /**
     * Counts the days from a reference date to sDueDate: today when iDebtLend is 0, the entry's
     * "Lend Start" when it is 1. The count is 0 when sDueDate is "-" or "null" or earlier than the
     * reference, as checkDate decides. Mode 1 returns the bare number; mode 0 returns "-" for
     * zero, "1 day" or "N days".
     */
    private String timeLeft (int iDebtLend, String sDueDate, int iID){
        int iTotalDaysLeft = 0;

        if (!sDueDate.equals("-")) {
            if (!sDueDate.equals("null")) {
                if (checkDate(sDueDate, iDebtLend, iID)) {
                    int iD0 = 0, iM0 = 0, iY0 = 0;
                    if (iDebtLend == 0) {
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                        String formattedDate = df.format(c.getTime());
                        int[] iDateMonthYear = getDateMonthYear(formattedDate);
                        iD0 = iDateMonthYear[0];
                        iM0 = iDateMonthYear[1];
                        iY0 = iDateMonthYear[2];
                    } else {
                        String sDebtLend = sharedpreferences.getString(book_id+"Lend Start"+iID, "null");
                        int[] iDateMonthYear = getDateMonthYear(sDebtLend);
                        iD0 = iDateMonthYear[0];
                        iM0 = iDateMonthYear[1];
                        iY0 = iDateMonthYear[2];
                    }
                    int[] iDateMonthYear = getDateMonthYear(sDueDate);
                    int iD = iDateMonthYear[0];
                    int iM = iDateMonthYear[1];
                    int iY = iDateMonthYear[2];

                    // Same year: days left in the reference month, plus every full month in
                    // between, plus the target day. From 15/01/2024 to 20/03/2024: 31 - 15 = 16,
                    // plus February's 29, plus 20, gives 65.
                    if (iY0 == iY) {
                        if (iM0 == iM)
                            iTotalDaysLeft = iD - iD0;
                        else {
                            int iMonthsApart = iM - iM0;
                            if (iMonthsApart == 1) {
                                iTotalDaysLeft = totalDaysInMonth(iM0, iY0) - iD0;
                                iTotalDaysLeft = iTotalDaysLeft + iD;
                            } else if (iMonthsApart > 1) {
                                iTotalDaysLeft = totalDaysInMonth(iM0,iY0) - iD0;
                                iTotalDaysLeft = iTotalDaysLeft + totalDaysInBetweenMonths(iM0, iM, iY0);
                                iTotalDaysLeft = iTotalDaysLeft + iD;
                            }
                        }
                    } else {
                        // Different years: the rest of the reference month, the rest of its year,
                        // the full years between, the full months of the target year before its
                        // month, then the target day. From 20/11/2023 to 10/02/2024: 10 + 31 + 31
                        // + 10 = 82.
                        int iYearsApart = iY - iY0;
                        if (iYearsApart == 1) {
                            iTotalDaysLeft = totalDaysInMonth(iM0,iY0) - iD0;
                            iTotalDaysLeft = iTotalDaysLeft + totalDaysLeftInCurrentYear(iM0, iY0);
                            iTotalDaysLeft = iTotalDaysLeft + totalDaysLeftInInputYear(iM, iY);
                            iTotalDaysLeft = iTotalDaysLeft + iD;
                        }
                        else if (iYearsApart > 1){
                            iTotalDaysLeft = totalDaysInMonth(iM0,iY0) - iD0;
                            iTotalDaysLeft = iTotalDaysLeft + totalDaysLeftInCurrentYear(iM0, iY0);
                            iTotalDaysLeft = iTotalDaysLeft + totalDaysInBetweenYears(iY0,iY);
                            iTotalDaysLeft = iTotalDaysLeft + totalDaysLeftInInputYear(iM, iY);
                            iTotalDaysLeft = iTotalDaysLeft + iD;
                        }
                    }
                }
            }
        }

        String sResult;
        if (iTotalDaysLeft == 0)
            sResult = "-";
        else if (iTotalDaysLeft == 1)
            sResult = iTotalDaysLeft + " day";
        else
            sResult = iTotalDaysLeft + " days";
        // Mode 1 replaces the text form with the plain count so callers can parse it.
        if (iDebtLend == 1) {
            sResult = String.valueOf(iTotalDaysLeft);
        }
        return sResult;
    }

    /**
     * Returns the month's length for months 1 to 12 and 0 for any other value; February has 29
     * days whenever the year divides by 4.
     */
    private int totalDaysInMonth (int iM, int iY){
        int iResult = 0;
        if (iM == 1) iResult = 31;
        if (iM == 2){
            if (iY%4 == 0) iResult = 29;
            else iResult = 28;
        }
        if (iM == 3) iResult = 31;
        if (iM == 4) iResult = 30;
        if (iM == 5) iResult = 31;
        if (iM == 6) iResult = 30;
        if (iM == 7) iResult = 31;
        if (iM == 8) iResult = 31;
        if (iM == 9) iResult = 30;
        if (iM == 10) iResult = 31;
        if (iM == 11) iResult = 30;
        if (iM == 12) iResult = 31;
        return iResult;
    }
    /**
     * Sums the months strictly between iM1 and iM2 in year iY: (1, 4, 2024) adds February and
     * March, 29 + 31 = 60; adjacent or reversed months give 0.
     */
    private int totalDaysInBetweenMonths (int iM1, int iM2, int iY){
        int iResult = 0;
        for (int i=iM1+1; i<iM2; i++){      // Penghitungan diluar dari iM1 dan iM2
            int iDaysInMonth = totalDaysInMonth(i, iY);
            iResult = iResult + iDaysInMonth;
        }
        return iResult;
    }

    /**
     * Sums the months after iM0 through December: (11, 2023) gives December's 31.
     */
    private int totalDaysLeftInCurrentYear (int iM0, int iY){
        int iResult = 0;
        for (int i=iM0+1; i<=12; i++){      // Penghitungan dari iM0+1 sampai 12
            int iDaysInMonth = totalDaysInMonth(i, iY);
            iResult = iResult + iDaysInMonth;
        }
        return iResult;
    }

    /**
     * Sums the months of iY before iM: (3, 2025) gives 31 + 28 = 59.
     */
    private int totalDaysLeftInInputYear (int iM, int iY){
        int iResult = 0;
        for (int i=1; i<iM; i++){
            int iDaysInMonth = totalDaysInMonth(i, iY);
            iResult = iResult + iDaysInMonth;
        }
        return iResult;
    }

    /**
     * Sums the years strictly between the two: (2022, 2025) counts 2023 and 2024 for 365 + 366 =
     * 731.
     */
    private int totalDaysInBetweenYears (int iY0, int iY){
        int iResult = 0;
        for (int i=iY0+1; i<iY; i++){
            if (i%4 == 0)   // kabisat
                iResult = iResult + 366;
            else
                iResult = iResult + 365;
        }
        return iResult;
    }

    /**
     * Returns false only when sDate falls strictly before the reference date, which is today in
     * mode 0 and the entry's "Lend Start" in mode 1; the same day counts as valid. Year is
     * compared first, then month, then day.
     */
    private boolean checkDate(String sDate, int iDebtLend, int iID){
        boolean bResult = true;

        int[] iDebtDate2 = getDateMonthYear(sDate);
        int iD2 = iDebtDate2[0];
        int iM2 = iDebtDate2[1];
        int iY2 = iDebtDate2[2];

        Calendar c = Calendar.getInstance();
        int iY = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the month in dd/MM/yyyy strings.
        int iM = c.get(Calendar.MONTH)+1;
        int iD = c.get(Calendar.DAY_OF_MONTH);

        if (iDebtLend == 1){
            String sDate1 = sharedpreferences.getString(book_id+"Lend Start"+iID, "null");
            int[] iDebtDate1 = getDateMonthYear(sDate1);
            iD = iDebtDate1[0];
            iM = iDebtDate1[1];
            iY = iDebtDate1[2];
        }

        if (iY > iY2)
            bResult = false;
        else if (iY == iY2) {
            if (iM > iM2)
                bResult = false;
            else if (iM == iM2) {
                if (iD > iD2)
                    bResult = false;
            }
        }
        return bResult;
    }

    /**
     * Inserts a comma after every three digits of the part before the last '.', keeping everything
     * from the dot onward. Example: "1234567.89" is walked backwards from 7 to 1 with a comma
     * after each third digit while digits remain, giving "765,432,1", which is reversed to
     * "1,234,567" before ".89" is appended. Input without a dot is grouped as a whole.
     */
    public static String getMoneyFormat(String input) {
        String result = "";
        String result2 = "";
        int titik = 0;
        int titikIndex = 0;
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '.') {
                titik = 1;
                titikIndex = i;
            }
        }
        if (titik == 0) {
            int in = 0;
            int j = input.length() - 1;
            for (int i = 0; i < input.length(); ) {
                result += input.charAt(j);
                j--;
                i++;
                in++;
                if (in % 3 == 0 && j >= 0)
                    result += ",";
            }
        }
        else {
            int in = 0;
            int j = titikIndex - 1;
            for (int i = 0; i < titikIndex; ) {
                result += input.charAt(j);
                j--;
                i++;
                in++;
                if (in % 3 == 0 && j >= 0)
                    result += ",";
            }
        }
        // The groups were built right to left, so this loop reverses them back into reading order.
        for (int i = result.length() - 1; i >= 0; i--) {
            result2 += result.charAt(i);
        }
        if (titik != 0){
            for (int i = titikIndex; i < input.length(); i++)
                result2 += input.charAt(i);
        }
        return result2;
    }

    /**
     * Replaces every comma with a dot, so a decimal comma that DecimalFormat writes under some
     * default locales becomes a form Double.valueOf accepts: "12,5" becomes "12.5". The patterns
     * used here have no grouping, so a comma can only be the decimal separator; input without a
     * comma is returned unchanged.
     */
    private static String changeCommaToDot(String input) {
        int iKoma = 0;   //  koma == 0 berarti tidak ada koma
        String result = "";
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == ',') {
                iKoma = 1;
                // Setting i past the end stops the scan at the first comma found.
                i = input.length() + 1;
            }
        }
        if (iKoma == 1) {
            for (int i = 0; i < input.length(); i++) {
                if (input.charAt(i) == ',')
                    result += ".";
                else
                    result += input.charAt(i);
            }
        }
        if (iKoma != 1)
            result = input;
        return result;
    }
}
