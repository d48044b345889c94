/*
 * Fills a grid with one cell per table name from lTitle, which is the same list the export screen
 * refills in place. A tap on a cell's icon sends the trimmed title text to the hosting
 * ExportActivity through onImageClick, which looks the table up by that name. The cast means the
 * adapter only works inside ExportActivity.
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

public class ExportTablesGridViewAdapter extends ArrayAdapter<String> {

	private Activity context;
	private int layoutResourceId;
	private List<String> lTitle;

	ImageView image;

	public ExportTablesGridViewAdapter(Activity context, int layoutResourceId,
								  List<String> lTitle) {
		super(context, layoutResourceId, lTitle);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.lTitle = lTitle;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {

		this.row = row;
		LayoutInflater inflater = context.getLayoutInflater();
		this.row = inflater.inflate(layoutResourceId, parent, false);

		final TextView imageTitle = (TextView) this.row.findViewById(R.id.text);
		// image ends up pointing at the icon of the cell built most recently, not at any
		// particular table's icon.
		image = (ImageView) this.row.findViewById(R.id.image);

		imageTitle.setText(lTitle.get(position));

		((ImageView) this.row.findViewById(R.id.image))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((ExportActivity) context).onImageClick(imageTitle
						.getText().toString().trim());
					}
				});
	return this.row;
	}

	View row;

}
