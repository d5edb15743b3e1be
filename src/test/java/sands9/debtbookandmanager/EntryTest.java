package sands9.debtbookandmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.time.LocalDate;

/**
 * What the tests of the debt and lend screens share. The two sides are mirrors, so each test is
 * written once on the side's word ("Debt" or "Lend"), which names its screens, keys, sort titles
 * and view suffixes (_DA/_LA on the lists, _NDA/_NLA on the forms, _DDA/_LDA, _DTA/_LTA).
 */
abstract class EntryTest extends AppTest {

    /** The app's folder in DCIM. */
    static final String FOLDER = "Debt Book and Manager";

    /** "Debt" or "Lend". */
    final String word;
    /** The key of what was paid back: "Total Paid" or "Total Collected". */
    final String paid;
    /** The key of an entry's currency name: "Currency Name" or "Currency Name Lend". */
    final String currencyName;

    EntryTest(String word, String paid, String currencyName) {
        this.word = word;
        this.paid = paid;
        this.currencyName = currencyName;
    }

    /** The side's screen: "" for the list, "New" for the form, "Detail" or "Transaction". */
    @SuppressWarnings("unchecked")
    Class<? extends Activity> screen(String kind) {
        try {
            String name = kind.equals("New") ? kind + word : word + kind;
            return (Class<? extends Activity>) Class.forName(getClass().getPackage().getName() + "." + name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The list as a user reaches it: the launcher, then the side's button on the home screen. */
    Activity openList() {
        MainActivity home = start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        click(home.findViewById(id("bt" + word + "_MA")));
        return follow(home, screen(""));
    }

    /** The side's new-entry form, opened by the list's round button. */
    Activity openForm() {
        Activity list = openList();
        click(first(list, FloatingActionButton.class));
        return follow(list, screen("New"));
    }

    /** Adds one through the side's list and form; returns the list. */
    Activity add(String name, String amount, LocalDate start) {
        return addEntry(screen(""), screen("New"), name, amount, start.getYear(), start.getMonthValue(), start.getDayOfMonth());
    }

    /** Opens the detail of the list row that shows that name, as a user taps it. */
    Activity openRow(Activity list, String name) {
        tap(withText(list, name));
        return follow(list, screen("Detail"));
    }

    int id(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The view of that id name (with the screen's suffix), for views the screen keeps no field of. */
    View view(Activity screen, String name) {
        return screen.findViewById(id(name + suffix(screen)));
    }

    static void type(Activity screen, String field, String text) {
        EditText edit = v(screen, field);
        edit.setText(text);
    }

    /** Types the text, saves, and gives the toast that the screen answered with. */
    static String typeAndSave(Activity screen, String field, String text, View save) {
        type(screen, field, text);
        click(save);
        return toast();
    }

    static String shown(Activity screen, String field) {
        return ((TextView) v(screen, field)).getText().toString();
    }

    static void fill(Activity form, String name, String amount, LocalDate start) {
        type(form, "etName", name);
        type(form, "etAmount", amount);
        click(v(form, "tvDateStart"));
        pick(start);
    }

    /** What book 1 keeps of the first entry under that key ("Name" is "1Debt Name0"). */
    String stored(String key) {
        return prefs.getString("1" + word + " " + key + "0", null);
    }

    File profilePhoto() {
        return new File(context.getDir("imageDir", Context.MODE_PRIVATE), "1" + word + " Profile Photo0.jpg");
    }
}
