/*
 * Robolectric tests of the debt or lend list screen: its rows, totals per currency, paid-share
 * chart, sorts and the screens its buttons start. Entries are stored through the shared add helper
 * or written straight into SharedPreferences under book "1" keys indexed by slot, then the list is
 * opened again to read what it shows. order reads the rows' view IDs, which are the storage slots,
 * so each order is checked as a slot list such as "[1, 0]". cellColour and startedNext read a
 * chart cell's colour and the class of the next screen started.
 */
package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Jobs 4 and 8: the debt or lend list, its totals, chart, sorts and buttons. */
abstract class EntryListTest extends EntryTest {

    EntryListTest(String word, String paid, String currencyName) {
        super(word, paid, currencyName);
    }

    /** The storage indices of the rows, top to bottom. */
    static String order(Activity list) {
        // Each row's view ID is its entry's slot, so Ann stored second and shown first gives "[1,
        // 0]".
        LinearLayout rows = v(list, "llParent");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ids.add(rows.getChildAt(i).getId());
        }
        return ids.toString();
    }

    int cellColour(Activity list, int cell) {
        // Chart cell IDs are "llChart_" + cell + "_" + the word's first letter + "A", so for Debt
        // cell 8 is llChart_8_DA.
        return ((ColorDrawable) list.findViewById(id("llChart_" + cell + "_" + word.charAt(0) + "A")).getBackground()).getColor();
    }

    void startedNext(Activity from, String screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Compares the full class name of the next started screen in the tests' package.
        assertEquals(getClass().getPackage().getName() + "." + screen, next.getComponent().getClassName());
    }

    @Test
    public void listShowsRowsTotalsPerCurrencyAndPaidShareAndItsButtonsOpenTheirScreens() {
        openList();
        add("Bob", "100", LocalDate.of(2024, 1, 5));
        // The form keeps the currency last chosen in the book and opens the next entry with it.
        prefs.edit().putString("1Currency Name", "EUR").putString("1Currency Symbol", "€").commit();
        add("Ann", "50", LocalDate.of(2024, 2, 1));
        prefs.edit().putString("1" + paid + "0", "25").commit(); // Bob paid 25 back
        Activity list = openList();
        assertEquals("[1, 0]", order(list));
        assertNotNull(withText(list, "Ann"));
        assertNotNull(withText(list, "Bob"));
        assertNotNull(withText(list, "75"));
        // Totals are grouped by currency: Bob's 100 in the default $ and Ann's 50 in €, with Ann's
        // remaining the full 50.
        assertEquals("$ 100 + € 50", shown(list, "tvTotalDebtAmount"));
        assertEquals("$ 25 + € 0", shown(list, "tvPaidAmount"));
        assertEquals("$ 75 + € 50", shown(list, "tvRemainingAmount"));
        // 25 of 150 is 17 %: 8 of the 50 cells (2 % each) are green.
        assertEquals("17%", shown(list, "tvChart"));
        assertEquals(Color.GREEN, cellColour(list, 8));
        assertEquals(Color.WHITE, cellColour(list, 9));

        // The second row is Bob, slot 0, so the detail is started with slot 0's ID.
        click(((LinearLayout) v(list, "llParent")).getChildAt(1));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(screen("Detail").getName(), detail.getComponent().getClassName());
        assertEquals(prefs.getString("1" + word + " ID0", null), detail.getStringExtra("String ID"));
        click(first(list, FloatingActionButton.class));
        startedNext(list, "New" + word);
        click(described(list, "Settings"));
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
        // Settings is told which side it came from: 1 for Debt, 2 otherwise.
        assertEquals(word.equals("Debt") ? 1 : 2, settings.getIntExtra("toSettings", 0));
        click(described(list, "Home"));
        startedNext(list, "MainActivity");
    }

    @Test
    public void theDefaultCurrencyAndTheSameOnePickedFromTheMenuAreOneTotal() {
        openList();
        add("Bob", "250.5", LocalDate.of(2024, 1, 5));
        Activity form = openForm();
        fill(form, "Ann", "75.25", LocalDate.of(2024, 2, 1));
        click((View) ((View) v(form, "tvCurrency")).getParent());
        chooseMenuItem("United States (United States dollar)");
        // Picking the dollar by hand stores USD in slot 1, yet its amount joins the default dollar
        // total: 250.5 + 75.25 = 325.75 under one "$".
        click(v(form, "ibProceed"));
        Activity list = follow(form, screen(""));
        assertEquals("USD", prefs.getString("1" + currencyName + "1", null));
        assertEquals("$ 325.75", shown(list, "tvTotalDebtAmount"));
    }

    @Test
    public void totalsReadRightOnAPhoneThatWritesACommaForDecimals() {
        Locale before = Locale.getDefault();
        // With German defaults a decimal is written with a comma; the totals must still read
        // 1250.5 and show it with a comma grouping and a dot decimal. The finally block puts the
        // old default back so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            openList();
            Activity list = add("Bob", "1250.5", LocalDate.of(2024, 1, 5));
            assertEquals("$ 1,250.5", shown(list, "tvTotalDebtAmount"));
            prefs.edit().putString("1Currency Name", "EUR").putString("1Currency Symbol", "€").commit();
            list = add("Ann", "50.25", LocalDate.of(2024, 2, 1));
            assertEquals("$ 1,250.5 + € 50.25", shown(list, "tvTotalDebtAmount"));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void yearlyInterestCountsEachYearWithItsOwnLength() {
        openList();
        String b = "1" + word;
        // 01/01/2020 to 01/01/2024 is four years (1461 days, one 29 February) of 100 each.
        prefs.edit().putInt("1jlh_" + word, 1).putString(b + " Name0", "Bob").putString(b + " Amount0", "1000")
                .putString(b + " Start0", "01/01/2020").putString(b + " Interest Per0", "Interest/Year")
                .putString(b + " Interest Type0", "Fixed").putString(b + " Interest Field0", "100")
                .putString(b + " Finish0", "Yes").putString(b + " Finish Date0", "01/01/2024").commit();
        Activity list = openList();
        assertEquals("$ 1,400", shown(list, "tvTotalDebtAmount"));
    }

    @Test
    public void sevenSortsOrderRowsUpAndDownAndTheLastChoiceIsKeptForTheBook() {
        openList();
        String b = "1" + word;
        // Three entries in slots 0 to 2; their remaining amounts are 300 − 290 = 10, 100 and 150,
        // and slot 0 has no due date.
        SharedPreferences.Editor e = prefs.edit().putInt("1jlh_" + word, 3);
        String[][] rows = { // name, amount, paid back, start, due date, created
            {"bob", "300", "290", "01/05/2022", null, "05/01/2024"},
            {"Alice", "100", "0", "03/02/2023", "10/10/2025", "01/02/2024"},
            {"carl", "200", "50", "15/01/2023", "09/10/2025", "03/01/2024"}};
        for (int i = 0; i < 3; i++) {
            e.putString(b + " Name" + i, rows[i][0]).putString(b + " Amount" + i, rows[i][1])
                    .putString("1" + paid + i, rows[i][2]).putString(b + " Start" + i, rows[i][3])
                    .putString("1Date " + word + " Created" + i, rows[i][5]);
            if (rows[i][4] != null) {
                e.putString(b + " Due Date" + i, rows[i][4]);
            }
        }
        // Transactions: one on entry 0; two on entry 2, the newer one first.
        e.putInt("1jlh_" + word + "Transaction0", 1).putString(b + " Name0" + word + " Transaction Date0", "01/03/2024")
                .putInt("1jlh_" + word + "Transaction2", 2).putString(b + " Name2" + word + " Transaction Date0", "05/04/2024")
                .putString(b + " Name2" + word + " Transaction Date1", "01/01/2024").commit();
        String[] titles = {"Sort by Name", "Sort by " + word + " Amount", "Sort by Remaining", "Sort by " + word + " Start",
            "Sort by Due Date", "Sort by " + word + " Created", "Sort by Last Transaction"};
        // Entries without a due date or a transaction come last both ways; the newest
        // transaction comes first going up.
        String[] up = {"[1, 0, 2]", "[1, 2, 0]", "[0, 1, 2]", "[0, 2, 1]", "[2, 1, 0]", "[2, 0, 1]", "[2, 0, 1]"};
        String[] down = {"[2, 0, 1]", "[0, 2, 1]", "[2, 1, 0]", "[1, 2, 0]", "[1, 2, 0]", "[1, 0, 2]", "[0, 2, 1]"};
        Activity list = openList();
        for (int i = 0; i < titles.length; i++) {
            click(v(list, "btSort"));
            chooseMenuItem(titles[i]);
            assertEquals(titles[i] + " up", up[i], order(list));
            click(v(list, "ibAscDes"));
            assertEquals(titles[i] + " down", down[i], order(list));
        }
        // Leaving through Home stores the last sort chosen for book 1.
        click(described(list, "Home"));
        assertEquals(titles[6], prefs.getString(b + " Bt Sort", null));
        Activity again = openList();
        assertEquals(titles[6], shown(again, "btSort"));
        // The reopened list keeps both the sort and its down direction.
        assertEquals(down[6], order(again));
    }
}
