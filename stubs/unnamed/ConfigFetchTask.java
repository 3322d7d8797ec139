/*
 * Stand-in for the one-time registration with the ad/push backend, which can't be reached here:
 * the task runs and registers nothing.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

public class ConfigFetchTask extends AsyncTask<String, Void, Void> {
    public ConfigFetchTask(Context context) {
    }

    @Override
    protected Void doInBackground(String... appNames) {
        return null;
    }
}
