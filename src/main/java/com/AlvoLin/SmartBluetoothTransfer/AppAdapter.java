/*
 * Binds installed apps to checkable rows showing label, icon, APK size in megabytes and a colored
 * stripe. The constructor fixes a random stripe color and an unchecked state for indexes 0 to
 * list.size()-1, so a rebind reuses both. Toggling a box records the state by position and, when
 * the context is MainActivity, calls onAppChecked; getApp later scans the same map for a checked
 * index.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.MyViewHolder> {
    List<ApplicationInfo> list;
    private Context mContext;
    private PackageManager packageManager;
    /**
     * Keyed by position rather than by app, so reordering the list after construction would attach
     * states to different apps.
     */
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();

    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    /**
     * One color resource per position, drawn once; binding a position past the size seen at
     * construction throws from co.get.
     */
    ArrayList<Integer> co = new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;


        public MyViewHolder(View view) {
            super(view);
            // Non-recyclable holders keep each checkbox listener on the row it was bound for.
            setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }


    public AppAdapter(Context mContext, List<ApplicationInfo> list) {
        this.mContext = mContext;
        this.list = list;
        packageManager = mContext.getPackageManager();

        Random r = new Random();
        for (int m = 0; m < list.size(); m++) {
            selecteditem2.put(m, false);
            // nextInt(5) yields 0 to 4, so neighboring rows can repeat a color.
            int r1 = r.nextInt(colocode.length);
            co.add(colocode[r1]);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        double sizeofa = 0;
        ApplicationInfo applicationInfo = list.get(position);
        try {
            File file = new File(applicationInfo.sourceDir);
            // A missing file reports length 0, and a null sourceDir throws in the File constructor
            // and is swallowed below, so the row shows 0MB.
            sizeofa = file.length();
            // bytes to megabytes
            sizeofa = sizeofa / (1024 * 1024);
        } catch (Exception e) {
        }
        holder.title.setText("" + applicationInfo.loadLabel(packageManager));
        // The ##.## pattern drops trailing zeros: 3,670,016 bytes is 3.5 and prints Size :3.5MB,
        // while 5,242,880 bytes prints Size :5MB.
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(sizeofa) + "MB");
        holder.thumbnail.setImageDrawable(applicationInfo.loadIcon(packageManager));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));


        // The null check covers positions not seeded in the constructor; restoring the box before
        // attaching the listener keeps this restore from writing the map or notifying
        // MainActivity.
        if (selecteditem2.get(position) != null) {
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                selecteditem2.put(position, isChecked);
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext)
                            .onAppChecked();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Index of the last checked item, or 0 if none is checked.
    public int getApp() {
        int pos = 0;
        for (int m = 0; m < list.size(); m++) {
            // Identity comparison works because autoboxed true is the cached Boolean.TRUE; null
            // entries count as unchecked. With rows 0 and 3 checked the loop ends at 3.
            if (selecteditem2.get(m) == Boolean.TRUE) {
                pos = m;
            }
        }

        return pos;

    }
}
