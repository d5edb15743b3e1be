package sands9.debtbookandmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;

/** The rules both detail screens rest on, checked on DebtDetail and its mirror LendDetail. */
public class DetailRulesTest extends AppTest {

    /** One side of the book: its detail screen, its key word and its view-id suffix. */
    enum Side {
        DEBT(Debt.class, DebtDetail.class, "Debt", "_DDA"), LEND(Lend.class, LendDetail.class, "Lend", "_LDA");

        final Class<? extends Activity> list, screen;
        final String word, suffix;

        Side(Class<? extends Activity> list, Class<? extends Activity> screen, String word, String suffix) {
            this.list = list;
            this.screen = screen;
            this.word = word;
            this.suffix = suffix;
        }

        /** Adds one through the list's round button and the form; returns the list. */
        Activity add(String name) {
            return this == DEBT ? addDebt(name, "10", 2024, 1, 1) : addLend(name, "10", 2024, 1, 1);
        }

        /** The screen's field of that name (with the side's suffix where it has one). */
        <T> T field(Activity detail, String name) throws Exception {
            Class<?> c = detail.getClass();
            java.lang.reflect.Field f;
            try {
                f = c.getDeclaredField(name + suffix);
            } catch (NoSuchFieldException e) {
                f = c.getDeclaredField(name);
            }
            @SuppressWarnings("unchecked")
            T value = (T) f.get(detail);
            return value;
        }

        String text(Activity detail, String name) throws Exception {
            return this.<TextView>field(detail, name).getText().toString();
        }
    }

    /** The app as the launcher starts it: MainActivity records the current book (book 1). */
    @Before
    public void launch() {
        start(MainActivity.class, new Intent());
    }

    private static String dmy(LocalDate d) {
        return DebtDetailTest.dmy(d);
    }

    /** Stores slot 0 as the new-debt form does, with an amount of 1000, and opens its detail. */
    private Activity show(Side s, String start, String due, String rate, String type, String per) {
        prefs.edit().putInt("1jlh_" + s.word, 1).putString("1" + s.word + " ID0", "id")
                .putString("1" + s.word + " Name0", "X").putString("1" + s.word + " Amount0", "1000")
                .putString("1" + s.word + " Start0", start).putString("1" + s.word + " Due Date0", due)
                .putString("1" + s.word + " Interest Field0", rate)
                .putString("1" + s.word + " Interest Type0", type)
                .putString("1" + s.word + " Interest Per0", per).commit();
        return start(s.screen, new Intent().putExtra("String ID", "id"));
    }

    /** Checks the duration and the total interest up to the due date that the screen shows. */
    private void expect(Side s, String start, String due, String rate, String type, String per,
            String duration, String totalInterest) throws Exception {
        Activity detail = show(s, start, due, rate, type, per);
        String what = s + " " + start + " to " + due + " " + rate + type + " " + per;
        assertEquals(what, " : " + duration, s.text(detail, "tvColonDuration"));
        assertEquals(what, totalInterest, s.text(detail, "etTotalInterest"));
    }

    @Test
    public void interestCountsWholeDaysWeeksMonthsAndYearsAcrossMonthEndsLeapYearsAndNewYear() throws Exception {
        for (Side s : Side.values()) {
            expect(s, "30/12/2023", "02/01/2024", "1", "Fixed", "Interest/Day", "3 days", "3");
            expect(s, "28/02/2024", "01/03/2024", "1", "%", "Interest/Day", "2 days", "20");
            expect(s, "28/02/2023", "01/03/2023", "1", "%", "Interest/Day", "1 day", "10");
            expect(s, "01/01/2023", "01/01/2025", "7", "Fixed", "Interest/Week", "731 days", "728");
            expect(s, "31/01/2023", "31/03/2023", "5", "%", "Interest/Month", "59 days", "100");
            expect(s, "15/12/2023", "15/02/2024", "5", "%", "Interest/Month", "62 days", "100");
            // a year is 366 days only when it holds a 29 February
            expect(s, "01/01/2024", "01/01/2026", "100", "Fixed", "Interest/Year", "731 days", "200");
            expect(s, "01/03/2024", "01/03/2025", "10", "%", "Interest/Year", "365 days", "100");
            expect(s, "01/03/2023", "29/02/2024", "10", "%", "Interest/Year", "365 days", "0");
            Activity detail = show(s, "01/03/2023", "29/02/2024", "5", "%", "Interest/Month");
            assertEquals("50 (5% Monthly)", s.text(detail, "etInterest"));
            detail = show(s, "01/03/2023", "29/02/2024", "30", "Fixed", "Interest/Week");
            assertEquals("30 (Weekly)", s.text(detail, "etInterest"));
        }
    }

