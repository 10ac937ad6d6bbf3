package unnamed;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * Provides {@link ViewModel} objects kept in a {@link ViewModelStore}, creating them
 * with a {@link Factory} when the store has no matching instance.
 */
public class ViewModelProvider {
    private final Factory factory;
    private final ViewModelStore store;

    /**
     * {@code ViewModelProvider} constructor
     *
     * @param store   the store where ViewModels are kept.
     * @param factory the factory used to instantiate new ViewModels.
     */
    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.factory = factory;
        this.store = store;
    }

    /**
     * Returns an existing {@link ViewModel} or creates a new one, keyed by the canonical name
     * of the given class.
     *
     * @param modelClass The class of the ViewModel to create an instance of it if it is not
     *                   present.
     * @param <T>        The type parameter for the ViewModel.
     * @return A ViewModel that is an instance of the given type {@code T}.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        // getCanonicalName is null for local and anonymous classes, so they cannot form a key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String DEFAULT_KEY = "android.arch.lifecycle.ViewModelProvider.DefaultKey";
        // Key example: "android.arch.lifecycle.ViewModelProvider.DefaultKey:unnamed.FooViewModel".
        // One instance is kept per class per store.
        return getOrCreate(DEFAULT_KEY + ":" + canonicalName, modelClass);
    }

    /**
     * Synchronously gets or creates ViewModel and saves it in ViewModelStore
     */
    @SuppressWarnings("unchecked")
    @MainThread
    @NonNull
    public <T extends ViewModel> T getOrCreate(@NonNull String key, @NonNull Class<T> modelClass) {
        ViewModel viewModel = store.get(key);

        // isInstance is false for null, so a missing entry and an entry of another type both fall
        // through to creation.
        if (modelClass.isInstance(viewModel)) {
            //noinspection unchecked
            return (T) viewModel;
        }

        viewModel = factory.create(modelClass);
        // Replaces whatever the key held, so later calls with this key return the new instance.
        store.put(key, viewModel);
        //noinspection unchecked
        return (T) viewModel;
    }


    /**
     * Interface for factories, that can create new instances of {@link ViewModel}.
     */
    public interface Factory {
        /**
         * Creates a new instance of the given {@code Class}.
         *
         * @param modelClass a {@code Class} whose instance is requested
         * @param <T>        The type parameter for the ViewModel.
         * @return a newly created ViewModel
         */
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }
}
