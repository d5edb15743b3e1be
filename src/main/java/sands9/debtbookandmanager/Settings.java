/*
 * Edits the shared "mypref" values from a form and recolours itself at once. Colour buttons save
 * immediately when tapped. Decimal digits and password are written only by the Save button, after
 * both fields pass their checks. Leaving through the back arrow or the system back starts the
 * screen that opened Settings, passing "Pass" on as the other screens do.
 */
package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Writes what the other screens read: the header colour "Colour" (a string Color.parseColor
 * takes), the number of decimal digits under key "4" (as text), "Password" and "Password enable".
 * Back returns to Debt ("toSettings" 1), Lend ("toSettings" 2) or else MainActivity.
 */
public class Settings extends Activity {

    SharedPreferences sharedpreferences;

    public static final String mypreference = "mypref";
    /**
     * The preference key for the digit count; the default value "4" used when reading it is a
     * separate string that happens to match.
     */
    public static final String SInputdecimal = "4";

    TextView tvHeader_SA;
    Button btSave_SA;
    EditText etDecimal_SA, etPassword_SA;
    CheckBox cbPassword_SA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        tvHeader_SA = findViewById(R.id.tvHeader_SA);
        ImageButton ibBack_SA = findViewById(R.id.ibBack_SA);
        etDecimal_SA = findViewById(R.id.etDecimal_SA);
        cbPassword_SA = findViewById(R.id.cbPassword_SA);
        etPassword_SA = findViewById(R.id.etPassword_SA);
        btSave_SA = findViewById(R.id.btSave_SA);

        ibBack_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Each colour button stores its own colour, written on it as its tag.
        int[] colourButtons = {R.id.btColour1_SA, R.id.btColour2_SA, R.id.btColour3_SA, R.id.btColour4_SA};
        for (int id : colourButtons) {
            final Button btColour = findViewById(id);
            // The tag must be a string Color.parseColor accepts, because it colours the button
            // here and is later parsed again from "Colour" by setColour and the other screens.
            btColour.setBackgroundColor(Color.parseColor(btColour.getTag().toString()));
            btColour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("Colour", btColour.getTag().toString());
                    // Committed before setColour, which reads the colour back from the
                    // preferences.
                    editor.commit();
                    setColour();
                }
            });
        }

        etDecimal_SA.setText(sharedpreferences.getString(SInputdecimal, "4"));
        cbPassword_SA.setChecked(sharedpreferences.getInt("Password enable", 0) == 1);
        // Disabling the password keeps the stored one, so it is shown here even while "Password
        // enable" is 0.
        etPassword_SA.setText(sharedpreferences.getString("Password", ""));

        btSave_SA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        setColour();
    }

    private void save() {
        String sDecimal = etDecimal_SA.getText().toString();
        String sPassword = etPassword_SA.getText().toString();
        // The digits are checked first, so with both fields empty and the box ticked only "Fill
        // decimal digits" is shown.
        if (sDecimal.isEmpty()) {
            Toast.makeText(this, "Fill decimal digits", Toast.LENGTH_SHORT).show();
        } else if (cbPassword_SA.isChecked() && sPassword.isEmpty()) {
            Toast.makeText(this, "Fill password", Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            // Parsing and re-formatting normalises the text, so "03" is stored as "3".
            editor.putString(SInputdecimal, String.valueOf(Integer.parseInt(sDecimal)));
            if (cbPassword_SA.isChecked()) {
                editor.putString("Password", sPassword);
                editor.putInt("Password enable", 1);
            } else {
                // Only the flag is cleared; "Password" keeps its old value.
                editor.putInt("Password enable", 0);
            }
            editor.commit();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        }
    }

    private void setColour() {
        // "#00574B" is used until a colour button has been tapped.
        int colour = Color.parseColor(sharedpreferences.getString("Colour", "#00574B"));
        tvHeader_SA.setBackgroundColor(colour);
        findViewById(R.id.rlHeader_SA).setBackgroundColor(colour);
        btSave_SA.setBackgroundColor(colour);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colour);
        }
    }

    /**
     * Does not call super, so the system back starts the return screen instead of just finishing
     * this one.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        Intent intent;
        // "toSettings" 1 returns to Debt, 2 to Lend, and any other value or no extra to
        // MainActivity.
        if (getIntent().getIntExtra("toSettings", 0) == 1) {
            intent = new Intent(this, Debt.class);
        } else if (getIntent().getIntExtra("toSettings", 0) == 2) {
            intent = new Intent(this, Lend.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // Forwarded "Pass" defaults to 1. With a password enabled, MainActivity then finds "Pass"
        // 1 and does not open PasswordActivity again; with none enabled, no extra is added.
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }
}
