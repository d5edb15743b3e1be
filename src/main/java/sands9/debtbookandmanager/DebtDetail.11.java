package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DebtDetail extends Activity{

    SharedPreferences sharedpreferences;
    DecimalFormat df;

    String sCurrencySymbol;

    int book_id;

    int debt_id;

    int i_editMode;
    String sEditTotalDebt;
    String sEditDueDate;
    String sEditInterestField;
    String sEditInterestType;
    String sEditInterestPer;

    AlertDialog alertDialog;
    AlertDialog alertDialog2;

    TextView etInterest_DDA;
    EditText etRemaining_DDA;
    TextView etTotalDebt_DDA;
    TextView etTotalInterest_DDA;
    TextView tvColonFullyPaid;
    TextView tvColonInterest;
    TextView tvColonTotalInterest;

    TextView tv2_puvdwi;
    TextView tv4_puvdwi;

    /**
     * Dialog for changing the debt amount. The accepted value is kept in sEditTotalDebt and shown
     * on screen; nothing is written to preferences here. withInterest is true only when opened
     * from the interest view. In that case it also rewrites tv2_puvdwi and tv4_puvdwi, so
     * popUpMoreTotalDebt must have set them first.
     */
    private void popUpTotalDebt(final boolean withInterest) {

        // inflate the dialog layout
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        final View promptsView = li.inflate(R.layout.pop_up_total_debt, null);

        // use the inflated layout as the dialog's view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        // (255 << 8) is 0xFF00, and masking with 0x0F00 leaves 0x0F00, which is 3840. That value
        // becomes this layout's view id. The increment after it feeds no other view in this
        // method.
        int id1 = (255 << 8) & 0x000F00;

        RelativeLayout rlParent_putd= (RelativeLayout)promptsView.findViewById(R.id.rlParent_putd);
        rlParent_putd.setPadding(0,dpAnySize_to_int(20),0,dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_putd_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParent_putd_params.setMargins(dpAnySize_to_int(5),0,dpAnySize_to_int(5),0);
        rlParent_putd.setLayoutParams(rlParent_putd_params);
        rlParent_putd.setId(id1); id1++;
        TextView tv_putd = (TextView)promptsView.findViewById(R.id.tv_putd);
        setTextViewSize(tv_putd);
        tv_putd.setPadding(0, 0, 0, dpAnySize_to_int(5));
        if(withInterest)
            tv_putd.setText("Debt Amount : ");
        final EditText et_putd = (EditText)promptsView.findViewById(R.id.et_putd);
        setTextViewSize(et_putd);
        LinearLayout llBt_putd = (LinearLayout)promptsView.findViewById(R.id.llBt_putd);
        llBt_putd.setPadding(0,dpAnySize_to_int(20),0,0);
        Button btCancel_putd = (Button)promptsView.findViewById(R.id.btCancel_putd);
        setTextViewSize(btCancel_putd);
        LinearLayout.LayoutParams btCancel_putd_params =  new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btCancel_putd_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_putd.setLayoutParams(btCancel_putd_params);
        Button btOk_putd = (Button)promptsView.findViewById(R.id.btOk_putd);
        setTextViewSize(btOk_putd);
        LinearLayout.LayoutParams btOk_putd_params =  new LinearLayout.LayoutParams(0, dpAnySize_to_int(40),1);
        btOk_putd_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_putd.setLayoutParams(btOk_putd_params);

        // Keys combine book and debt ids; book 2, debt 5 reads "2Debt Amount5". An amount edited
        // earlier in this screen takes precedence over the stored one.
        String stotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        Double dTotalDebt = Double.valueOf(stotalDebt);
        // The field is read back with Double.valueOf, which accepts only '.' as the decimal
        // separator.
        et_putd.setText(changeCommaToDot(df.format(dTotalDebt)));

        btCancel_putd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dialog has its own field, alertDialog and alertDialog2. This lets the
                // amount dialog opened from the interest view close without losing the reference
                // to the outer one.
                alertDialog.dismiss();
            }
        });

        btOk_putd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no payment stored this reads as 0, so any non-zero amount passes the paid
                // check.
                Double dTotalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id,"0"));
                Double dTotalDebt = 0.0;

                // The isEmpty test must stay first: Double.valueOf("") throws
                // NumberFormatException, and short-circuiting keeps it from running. Text that is
                // not a number, such as ".", still throws.
                if(!et_putd.getText().toString().isEmpty()
                        &&  Double.valueOf(et_putd.getText().toString())!= 0
                        &&  Double.valueOf(et_putd.getText().toString()) >= dTotalPaid) {
                    dTotalDebt = Double.valueOf(et_putd.getText().toString());
                    // Kept as typed so that reopening either dialog shows the edited amount
                    // instead of the stored one.
                    sEditTotalDebt = et_putd.getText().toString();
                    if(withInterest)
                        tv2_puvdwi.setText(sCurrencySymbol + " " + sEditTotalDebt);

                    String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id,"0");
                    String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id,"null");
                    String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id,"null");
                    String sTotalDebt = et_putd.getText().toString();
                    String sDueDate = sharedpreferences.getString(book_id + "Debt Due Date" + debt_id,"-");
                    if(!sEditDueDate.isEmpty())
                        sDueDate = sEditDueDate;

                    // Three cases. An edited non-zero interest replaces the stored settings. "-"
                    // means the interest was removed, so both interest rows show a dash. Otherwise
                    // the stored interest settings are used.
                    if(!sEditInterestField.isEmpty()
                            && !sEditInterestField.equals("-")
                            &&  Double.valueOf(sEditInterestField)!= 0) {

                        sDebtInterestField = sEditInterestField;
                        sDebtInterestType = sEditInterestType;
                        sDebtInterestPer = sEditInterestPer;

                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        etInterest_DDA.setText(interest(sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));

                        tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                        etTotalInterest_DDA.setText(totalInterest(sDueDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                        if(withInterest){
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate= sdf.format(cal.getTime());
                            // The popup row shows interest accrued up to today, while
                            // etTotalInterest_DDA above uses the due date.
                            tv4_puvdwi.setText(sCurrencySymbol + " " + totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                        }
                    }else if(!sEditInterestField.isEmpty()
                            && sEditInterestField.equals("-")){

                        tvColonInterest.setText(" : -");
                        tvColonTotalInterest.setText(" : -");

                    }else { //use original info

                        tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                        etInterest_DDA.setText(interest(sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));

                        tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                        etTotalInterest_DDA.setText(totalInterest(sDueDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                        if(withInterest){
                            Calendar cal = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            String currentDate= sdf.format(cal.getTime());
                            tv4_puvdwi.setText(sCurrencySymbol + " " + totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt));
                        }
                    }

                    // With interest, the total is principal plus interest accrued to today. For
                    // example, 1000 + 50 with 300 paid shows 1050 total and 750 remaining.
                    if(withInterest){
                        if(!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")
                                && Double.valueOf(sEditInterestField)!= 0) {
                            sDebtInterestField = sEditInterestField;
                            sDebtInterestType = sEditInterestType;
                            sDebtInterestPer = sEditInterestPer;
                        }

                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String currentDate= sdf.format(cal.getTime());

                        String totalInterest = totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,sTotalDebt);
                        etTotalDebt_DDA.setText(changeCommaToDot(df.format(dTotalDebt + Double.valueOf(totalInterest))));
                        Double dRemainingDebt = dTotalDebt + Double.valueOf(totalInterest) - dTotalPaid;
                        etRemaining_DDA.setText(changeCommaToDot(df.format(dRemainingDebt)));
                    }else {
                        // Without interest the typed text is shown unchanged, and remaining is
                        // amount minus paid, e.g. 1000 - 300 = 700.
                        etTotalDebt_DDA.setText(et_putd.getText().toString());
                        Double dRemainingDebt = dTotalDebt - dTotalPaid;
                        etRemaining_DDA.setText(changeCommaToDot(df.format(dRemainingDebt)));
                    }

                    // Refreshed after the new amounts are shown.
                    tvColonFullyPaid.setText(" : " + fullyPaidIn());

                    alertDialog.dismiss();
                }else {

                    // dTotalDebt is only assigned in the accepted branch, so it is still 0.0 here.
                    // That makes the third check catch the remaining case, an entered amount of 0.
                    if(et_putd.getText().toString().isEmpty()){
                        if(withInterest)
                            Toast.makeText(DebtDetail.this, "Fill debt amount" , Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(DebtDetail.this, "Fill total debt" , Toast.LENGTH_SHORT).show();
                    }else if(Double.valueOf(et_putd.getText().toString())< dTotalPaid){
                        Toast.makeText(DebtDetail.this, "Total debt can not be less than total paid" , Toast.LENGTH_SHORT).show();
                    }else if(dTotalDebt == 0.0){
                        Toast.makeText(DebtDetail.this, "Total debt can not be 0" , Toast.LENGTH_SHORT).show();
                    }else if(dTotalDebt < dTotalPaid){
                        Toast.makeText(DebtDetail.this, "Total debt can not be less than total paid" , Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

        // Color.parseColor throws IllegalArgumentException if the stored colour string is not a
        // valid colour.
        if(sharedpreferences.contains("Colour")) {
            btCancel_putd.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_putd.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }else{
            btCancel_putd.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_putd.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // create alert dialog
        alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Shows the principal and the total interest for this debt. Interest runs to today, or to the
     * finish date once the debt is marked finished.
     */
    private void popUpMoreTotalDebt() {

        // inflate the dialog layout
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        final View promptsView = li.inflate(R.layout.pop_up_view_debt_with_interest, null);

        // use the inflated layout as the dialog's view
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate= sdf.format(cal.getTime());
        String sDebtInterestField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id,"0");
        String sDebtInterestType = sharedpreferences.getString(book_id + "Debt Interest Type" + debt_id,"null");
        String sDebtInterestPer = sharedpreferences.getString(book_id + "Debt Interest Per" + debt_id,"null");
        String stotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id,"0");
        String sDebtFinish = sharedpreferences.getString(book_id + "Debt Finish" + debt_id,"No");

        // Unlike the amount dialog, an edited interest of 0 also replaces the stored settings
        // here. Only "-" or empty keeps the stored ones.
        if(!sEditInterestField.isEmpty() && !sEditInterestField.equals("-")){
            sDebtInterestField = sEditInterestField;
            sDebtInterestType = sEditInterestType;
            sDebtInterestPer = sEditInterestPer;
        }

        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        // For a finished debt, interest stops accruing at its finish date. If that date is
        // missing, the empty string is passed on as the date.
        if(sDebtFinish.equals("Yes")) {
            currentDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
        }

        String sTotalInterest = totalInterest(currentDate,sDebtInterestField,sDebtInterestType,sDebtInterestPer,stotalDebt);

        RelativeLayout rlMain_puvdwi = (RelativeLayout)promptsView.findViewById(R.id.rlMain_puvdwi);
        rlMain_puvdwi.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));

        ImageButton ibCancel_puvdwi = (ImageButton)promptsView.findViewById(R.id.ibCancel_puvdwi);
        ibCancel_puvdwi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();
            }
        });

        LinearLayout ll_puvdwi = (LinearLayout)promptsView.findViewById(R.id.ll_puvdwi);
        ll_puvdwi.setPadding(0, dpAnySize_to_int(15), 0, dpAnySize_to_int(15));
        TextView tv1_puvdwi = (TextView)promptsView.findViewById(R.id.tv1_puvdwi);
        setTextViewSize(tv1_puvdwi);
        // tv2_puvdwi and tv4_puvdwi are fields so that popUpTotalDebt(true) can update this dialog
        // after the amount is changed.
        tv2_puvdwi = (TextView)promptsView.findViewById(R.id.tv2_puvdwi);
        setTextViewSize(tv2_puvdwi);
        tv2_puvdwi.setPadding(0, dpAnySize_to_int(5), 0, 0);
        if(!sEditTotalDebt.isEmpty())
            stotalDebt = sEditTotalDebt;

        tv2_puvdwi.setText(sCurrencySymbol + " " + stotalDebt);

        // Only in edit mode 1 is the amount tappable. The grey background marks it, and a tap
        // opens the amount dialog in its interest form.
        if(i_editMode == 1) {
            tv2_puvdwi.setBackgroundColor(Color.parseColor("#C0C0C0"));
            tv2_puvdwi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpTotalDebt(true);
                }
            });
        }

        LinearLayout ll1_puvdwi = (LinearLayout)promptsView.findViewById(R.id.ll1_puvdwi);
        LinearLayout.LayoutParams ll1_puvdwi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        ll1_puvdwi_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        ll1_puvdwi.setLayoutParams(ll1_puvdwi_params);
        TextView tv3_puvdwi = (TextView)promptsView.findViewById(R.id.tv3_puvdwi);
        setTextViewSize(tv3_puvdwi);
        tv3_puvdwi.setPadding(0, dpAnySize_to_int(20), 0, 0);
        // The label names the finish date to match the interest computed up to that date above.
        if(sDebtFinish.equals("Yes")) {
            String sDebtFinishDate = sharedpreferences.getString(book_id + "Debt Finish Date" + debt_id, "");
            tv3_puvdwi.setText("Total Interest (" + sDebtFinishDate + ") :");
        }
        tv4_puvdwi = (TextView)promptsView.findViewById(R.id.tv4_puvdwi);
        setTextViewSize(tv4_puvdwi);
        tv4_puvdwi.setPadding(0, dpAnySize_to_int(5), 0, 0);
        tv4_puvdwi.setText(sCurrencySymbol + " " + sTotalInterest);
        LinearLayout ll2_puvdwi = (LinearLayout)promptsView.findViewById(R.id.ll2_puvdwi);
        LinearLayout.LayoutParams ll2_puvdwi_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,dpAnySize_to_int(3));
        ll2_puvdwi_params.setMargins(0, dpAnySize_to_int(3), 0, 0);
        ll2_puvdwi.setLayoutParams(ll2_puvdwi_params);

        // create alert dialog
        alertDialog2 = alertDialogBuilder.create();

        // show it
        alertDialog2.show();

    }

}
