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
import android.widget.TextView;

/**
 * Launcher and home screen. With "Password enable" 1 and no "Pass" extra it hands over to
 * PasswordActivity, which comes back here with "Pass" 1. It records book 1 as the current book on
 * the first start, and opens the debt list, the lend list and Settings.
 */
public class MainActivity extends Activity {

    SharedPreferences sharedpreferences;

    public static final String mypreference = "mypref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);

        if (sharedpreferences.getInt("Password enable", 0) == 1 && getIntent().getIntExtra("Pass", 0) != 1) {
            startActivity(new Intent(MainActivity.this, PasswordActivity.class));
            finish();
            return;
        }

        // Books are numbered 1..jlh_Book and "<n>book_id" maps each number to the id used in the
        // keys (see NewDebt.proceed); the lists read the current book from "book_id".
        if (!sharedpreferences.contains("book_id")) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putInt("jlh_Book", 1);
            editor.putInt("1book_id", 1);
            editor.putInt("book_id", 1);
            editor.commit();
        }

        setContentView(R.layout.activity_main);

        TextView tvHeader_MA = findViewById(R.id.tvHeader_MA);
        Button btDebt_MA = findViewById(R.id.btDebt_MA);
        Button btLend_MA = findViewById(R.id.btLend_MA);
        Button btSettings_MA = findViewById(R.id.btSettings_MA);

        btDebt_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTo(Debt.class);
            }
        });
        btLend_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTo(Lend.class);
            }
        });
        btSettings_MA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainTo(Settings.class);
            }
        });

        int colour = Color.parseColor(sharedpreferences.getString("Colour", "#00574B"));
        tvHeader_MA.setBackgroundColor(colour);
        btDebt_MA.setBackgroundColor(colour);
        btLend_MA.setBackgroundColor(colour);
        btSettings_MA.setBackgroundColor(colour);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colour);
        }
    }

    /**
     * Opens the given screen; "Pass" is passed on only while a password is enabled, as the other
     * screens do.
     */
    private void mainTo(Class<? extends Activity> screen) {
        Intent intent = new Intent(this, screen);
        if (sharedpreferences.getInt("Password enable", 0) == 1) {
            intent.putExtra("Pass", getIntent().getIntExtra("Pass", 1));
        }
        startActivity(intent);
    }
}
