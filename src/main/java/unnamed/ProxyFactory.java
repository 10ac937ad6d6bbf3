/*
 * Creates placeholder implementations of interfaces. Every call on the proxy returns the zero
 * value for a primitive return type, or null for any reference type. nonNullOr substitutes such a
 * placeholder when the given value is null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> clz) {
        // The proxy also routes hashCode, equals and toString through the handler, which gives 0,
        // false and null.
        return (T) Proxy.newProxyInstance(clz.getClassLoader(), new Class<?>[]{clz}, zeroValueHandler());
    }

    public static <T> T nonNullOr(T value, Class<T> clz) {
        return value != null ? value : create(clz);
    }

    private static InvocationHandler zeroValueHandler() {
        return new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method != null) {
                    Class<?> returnType = method.getReturnType();
                    // void.class also counts as primitive, so void methods reach the final Integer
                    // 0, which the proxy discards.
                    if (returnType.isPrimitive()) {
                        // the innermost Object cast keeps each boxed zero from being widened to int
                        return returnType.equals(int.class) ? Integer.valueOf(0) :
                                returnType.equals(short.class) ? Short.valueOf((short) 0) :
                                        returnType.equals(long.class) ? Long.valueOf(0L) :
                                                returnType.equals(double.class) ? Double.valueOf(0.0) :
                                                        returnType.equals(float.class) ? Float.valueOf(0.0F) :
                                                                returnType.equals(boolean.class) ? Boolean.valueOf(false) :
                                                                        returnType.equals(byte.class) ? Byte.valueOf((byte) 0) :
                                                                                returnType.equals(char.class) ? (Object) Character.valueOf('\0') :
                                                                                        Integer.valueOf(0);
                    }
                }
                // Reference return types get null, boxed ones included, so a method declared to
                // return Integer yields null, not 0.
                return null;
            }
        };
    }
}
