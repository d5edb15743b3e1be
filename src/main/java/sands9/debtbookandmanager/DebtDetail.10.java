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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DebtDetail extends Activity {
    AlertDialog alertDialog;
    int book_id, debt_id;
    DecimalFormat df;
    TextView etInterest_DDA;
    EditText etRemaining_DDA;
    TextView etTotalDebt_DDA, etTotalInterest_DDA;
    ImageButton ibMoreTotalDebt_DDA;
    LinearLayout llTotalDebt_DDA;
    RelativeLayout rlTotalDebt_DDA;
    SharedPreferences sharedpreferences;
    TextView tvAlignRight2, tvColonFullyPaid, tvColonInterest, tvColonTotalDebt, tvColonTotalInterest, tvTotalDebt_DDA;
    String sCurrencySymbol;
    String sEditTotalDebt, sEditDueDate, sEditInterestField, sEditInterestType, sEditInterestPer;

    private void popUpInterest() {
        final LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_interest, null);
        //builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        // These ids are assigned in code because the RelativeLayout rules below refer to them
        // through getId(). Each id must be set before a rule that names it is added.
        int currentID = 3830;
        //rlParent_pui
        final RelativeLayout rlParent_pui = (RelativeLayout) promptsView.findViewById(R.id.rlParent_pui);
        rlParent_pui.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParent_pui_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_pui.setLayoutParams(rlParent_pui_params);
        rlParent_pui.setId(currentID);
        currentID++;
        //colon_pui
        final TextView colon_pui = (TextView) promptsView.findViewById(R.id.colon_pui);
        colon_pui.setId(currentID);
        currentID++;
        //rlBtIvInterest_pui
        final RelativeLayout rlBtIvInterest_pui = (RelativeLayout) promptsView.findViewById(R.id.rlBtIvInterest_pui);
        rlBtIvInterest_pui.setPadding(dpAnySize_to_int(5), 0, dpAnySize_to_int(3), 0);
        RelativeLayout.LayoutParams rlBtIvInterest_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlBtIvInterest_pui_params.addRule(RelativeLayout.ALIGN_TOP, colon_pui.getId());
        rlBtIvInterest_pui_params.addRule(RelativeLayout.ALIGN_BOTTOM, colon_pui.getId());
        rlBtIvInterest_pui.setLayoutParams(rlBtIvInterest_pui_params);
        rlBtIvInterest_pui.setId(currentID);
        currentID++;
        //btInterestPer_pui
        final Button btInterestPer_pui = (Button) promptsView.findViewById(R.id.btInterestPer_pui);
        setTextViewSize(btInterestPer_pui);
        //ivInterestPer_pui
        final ImageView ivInterestPer_pui = (ImageView) promptsView.findViewById(R.id.ivInterestPer_pui);
        //btInterestType_pui
        final Button btInterestType_pui = (Button) promptsView.findViewById(R.id.btInterestType_pui);
        setTextViewSize(btInterestType_pui);
        final RelativeLayout.LayoutParams btInterestType_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btInterestType_pui_params.addRule(RelativeLayout.CENTER_VERTICAL);
        btInterestType_pui_params.addRule(RelativeLayout.RIGHT_OF, rlBtIvInterest_pui.getId());
        btInterestType_pui_params.addRule(RelativeLayout.ALIGN_TOP, colon_pui.getId());
        btInterestType_pui_params.addRule(RelativeLayout.ALIGN_BOTTOM, colon_pui.getId());
        btInterestType_pui_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        btInterestType_pui.setLayoutParams(btInterestType_pui_params);
        btInterestType_pui.setId(currentID);
        currentID++;
        // The colon is laid out here, after the type button gets its id, because its RIGHT_OF rule
        // needs that id. The button aligns vertically to the colon and the colon horizontally to
        // the button, so the two axes never wait on each other.
        setTextViewSize(colon_pui);
        colon_pui.setPadding(0, dpAnySize_to_int(5), 0, dpAnySize_to_int(5));
        RelativeLayout.LayoutParams colon_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colon_pui_params.addRule(RelativeLayout.CENTER_VERTICAL);
        colon_pui_params.addRule(RelativeLayout.RIGHT_OF, btInterestType_pui.getId());
        colon_pui_params.setMargins(dpAnySize_to_int(5), 0, 0, 0);
        colon_pui.setLayoutParams(colon_pui_params);
        //etInterestPer_pui
        final EditText etInterestPer_pui = (EditText) promptsView.findViewById(R.id.etInterestPer_pui);
        setTextViewSize(etInterestPer_pui);
        etInterestPer_pui.setPadding(0, dpAnySize_to_int(10), 0, 0);
        etInterestPer_pui.setId(currentID);
        currentID++;
        //ll_pui
        final LinearLayout ll_pui = (LinearLayout) promptsView.findViewById(R.id.ll_pui);
        ll_pui.setPadding(0, dpAnySize_to_int(3), 0, 0);
        // This is a full-width strip 3 dp high under the interest input, tinted with the colour
        // scheme below.
        RelativeLayout.LayoutParams ll_pui_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        ll_pui_params.addRule(RelativeLayout.BELOW, etInterestPer_pui.getId());
        ll_pui.setLayoutParams(ll_pui_params);
        //llBt_pui
        final LinearLayout llBt_pui = (LinearLayout) promptsView.findViewById(R.id.llBt_pui);
        llBt_pui.setPadding(0, dpAnySize_to_int(30), 0, 0);
        //btCancel_pui
        final Button btCancel_pui = (Button) promptsView.findViewById(R.id.btCancel_pui);
        setTextViewSize(btCancel_pui);
        // A width of 0 with weight 1 on both Cancel and Ok splits the row evenly between them.
        LinearLayout.LayoutParams btCancel_pui_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1.0f);
        btCancel_pui_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_pui.setLayoutParams(btCancel_pui_params);
        //btOk_pui
        final Button btOk_pui = (Button) promptsView.findViewById(R.id.btOk_pui);
        setTextViewSize(btOk_pui);
        LinearLayout.LayoutParams btOk_pui_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1.0f);
        btOk_pui_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_pui.setLayoutParams(btOk_pui_params);
        //taking data from sharedpreferences
        String sDebtInterestField = sharedpreferences.getString((book_id + "Debt Interest Field") + debt_id, "0");
        String sDebtInterestPer = sharedpreferences.getString((book_id + "Debt Interest Per") + debt_id, "null");
        String sDebtInterestType = sharedpreferences.getString((book_id + "Debt Interest Type") + debt_id, "null");
        // Unsaved edits from this screen win over stored values unless the field is empty or "-".
        // sEditInterestField must be non-null before this dialog opens.
        if(!sEditInterestField.isEmpty()&&!sEditInterestField.equals("-")) {
            sDebtInterestField = sEditInterestField;
            sDebtInterestPer = sEditInterestPer;
            sDebtInterestType = sEditInterestType;
        }
        // An empty stored field becomes "0" so Double.valueOf does not throw on it.
        if(sDebtInterestField.isEmpty()) sDebtInterestField="0";
        // The inputs are prefilled only for a nonzero interest. With zero interest they keep their
        // layout defaults.
        if(Double.valueOf(sDebtInterestField)!=0) {
            btInterestPer_pui.setText(sDebtInterestPer);
            btInterestType_pui.setText(sDebtInterestType);
            etInterestPer_pui.setText(sDebtInterestField);
        }
        //listener btInterestPer_pui
        btInterestPer_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_per);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        btInterestPer_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener ivInterestPer_pui
        ivInterestPer_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_per);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        btInterestPer_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener btInterestType_pui
        btInterestType_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a popup menu
                final PopupMenu popuMmenu = new PopupMenu(DebtDetail.this, v);
                //inflating menu from xml resource
                popuMmenu.inflate(R.menu.menu_interest_type);
                //menu item click listener
                popuMmenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        btInterestType_pui.setText(item.getTitle());
                        return true;
                    }
                });
                //displaying the popup
                popuMmenu.show();
            }
        });
        //listener btCancel_pui
        btCancel_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etTotalDebt_DDA.setEnabled(true);
                etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#C0C0C0"));
                alertDialog.dismiss();
            }
        });
        //listener btOk_pui
        btOk_pui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ok accepts only a non-empty, nonzero interest, and the two messages below cover
                // those two cases.
                if(!etInterestPer_pui.getText().toString().isEmpty()&&Double.valueOf(etInterestPer_pui.getText().toString())!=0) {
                    String sInterestField = sharedpreferences.getString((book_id + "Debt Interest Field") + debt_id, "0");
                    if(!sEditInterestField.isEmpty()&&!sEditInterestField.equals("-")) sInterestField = sEditInterestField;
                    // base debt amount without interest
                    String sDebtAmount;
                    // If an interest already applies, stored or pending, the total field shows
                    // amount plus interest, so the base comes from the stored amount or a pending
                    // total edit. Otherwise the typed total is the base, and an empty or zero
                    // total falls back to the stored amount.
                    if(!sInterestField.equals("0")&&!sInterestField.equals("null")&&!sInterestField.equals("-")&&!sInterestField.isEmpty()) {
                        sDebtAmount = sharedpreferences.getString(book_id+"Debt Amount"+debt_id,"0");
                        if(!sEditTotalDebt.isEmpty()) sDebtAmount=sEditTotalDebt;
                    }
                    else if(!etTotalDebt_DDA.getText().toString().isEmpty()&&Double.valueOf(etTotalDebt_DDA.getText().toString())!=0) sDebtAmount = etTotalDebt_DDA.getText().toString();
                    else sDebtAmount = sharedpreferences.getString(book_id+"Debt Amount"+debt_id,"0");

                    // The pending edits are overwritten only after the base amount has been
                    // chosen, because that choice reads the previous sEditInterestField to decide
                    // whether the total already includes interest.
                    sEditInterestField = etInterestPer_pui.getText().toString();
                    sEditInterestType = btInterestType_pui.getText().toString();
                    sEditInterestPer = btInterestPer_pui.getText().toString();

                    // A missing due date reads as "-", and a pending due date edit takes
                    // precedence.
                    String sDueDate = sharedpreferences.getString((book_id + "Debt Due Date") + debt_id, "-");
                    if(!sEditDueDate.isEmpty()) sDueDate = sEditDueDate;

                    tvColonInterest.setText(" : " + sCurrencySymbol + " ");
                    etInterest_DDA.setText(interest(sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount));

                    tvColonTotalInterest.setText(" : " + sCurrencySymbol + " ");
                    // The interest total shown runs up to the due date, while the total debt and
                    // remaining below use interest up to today only.
                    String sTotalInterest = totalInterest(sDueDate, sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount);
                    etTotalInterest_DDA.setText(sTotalInterest);

                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    String sCurrentDate = simpleDateFormat.format(calendar.getTime());
                    sTotalInterest = totalInterest(sCurrentDate, sEditInterestField, sEditInterestType, sEditInterestPer, sDebtAmount);
                    etTotalDebt_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest))));

                    String sPaid = sharedpreferences.getString((book_id + "Total Paid") + debt_id, "0");
                    // For example, a base of 1000, interest to today of 50 and 300 paid give a
                    // total debt of 1050 and a remaining amount of 750.
                    etRemaining_DDA.setText(changeCommaToDot(df.format(Double.valueOf(sDebtAmount) + Double.valueOf(sTotalInterest) - Double.valueOf(sPaid))));

                    tvColonFullyPaid.setText(" : " + fullyPaidIn());
                    // After interest is applied the total debt can no longer be edited. Cancel
                    // restores editing with a grey background.
                    etTotalDebt_DDA.setEnabled(false);
                    etTotalDebt_DDA.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // The row is rebuilt with the same children, so this order fixes the child
                    // order, and later children draw over earlier ones.
                    rlTotalDebt_DDA.removeAllViews();
                    rlTotalDebt_DDA.addView(tvAlignRight2);
                    rlTotalDebt_DDA.addView(tvTotalDebt_DDA);
                    rlTotalDebt_DDA.addView(tvColonTotalDebt);
                    rlTotalDebt_DDA.addView(ibMoreTotalDebt_DDA);
                    rlTotalDebt_DDA.addView(etTotalDebt_DDA);
                    rlTotalDebt_DDA.addView(llTotalDebt_DDA);
                    alertDialog.dismiss();
                } else if(etInterestPer_pui.getText().toString().isEmpty())
                    Toast.makeText(DebtDetail.this,"Fill interest",Toast.LENGTH_SHORT).show();
                else if(!etInterestPer_pui.getText().toString().isEmpty()&&Double.valueOf(etInterestPer_pui.getText().toString())==0)
                    Toast.makeText(DebtDetail.this,"Interest can not be 0",Toast.LENGTH_SHORT).show();
            }
        });
        //setting color scheme
        if(sharedpreferences.contains("Colour")) {
            rlBtIvInterest_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestPer_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ivInterestPer_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btInterestType_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            ll_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btCancel_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_pui.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            rlBtIvInterest_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestPer_pui.setBackgroundColor(Color.parseColor("#00574B"));
            ivInterestPer_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btInterestType_pui.setBackgroundColor(Color.parseColor("#00574B"));
            ll_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btCancel_pui.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_pui.setBackgroundColor(Color.parseColor("#00574B"));
        }
        // The button listeners dismiss through this field, so it is assigned before the dialog
        // shows, and each call replaces the previous dialog.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
