package atabase.yuri;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's name and what it is. The Back item closes it.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		setTitle(getString(R.string.title_activity_about));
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
