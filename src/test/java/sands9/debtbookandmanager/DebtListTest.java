package sands9.debtbookandmanager;

/** Job 4, the debt list: the tests of EntryListTest on the debt side. */
public class DebtListTest extends EntryListTest {
    public DebtListTest() {
        super("Debt", "Total Paid", "Currency Name");
    }
}
