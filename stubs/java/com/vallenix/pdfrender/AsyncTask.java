// Stand-in for the PDF renderer SDK's AsyncTask (not served): the same contract as Android's, so it
// simply is Android's.
package com.vallenix.pdfrender;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
