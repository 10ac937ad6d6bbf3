/*
 * Routes AsyncTask's doInBackground to the abstract runInBackground. Because doInBackground is
 * final, subclasses can supply their work only through runInBackground.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * An AsyncTask whose background work is runInBackground.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    protected abstract Result runInBackground(Params... params);

    @Override
    protected final Result doInBackground(Params... params) {
        return runInBackground(params);
    }
}
