/*
 * Shows each string of the list as one row of up to fifty cells by splitting the string on bar
 * characters. getView inflates the row layout only when no recycled view is passed in. It stores
 * the row's fifty TextViews in a ViewHolder kept as the view's tag, and on every call it refills
 * all cells from the current string. Cell n shows field n, so the field order in the string is the
 * column order on screen. Every cell is also given the same light grey background on each bind.
 */
package atabase.yuri;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class BrowseCustomTableList extends ArrayAdapter<String> {

    /**
     * Needed for its layout inflater whenever a new row view is created.
     */
    private final Activity context;
    /**
     * getView reads rows by position straight from this reference rather than through the
     * superclass.
     */
    private final List<String> rowList;
    /**
     * Replaced on every bind, so it holds only the fields of the row bound most recently.
     */
    String[] part = new String[0];
    /**
     * Fetched from the activity each time a row is inflated and not used when a view is recycled.
     */
    LayoutInflater inflater = null;
    /**
     * parseColor reads #RRGGBB with full alpha, giving an opaque light grey.
     */
    int iColor = Color.parseColor("#D0D0D0");

    /**
     * The row layout given to the superclass is the same one getView inflates.
     */
    public BrowseCustomTableList(Activity context, List<String> rowList) {
        super(context, R.layout.list_single, rowList);
        this.context = context;
        this.rowList = rowList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            inflater = context.getLayoutInflater();
            // With a null parent the inflater applies no parent layout params and ignores the
            // attach flag.
            view = inflater.inflate(R.layout.list_single, null, true);
            holder = new ViewHolder();
            // Cells txt0 to txt49 are looked up in the same order as the fields they will show.
            holder.txtLineCell0 = (TextView) view.findViewById(R.id.txt0);
            holder.txtLineCell1 = (TextView) view.findViewById(R.id.txt1);
            holder.txtLineCell2 = (TextView) view.findViewById(R.id.txt2);
            holder.txtLineCell3 = (TextView) view.findViewById(R.id.txt3);
            holder.txtLineCell4 = (TextView) view.findViewById(R.id.txt4);
            holder.txtLineCell5 = (TextView) view.findViewById(R.id.txt5);
            holder.txtLineCell6 = (TextView) view.findViewById(R.id.txt6);
            holder.txtLineCell7 = (TextView) view.findViewById(R.id.txt7);
            holder.txtLineCell8 = (TextView) view.findViewById(R.id.txt8);
            holder.txtLineCell9 = (TextView) view.findViewById(R.id.txt9);
            holder.txtLineCell10 = (TextView) view.findViewById(R.id.txt10);
            holder.txtLineCell11 = (TextView) view.findViewById(R.id.txt11);
            holder.txtLineCell12 = (TextView) view.findViewById(R.id.txt12);
            holder.txtLineCell13 = (TextView) view.findViewById(R.id.txt13);
            holder.txtLineCell14 = (TextView) view.findViewById(R.id.txt14);
            holder.txtLineCell15 = (TextView) view.findViewById(R.id.txt15);
            holder.txtLineCell16 = (TextView) view.findViewById(R.id.txt16);
            holder.txtLineCell17 = (TextView) view.findViewById(R.id.txt17);
            holder.txtLineCell18 = (TextView) view.findViewById(R.id.txt18);
            holder.txtLineCell19 = (TextView) view.findViewById(R.id.txt19);
            holder.txtLineCell20 = (TextView) view.findViewById(R.id.txt20);
            holder.txtLineCell21 = (TextView) view.findViewById(R.id.txt21);
            holder.txtLineCell22 = (TextView) view.findViewById(R.id.txt22);
            holder.txtLineCell23 = (TextView) view.findViewById(R.id.txt23);
            holder.txtLineCell24 = (TextView) view.findViewById(R.id.txt24);
            holder.txtLineCell25 = (TextView) view.findViewById(R.id.txt25);
            holder.txtLineCell26 = (TextView) view.findViewById(R.id.txt26);
            holder.txtLineCell27 = (TextView) view.findViewById(R.id.txt27);
            holder.txtLineCell28 = (TextView) view.findViewById(R.id.txt28);
            holder.txtLineCell29 = (TextView) view.findViewById(R.id.txt29);
            holder.txtLineCell30 = (TextView) view.findViewById(R.id.txt30);
            holder.txtLineCell31 = (TextView) view.findViewById(R.id.txt31);
            holder.txtLineCell32 = (TextView) view.findViewById(R.id.txt32);
            holder.txtLineCell33 = (TextView) view.findViewById(R.id.txt33);
            holder.txtLineCell34 = (TextView) view.findViewById(R.id.txt34);
            holder.txtLineCell35 = (TextView) view.findViewById(R.id.txt35);
            holder.txtLineCell36 = (TextView) view.findViewById(R.id.txt36);
            holder.txtLineCell37 = (TextView) view.findViewById(R.id.txt37);
            holder.txtLineCell38 = (TextView) view.findViewById(R.id.txt38);
            holder.txtLineCell39 = (TextView) view.findViewById(R.id.txt39);
            holder.txtLineCell40 = (TextView) view.findViewById(R.id.txt40);
            holder.txtLineCell41 = (TextView) view.findViewById(R.id.txt41);
            holder.txtLineCell42 = (TextView) view.findViewById(R.id.txt42);
            holder.txtLineCell43 = (TextView) view.findViewById(R.id.txt43);
            holder.txtLineCell44 = (TextView) view.findViewById(R.id.txt44);
            holder.txtLineCell45 = (TextView) view.findViewById(R.id.txt45);
            holder.txtLineCell46 = (TextView) view.findViewById(R.id.txt46);
            holder.txtLineCell47 = (TextView) view.findViewById(R.id.txt47);
            holder.txtLineCell48 = (TextView) view.findViewById(R.id.txt48);
            holder.txtLineCell49 = (TextView) view.findViewById(R.id.txt49);
            // The tag lets a later call for this recycled view skip all fifty lookups.
            view.setTag(holder);
        } else {
            // Any view handed back for reuse was built by this method, so its tag is the
            // ViewHolder set above.
            holder = (ViewHolder) view.getTag();
        }
        // The pattern "[|]" matches a literal bar, whereas a bare "|" is an empty alternation in a
        // regex and would split between every character. String.split drops trailing empty strings
        // but keeps inner ones, so "a||c" gives three parts and "a|b||" gives two. The parts are
        // padded with nulls to one per cell, and a null shows as empty text.
        part = java.util.Arrays.copyOf(rowList.get(position).split("[|]"), 50);
        // The background is set on every bind, not only on inflation, so new and recycled rows
        // alike get the grey.
        holder.txtLineCell0.setBackgroundColor(iColor);
        holder.txtLineCell1.setBackgroundColor(iColor);
        holder.txtLineCell2.setBackgroundColor(iColor);
        holder.txtLineCell3.setBackgroundColor(iColor);
        holder.txtLineCell4.setBackgroundColor(iColor);
        holder.txtLineCell5.setBackgroundColor(iColor);
        holder.txtLineCell6.setBackgroundColor(iColor);
        holder.txtLineCell7.setBackgroundColor(iColor);
        holder.txtLineCell8.setBackgroundColor(iColor);
        holder.txtLineCell9.setBackgroundColor(iColor);
        holder.txtLineCell10.setBackgroundColor(iColor);
        holder.txtLineCell11.setBackgroundColor(iColor);
        holder.txtLineCell12.setBackgroundColor(iColor);
        holder.txtLineCell13.setBackgroundColor(iColor);
        holder.txtLineCell14.setBackgroundColor(iColor);
        holder.txtLineCell15.setBackgroundColor(iColor);
        holder.txtLineCell16.setBackgroundColor(iColor);
        holder.txtLineCell17.setBackgroundColor(iColor);
        holder.txtLineCell18.setBackgroundColor(iColor);
        holder.txtLineCell19.setBackgroundColor(iColor);
        holder.txtLineCell20.setBackgroundColor(iColor);
        holder.txtLineCell21.setBackgroundColor(iColor);
        holder.txtLineCell22.setBackgroundColor(iColor);
        holder.txtLineCell23.setBackgroundColor(iColor);
        holder.txtLineCell24.setBackgroundColor(iColor);
        holder.txtLineCell25.setBackgroundColor(iColor);
        holder.txtLineCell26.setBackgroundColor(iColor);
        holder.txtLineCell27.setBackgroundColor(iColor);
        holder.txtLineCell28.setBackgroundColor(iColor);
        holder.txtLineCell29.setBackgroundColor(iColor);
        holder.txtLineCell30.setBackgroundColor(iColor);
        holder.txtLineCell31.setBackgroundColor(iColor);
        holder.txtLineCell32.setBackgroundColor(iColor);
        holder.txtLineCell33.setBackgroundColor(iColor);
        holder.txtLineCell34.setBackgroundColor(iColor);
        holder.txtLineCell35.setBackgroundColor(iColor);
        holder.txtLineCell36.setBackgroundColor(iColor);
        holder.txtLineCell37.setBackgroundColor(iColor);
        holder.txtLineCell38.setBackgroundColor(iColor);
        holder.txtLineCell39.setBackgroundColor(iColor);
        holder.txtLineCell40.setBackgroundColor(iColor);
        holder.txtLineCell41.setBackgroundColor(iColor);
        holder.txtLineCell42.setBackgroundColor(iColor);
        holder.txtLineCell43.setBackgroundColor(iColor);
        holder.txtLineCell44.setBackgroundColor(iColor);
        holder.txtLineCell45.setBackgroundColor(iColor);
        holder.txtLineCell46.setBackgroundColor(iColor);
        holder.txtLineCell47.setBackgroundColor(iColor);
        holder.txtLineCell48.setBackgroundColor(iColor);
        holder.txtLineCell49.setBackgroundColor(iColor);
        // Every cell receives its field, so for "a|b" cells 2 to 49 are emptied and a recycled row
        // keeps nothing of a wider one. Fields after the fiftieth are never shown because there
        // is no cell for them.
        if (part.length>0) holder.txtLineCell0.setText(part[0]);
        // After copyOf the array always holds exactly fifty entries, so each of these checks
        // passes.
        if (part.length>1) holder.txtLineCell1.setText(part[1]);
        if (part.length>2) holder.txtLineCell2.setText(part[2]);
        if (part.length>3) holder.txtLineCell3.setText(part[3]);
        if (part.length>4) holder.txtLineCell4.setText(part[4]);
        if (part.length>5) holder.txtLineCell5.setText(part[5]);
        if (part.length>6) holder.txtLineCell6.setText(part[6]);
        if (part.length>7) holder.txtLineCell7.setText(part[7]);
        if (part.length>8) holder.txtLineCell8.setText(part[8]);
        if (part.length>9) holder.txtLineCell9.setText(part[9]);
        // Example: "x||z" splits into x, an empty string and z, so cell 0 shows x, cell 1 is
        // blank, cell 2 shows z, and cells 3 onward get null.
        if (part.length>10) holder.txtLineCell10.setText(part[10]);
        if (part.length>11) holder.txtLineCell11.setText(part[11]);
        if (part.length>12) holder.txtLineCell12.setText(part[12]);
        if (part.length>13) holder.txtLineCell13.setText(part[13]);
        if (part.length>14) holder.txtLineCell14.setText(part[14]);
        if (part.length>15) holder.txtLineCell15.setText(part[15]);
        if (part.length>16) holder.txtLineCell16.setText(part[16]);
        if (part.length>17) holder.txtLineCell17.setText(part[17]);
        if (part.length>18) holder.txtLineCell18.setText(part[18]);
        if (part.length>19) holder.txtLineCell19.setText(part[19]);
        if (part.length>20) holder.txtLineCell20.setText(part[20]);
        if (part.length>21) holder.txtLineCell21.setText(part[21]);
        if (part.length>22) holder.txtLineCell22.setText(part[22]);
        if (part.length>23) holder.txtLineCell23.setText(part[23]);
        // An empty row string splits into one empty field, so cell 0 is blank and every later cell
        // gets null.
        if (part.length>24) holder.txtLineCell24.setText(part[24]);
        if (part.length>25) holder.txtLineCell25.setText(part[25]);
        if (part.length>26) holder.txtLineCell26.setText(part[26]);
        if (part.length>27) holder.txtLineCell27.setText(part[27]);
        if (part.length>28) holder.txtLineCell28.setText(part[28]);
        if (part.length>29) holder.txtLineCell29.setText(part[29]);
        if (part.length>30) holder.txtLineCell30.setText(part[30]);
        if (part.length>31) holder.txtLineCell31.setText(part[31]);
        if (part.length>32) holder.txtLineCell32.setText(part[32]);
        if (part.length>33) holder.txtLineCell33.setText(part[33]);
        if (part.length>34) holder.txtLineCell34.setText(part[34]);
        if (part.length>35) holder.txtLineCell35.setText(part[35]);
        if (part.length>36) holder.txtLineCell36.setText(part[36]);
        if (part.length>37) holder.txtLineCell37.setText(part[37]);
        if (part.length>38) holder.txtLineCell38.setText(part[38]);
        if (part.length>39) holder.txtLineCell39.setText(part[39]);
        if (part.length>40) holder.txtLineCell40.setText(part[40]);
        if (part.length>41) holder.txtLineCell41.setText(part[41]);
        if (part.length>42) holder.txtLineCell42.setText(part[42]);
        if (part.length>43) holder.txtLineCell43.setText(part[43]);
        if (part.length>44) holder.txtLineCell44.setText(part[44]);
        if (part.length>45) holder.txtLineCell45.setText(part[45]);
        if (part.length>46) holder.txtLineCell46.setText(part[46]);
        if (part.length>47) holder.txtLineCell47.setText(part[47]);
        if (part.length>48) holder.txtLineCell48.setText(part[48]);
        // part[49] is the highest index read, and the padded array always reaches it.
        if (part.length>49) holder.txtLineCell49.setText(part[49]);

        // Returns the new or recycled view, now showing this position's row.
        return view;
    }

    /**
     * One field per cell, filled once per inflated view and read on each rebind; as a non-static
     * inner class, each instance also refers to its adapter.
     */
    public class ViewHolder {
        /**
         * Field n holds the cell whose id ends in the same number, and it shows field n of the
         * split row.
         */
        public TextView txtLineCell0;
        public TextView txtLineCell1;
        public TextView txtLineCell2;
        public TextView txtLineCell3;
        public TextView txtLineCell4;
        public TextView txtLineCell5;
        public TextView txtLineCell6;
        public TextView txtLineCell7;
        public TextView txtLineCell8;
        public TextView txtLineCell9;
        public TextView txtLineCell10;
        public TextView txtLineCell11;
        public TextView txtLineCell12;
        public TextView txtLineCell13;
        public TextView txtLineCell14;
        public TextView txtLineCell15;
        public TextView txtLineCell16;
        public TextView txtLineCell17;
        public TextView txtLineCell18;
        public TextView txtLineCell19;
        public TextView txtLineCell20;
        public TextView txtLineCell21;
        public TextView txtLineCell22;
        public TextView txtLineCell23;
        public TextView txtLineCell24;
        public TextView txtLineCell25;
        public TextView txtLineCell26;
        public TextView txtLineCell27;
        public TextView txtLineCell28;
        public TextView txtLineCell29;
        public TextView txtLineCell30;
        public TextView txtLineCell31;
        public TextView txtLineCell32;
        public TextView txtLineCell33;
        public TextView txtLineCell34;
        public TextView txtLineCell35;
        public TextView txtLineCell36;
        public TextView txtLineCell37;
        public TextView txtLineCell38;
        public TextView txtLineCell39;
        public TextView txtLineCell40;
        public TextView txtLineCell41;
        public TextView txtLineCell42;
        public TextView txtLineCell43;
        public TextView txtLineCell44;
        public TextView txtLineCell45;
        public TextView txtLineCell46;
        public TextView txtLineCell47;
        public TextView txtLineCell48;
        public TextView txtLineCell49;
    }
}
