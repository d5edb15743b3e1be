package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;

public class DebtDetail extends Activity {

    AlertDialog alertDialog;
    int book_id;
    CheckBox cbReminder1_DDA;
    CheckBox cbReminder2_DDA;
    CheckBox cbReminder3_DDA;
    CheckBox cbReminder4_DDA;
    int debt_id;
    DecimalFormat df;
    TextView etInterest_DDA;
    TextView etPayment_DDA;
    EditText etRemaining_DDA;
    TextView etTotalDebt_DDA;
    TextView etTotalInterest_DDA;
    LinearLayout llTotalDebt_DDA;
    RelativeLayout rlTotalDebt_DDA;
    SharedPreferences sharedpreferences;
    Double totalDebt;
    TextView tvAlignRight2;
    TextView tvColonDueDate;
    TextView tvColonDuration;
    TextView tvColonFullyPaid;
    TextView tvColonInterest;
    TextView tvColonPayment;
    TextView tvColonTimeLeft;
    TextView tvColonTotalDebt;
    TextView tvColonTotalInterest;
    TextView tvTotalDebt_DDA;
    String sCurrencySymbol;
    String sEditTotalDebt;
    String sEditDueDate;
    String sEditInterestField;
    String sEditPaymentAmount;
    String sEditPaymentPer;

