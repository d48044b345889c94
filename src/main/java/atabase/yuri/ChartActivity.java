/*
 * Shows the numbers passed in the starting intent as one of four canvas charts: plain bars, bars
 * in random colours, a line graph and a pie. onCreate parses the strings and builds two derived
 * lists, one shifted and scaled to 0..100 for the bar and line views and one scaled to degrees for
 * the pie, then shows the plain bar chart. Tapping the button steps through the chart types in a
 * cycle, and tapping the chart area toggles numbered labels. Both actions remove the current view
 * and add a newly built one. The inner views read the outer fields width, height, bSigns and
 * tColor while drawing, and the bar and line views write the shared barSpacing.
 */
package atabase.yuri;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

public class ChartActivity extends AppCompatActivity {

	/**
	 * Label colour. It flips between white and black each time labels are switched on, so
	 * successive label displays alternate.
	 */
	int tColor= Color.parseColor("#FFFFFF");
	boolean bSigns= false;
	/**
	 * Starts at 1 to match the bar chart that onCreate builds.
	 */
	int iMode= 1;
	// 1-> barview
	// 2-> barview chart
	// 3-> graphview
	// 4-> MyPieView
	LinearLayout chartLayout;
	Button chartButton;
	Color color= null;
	float fMin= 0;
	float fData= 0;
	String sName= "";
	ArrayList <String> Titles= null;
	ArrayList <String> InValues= null;
	/**
	 * Input values minus their minimum, later rescaled so the largest becomes 100. These feed the
	 * bar and line charts.
	 */
	ArrayList <Float> values= new ArrayList <>();
	/**
	 * Raw input values, later rescaled to degrees that together make 360 for the pie.
	 */
	ArrayList <Float> values360= new ArrayList <>();
	ArrayList <String> Values= null;
	/**
	 * Drawing area in pixels: the full screen width and a reduced height, both set in onCreate and
	 * read by every inner view at draw time.
	 */
	int width;
	int height;
	/**
	 * Pixel distance between bar or point positions, recomputed by whichever bar or line chart
	 * draws.
	 */
	int barSpacing= 0;
	
	BarChart barview = null ; // 1-> barview
	BarColorChart barcolorview = null ; // 2-> barview chart
	GraphChart graphview = null ; // 3-> graphview
	MyPieView pieview = null ; // 4-> MyPieView
	
	int iBox40= 0;
	int iBox45= 0;
	
