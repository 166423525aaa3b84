/*
 * Shows image files as rows with a Glide-loaded thumbnail, a name, a size label, a coloured strip
 * and a checkbox, keeping checked rows in a map keyed by position. imagesPath, imagename and
 * sizeimage are parallel lists; the constructor seeds one unchecked entry and one random colour
 * per path. Ticking a box updates the map and, when the context is MainActivity, calls its
 * onImageChecked; getImage reads the map back.
 */
package com.AlvoLin.SmartBluetoothTransfer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class ImageAdpater extends RecyclerView.Adapter<ImageAdpater.MyViewHolder> {

    private Context mContext;

    /**
     * sizeimage holds ready-made text, shown after "Size :" without any conversion.
     */
    ArrayList<String> imagesPath,sizeimage;
    ArrayList<String> imagename;

    /**
     * put boxes true as Boolean.TRUE, so getImage can compare with ==.
     */
    HashMap<Integer,Boolean> selecteditem2 = new HashMap<>();
    /**
     * Five colours, indexed at random over their length.
     */
    int[] colocode = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co= new ArrayList<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Not recycled, so the position captured in the checkbox listener stays valid for this
            // holder.
            this.setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }

    public ImageAdpater(Context mContext, ArrayList<String> imagesPath,ArrayList<String> imagename, ArrayList<String> sizeimage) {

        this.mContext = mContext;
        this.imagesPath = imagesPath;
        this.sizeimage = sizeimage;
        this.imagename = imagename;
        Random rnd = new Random();

        for (int i = 0; i < imagesPath.size(); i++) {
            selecteditem2.put(i, false);

            int q = rnd.nextInt(colocode.length);
            co.add(colocode[q]);        }

    }


    @Override
    public ImageAdpater.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_adpater, parent, false);


        return new ImageAdpater.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ImageAdpater.MyViewHolder holder, final int position) {
        Log.e("SHA", "SHA");
        holder.title.setText(imagename.get(position));
        holder.count.setText("Size :"+sizeimage.get(position));
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));

        // Glide loads and decodes the file off the main thread and sets the thumbnail when it is
        // ready.
        Glide.with(mContext)
                .load(imagesPath.get(position))

                .into(holder.thumbnail);

        // Restored before the listener is attached, so it does not write the map or notify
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
                {((MainActivity) mContext).onImageChecked();}


            }
        });



    }

    @Override
    public int getItemCount() {
        // Row count follows imagesPath, so imagename and sizeimage must be at least as long.
        return imagesPath.size();
    }
    // Index of the last checked item, or 0 if none is checked.
    public int getImage() {
        int s = 0;

            // Keeps the highest checked index: rows 0 and 2 checked give 2, and row 0 alone gives
            // 0.
            for (int i = 0; i < imagesPath.size(); i++) {
                if (selecteditem2.get(i) == Boolean.TRUE) {
                    s = i;
                }
            }
            return s;


    }

}
