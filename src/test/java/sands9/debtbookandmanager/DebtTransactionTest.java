package sands9.debtbookandmanager;

/** Job 7, the debt's transactions: the tests of TransactionTest on the debt side. */
public class DebtTransactionTest extends TransactionTest {
    public DebtTransactionTest() {
        super("Debt", "Total Paid", "Currency Name", "Pay", EditTransactionPhoto.class, RemoveEditPhotoTransaction.class);
    }
}
