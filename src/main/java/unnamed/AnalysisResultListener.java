/*
 * Wires heap dumps into analysis: the constructor asks ConfigLoader to mark both the given result
 * service class and HeapAnalyzerService as enabled components, and then keeps the application
 * context and that class. Each dump later passed to the listener callback is null-checked and
 * forwarded, with both stored values, to HeapAnalyzerService.
 */
package unnamed;

import android.content.Context;

import com.squareup.leakcanary.AbstractAnalysisResultService;
import com.squareup.leakcanary.internal.HeapAnalyzerService;

/**
 * A heap dump listener that hands the dump to {@link HeapAnalyzerService} for analysis.
 */
public final class AnalysisResultListener implements HeapDump.Listener {

    private final Context appContext;
    private final Class<? extends AbstractAnalysisResultService> listenerServiceClass;

    public AnalysisResultListener(Context context,
                                  Class<? extends AbstractAnalysisResultService> listenerServiceClass) {
        ConfigLoader.setComponentEnabled(context, listenerServiceClass, true);
        ConfigLoader.setComponentEnabled(context, HeapAnalyzerService.class, true);
        this.listenerServiceClass = ArgumentChecks.checkNotNull(listenerServiceClass, "listenerServiceClass");
        // Only the application context is kept, so the listener does not hold on to a
        // shorter-lived context such as an Activity passed in by the caller.
        this.appContext = ArgumentChecks.checkNotNull(context, "context").getApplicationContext();
    }

    @Override
    public void a(HeapDump heapDump) {
        ArgumentChecks.checkNotNull(heapDump, "heapDump");
        HeapAnalyzerService.a(appContext, heapDump, listenerServiceClass);
    }
}
