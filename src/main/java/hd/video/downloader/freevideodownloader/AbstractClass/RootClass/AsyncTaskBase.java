package hd.video.downloader.freevideodownloader.AbstractClass.RootClass;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {
}
