/*
 * Shows files as rows with a name, a size in megabytes, a file icon, a coloured strip and a
 * checkbox, tracking checked rows in a map keyed by position. The constructor marks every position
 * unchecked and fixes one random colour per position, so a row keeps its colour across binds.
 * Ticking a box updates the map and, when the context is MainActivity, calls its onFileChecked;
 * getFile reads the map back.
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

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class FileAdpater extends RecyclerView.Adapter<FileAdpater.MyViewHolder> {

    private Context mContext;
    /**
     * put boxes true as Boolean.TRUE, which the identity test in getFile depends on.
     */
    HashMap<Integer,Boolean> selecteditem2 = new HashMap<>();
    ArrayList<String> titles;
    ArrayList<File> files;
int[] colocode = {R.color.a1,R.color.a2,R.color.a3,R.color.a4,R.color.a5};
    ArrayList<Integer> co= new ArrayList<>();
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail;
        public CheckBox check;
        TextView colorrid;

        public MyViewHolder(View view) {
            super(view);
            // Holders are not recycled, so each one stays tied to the position its checkbox
            // listener captured.
            this.setIsRecyclable(false);
            title = (TextView) view.findViewById(R.id.title);
            count = (TextView) view.findViewById(R.id.count);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            check = (CheckBox) view.findViewById(R.id.check);
            colorrid = (TextView) itemView.findViewById(R.id.colorrid);

        }
    }
    public FileAdpater(Context mContext, ArrayList<String> titles,ArrayList<File> files) {
        this.mContext = mContext;
        this.titles = titles;
        this.files = files;
        Random rnd = new Random();
        for (int i = 0; i < titles.size(); i++) {
            selecteditem2.put(i, false);

            int q = rnd.nextInt(colocode.length);
            co.add(colocode[q]);

        }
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
        File file= files.get(position);
       // 1,572,864 bytes gives 1.5, shown as "Size :1.5MB"; the pattern keeps at most two decimals
       // and drops trailing zeros, so 3,145,728 bytes shows "3".
       double y= file.length()/(1024.0*1024.0);
        holder.title.setText(titles.get(position));


        String sizeText = new DecimalFormat("##.##").format(y);

        holder.count.setText("Size :"+sizeText+"MB");
        holder.thumbnail.setImageResource(R.drawable.file_icon);
        holder.colorrid.setBackgroundColor(mContext.getResources().getColor(co.get(position)));

        // The state is restored before any listener is attached, so this setChecked neither writes
        // the map nor notifies MainActivity.
        if (selecteditem2.get(position) != null) {
            holder.check.setChecked(selecteditem2.get(position));
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                selecteditem2.put(position, isChecked);
                if(mContext instanceof MainActivity)
                { ((MainActivity) mContext).onFileChecked();}

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows titles; files must be at least as long or files.get throws.
        return titles.size();
    }

    // Index of the last checked item, or 0 if none is checked.
    public int getFile() {
        int s = 0;

            // With rows 1 and 3 checked the loop ends at s = 3; a lone check on row 0 also yields
            // 0.
            for (int i = 0; i < titles.size(); i++) {
                if (selecteditem2.get(i) == Boolean.TRUE) {
                    s = i;
                }
            }
            return s;


}}
