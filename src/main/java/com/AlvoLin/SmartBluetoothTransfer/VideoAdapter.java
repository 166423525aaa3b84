/*
 * Shows video files as rows with a name, a size in megabytes, a frame thumbnail, a coloured strip
 * and a checkbox, keeping checked rows in a map keyed by position. videoname and videopath are
 * parallel lists; the constructor seeds one unchecked entry and one random colour per name.
 * Ticking a box updates the map and, when the context is MainActivity, calls its onVideoChecked;
 * getVideo reads the map back.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import java.util.Random;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Holds Boolean.TRUE for checked rows, because put boxes true that way, which lets getVideo
     * use ==.
     */
    HashMap<Integer,Boolean> selecteditem2 = new HashMap<>();
    ArrayList<String> videopath;
    ArrayList<String> videoname;

    int[] colocode = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co= new ArrayList<>();
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Not recycled, so the position captured by the checkbox listener stays valid.
            this.setIsRecyclable(false);

            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);


        }
    }


    public VideoAdapter(Context mContext, ArrayList<String> videoname,ArrayList<String> videopath) {
        this.mContext = mContext;
        this.videoname = videoname;
        this.videopath = videopath;
        Random rnd = new Random();
        for (int i = 0; i < videoname.size(); i++) {
            selecteditem2.put(i, false);

            int q = rnd.nextInt(colocode.length);
            co.add(colocode[q]);        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.e("SHA", "SHA");
        // A missing file has length 0 and shows "Size :0Mb".
        File file = new File(videopath.get(position));
        double bytes = file.length();
        // 2,621,440 bytes is 2.5 MB, shown as "2.5"; at most two decimals are kept.
        double y = bytes / (1024.0 * 1024.0);

        holder.title.setText(videoname.get(position));

        String sizeText = new DecimalFormat("##.##").format(y);

        holder.count.setText("Size :"+sizeText+"Mb");

        // Decodes a frame synchronously during every bind; the call returns null if the video
        // can't be read, leaving the view empty.
        Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videopath.get(position), MediaStore.Video.Thumbnails.MICRO_KIND);
        holder.thumbnail.setImageBitmap(bmThumbnail);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));


        // Restored before the listener is attached, so it neither writes the map nor notifies
        // MainActivity.
        if (selecteditem2.get(position) != null) {
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                selecteditem2.put(position, isChecked);
                if(mContext instanceof MainActivity)
                {((MainActivity) mContext).onVideoChecked();}


            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows videoname, so videopath must be at least as long.
        return videoname.size();
    }




    // Index of the last checked item, or 0 if none is checked.
    public int getVideo() {
        int s = 0;

        // Rows 2 and 5 checked end with s = 5; row 0 alone also gives 0.
        for (int i = 0; i < videoname.size(); i++) {
            if (selecteditem2.get(i) == Boolean.TRUE) {
                s = i;
            }
        }
        return s;


    }
}
