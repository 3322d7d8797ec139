/*
 * Shows one row per AppEntry with its icon, label and a lock check box, and keeps each box in step
 * with AppLockDb. The constructor reads every entry's lock state once into the entry. getView then
 * shows that in-memory flag, and each tick writes the new state both to the entry and to the
 * database. Rows are recycled, so each bind first detaches the old listener and then attaches one
 * for the current entry.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

/**
 * Rows of the app list: icon, label and a lock box. Each entry's state comes from AppLockDb;
 * ticking the box stores the new state.
 */
public class AppListAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<AppEntry> apps;
    private final AppLockDb db;

    public AppListAdapter(Activity activity, ArrayList<AppEntry> apps, ArrayList<String> iconUris) {
        this.activity = activity;
        this.apps = apps;
        this.db = new AppLockDb(activity);
        // Each isLocked call opens and closes the database on its own. A package with no stored
        // row reads as unlocked.
        for (AppEntry entry : apps) entry.locked = db.isLocked(entry.packageName);
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.applist_item, parent, false);
        final AppEntry entry = apps.get(position);
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(entry.icon);
        ((TextView) row.findViewById(R.id.app_name)).setText(entry.label);
        CheckBox lock = (CheckBox) row.findViewById(R.id.app_lock);
        // A recycled row still carries the listener of the entry it last showed. Without this,
        // setChecked would fire that listener and write this row's state under the other entry's
        // package.
        lock.setOnCheckedChangeListener(null);
        lock.setChecked(entry.locked);
        lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entry.locked = isChecked;
                // setLockState only updates a row that already exists. For a package never stored
                // with addApp, the tick changes the in-memory flag only.
                db.setLockState(entry.packageName, isChecked ? 1 : 0);
            }
        });
        return row;
    }
}
