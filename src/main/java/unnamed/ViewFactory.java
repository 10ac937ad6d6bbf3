package unnamed;

/**
 * The live rooms' name for ProxyFactory: a placeholder view whose methods do nothing.
 */
public class ViewFactory extends ProxyFactory {

    public static <T> T createEmptyView(Class<T> clz) {
        return create(clz);
    }
}
