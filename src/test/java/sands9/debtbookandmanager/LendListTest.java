package sands9.debtbookandmanager;

/** Job 8, the lend list: the tests of EntryListTest on the lend side. */
public class LendListTest extends EntryListTest {
    public LendListTest() {
        super("Lend", "Total Collected", "Currency Name Lend");
    }
}
