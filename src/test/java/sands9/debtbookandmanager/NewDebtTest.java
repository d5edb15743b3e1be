package sands9.debtbookandmanager;

/** Job 5, the new debt form: the tests of NewEntryTest on the debt side. */
public class NewDebtTest extends NewEntryTest {
    public NewDebtTest() {
        super("Debt", "Total Paid", "Currency Name");
    }
}
