/*
 * Entry screen for running scripts on one database: it shows the database name and offers two
 * buttons, which open ScriptActivity and ScriptExecuteActivity. Both receive, unchanged and under
 * the same keys, the sName and sFile extras this screen was started with.
 */
package atabase.yuri;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ScriptModeActivity extends AppCompatActivity {
	/**
	 * These stay empty strings when the launching intent has no extras. If extras exist but lack a
	 * key, Bundle.getString leaves the field null.
	 */
	String sName = "";
	String sFile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script_mode);
		setTitle(getString(R.string.title_activity_script_mode));
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
         sName = extras.getString("sName"); 
         sFile = extras.getString("sFile"); 
        }        
        
        TextView tv = (TextView) findViewById(R.id.database);
        tv.setText(sName);
		addListenerOnButton1();
		addListenerOnButton2();
	}

	public void addListenerOnButton1() {
 
		final Button button1 = (Button) findViewById(R.id.btn1);
		
 
			button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(ScriptModeActivity.this, ScriptActivity.class);
				i.putExtra("sName",sName); 
		        i.putExtra("sFile",sFile); 
	            startActivity(i);     	
			}
 
		});
	}

	public void addListenerOnButton2() {
		 
		final Button button2 = (Button) findViewById(R.id.btn2);
 
			button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// ScriptExecuteActivity reads sName and sFile under these exact keys and
					// connects with them, so renaming either key breaks the script run.
					Intent i = new Intent(ScriptModeActivity.this, ScriptExecuteActivity.class);
					i.putExtra("sName",sName);
			        i.putExtra("sFile",sFile); 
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
			// The back icon closes this screen and returns to the one that started it; other items
			// go to the default handling.
			case R.id.add_item: finish(); break;
			default: return super.onOptionsItemSelected(item);
    	}
    	return true;
	}	
	
}
