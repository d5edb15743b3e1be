package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows and edits the transactions of one lend, picked by book_id and debt_id. All data is kept in
 * the "mypref" SharedPreferences under keys that join book_id, a label and debt_id, and a
 * transaction index for per-transaction fields.
 */
@SuppressWarnings("RedundantCast")
public class LendTransaction extends Activity {
    TextView tvRemainingAmount_LTA, tvDateAddPay_adt;
    LinearLayout llTransactionList_LTA;
    DecimalFormat df;
    Bitmap photo;
    ImageView iv_edt;
    ImageButton ibAscDes_LTA;
    String sCurrencySymbol;
    /**
     * iAscending is 1 for ascending order. photoEditExist is set to 0 once the edited photo is
     * removed.
     */
    int debt_id, book_id, photoEditExist, iAscending;
    AlertDialog alertDialog1, alertDialogEdit;
    Calendar myCalendar;
    SharedPreferences sharedpreferences;



    private void popUpDeletePhotoTransaction(){
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        int id = 400800;
        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Remove this photo?");
        setTextViewSize(tv_ddt);
        // An explicit id gives the RelativeLayout BELOW rule below something to refer to.
        tv_ddt.setId(id);
        id++;

        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0,dpAnySize_to_int(10),0,0);
        ll_ddt_params.addRule(RelativeLayout.BELOW,tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Zero width with weight 1 on both buttons splits the row evenly between them.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btCancel_adt_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0,dpAnySize_to_int(40),1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This clears only the preview and photoEditExist. Nothing is written to
                // preferences here.
                iv_edt.setImageBitmap(null);
                photoEditExist = 0;
                alertDialog1.dismiss();
            }
        });

        // The stored colour string goes to Color.parseColor, which throws IllegalArgumentException
        // on a malformed value. Both branches fall back to the same default.
        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }


        // alertDialog1 is shared by every popup, so the dismiss calls in the listeners close
        // whichever dialog was created last.
        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }

    private void popUpFinishDebtLendFrormEditTransaction(String sAddPay, Double totalPaid, Double debtAmount, Double remainingDebt,
                                                         int i,String sAddPayAmount, String sDescription, String sDateAddPay){
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_finish_debt_lend, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        Calendar calendar = Calendar.getInstance();
        // No locale is given, so the finish date is formatted with the device default.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        final String currentDate = dateFormat.format(calendar.getTime());
        // Final copies let the click listener below read these arguments.
        final String final_sAddPay = sAddPay;
        final String final_sAddPayAmount = sAddPayAmount;
        final String final_sDescription = sDescription;
        final String final_sDateAddPay = sDateAddPay;
        final Double final_totalPaid = totalPaid;
        final Double final_debtAmount = debtAmount;
        final Double final_remainingDebt = remainingDebt;
        final int final_i = i;

        LinearLayout llMain_pufdl = (LinearLayout) promptsView.findViewById(R.id.llMain_pufdl);
        llMain_pufdl.setPadding(dpAnySize_to_int(6),0,dpAnySize_to_int(6),dpAnySize_to_int(6));

        TextView tv_pufdl = (TextView) promptsView.findViewById(R.id.tv_pufdl);
        setTextViewSize(tv_pufdl);
        tv_pufdl.setPadding(0,dpAnySize_to_int(20),0,0);
        tv_pufdl.setText("Finish this lend ?");

        TextView tv1_pufdl = (TextView) promptsView.findViewById(R.id.tv1_pufdl);
        setTextViewSize(tv1_pufdl);
        tv1_pufdl.setPadding(0,dpAnySize_to_int(10),0,0);
        String rules = "If you choose Yes, then you cannot edit this lend information anymore and this lend will labeled Fully Collected. This action does not delete this lend information.";
        tv1_pufdl.setText(rules);

        LinearLayout llbt_pufdl = (LinearLayout) promptsView.findViewById(R.id.llbt_pufdl);
        llbt_pufdl.setPadding(0,dpAnySize_to_int(20),0,0);

        Button btNo_pufdl = (Button) promptsView.findViewById(R.id.btNo_pufdl);
        setTextViewSize(btNo_pufdl);
        btNo_pufdl.setPadding(0,dpAnySize_to_int(5),0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btNo_pufdl_params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        btNo_pufdl_params.setMargins(0,0,dpAnySize_to_int(3),0);
        btNo_pufdl.setLayoutParams(btNo_pufdl_params);
        btNo_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });

        Button btYes_pufdl = (Button) promptsView.findViewById(R.id.btYes_pufdl);
        setTextViewSize(btYes_pufdl);
        btYes_pufdl.setPadding(0,dpAnySize_to_int(5),0, dpAnySize_to_int(5));
        LinearLayout.LayoutParams btYes_pufdl_params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
        btYes_pufdl_params.setMargins(dpAnySize_to_int(3),0,0,0);
        btYes_pufdl.setLayoutParams(btYes_pufdl_params);
        btYes_pufdl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish flag and date are committed before reminders are cancelled, then the
                // transaction fields go through a second commit.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(book_id+"Lend Finish"+debt_id,"Yes");
                editor.putString(book_id+"Debt Finish Date"+debt_id,currentDate);




                editor.commit();

              //cancel scheduled reminders of this lend
                if(sharedpreferences.getString(book_id+"Lend Reminder 1"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 1 tag"+debt_id,"null"));

                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 2"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 2 tag"+debt_id,"null"));
                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 3"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 3 tag"+debt_id,"null"));
                }
                if(sharedpreferences.getString(book_id+"Lend Reminder 4"+debt_id,"null").equals("Checked")) {
                    NotificationHandler.cancelReminder(sharedpreferences.getString(book_id+"Lend Reminder 4 tag"+debt_id,"null"));
                }

                // This label must match the displayed add label exactly, including the tabs and
                // the currency symbol. Any other text is stored as "Pay".
                if(final_sAddPay.equals("Add\t\t\t : "+sCurrencySymbol+" ")) {
                    editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + final_i, "Add");
                }
                else{
                    editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Type" + final_i, "Pay");
                }

                // Totals are formatted with df and passed through changeCommaToDot before storage.
                // The label is set from the same stored form.
                editor.putString(book_id+"Total Collected"+debt_id, changeCommaToDot(df.format(final_totalPaid)));
                editor.putString(book_id+"Lend Amount"+debt_id, changeCommaToDot(df.format(final_debtAmount)));
                editor.putString(book_id+"Remaining Lend"+debt_id, changeCommaToDot(df.format(final_remainingDebt)));

                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Amount" + final_i, final_sAddPayAmount);
                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + final_i, final_sDateAddPay);
                editor.putString(book_id + "Lend Name" + debt_id + "Lend Transaction Description" + final_i, final_sDescription);
                editor.commit();
                updateTransactionList();
                tvRemainingAmount_LTA.setText(getMoneyFormat(changeCommaToDot(df.format(final_remainingDebt))));
                photo = null;
                // Closes the edit dialog as well as this confirmation, because finishing ends
                // editing of this lend.
                alertDialogEdit.dismiss();
                alertDialog1.dismiss();

            }
        });

        if (sharedpreferences.contains("Colour")) {
            btNo_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btYes_pufdl.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btNo_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
            btYes_pufdl.setBackgroundColor(Color.parseColor("#00574B"));
        }


        alertDialog1 = alertDialogBuilder.create();
        alertDialog1.show();
    }


    private void updateLabel_edit() {
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        String myFormat = "dd/MM/";
        // Locale.US keeps the formatted day and month in ASCII digits, so Integer.valueOf below
        // can read them.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        String startDate = sharedpreferences.getString(book_id+"Lend Start"+debt_id,"null");

        // The start date is read at fixed positions and must be stored as dd/MM/yyyy. A missing
        // key returns "null", and parsing that throws.
        char[] chars = {startDate.charAt(0),startDate.charAt(1)};
        int date1 = Integer.valueOf(String.valueOf(chars));

        chars[0]=startDate.charAt(3);chars[1]=startDate.charAt(4);
        int month1 = Integer.valueOf(String.valueOf(chars));

        chars = new char[]{startDate.charAt(6),startDate.charAt(7),startDate.charAt(8),startDate.charAt(9)};
        int year1 = Integer.valueOf(String.valueOf(chars));


        // The parse below needs a four-digit year at positions 6 to 9 of this string.
        String transactionDate =sdf.format(myCalendar.getTime())+getSelectedYear();

        chars = new char[]{transactionDate.charAt(0),transactionDate.charAt(1)};
        int date2 = Integer.valueOf(String.valueOf(chars));

        chars[0]=transactionDate.charAt(3);chars[1]=transactionDate.charAt(4);
        int month2 = Integer.valueOf(String.valueOf(chars));

        chars = new char[]{transactionDate.charAt(6),transactionDate.charAt(7),transactionDate.charAt(8),transactionDate.charAt(9)};
        int year2 = Integer.valueOf(String.valueOf(chars));

        // The label changes only when checkDateStart accepts the pair. Otherwise it keeps its
        // previous date and a toast is shown.
        if(checkDateStart(date1,month1,year1,date2,month2,year2)) {
            tvDateAddPay_adt.setText(sdf.format(myCalendar.getTime())+getSelectedYear());
        }
        else{
            Toast.makeText(LendTransaction.this, "Transaction date can not be before start date", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Storage order is creation order, so the identity indexes are already ascending. Any value of
     * ascending other than 1 returns them reversed. Example: 3 entries give {0,1,2}, or {2,1,0}
     * when reversed.
     */
    private int[] sortByDateCreated(int ascending){
        int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        int[] indexInOneBook = new int[]{};
        if (jlhTransactionInOneDebt>0){
            indexInOneBook = new int[jlhTransactionInOneDebt];
            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                indexInOneBook[j] = j;
            }

            if(ascending!=1){
                int[] copyIndexInOneBook = new int[jlhTransactionInOneDebt];
                int k=jlhTransactionInOneDebt;
                for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                    k--;
                    copyIndexInOneBook[j] = indexInOneBook[k];
                }
                return copyIndexInOneBook;
            }
        }
        return indexInOneBook;
    }


    /**
     * Returns transaction indexes ordered by stored date. Any value of ascending other than 1
     * reverses that order.
     */
    private int[] sortByDateTransaction(int ascending){
        int jlhTransactionInOneDebt = sharedpreferences.getInt(book_id+"jlh_LendTransaction"+debt_id,0);
        int[] indexTransactionInOneDebt = new int[]{};

        if (jlhTransactionInOneDebt>0) {
            indexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
            int[] dd = new int[jlhTransactionInOneDebt];
            int[] mm = new int[jlhTransactionInOneDebt];
            int[] yy = new int[jlhTransactionInOneDebt];

            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                // Every stored transaction date must be in dd/MM/yyyy form, or getDateMonthYear
                // throws.
                dd[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[0];
                mm[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[1];
                yy[j] = getDateMonthYear(sharedpreferences.getString(book_id + "Lend Name" + debt_id + "Lend Transaction Date" + j, "null"))[2];
                indexTransactionInOneDebt[j] = j;
            }

            indexTransactionInOneDebt = sortDate(jlhTransactionInOneDebt,indexTransactionInOneDebt,yy,mm,dd);
        }

        // With no transactions this runs zero times and returns an empty array.
        if(ascending!=1){
            int[] copyIndexTransactionInOneDebt = new int[jlhTransactionInOneDebt];
            int k = jlhTransactionInOneDebt;
            for (int j = 0; j < jlhTransactionInOneDebt; j++) {
                k--;
                copyIndexTransactionInOneDebt[j] = indexTransactionInOneDebt[k];
            }
            return copyIndexTransactionInOneDebt;
        }

        return indexTransactionInOneDebt;
    }
    /**
     * Three bubble-sort passes give a date order of year, then month, then day. The month pass
     * swaps only inside equal years, and the day pass only inside equal year and month, so each
     * pass keeps the order the one before it built. Strict > comparisons never swap equal dates,
     * so ties keep their creation order. Example: 03/02/2021, 01/01/2022, 01/02/2021 end as
     * 01/02/2021, 03/02/2021, 01/01/2022.
     */
    private int[] sortDate(int jlh,int[] index, int[] y, int[] m, int[] d ){
        boolean sorted = false;
        int iTemp;
        int[] y1 = copy(y,index);
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (y1[i] > y1[i + 1]) {
                    iTemp = y1[i];
                    y1[i] = y1[i + 1];
                    y1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;

                }
            }
        }

        // m1 is gathered only after the year pass has reordered index, so m1[i] lines up with
        // y1[i]. d1 is gathered the same way, after the month pass.
        int[] m1 = copy(m,index);
        sorted = false;
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (y1[i] == y1[i + 1] && m1[i] > m1[i + 1]) {
                    iTemp = m1[i];
                    m1[i] = m1[i + 1];
                    m1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;


                }
            }
        }

        int[] d1 = copy(d,index);
        sorted = false;
        while (!sorted) {
            sorted = true;
            for (int i = 0; i < jlh - 1; i++) {
                if (y1[i] == y1[i + 1] && m1[i] == m1[i + 1] && d1[i] > d1[i + 1]) {
                    iTemp = d1[i];
                    d1[i] = d1[i + 1];
                    d1[i + 1] = iTemp;
                    sorted = false;

                    iTemp = index[i];
                    index[i] =index[i+1];
                    index[i + 1] = iTemp;


                }
            }
        }

        return index;
    }

    /**
     * Builds copy[i] = ori[index[i]], the values in the current index order. Example: ori
     * {2020,2019}, index {1,0} gives {2019,2020}. index must be at least as long as ori.
     */
    private static int[] copy(int[] ori, int[] index){
        int[] copy =new int[ori.length];
        for(int i=0; i<ori.length;i++){
            int j = index[i];
            copy[i]=ori[j];
        }
        return copy;
    }

    /**
     * Reads fixed positions of a "dd/MM/yyyy" string: "05/03/2021" gives {5,3,2021}. A string
     * shorter than 10 characters throws StringIndexOutOfBoundsException, and that includes the
     * "null" default used by callers. A non-digit in those positions throws NumberFormatException.
     */
    private int[] getDateMonthYear(String s){
        int[] time = new int[3];
        char[] chars = new char[2];
        chars[0]=s.charAt(0);
        chars[1]=s.charAt(1);
        time[0] = Integer.valueOf(String.valueOf(chars));

        chars[0]=s.charAt(3);
        chars[1]=s.charAt(4);
        time[1] = Integer.valueOf(String.valueOf(chars));

        chars = new char[4];
        chars[0]=s.charAt(6);
        chars[1]=s.charAt(7);
        chars[2]=s.charAt(8);
        chars[3]=s.charAt(9);
        time[2] = Integer.valueOf(String.valueOf(chars));
        return time;
    }



    /**
     * Flips iAscending between 1 and 0 and sets the arrow to match. The list is emptied before
     * updateTransactionList so it is rebuilt into an empty container.
     */
    private void ascDesc(){
        llTransactionList_LTA.removeAllViews();
        if(iAscending==1) {
            iAscending = 0;
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_up);
            updateTransactionList();
        }
        else{
            iAscending = 1;
            ibAscDes_LTA.setImageResource(R.drawable.ic_arrow_down);
            updateTransactionList();
        }
    }

}
