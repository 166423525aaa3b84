/*
 * Binds parallel arrays of audio names, paths and preformatted size strings to checkable rows with
 * a fixed audio icon and a random colored stripe. The row count comes from the names array, so the
 * size array must be at least as long. Check states live in a position-keyed map seeded false in
 * the constructor; toggling a box updates it and calls onAudioChecked when the context is
 * MainActivity, and getAudio reads it back. getFolderSize is a static recursive helper that sums
 * file lengths under a path.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AudioAdpater extends RecyclerView.Adapter<AudioAdpater.MyViewHolder> {
    private Context mContext;
    String[] mAudioPath;
    String[] mMusicList;
    String[] size;

    int[] colocode = {R.color.a1, R.color.a2, R.color.a3, R.color.a4, R.color.a5};
    /**
     * One color resource per name, drawn once so a row's stripe stays the same across rebinds.
     */
    ArrayList<Integer> co = new ArrayList<>();
    HashMap<Integer, Boolean> selecteditem2 = new HashMap<Integer, Boolean>();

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


    public AudioAdpater(Context mContext, String[] mMusicList, String[] mAudioPath, String[] size) {
        this.mContext = mContext;
        this.mAudioPath = mAudioPath;
        this.mMusicList = mMusicList;
        this.size = size;
        Random r = new Random();
        for (int m = 0; m < mMusicList.length; m++) {
            selecteditem2.put(m, false);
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
        holder.title.setText(mMusicList[position]);
        // Size entries are shown as given, with no unit added here.
        holder.count.setText("Size :" + size[position]);
        holder.thumbnail.setImageResource(R.drawable.audio_icon);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));
        // Restoring the stored state before attaching the listener keeps this restore from writing
        // back or notifying MainActivity; the null check covers unseeded positions.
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
                            .onAudioChecked();
                }
            }
        });
    }

    /**
     * Depth-first sum of byte lengths. A folder with files of 100 and 200 bytes plus a subfolder
     * holding a 50-byte file gives 350. A plain file returns its own length, and a missing path is
     * not a directory, so File.length() gives 0.
     */
    public static long getFolderSize(File file) {
        long size = 0;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles() returns null for unreadable directories
            if (children != null) {
                for (File child : children) {
                    size += getFolderSize(child);
                }
            }
        } else
            size = file.length();
        return size;
    }

    @Override
    public int getItemCount() {
        return mMusicList.length;
    }

    // Index of the last checked item, or 0 if none is checked.
    public int getAudio() {
        int pos = 0;
        for (int m = 0; m < mMusicList.length; m++) {
            // Identity comparison works because autoboxed true is the cached Boolean.TRUE; with
            // rows 1 and 4 checked the result is 4.
            if (selecteditem2.get(m) == Boolean.TRUE) {
                pos = m;
            }
        }
        return pos;
    }
}