    @Test
    public void timeLeftCountsFromTodayAndShowsNothingOnOrAfterTheDueDay() throws Exception {
        LocalDate today = LocalDate.now();
        for (Side s : Side.values()) {
            String start = dmy(today.minusDays(3));
            assertEquals(" : 400 days", s.text(show(s, start, dmy(today.plusDays(400)), "0", "", ""), "tvColonTimeLeft"));
            assertEquals(" : 1 day", s.text(show(s, start, dmy(today.plusDays(1)), "0", "", ""), "tvColonTimeLeft"));
            assertEquals(" : -", s.text(show(s, start, dmy(today), "0", "", ""), "tvColonTimeLeft"));
            assertEquals(" : -", s.text(show(s, start, dmy(today.minusDays(1)), "0", "", ""), "tvColonTimeLeft"));
        }
    }

    @Test
    public void deletingOneInTheMiddleMovesTheLaterDownAndLeavesNothingBehind() throws Exception {
        File dir = context.getDir("imageDir", 0);
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Debt Book and Manager");
        dcim.mkdirs();
        for (Side s : Side.values()) {
            String w = s.word;
            for (String name : new String[] {"A", "B", "C"}) {
                s.add(name);
            }
            // B (slot 1) has a profile photo, a transaction with its photo and a reminder;
            // C (slot 2) has a transaction without photo and another reminder, and no photo.
            assertTrue(new File(dir, "1" + w + " Profile Photo1.jpg").createNewFile());
            assertTrue(new File(dir, "1" + w + " Transaction Photo 1 0.jpg").createNewFile());
            assertTrue(new File(dcim, "1" + w + " Transaction Photo 1 0.jpg").createNewFile());
            NotificationHandler.scheduleReminder(86_400_000L, Data.EMPTY, "tag-b" + w);
            String idC = prefs.getString("1" + w + " ID2", null);
            prefs.edit().putInt("1jlh_" + w + "Transaction1", 1).putInt("1jlh_" + w + "Transaction2", 1)
                    .putString("1" + w + " Name1" + w + " Transaction Amount0", "7")
                    .putString("1" + w + " Name2" + w + " Transaction Amount0", "5")
                    .putString("1" + w + " Reminder 11", "Checked").putString("1" + w + " Reminder 1 tag1", "tag-b" + w)
                    .putString("1" + w + " Reminder 22", "Checked").putString("1" + w + " Reminder 2 tag2", "tag-c" + w)
                    .commit();

            Activity detail = start(s.screen, new Intent().putExtra("String ID", prefs.getString("1" + w + " ID1", "")));
            ArrayList<View> delete = new ArrayList<>();
            detail.getWindow().getDecorView().findViewsWithText(delete, "Delete", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            click(delete.get(0));
            click(withText(latestDialog().getWindow().getDecorView(), "OK"));
            follow(detail, s.list);

            assertEquals(2, prefs.getInt("1jlh_" + w, 0));
            assertEquals("C", prefs.getString("1" + w + " Name1", null));
            assertEquals(idC, prefs.getString("1" + w + " ID1", null));
            assertEquals("5", prefs.getString("1" + w + " Name1" + w + " Transaction Amount0", null));
            assertEquals("tag-c" + w, prefs.getString("1" + w + " Reminder 2 tag1", null));
            assertEquals("null", prefs.getString("1" + w + " Reminder 11", "null"));
            assertEquals(WorkInfo.State.CANCELLED,
                    WorkManager.getInstance(context).getWorkInfosByTag("tag-b" + w).get().get(0).getState());
            // nothing of B stays on C, which had no photos
            assertFalse(new File(dir, "1" + w + " Profile Photo1.jpg").exists());
            assertFalse(new File(dir, "1" + w + " Transaction Photo 1 0.jpg").exists());
            assertFalse(new File(dcim, "1" + w + " Transaction Photo 1 0.jpg").exists());
            // the freed slot 2 keeps nothing that a new one there would take over
            for (int r = 1; r <= 4; r++) {
                assertFalse(prefs.contains("1" + w + " Reminder " + r + "2"));
                assertFalse(prefs.contains("1" + w + " Reminder " + r + " tag2"));
            }
            detail = DebtDetailTest.openRow(s.add("D"), "D", s.screen);
            assertFalse(s.<CheckBox>field(detail, "cbReminder2").isChecked());
        }
    }
}
