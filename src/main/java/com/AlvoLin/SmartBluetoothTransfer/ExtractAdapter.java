/*
 * Binds installed apps to checkable rows with label, icon, APK size in megabytes and a random
 * colored stripe, for picking an app to extract. Stripe colors and unchecked states are fixed in
 * the constructor for indexes 0 to list.size()-1. Checking a box records the state by position and
 * calls onExtractChecked when the context is MainActivity, and getExtractApp later returns a
 * checked index from the same map.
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

/**
 * Lists apps for extraction with per-position check state in selecteditem2; mirrors AppAdapter but
 * notifies onExtractChecked.
 */
public class ExtractAdapter extends RecyclerView.Adapter<ExtractAdapter.MyViewHolder> {
    List<ApplicationInfo> list;
    private Context mContext;
    private PackageManager packageManager;
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();

    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    /**
     * One color resource per position, drawn at construction; binding a position not covered then
     * throws from co.get.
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


    public ExtractAdapter(Context mContext, List<ApplicationInfo> list) {
        this.mContext = mContext;
        this.list = list;
        packageManager = mContext.getPackageManager();

        Random r = new Random();
        for (int m = 0;m < list.size(); m++) {
            selecteditem2.put(m, false);
            // nextInt over the five colors yields 0 to 4, so neighboring rows may repeat a color.
            int r1 = r.nextInt(colocode.length);
            co.add(colocode[r1]);
        }
    }

    @Override
    public ExtractAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new ExtractAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExtractAdapter.MyViewHolder holder, final int position) {
        double sizeofa = 0;
        ApplicationInfo applicationInfo = list.get(position);
        try {
            File file = new File(applicationInfo.sourceDir);
            // A missing file gives length 0, and a null sourceDir throws in the File constructor,
            // which the empty catch absorbs, so the row reads 0MB.
            sizeofa = file.length();
            // bytes to megabytes
            sizeofa = sizeofa / (1024 * 1024);
        } catch (Exception e) {
        }
        holder.title.setText("" + applicationInfo.loadLabel(packageManager));
        // ##.## keeps at most two decimals and drops trailing zeros, so 7.5 prints as Size :7.5MB
        // and 2.0 as Size :2MB.
        holder.count.setText("Size :" + new DecimalFormat("##.##").format(sizeofa) + "MB");
        holder.thumbnail.setImageDrawable(applicationInfo.loadIcon(packageManager));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));


        // Restoring the state before attaching the listener keeps this restore from writing the
        // map or calling onExtractChecked.
        if (selecteditem2.get(position) != null) {
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The key is the position captured when this row was bound.
                selecteditem2.put(position, isChecked);
                if (mContext instanceof MainActivity) {
                    ((MainActivity) mContext)
                            .onExtractChecked();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // Index of the last checked item, or 0 if none is checked.
    public int getExtractApp() {
        int pos = 0;
        for (int m = 0;m < list.size(); m++) {
            // Identity comparison works because autoboxed true is Boolean.TRUE; unseeded keys
            // return null and count as unchecked. With rows 2 and 5 checked the result is 5.
            if (selecteditem2.get(m) == Boolean.TRUE) {
                pos = m;
            }
        }
        return pos;
    }
}
