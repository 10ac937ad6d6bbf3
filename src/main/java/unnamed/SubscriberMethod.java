/*
 * Holds a subscriber's reflected method, its thread mode and its event type. Equality compares a
 * key of declaring class, method name and event type name, built lazily under each object's lock.
 * hashCode uses Method.hashCode, which depends only on the declaring class and method name, so
 * equal keys always give equal hash codes.
 */
package unnamed;

import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;

final class SubscriberMethod {
    final Method method;
    final ThreadMode threadMode;
    final Class<?> eventType;
    String key;

    SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SubscriberMethod) {
            checkKey();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.checkKey();
            return key.equals(otherSubscriberMethod.key);
        } else {
            return false;
        }
    }

    private synchronized void checkKey() {
        if (key == null) {
            // Example: a method onEvent in class app.Foo taking app.Bar gives the key
            // "app.Foo#onEvent(app.Bar".
            StringBuilder sb = new StringBuilder(64);
            sb.append(method.getDeclaringClass().getName());
            sb.append('#').append(method.getName());
            sb.append('(').append(eventType.getName());
            key = sb.toString();
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
