package sands9.debtbookandmanager;

/** Job 6, the debt detail: the tests of DetailTest on the debt side. */
public class DebtDetailTest extends DetailTest {
    public DebtDetailTest() {
        super("Debt", "Total Paid", "Currency Name");
    }
}
