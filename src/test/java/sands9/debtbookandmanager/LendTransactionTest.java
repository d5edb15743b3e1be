package sands9.debtbookandmanager;

/** Job 11, the lend's transactions: the tests of TransactionTest on the lend side. */
public class LendTransactionTest extends TransactionTest {
    public LendTransactionTest() {
        super("Lend", "Total Collected", "Currency Name Lend", "Collect",
                EditTransactionPhotoLend.class, RemoveEditTransactionPhotoLend.class);
    }
}