	/**
	 * Totals of the shifted values and of the raw values, set by Normalize100 and Normalize360.
	 */
	float fGrand= 0;
	float fGrand360= 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chart);
		
		// VALUES must hold at least one number that Float.parseFloat can parse, since the minimum is
		// seeded from its first entry.
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			sName=extras.getString("NAME");
			Titles=extras.getStringArrayList("TITLES");
			InValues=extras.getStringArrayList("VALUES");
		}
		setTitle(getString(R.string.title_activity_graph));
		
		chartButton= (Button)findViewById(R.id.btn1);  
		chartButton.setText(sName);  
		
		// find the minimum value
		fMin= Float.parseFloat(InValues.get(0));
		fData=0;
		// A value that does not parse as a float throws NumberFormatException here.
		for (int i=0; i<InValues.size(); i++){
			fData= Float.parseFloat(InValues.get(i));
			if(fData < fMin)
				fMin= fData;
		}
		// adjust to 0 min
		for (int i=0; i<InValues.size(); i++){
			// Both lists keep the order of VALUES. For example, inputs 3, 5, 7 give values 0, 2,
			// 4, so the smallest bar has zero height.
			fData= Float.parseFloat(InValues.get(i));
			values.add(fData-fMin);
			values360.add(fData);
		}
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		//get the layout
		chartLayout=(LinearLayout)findViewById(R.id.linear);
		
		//fill in the graph based on the height and width of our screen
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;
		// Portrait keeps four fifths of the screen height and landscape three quarters. For
		// example, a 1920-pixel portrait height becomes 1536.
		if (height>width) {
			height= height- displaymetrics.heightPixels/5;
		} else {
			height= height- displaymetrics.heightPixels/4;
		}
		
		//Normalize array values to 360
		Normalize360();
		//Normalize array values to 100
		Normalize100();
		
		// Matches iMode 1. Each view copies its data at construction, so later changes to the
		// lists show only in a newly built view.
		barview = new BarChart(this, values);
		chartLayout.addView(barview);
		
		addListenerOnButton();
		addListenerOnLayout();
	}
	
	/**
	 * Scales each raw value to its share of 360 degrees. For example, 3, 5, 7 (sum 15) become 72,
	 * 120, 168.
	 */
	private void Normalize360() {
		float fSum= 0;
		for (int i=0; i<values360.size(); i++){
			fSum= fSum+ values360.get(i);
		}
		fGrand360= fSum;
		
		for (int i=0; i<values360.size(); i++){
			values360.set(i, values360.get(i)/fSum*360);
		}
	}
	
	/**
	 * Divides each shifted value by the largest and multiplies by 100, so the maximum becomes 100
	 * and the minimum stays 0. For example, 0, 2, 4 become 0, 50, 100. This must run after the
	 * shift in onCreate.
	 */
	private void Normalize100() {
		float fMax= 0;
		for (int i=0; i<values.size(); i++){
			fGrand= fGrand + values.get(i);
			if(fMax<values.get(i))
				fMax= values.get(i);
		}
		
		for (int i=0; i<values.size(); i++){
			values.set(i, values.get(i)/fMax*100);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// The single menu item, shown with a back icon, closes the activity through
		// onOptionsItemSelected.
		MenuItem mi = menu.add(0, R.id.add_item, 0, R.string.add_item);
		mi.setIcon(R.drawable.back);
		mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);  
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.add_item) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	/**
	 * Button taps pass 0 to NewChart, which advances to the next chart type.
	 */
	public void addListenerOnButton() {
		chartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewChart(0);
				
			}
		});
		
	}
	/**
	 * Taps on the chart area pass 1 to NewChart, which toggles the numbered labels.
	 */
	public void addListenerOnLayout() {
		chartLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewChart(1);
				
			}
		});
		
	}
	
	
	// sign 0 switches to the next chart type, otherwise toggles the labels
	void NewChart(int sign){
		// The cycle runs 1 bar, 2 coloured bar, 3 graph, 4 pie, then back to 1. Each branch
		// removes the view of the current mode before adding the next.
		if (sign == 0) {
			if (iMode == 2) {
				iMode= 3;
				chartLayout.removeView(barcolorview);
				graphview= new GraphChart(this, values);
				chartLayout.addView(graphview);
			} else 
				if (iMode == 4) {
					iMode= 1;
					chartLayout.removeView(pieview);
					barview = new BarChart(this, values);
					chartLayout.addView(barview);
				} else 
					if (iMode == 3) {
						iMode= 4;
						chartLayout.removeView(graphview);
						pieview= new MyPieView(this, values);
						chartLayout.addView(pieview);
					} else 
						if (iMode == 1) {
							iMode= 2;
							chartLayout.removeView(barview);
							barcolorview= new BarColorChart(this, values);
							chartLayout.addView(barcolorview);
						} 
		} 
		else {
		// Toggles the flag that every chart's onDraw checks before drawing labels.
		if(bSigns==false){
			bSigns=true;
		} else {
			bSigns=false;
		}
		if (bSigns==true){
			if (tColor == Color.parseColor("#FFFFFF"))
				tColor= Color.parseColor("#000000");
			else
				tColor= Color.parseColor("#FFFFFF");
		}
		
		// Rebuilding the view of the current mode makes it draw again with the new bSigns and
		// tColor.
		if (iMode == 3) {
			chartLayout.removeView(graphview);
			graphview= new GraphChart(this, values);
			chartLayout.addView(graphview);
		} else
			if (iMode == 1) {
				chartLayout.removeView(barview);
				barview = new BarChart(this, values);
				chartLayout.addView(barview);
			} else
				if (iMode == 4) {
					chartLayout.removeView(pieview);
					pieview= new MyPieView(this, values);
					chartLayout.addView(pieview);
				} else 
					if (iMode == 2) {
						chartLayout.removeView(barcolorview);
						barcolorview= new BarColorChart(this, values);
						chartLayout.addView(barcolorview);
					} 
		}
	}

	/**
	 * Draws one red-edged bar per value, side by side from the left edge. Each bar's height is the
	 * value's percentage of the drawing height.
	 */
	public class BarChart extends View {  
		ArrayList<Float> values_data;
		private Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG);

		public BarChart(Context context, ArrayList<Float> v) {  
			super(context);
			// Copies the values so the view keeps its own list.
			values_data = new ArrayList<Float>();  
			values_data.clear();
			for (int i=0; i<v.size();i++){
				values_data.add(v.get(i));
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int k=0;

			// Leaves one slot more than the number of values. For example, width 1080 with 3
			// values gives 270 pixels. The spacing is at least 3, so many values can run past the
			// right edge.
			barSpacing= width/(values_data.size()+1);
			if (barSpacing<3) barSpacing=3;

			for (int i=0; i<values_data.size();i++){

				paint.setColor(Color.parseColor("#FF0000"));

				// A red rectangle one pixel wider on the left and taller on top is drawn first,
				// then the filled bar over it, leaving a red edge. A value of 100 reaches y 0 at
				// the top, and 0 gives a flat bar at the bottom.
				canvas.drawRect(
					new RectF(
						i*barSpacing+k+2-1,
						height-(height*values_data.get(i)/100)-1,
						i*barSpacing+k+barSpacing+2,
						height), paint);

				paint.setColor(Color.parseColor("#4C4681"));
				canvas.drawRect(
					new RectF(
						i*barSpacing+k+2,
						height-(height*values_data.get(i)/100),
						i*barSpacing+k+barSpacing+2-1,
						height), paint);

				// Labels are 1-based bar numbers drawn 10 pixels above the bottom.
				if(bSigns==true){
					paint.setTextSize(50);
					paint.setColor(tColor);
					canvas.drawText(String.valueOf(i+1), i*barSpacing+k+2, height-10, paint);
				}
			}
		}
	}

	/**
	 * Lays out bars the same way as BarChart, but with a black edge and a random fill colour for
	 * each bar.
	 */
	public class BarColorChart extends View {  
		ArrayList<Float> values_data;
		private Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG);

		public BarColorChart(Context context, ArrayList<Float> v) {  
			super(context);
			values_data = new ArrayList<Float>();  
			values_data.clear();
			for (int i=0; i<v.size();i++){
				values_data.add(v.get(i));
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int k=0;

			barSpacing= width/(values_data.size()+1);
			if (barSpacing<3) barSpacing=3;

			for (int i=0; i<values_data.size();i++){

				paint.setColor(Color.parseColor("#000000"));

				canvas.drawRect(
					new RectF(
						i*barSpacing+k+2-1,
						height-(height*values_data.get(i)/100)-1,
						i*barSpacing+k+barSpacing+2,
						height), paint);
				// generate random color and draw rect
				Random rand = new Random();
				// A new Random per bar gives new colours on every redraw. The channel values are
				// scaled by factors that depend on i % 3.
				int r= rand.nextInt(256)*((i%3)+1);
				int g= (rand.nextInt(256))*((i%3)+2);
				int b= rand.nextInt(256)*((i%3)+3);
				
				paint.setColor(Color.argb(225,r,g,b));
				canvas.drawRect(
					new RectF(
						i*barSpacing+k+2,
						height-(height*values_data.get(i)/100),
						i*barSpacing+k+barSpacing+2-1,
						height), paint);

				if(bSigns==true){
					paint.setTextSize(50);
					paint.setColor(tColor);
					canvas.drawText(String.valueOf(i+1), i*barSpacing+k+2, height-10, paint);
				}
			}
		}
	}

	/**
	 * Joins consecutive values with line segments, using the same x positions as the bars' left
	 * edges.
	 */
	public class GraphChart extends View {  
		ArrayList<Float> values_data;
		private Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG);

		public GraphChart(Context context, ArrayList<Float> v) {  
			super(context);
			values_data = new ArrayList<Float>();  
			values_data.clear();
			for (int i=0; i<v.size();i++){
				values_data.add(v.get(i));
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			int k=0;

			barSpacing= width/(values_data.size()+1);
			if (barSpacing<3) barSpacing=3;
			
			// Starts at 1 because each step draws the segment from point i-1 to point i, so a
			// single value draws nothing.
			for (int i=1; i<values_data.size();i++){

				paint.setColor(Color.parseColor("#FFD800"));

				canvas.drawLine(
						i*barSpacing+k+2,
					height-(height*values_data.get(i)/100),
						(i-1)*barSpacing+k+2,
					height-(height*values_data.get(i-1)/100), paint);
				// A second segment one pixel lower thickens the line.
				canvas.drawLine(
					i*barSpacing+k+2,
					(height-(height*values_data.get(i)/100))+1,
					(i-1)*barSpacing+k+2,
					(height-(height*values_data.get(i-1)/100))+1, paint);
				
				// Numbers start at 2 and sit at the point's own height, so the first point has no
				// label.
				if(bSigns==true){
					paint.setTextSize(50);
					paint.setColor(tColor);
					canvas.drawText(String.valueOf(i+1), 
					i*barSpacing+k+2,
					height-(height*values_data.get(i)/100), paint);
				}
			}
		}
	}
	
	/**
	 * Draws the degree list as a pie of randomly coloured slices, with a thin white divider at the
	 * start of each slice. The constructor copies values360 rather than its list argument, so
	 * values360 must be filled before one is built.
	 */
	public class MyPieView extends View {

		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ArrayList<Float> value_degree;

		public MyPieView(Context context, ArrayList<Float> list) {
			super(context);
			value_degree = new ArrayList<Float>();  
			value_degree.clear();
			for (int i=0; i<values360.size();i++){
				value_degree.add(values360.get(i));
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// half of the screen width
			int xView= width/2;
			int radius = 0;

			int left, right, bottom, x_center, y_center;
			left= 10;
			// Portrait uses a box starting at (10,10) and ending at width-20 on both axes. For
			// example, width 1080 gives right and bottom 1060, centre (530, 530) and label radius
			// 535. Landscape starts a quarter of the width plus 20 in and spans exactly the
			// drawing height across.
			if (height > width) {
				right= width- 20;
				bottom= width- 20;
				
				x_center = (right / 2);
				y_center = (bottom / 2);
				radius= (bottom+10)/2;
			} else {
				left= width/4+20;
				right= width/4+20+height;
				bottom= height- 20;
				
				x_center = ((right - left) / 2 )+left;
				y_center = (bottom / 2);
				radius= (bottom+10)/2;
			}
			
			//set the bounds of our pie content
			final RectF pieArea = new RectF(left,10,right,bottom);

			// Running start angle in radians, used only to place labels. f holds the same start in
			// degrees for the arcs.
			double rAngle = 0;

			// shadow color, replaced right away by the background color
			paint.setColor(Color.parseColor("#D2D4D6"));
			
			//draw the background of our pie
			paint.setColor(Color.parseColor("#FFFFFF"));
			// A full white circle is painted first as the pie background.
			canvas.drawArc(pieArea, 0, 360, true, paint);
			
			float f=0;
			
			int pieCounter= (value_degree.size()+2)/2;
			
			for(int i=0; i < value_degree.size()+2; i++) {
				if (i < value_degree.size()) {
					//compute X and Y marker points
					
					int x = 0;  
					int y = 0;  

					//generate random color and draw pie slice
					Random rand = new Random();
					int r= rand.nextInt(256)*((i%3)+1);
					int g= (rand.nextInt(256))*((i%3)+2);
					int b= rand.nextInt(256)*((i%3)+3);
					paint.setColor(Color.argb(225,r,g,b));
					if(i==0)f=0;
					// Canvas arc angles start at 3 o'clock and grow clockwise. So do cos and sin
					// when screen y points down, so the labels line up with the arcs.
					canvas.drawArc(pieArea, f, value_degree.get(i), true, paint);

					// Calculate the radian measure of the arc
					// find the center point of the interval
					double mAngle = Math.toRadians(value_degree.get(i)/2) + rAngle;
					// compute the location of the label on the slice marker
					x = (int)( x_center + Math.cos(mAngle) * radius);  
					// For slices of 72, 120 and 168 degrees, the labels sit at 36, 132 and 276
					// degrees, each in the middle of its slice on the circle of that radius.
					y = (int)( y_center + Math.sin(mAngle) * radius); 
					// compute new starting point (end of the current point)
					rAngle += Math.toRadians(value_degree.get(i));			
					if(bSigns==true){
						paint.setTextSize(50);
						paint.setColor(tColor);
						canvas.drawText(String.valueOf(i+1), x, y, paint);
					}
					
					// A 1-degree white wedge at the slice's start marks its border with the
					// previous slice.
					paint.setColor(Color.parseColor("#FFFFFF"));
					canvas.drawArc(pieArea, f, 1, true, paint);
					
					// Moves the arc start to the end of this slice.
					f+=value_degree.get(i);
				}
			}
		}
	}
}