    private void popUpPayment(){
        LayoutInflater li = LayoutInflater.from(DebtDetail.this);
        View promptsView = li.inflate(R.layout.pop_up_debt_payment, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DebtDetail.this);
        alertDialogBuilder.setView(promptsView);

        int id1 = 4850;

        RelativeLayout rl1_pudp = (RelativeLayout) promptsView.findViewById(R.id.rl1_pudp);
        rl1_pudp.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rl1_pudp_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl1_pudp_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl1_pudp.setLayoutParams(rl1_pudp_params);
        // The RelativeLayout BELOW rule further down works by view id, so these views get explicit
        // ids, counting up from id1.
        rl1_pudp.setId(id1); id1++;

        RelativeLayout rlBtIvPeriodicPayment_pudp = (RelativeLayout) promptsView.findViewById(R.id.rlBtIvPeriodicPayment_pudp);
        rlBtIvPeriodicPayment_pudp.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3));

        final Button btPeriodicPayment_pudp = (Button) promptsView.findViewById(R.id.btPeriodicPayment_pudp);
        setTextViewSize(btPeriodicPayment_pudp);

        TextView colon_pudp = (TextView) promptsView.findViewById(R.id.colon_pudp);
        setTextViewSize(colon_pudp);
        colon_pudp.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), 0, dpAnySize_to_int(5));

        TextView tvCurrencyPeriodicPaymanet_pudp = (TextView) promptsView.findViewById(R.id.tvCurrencyPeriodicPaymanet_pudp);
        // Preference keys are book id + name + debt id, for example book 3 and debt 7 give
        // "3Currency Symbol7".
        tvCurrencyPeriodicPaymanet_pudp.setText(sharedpreferences.getString(book_id + "Currency Symbol" + debt_id, "$"));
        setTextViewSize(tvCurrencyPeriodicPaymanet_pudp);
        tvCurrencyPeriodicPaymanet_pudp.setPadding(0, dpAnySize_to_int(5), dpAnySize_to_int(5), 0);

        final EditText etPeriodicPayment_pudp = (EditText) promptsView.findViewById(R.id.etPeriodicPayment_pudp);
        setTextViewSize(etPeriodicPayment_pudp);
        etPeriodicPayment_pudp.setPadding(0,dpAnySize_to_int(5),0,0);

        // This id must be set before ll_pudp's rule reads getId() two lines down.
        etPeriodicPayment_pudp.setId(id1); id1++;

        LinearLayout ll_pudp = (LinearLayout) promptsView.findViewById(R.id.ll_pudp);
        ll_pudp.setPadding(0,dpAnySize_to_int(3),0,0);
        RelativeLayout.LayoutParams ll_pudp_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        ll_pudp_params.addRule(RelativeLayout.BELOW, etPeriodicPayment_pudp.getId());
        ll_pudp.setLayoutParams(ll_pudp_params);

        Button btCancel_pudp = (Button) promptsView.findViewById(R.id.btCancel_pudp);
        setTextViewSize(btCancel_pudp);
        LinearLayout.LayoutParams btCancel_pudp_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btCancel_pudp_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_pudp.setLayoutParams(btCancel_pudp_params);

        Button btOk_pudp = (Button) promptsView.findViewById(R.id.btOk_pudp);
        setTextViewSize(btOk_pudp);
        LinearLayout.LayoutParams btOk_pudp_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1.0f);
        btOk_pudp_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_pudp.setLayoutParams(btOk_pudp_params);

        ImageView ivPeriodicPayment_pudp = (ImageView) promptsView.findViewById(R.id.ivPeriodicPayment_pudp);


        String pPAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        String pPPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");

        // A pending edit of "-" means the payment was deleted, so the dialog falls back to the
        // stored amount and period instead.
        if (!sEditPaymentAmount.isEmpty() && !sEditPaymentAmount.equals("-")) {
            pPAmount = sEditPaymentAmount;
            pPPer = sEditPaymentPer;
        }

        // Fields stay empty unless the amount is non-zero, so a stored "0" shows the hint instead
        // of a value.
        if (Double.valueOf(pPAmount) != 0) {
            btPeriodicPayment_pudp.setText(pPPer);
            etPeriodicPayment_pudp.setText(pPAmount);
        }

        btPeriodicPayment_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(DebtDetail.this, v);
                popupMenu.inflate(R.menu.menu_pay_per);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The button's text is the chosen period; the OK handler reads it back
                        // from here.
                        btPeriodicPayment_pudp.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        ivPeriodicPayment_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(DebtDetail.this, v);
                popupMenu.inflate(R.menu.menu_pay_per);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The icon opens the same menu and writes to the same button as the button
                        // itself.
                        btPeriodicPayment_pudp.setText(item.getTitle());
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        btCancel_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btOk_pudp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pending total debt, when set, takes precedence over the stored one, so the
                // limit matches what is on screen.
                String totalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
                if (!sEditTotalDebt.isEmpty())
                    totalDebt = sEditTotalDebt;

                String sEtPeriodicPayment_pudp = etPeriodicPayment_pudp.getText().toString();
                // Accepts an amount that is non-empty, non-zero and no bigger than the total debt;
                // the branches below give one message for each way of failing. Double.valueOf
                // throws NumberFormatException on text it cannot parse.
                if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) != 0 && Double.valueOf(sEtPeriodicPayment_pudp) <= Double.valueOf(totalDebt)) {

                    sEditPaymentAmount = sEtPeriodicPayment_pudp;
                    sEditPaymentPer = btPeriodicPayment_pudp.getText().toString();

                    tvColonPayment.setText(" : " + sCurrencySymbol + " ");
                    etPayment_DDA.setText(payment(sEditPaymentAmount, sEditPaymentPer));
                    tvColonFullyPaid.setText(" : " + fullyPaidIn());

                    alertDialog.dismiss();

                } else if (sEtPeriodicPayment_pudp.isEmpty()) {
                    Toast.makeText(DebtDetail.this, "Fill payment", Toast.LENGTH_SHORT).show();
                } else if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) == 0) {
                    Toast.makeText(DebtDetail.this, "Payment amount can not be 0", Toast.LENGTH_SHORT).show();
                } else if (!sEtPeriodicPayment_pudp.isEmpty() && Double.valueOf(sEtPeriodicPayment_pudp) != 0 && Double.valueOf(sEtPeriodicPayment_pudp) > Double.valueOf(totalDebt)) {
                    Toast.makeText(DebtDetail.this, "Payment amount can not be bigger than total debt", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The default colour is only used when no "Colour" is stored; a stored value that is not a
        // valid colour makes parseColor throw.
        if (sharedpreferences.contains("Colour")) {
            rlBtIvPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivPeriodicPayment_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ll_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btCancel_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_pudp.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlBtIvPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            ivPeriodicPayment_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            ll_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btCancel_pudp.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_pudp.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // Cancel and OK dismiss through this field, so it must point at this dialog before either
        // can be clicked.
        alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }




    /**
     * Builds the "fully paid in" text, such as "4 months", from the pending edits, or from the
     * stored values where no edit is pending.
     */
    private String fullyPaidIn(){
        String s ="-";
        String interesetField = sharedpreferences.getString(book_id + "Debt Interest Field" + debt_id, "0");
        if (!sEditInterestField.isEmpty()) interesetField = sEditInterestField;

        String paymentAmount = sharedpreferences.getString(book_id + "Debt Payment Amount" + debt_id, "0");
        if(!sEditPaymentAmount.isEmpty()) paymentAmount = sEditPaymentAmount;

        // A count is only worked out when the interest is absent ("-" or "0") and a payment
        // exists; otherwise "-" is returned.
        if((interesetField.equals("-") || interesetField.equals("0")) && !paymentAmount.equals("0") && !paymentAmount.equals("-")) {

            String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
            if (!sEditTotalDebt.isEmpty())
                sTotalDebt = sEditTotalDebt;

            Double dTotalDebt = Double.valueOf(sTotalDebt);
            Double dPaymentAmount = Double.valueOf(paymentAmount);

            // Periods needed to clear the debt with no interest; for example 1000 / 300 = 3.33,
            // which is then rounded up to 4.
            Double d = dTotalDebt/dPaymentAmount;

            s = changeCommaToDot(df.format(d));

            int i, j = 0;
            boolean decimal = false;

            // Keeps the position of the last dot in the formatted count, so the integer part can
            // be cut off before it.
            for(i = 0; i < s.length(); i++){
                if (s.charAt(i) == '.' || s.charAt(i) == '.') {
                    j = i;
                    decimal = true;
                }
            }

            // A fractional period count is rounded up to the next whole period
            if(decimal) {
                String s1 = "";
                for (i = 0; i < j; i++) {
                    s1 = s1 + s.charAt(i);
                }
                d = Double.valueOf(s1) + 1;
                s = changeCommaToDot(df.format(d));
            }

            String debtPaymentPer = sharedpreferences.getString(book_id + "Debt Payment Per" + debt_id, "null");
            // The period is read from the pending edit whenever a pending amount exists, because
            // the OK handler always sets both together.
            if(!sEditPaymentAmount.isEmpty())
                debtPaymentPer = sEditPaymentPer;

            // Only these four titles get a unit; any other period text leaves the bare number.
            if (debtPaymentPer.equals("Pay/Day")) {
                if(Double.valueOf(s) == 1)
                    s = s + " day";
                else
                    s = s + " days";
            } else if (debtPaymentPer.equals("Pay/Week")) {
                if(Double.valueOf(s) == 1)
                    s = s + " week";
                else
                    s = s + " weeks";
            } else if (debtPaymentPer.equals("Pay/Month")) {
                if(Double.valueOf(s) == 1)
                    s = s + " month";
                else
                    s = s + " months";
            } else if (debtPaymentPer.equals("Pay/Year")) {
                if(Double.valueOf(s) == 1)
                    s = s + " year";
                else
                    s = s + " years";
            }
        }
        return s;
    }


    /**
     * Gives "-" for an empty or deleted due date and for a zero day count; otherwise it gives the
     * day count with "day" or "days".
     */
    private String tvDuration(String dueDate){
        String s = "-";
        if(!dueDate.isEmpty() && !dueDate.equals("-")){
            int i = duration("day", dueDate);
            if(i == 0)
                s = "-";
            else if(i == 1)
                s = i + " day";
            else
                s = i + " days";
        }
        return s;
    }


    /**
     * "-" marks the due date as deleted; reminders depend on it, so they are unchecked and
     * disabled together with it.
     */
    private void deleteDueDate(){
        sEditDueDate = "-";

        tvColonDueDate.setText(" : " + sEditDueDate);

        tvColonDuration.setText(" : " + tvDuration(sEditDueDate));
        tvColonTimeLeft.setText(" : " + timeLeft(0, sEditDueDate));

        tvColonTotalInterest.setText(" : ");
        etTotalInterest_DDA.setText("-");

        cbReminder1_DDA.setEnabled(false);
        cbReminder2_DDA.setEnabled(false);
        cbReminder3_DDA.setEnabled(false);
        cbReminder4_DDA.setEnabled(false);

        cbReminder1_DDA.setChecked(false);
        cbReminder2_DDA.setChecked(false);
        cbReminder3_DDA.setChecked(false);
        cbReminder4_DDA.setChecked(false);
    }


    /**
     * Removing the interest puts the total debt back to the principal, and the remaining amount
     * back to principal minus total paid, for example 1000 - 250 = 750.
     */
    private void deleteInterest(){
        sEditInterestField = "-";

        tvColonInterest.setText(" : ");
        etInterest_DDA.setText("-");

        tvColonTotalInterest.setText(" : ");
        etTotalInterest_DDA.setText("-");

        String sTotalDebt = sharedpreferences.getString(book_id + "Debt Amount" + debt_id, "0");
        if(!sEditTotalDebt.isEmpty())
            sTotalDebt = sEditTotalDebt;

        etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt))));

        Double dTotalPaid = Double.valueOf(sharedpreferences.getString(book_id + "Total Paid" + debt_id, "0"));
        etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sTotalDebt) - dTotalPaid)));

        tvColonFullyPaid.setText(" : " + fullyPaidIn());

        // Rebuilds the total-debt row from only these five views, which drops whatever else the
        // row held.
        rlTotalDebt_DDA.removeAllViews();
        rlTotalDebt_DDA.addView(tvAlignRight2);
        rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
        rlTotalDebt_DDA.addView(tvColonTotalDebt);
        rlTotalDebt_DDA.addView(etTotalDebt_DDA);
        rlTotalDebt_DDA.addView(llTotalDebt_DDA);
    }


    /**
     * "-" marks the payment as deleted; fullyPaidIn and popUpPayment both treat this value as no
     * payment.
     */
    private void deletePayment(){
        sEditPaymentAmount = "-";

        tvColonPayment.setText(" : ");
        etPayment_DDA.setText("-");
        tvColonFullyPaid.setText(" : -");
    }


    private void checkAllReminderDatas(){
        String s = "";
        TextView tes = (TextView) findViewById(R.id.tvTes_DTA);

        // Reminder keys put the reminder number straight before the debt id, for example reminder
        // 1 of debt 13 in book 2 gives "2Debt Reminder 113".
        for (int i = 1; i <= 4; i++){
            s = s + sharedpreferences.getString(book_id + "Debt Reminder " + i + debt_id, "null") + " " + sharedpreferences.getString(book_id + "Debt Reminder " + i + " tag" + debt_id, "null") + "\n";
        }

        String s1 = s + "Debt ID : " + sharedpreferences.getString(book_id + "Debt ID" + debt_id, "null");
    }

}
