/*
 * Shows a password prompt and, on a match with the stored password, opens a follow-up screen
 * chosen by the incoming "Activity" extra. All incoming extras are passed on to that screen, with
 * a "Pass" flag added. onCreate fetches the layout's views, gives the edit text and the eye button
 * runtime ids so RelativeLayout rules can refer to them, and sizes text, padding and margins from
 * the screen width. The private "mypref" preferences supply both the password and an optional
 * theme colour. The colour is applied to the header, the button and, on newer devices, the status
 * bar.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordActivity extends Activity{

    /**
     * Opened in onCreate over the private "mypref" store; the unlock button reads "Password" from
     * it and the theming reads "Colour".
     */
    SharedPreferences sharedpreferences;

    public static final String mypreference = "mypref";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); // Call the super class onCreate to complete the creation of activity like
        // the view hierarchy
        setContentView(R.layout.activity_password); // Set the layout for this activity

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // Starting value for the ids given to the layout's views at runtime; each assignment is
        // followed by an increment, so the toggle gets 111111111 and the edit text 111111112.
        int id_PA = 111111111; // For assigning Unique Ids for views

        final TextView tvHeader_PA = findViewById(R.id.tvHeader_PA);
        tvHeader_PA.setPadding(0, dpAnySize_to_int(15), 0, dp_to_int(5)); // top scales with screen width, 5dp at bottom
        // Header text size is the screen width in pixels divided by 28.8, e.g. 1080 px gives 37.5
        // sp; the float divisor keeps the fraction.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        Float divisor = Float.valueOf("28.8");
        tvHeader_PA.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/divisor);

        final ImageButton ib_view_password_PA = findViewById(R.id.ib_view_password_PA);
        // Ids must be set before any layout rule is built, because addRule stores the id value
        // read at that moment; the edit text sits left of the toggle, and the toggle aligns to the
        // edit text, by these ids.
        ib_view_password_PA.setId(id_PA);
        id_PA++;
        final EditText et_PA = findViewById(R.id.et_PA);
        et_PA.setId(id_PA);
        id_PA++;
        setTextViewSize(et_PA);
        et_PA.setPadding(dp_to_int(5), dp_to_int(5), dp_to_int(5), dp_to_int(5)); // 5dp on every side
        RelativeLayout.LayoutParams et_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        et_PA_params.setMargins(dp_to_int(5),0,0,0); // 5dp on left
        et_PA_params.addRule(RelativeLayout.LEFT_OF, ib_view_password_PA.getId());
        et_PA_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        et_PA.setLayoutParams(et_PA_params);
        ib_view_password_PA.setBackgroundColor(Color.parseColor("#222222"));
        RelativeLayout.LayoutParams ib_view_password_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ib_view_password_PA_params.setMargins(0,0,dp_to_int(5),0); //5dp on right
        // Aligning top and bottom to the edit text stretches the toggle to the field's height.
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_TOP, et_PA.getId());
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_BOTTOM, et_PA.getId());
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ib_view_password_PA_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ib_view_password_PA.setLayoutParams(ib_view_password_PA_params);
        ib_view_password_PA.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps do nothing while the field is empty; otherwise the field flips between
                // plain and masked display, and any state other than plain counts as masked, so
                // the first tap reveals the text.
                if(!et_PA.getText().toString().isEmpty()) {
                    if (et_PA.getTransformationMethod()
                            .equals(HideReturnsTransformationMethod.getInstance())) {
                        et_PA.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        et_PA.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            }
        });

        final Button bt_PA = findViewById(R.id.bt_PA); // final because it is used in the OnClickListener
        setTextViewSize(bt_PA);
        bt_PA.setPadding(dp_to_int(5), dp_to_int(5), dp_to_int(5), dp_to_int(5)); // 5dp on every side
        RelativeLayout.LayoutParams bt_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bt_PA_params.setMargins(0,dp_to_int(5),0,0);
        bt_PA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bt_PA_params.addRule(RelativeLayout.BELOW, et_PA.getId());
        bt_PA.setLayoutParams(bt_PA_params);
        bt_PA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks only when the entry equals the stored "Password" string exactly, case
                // included.
                if (et_PA.getText().toString().equals(sharedpreferences.getString("Password",""))){
                    Intent intent;
                    // The "Activity" extra picks the next screen: 1 opens DebtDetail, 2 opens
                    // LendDetail, and anything else, including a missing extra, opens
                    // MainActivity.
                    if(getIntent().getIntExtra("Activity",0)==1){
                        intent = new Intent(PasswordActivity.this, DebtDetail.class);
                    } else if(getIntent().getIntExtra("Activity",0)==2){
                        intent = new Intent(PasswordActivity.this, LendDetail.class);
                    } else {
                        intent = new Intent(PasswordActivity.this, MainActivity.class);
                    }
                    // All incoming extras are copied first and "Pass" is set to 1 afterwards, so
                    // it overrides any Pass value that came in.
                    intent.putExtras(getIntent());
                    intent.putExtra("Pass",1);
                    startActivity(intent);
                } else {
                    // On a mismatch, an empty field and a wrong entry get different messages.
                    if(et_PA.getText().toString().isEmpty()){
                        Toast.makeText(PasswordActivity.this,"Fill password", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PasswordActivity.this,"Wrong password", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // A stored "Colour" string themes the header, the button and, on API 21 and newer, the
        // status bar; without one, the same three use #00574B.
        if(sharedpreferences.contains("Colour")){
            tvHeader_PA.setBackgroundColor(Color
                    .parseColor(sharedpreferences.getString("Colour", "#00574B")));

            bt_PA.setBackgroundColor(Color
                    .parseColor(sharedpreferences.getString("Colour", "#00574B")));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color
                        .parseColor(sharedpreferences.getString("Colour", "#00574B")));// our default primary colour
            }
        } else {
            tvHeader_PA.setBackgroundColor(Color
                    .parseColor("#00574B"));

            bt_PA.setBackgroundColor(Color
                    .parseColor("#00574B"));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color
                        .parseColor("#00574B"));// our default primary colour
                //statusBar colour for api 21 and higher
            }
        }
    }

    /**
     * Converts dp to whole pixels for the current display density, rounding to the nearest pixel.
     */
    private int dp_to_int(int dp_value) {
        Resources r = getResources();
        // Convert the dps to pixels, based on the display metrics
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp_value, r.getDisplayMetrics()));
    }

    /**
     * Scales a dp amount to the screen width, with 720 px as the reference: the width is divided
     * by the integer 720/dp_value, and the result is treated as dp. For 15 dp on a 1080 px screen
     * the divider is 48 and the size is 22 dp before conversion to pixels.
     */
    private int dpAnySize_to_int(int dp_value){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 720/dp_value;
        int size = width/divider;
        return dp_to_int(size);
    }

    /**
     * Text size in sp is the screen width in pixels divided by 36, using integer division, so 1080
     * px gives 30 sp and 720 px gives 20 sp.
     */
    private void setTextViewSize(TextView tv) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divider = 36;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,width/divider);
    }
}
