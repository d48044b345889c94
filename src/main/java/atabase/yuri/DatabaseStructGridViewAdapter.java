/*
 * Fills a grid with one cell per database object from three parallel lists: titles, type codes and
 * index strings. Each cell shows the title and index text next to an icon chosen from the type
 * code. A tap on the icon hands the cell's index text to the hosting DataBaseStructActivity
 * through onImageClick.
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


public class DatabaseStructGridViewAdapter extends ArrayAdapter<String> {
	
	private Activity context;
	private int layoutResourceId;
	private List<String> lTitle;
	private List<String> lIndex;
	private List<Integer> lType; 

	/**
	 * The three lists are read at the same position, so lType and lIndex must hold at least as
	 * many entries as lTitle, whose size ArrayAdapter uses as the cell count.
	 */
	public DatabaseStructGridViewAdapter(Activity context, int layoutResourceId,
			List<String> lTitle, List<Integer> lType, List<String> lIndex) {
		super(context, layoutResourceId, lTitle);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.lTitle = lTitle;
		this.lType = lType;
		this.lIndex = lIndex;
	}
	
	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		
		this.row = row;
		LayoutInflater inflater = context.getLayoutInflater();
		this.row = inflater.inflate(layoutResourceId, parent, false);
		
		final TextView imageTitle = (TextView) this.row.findViewById(R.id.text);
		final TextView imageNumber = (TextView) this.row.findViewById(R.id.number);
		final ImageView img = (ImageView) this.row.findViewById(R.id.image);

		// type 0 is a table, anything else a view
		if(lType.get(position) == 0)
			img.setImageResource(context.getResources().getIdentifier("table", "drawable", context.getPackageName()));
		else
			img.setImageResource(context.getResources().getIdentifier("view", "drawable", context.getPackageName()));
	    
		imageTitle.setText(lTitle.get(position));
		imageNumber.setText(lIndex.get(position));


		// The click sends the trimmed index text shown in the cell rather than the position, and
		// the cast only succeeds when the adapter lives in a DataBaseStructActivity.
		img.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((DataBaseStructActivity) context).onImageClick(imageNumber
								.getText().toString().trim());
					}
		});

		return this.row;
	}

	View row;
}
