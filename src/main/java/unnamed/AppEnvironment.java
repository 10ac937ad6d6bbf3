/*
 * Holds the process-wide Provider that supplies the role code and the Application. Until
 * setProvider runs, calls go to a placeholder built by ProxyFactory, and getAppContext reads
 * through whichever provider is current.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * TeacherApp environment info
 */
public class AppEnvironment
{
    public static interface Provider
    {
        public int getRoleCode();

        public Application getApplication();
    }

    private static Provider provider = ProxyFactory.create(Provider.class);

    public static void setProvider(@NonNull Provider provider)
    {
        AppEnvironment.provider = provider;
    }

    public static Provider getProvider()
    {
        return provider;
    }

    public static Context getAppContext()
    {
        return getProvider().getApplication().getApplicationContext();
    }
}
