package atabase.yuri;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The action menu of one database. Each button opens a screen for the database it received,
 * passing the name and file on under the same keys, and iWhat for the table and view grids.
 */
public class ModeActivity extends AppCompatActivity {
	String sName = "";
	String sFile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mode);
		setTitle(getString(R.string.title_activity_mode));
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
         sName = extras.getString("sName"); 
         sFile = extras.getString("sFile"); 
        }        
        
        TextView tv = (TextView) findViewById(R.id.database);
        tv.setText(sName);
		addListenerOnButton(R.id.btn0, TablesOrViewsGridActivity.class, 0);
		addListenerOnButton(R.id.btn1, TablesOrViewsGridActivity.class, 1);
		addListenerOnButton(R.id.btn2, TablesOrViewsGridActivity.class, 2);
		addListenerOnButton(R.id.btn3, TablesOrViewsGridActivity.class, 3);
		addListenerOnButton(R.id.btn4, DataBaseStructActivity.class, 0);
		addListenerOnButton(R.id.btn5, ScriptModeActivity.class, 0);
		addListenerOnButton(R.id.btn6, ImportTableActivity.class, 0);
		addListenerOnButton(R.id.btn7, ExportActivity.class, 0);
		addListenerOnButton(R.id.btn8, BackupsActivity.class, 0);
		addListenerOnButton(R.id.btn9, RestoreActivity.class, 0);
	}

	/**
	 * iWhat is put as an int, since TablesOrViewsGridActivity reads it with getInt. The other
	 * screens do not read it.
	 */
	void addListenerOnButton(int id, final Class<?> target, final int iWhat) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ModeActivity.this, target);
				i.putExtra("sName",sName); 
		        i.putExtra("sFile",sFile); 
		        i.putExtra("iWhat",iWhat); 
	            startActivity(i);     	
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem m1	= menu.add(0,R.id.add_item,0, R.string.add_item);
        m1.setIcon(R.drawable.back);
		m1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);        
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
			case R.id.add_item: finish(); break;
			default: return super.onOptionsItemSelected(item);
    	}
    	return true;
	}	
}
