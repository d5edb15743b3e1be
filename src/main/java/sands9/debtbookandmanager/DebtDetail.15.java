package sands9.debtbookandmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DecimalFormat;

/**
 * Screen with the details of one debt. The paid share of the total debt is shown as a 50-segment
 * bar with a percentage label, and a photo can be removed after a confirmation.
 */
public class DebtDetail extends Activity {
    TextView etTotalDebt_DDA;
    EditText etTotalPaid_DDA;
    TextView tvChart_DDA;
    AlertDialog alertDialog;
    RelativeLayout rlPhoto_DDA, rlChart_DDA;
    ImageButton ibCancelPhoto_DDA, ibAddPhoto_DDA;
    int iPhoto;
    SharedPreferences sharedpreferences;

    private void makeChart(){
        DisplayMetrics displayMetrics = new DisplayMetrics();//Get screen size in pixels
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Both default to 1.0, so an empty field or a total debt of "0" shows 100% instead of
        // dividing by zero.
        Double dTotalDebt = 1.0, dTotalPaid = 1.0;

        if(!(etTotalDebt_DDA.getText().toString().isEmpty()) && !(etTotalDebt_DDA.getText().toString().equals("0")) && !(etTotalPaid_DDA.getText().toString().isEmpty())){
            dTotalDebt = Double.valueOf(etTotalDebt_DDA.getText().toString());
            dTotalPaid = Double.valueOf(etTotalPaid_DDA.getText().toString());
        }

        Double percentage = dTotalPaid/dTotalDebt*100.0;
        int count = 100;
        // Steps count down from 100 by 2 until it is no greater than the percentage, so count is
        // always even and between 0 and 100. Example: 37% stops at count 36 after 32 steps. A
        // percentage above 100 keeps count at 100, and a negative one ends at 0.
        for(int i=0; i<50;i++){
            if (percentage>=count){
                // Setting i to 50 ends the loop once count has been found.
                i=50;
            }else{
                count-=2;
            }
        }

        LinearLayout.LayoutParams rlChart_DDA_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(36));
        rlChart_DDA_params.setMargins(dpAnySize_to_int(10), 0, dpAnySize_to_int(10), dpAnySize_to_int(10));
        rlChart_DDA.setLayoutParams(rlChart_DDA_params);

