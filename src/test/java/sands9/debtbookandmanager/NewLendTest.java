package sands9.debtbookandmanager;

/** Job 9, the new lend form: the tests of NewEntryTest on the lend side. */
public class NewLendTest extends NewEntryTest {
    public NewLendTest() {
        super("Lend", "Total Collected", "Currency Name Lend");
    }
}
