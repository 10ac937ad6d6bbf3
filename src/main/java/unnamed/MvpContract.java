package unnamed;

/**
 * The room modules' view contract: a module binds any view that implements its own view
 * interface, which extends ViewContract.
 */
public interface MvpContract {

    interface ViewContract {
    }
}
