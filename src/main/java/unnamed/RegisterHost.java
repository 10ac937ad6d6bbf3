package unnamed;

/**
 * The activity that hosts the pages of the fill-profile wizard (ViewPagerActivity).
 */
public interface RegisterHost {

    /**
     * Moves to the next page; false when there is none.
     */
    boolean handleNextPage();

    /**
     * Moves to the previous page; on the first page it closes the wizard and returns false.
     */
    boolean handleBack();

    void finishWithResult(boolean success);

    default boolean canMoveToNextPage() {
        return handleNextPage();
    }

    default boolean canMoveToPreviousPage() {
        return handleBack();
    }

    /**
     * A finished wizard is not reopened at its last page.
     */
    default void setFinished(boolean finished) {
        if (finished) {
            UserPreferences.saveLatestPageNum(-1);
        }
    }
}
