/*
 * Fills each grid cell with one title from the list, and makes the cell's image pass that title
 * back to the hosting MainActivity when tapped.
 */
package atabase.yuri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomGridViewAdapter extends ArrayAdapter<String> {

    private Activity context;
    View row;
    TextView imageTitle;
    private List<String> lTitle= new ArrayList<String>();
    private int layoutResourceId;

    /**
     * The context must be a MainActivity, since image taps cast it to one.
     */
    public CustomGridViewAdapter(Activity context, int tableItemResourceId, List<String> list) {
        super(context, tableItemResourceId, list);
        this.layoutResourceId = tableItemResourceId;
        this.context = context;
        this.lTitle=list;
    }

 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        row = convertView;
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call; convertView is not reused.
        row = inflater.inflate(layoutResourceId, parent, false);
 
        final TextView imageTitle = (TextView) row.findViewById(R.id.text);
        final ImageView imageView = (ImageView) row.findViewById(R.id.image);

        imageTitle.setText(lTitle.get(position));

        // The title is read back from the TextView and trimmed, so MainActivity receives the text
        // as shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	((MainActivity)context).onImageClick(imageTitle.getText().toString().trim());
            }
        });
        return row;
    }

}
