package sands9.debtbookandmanager;

/** Job 10, the lend detail: the tests of DetailTest on the lend side. */
public class LendDetailTest extends DetailTest {
    public LendDetailTest() {
        super("Lend", "Total Collected", "Currency Name Lend");
    }
}