        RelativeLayout.LayoutParams llLineLeft_DDA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), dpAnySize_to_int(36));
        llLineLeft_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ((LinearLayout)findViewById(R.id.llLineLeft_DDA)).setLayoutParams(llLineLeft_DDA_params);

        RelativeLayout.LayoutParams llLineTop_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        ((LinearLayout)findViewById(R.id.llLineTop_DDA)).setLayoutParams(llLineTop_DDA_params);

        RelativeLayout.LayoutParams llChartMiddle_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(30));
        llChartMiddle_DDA_params.setMargins(dpAnySize_to_int(3), dpAnySize_to_int(3), dpAnySize_to_int(3), 0);
        ((LinearLayout)findViewById(R.id.llChartMiddle_DDA)).setLayoutParams(llChartMiddle_DDA_params);

        RelativeLayout.LayoutParams llLineBottom_DDA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAnySize_to_int(3));
        llLineBottom_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ((LinearLayout)findViewById(R.id.llLineBottom_DDA)).setLayoutParams(llLineBottom_DDA_params);

        RelativeLayout.LayoutParams llLineRight_DDA_params = new RelativeLayout.LayoutParams(dpAnySize_to_int(3), dpAnySize_to_int(36));
        llLineRight_DDA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((LinearLayout)findViewById(R.id.llLineRight_DDA)).setLayoutParams(llLineRight_DDA_params);

        LinearLayout[] llChart = new LinearLayout[50];

        llChart[0] =(LinearLayout)findViewById(R.id.llChart_1_DDA);
        llChart[1] =(LinearLayout)findViewById(R.id.llChart_2_DDA);
        llChart[2] =(LinearLayout)findViewById(R.id.llChart_3_DDA);
        llChart[3] =(LinearLayout)findViewById(R.id.llChart_4_DDA);
        llChart[4] =(LinearLayout)findViewById(R.id.llChart_5_DDA);
        llChart[5] =(LinearLayout)findViewById(R.id.llChart_6_DDA);
        llChart[6] =(LinearLayout)findViewById(R.id.llChart_7_DDA);
        llChart[7] =(LinearLayout)findViewById(R.id.llChart_8_DDA);
        llChart[8] =(LinearLayout)findViewById(R.id.llChart_9_DDA);
        llChart[9] =(LinearLayout)findViewById(R.id.llChart_10_DDA);
        llChart[10] =(LinearLayout)findViewById(R.id.llChart_11_DDA);
        llChart[11] =(LinearLayout)findViewById(R.id.llChart_12_DDA);
        llChart[12] =(LinearLayout)findViewById(R.id.llChart_13_DDA);
        llChart[13] =(LinearLayout)findViewById(R.id.llChart_14_DDA);
        llChart[14] =(LinearLayout)findViewById(R.id.llChart_15_DDA);
        llChart[15] =(LinearLayout)findViewById(R.id.llChart_16_DDA);
        llChart[16] =(LinearLayout)findViewById(R.id.llChart_17_DDA);
        llChart[17] =(LinearLayout)findViewById(R.id.llChart_18_DDA);
        llChart[18] =(LinearLayout)findViewById(R.id.llChart_19_DDA);
        llChart[19] =(LinearLayout)findViewById(R.id.llChart_20_DDA);
        llChart[20] =(LinearLayout)findViewById(R.id.llChart_21_DDA);
        llChart[21] =(LinearLayout)findViewById(R.id.llChart_22_DDA);
        llChart[22] =(LinearLayout)findViewById(R.id.llChart_23_DDA);
        llChart[23] =(LinearLayout)findViewById(R.id.llChart_24_DDA);
        llChart[24] =(LinearLayout)findViewById(R.id.llChart_25_DDA);
        llChart[25] =(LinearLayout)findViewById(R.id.llChart_26_DDA);
        llChart[26] =(LinearLayout)findViewById(R.id.llChart_27_DDA);
        llChart[27] =(LinearLayout)findViewById(R.id.llChart_28_DDA);
        llChart[28] =(LinearLayout)findViewById(R.id.llChart_29_DDA);
        llChart[29] =(LinearLayout)findViewById(R.id.llChart_30_DDA);
        llChart[30] =(LinearLayout)findViewById(R.id.llChart_31_DDA);
        llChart[31] =(LinearLayout)findViewById(R.id.llChart_32_DDA);
        llChart[32] =(LinearLayout)findViewById(R.id.llChart_33_DDA);
        llChart[33] =(LinearLayout)findViewById(R.id.llChart_34_DDA);
        llChart[34] =(LinearLayout)findViewById(R.id.llChart_35_DDA);
        llChart[35] =(LinearLayout)findViewById(R.id.llChart_36_DDA);
        llChart[36] =(LinearLayout)findViewById(R.id.llChart_37_DDA);
        llChart[37] =(LinearLayout)findViewById(R.id.llChart_38_DDA);
        llChart[38] =(LinearLayout)findViewById(R.id.llChart_39_DDA);
        llChart[39] =(LinearLayout)findViewById(R.id.llChart_40_DDA);
        llChart[40] =(LinearLayout)findViewById(R.id.llChart_41_DDA);
        llChart[41] =(LinearLayout)findViewById(R.id.llChart_42_DDA);
        llChart[42] =(LinearLayout)findViewById(R.id.llChart_43_DDA);
        llChart[43] =(LinearLayout)findViewById(R.id.llChart_44_DDA);
        llChart[44] =(LinearLayout)findViewById(R.id.llChart_45_DDA);
        llChart[45] =(LinearLayout)findViewById(R.id.llChart_46_DDA);
        llChart[46] =(LinearLayout)findViewById(R.id.llChart_47_DDA);
        llChart[47] =(LinearLayout)findViewById(R.id.llChart_48_DDA);
        llChart[48] =(LinearLayout)findViewById(R.id.llChart_49_DDA);
        llChart[49] =(LinearLayout)findViewById(R.id.llChart_50_DDA);

        // Each of the 50 segments stands for 2%, so count/2 segments are green and the rest white.
        // Every segment is recoloured, so an earlier chart leaves no green behind.
        for(int i=0; i<count/2;i++){
            llChart[i].setBackgroundColor(Color.GREEN);
        }
        for(int i=count/2; i<50;i++){
            llChart[i].setBackgroundColor(Color.WHITE);
        }

        RelativeLayout.LayoutParams tvChart_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvChart_params.addRule(RelativeLayout.CENTER_VERTICAL);

        // The "#" pattern prints no decimals and rounds half to even. Example: 66.67 becomes
        // "67%".
        DecimalFormat df = new DecimalFormat("#");
        tvChart_DDA.setText(changeCommaToDot(df.format(percentage))+"%");
        setTextViewSize(tvChart_DDA);
        tvChart_DDA.setTextColor(Color.BLACK);
        tvChart_DDA.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        tvChart_DDA.setLayoutParams(tvChart_params);
        // A view that already has a parent cannot be added again, so tvChart_DDA must have been
        // taken out by removeChart before this runs a second time.
        rlChart_DDA.addView(tvChart_DDA);
    }

    private void removeChart(){
        // A height of 0 collapses the chart, and removing the label lets makeChart add it again.
        LinearLayout.LayoutParams rlChart_DDA_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        rlChart_DDA.setLayoutParams(rlChart_DDA_params);
        rlChart_DDA.removeView(tvChart_DDA);
    }

    private int dp_to_int(int dp){
        Resources r = getResources();
        // Converts dp to pixels for the current density, rounded to the nearest whole pixel.
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
        return px;
    }

    private void popUpBackRemovePhoto() {//If delete the photo, show a dialog asking user for "sure" and "go back".
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        int k=3800;
        //popup title
        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0,dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Remove photo ?");
        setTextViewSize(tv_ddt);
        // The title needs a real id so the button row below can be placed under it with BELOW.
        tv_ddt.setId(k++);

        //buttons
        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        final Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        // The listener reads alertDialog when clicked, not when created, so it gets the dialog
        // assigned below.
        btCancel_adt.setOnClickListener(new View.OnClickListener() {//Go back.
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        final Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1f);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {//Remove the photo.
            @Override
            public void onClick(View view) {
                // Clearing all views first lets the add-photo and cancel buttons be added back
                // without already having a parent. iPhoto 0 marks that no photo is set.
                iPhoto = 0;
                rlPhoto_DDA.removeAllViews();
                rlPhoto_DDA.addView(ibAddPhoto_DDA);
                rlPhoto_DDA.addView(ibCancelPhoto_DDA);
                alertDialog.dismiss();
            }
        });

        //Set color, check preferences color
        if(sharedpreferences.contains("Colour")) {
            // The stored colour is used for both buttons. "#00574B" is used when none has been
            // saved.
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private int dpAnySize_to_int(int dpSize){
        //Get screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Sizes are scaled against a 720-pixel-wide reference screen, then treated as dp. Example:
        // width 1080 and dpSize 10 give 720/10 = 72, then 1080/72 = 15, so dp_to_int(15). Integer
        // division truncates at both steps, and dpSize must be 1 to 720, since 0, or a first
        // quotient of 0, divides by zero.
        int dpAnySize = 720/dpSize;
        dpAnySize = width / dpAnySize;
        return dp_to_int(dpAnySize);
    }

    private void setTextViewSize(TextView tv) {//This function set textview sizes. The smaller screen has smaller text size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Text size grows with screen width, in sp. Example: 1080 pixels gives 1080/36 = 30sp,
        // with integer division.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayMetrics.widthPixels / 36);
    }

    private void setTextButtonSize(Button bt) {//This function set button text sizes. The smaller screen has smaller text size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, displayMetrics.widthPixels / 36);
    }

    private static String changeCommaToDot(String s) {//This function changes every comma to a dot.
        boolean bComma = false;
        String r = "";

        // Setting i past the end stops the scan at the first comma.
        for(int i=0;i<s.length();i++){
            if(s.charAt(i)==','){
                bComma = true;
                i=(s.length()+1);
            }
        }
        // Every comma is replaced, not only the first. Example: "1,5" becomes "1.5". Input with no
        // comma, including an empty string, comes back unchanged.
        if(bComma){
            for(int i=0;i<s.length();i++){
                if(s.charAt(i)==','){
                    r=r+".";
                }else{
                    r=r+s.charAt(i);
                }
            }
        }
        if(!bComma){
            r=s;
        }

        return r;
    }

}
