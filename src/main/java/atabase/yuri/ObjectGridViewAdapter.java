/*
 * Fills a grid or list with one row per title string, inflating each row from the supplied layout
 * and showing the title in its text view. Tapping a row's image passes the trimmed title to
 * onImageClick on the host activity, which must be a TablesOrViewsGridActivity.
 */
package atabase.yuri;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ObjectGridViewAdapter  extends ArrayAdapter<String> {
        private Activity context;
        private int layoutResourceId;
        private List<String> lTitle;
        View row;

        public ObjectGridViewAdapter(Activity context, int resource, List<String> objects) {
            super(context, resource, objects);

            this.context = context;
            this.layoutResourceId = resource;
            this.lTitle = objects;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Each call inflates a fresh row from layoutResourceId, whatever convertView holds.
            // The row field keeps only the most recently built row.
            row = convertView;
            //Inflate the layout
            LayoutInflater inflater = context.getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            //Get reference to the view
            final TextView imageTitle = (TextView)row.findViewById(R.id.text);
            //Set the text
            imageTitle.setText(lTitle.get(position));

            ImageView newImage = (ImageView)row.findViewById(R.id.image);
            newImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TablesOrViewsGridActivity)context).onImageClick(imageTitle.getText().toString().trim() );
                }
            });

            return row;
        }
    }
