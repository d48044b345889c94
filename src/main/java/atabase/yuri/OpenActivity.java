/*
 * Lists the names of the .sql files in the app's eATABASE/SAVE folder and returns the chosen one
 * to the calling activity. onCreate fills SAMPLELIST once and builds the list from it. A row tap
 * stores its position in iIndex and opens a confirmation dialog. Confirming returns the name in
 * the "SQLCOM" extra, while back or the menu item return an empty "SQLCOM"; both use RESULT_OK.
 * The main layout's foreground is dimmed while the dialog is open and restored when it closes.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

public class OpenActivity extends AppCompatActivity {
	ListView lvShablons;

	ArrayAdapter<String> menuAdapter;

	AlertDialog.Builder alertDialogBuilder;
	Dialog dialog;

	FrameLayout layout_MainMenu;
	/**
	 * Position of the last tapped row. The click listener sets it before showDial, which uses it
	 * to index SAMPLELIST for both the message and the result.
	 */
	int iIndex = 0;
	/**
	 * Holds bare file names, not paths. It backs the adapter, so a row's position is also its
	 * index here.
	 */
	ArrayList<String> SAMPLELIST = new ArrayList<String>();
	String sName = "",sFile = "";

	@Override protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open);
		layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
		// Alpha 0 hides the dimming overlay; showDial raises it to 220 and the dismiss listener
		// sets it back to 0.
		layout_MainMenu.getForeground().setAlpha(0);
		setTitle(getString(R.string.title_activity_open));

		Bundle arguments = getIntent().getExtras();
		// Without extras, sName stays "" and the header text is empty.
		if(arguments!=null){ sName = arguments.getString("sName");sFile = arguments.getString("sFile"); }

		TextView xname = (TextView)findViewById(R.id.database);
		xname.setText(sName);

		alertDialogBuilder = new AlertDialog.Builder(this);
		// Must run before the adapter is built. The rows follow File.listFiles order, which that
		// API does not promise to be sorted.
		listBUPfiles(getFilesDir()+ "/eATABASE/SAVE/", SAMPLELIST);
		menuAdapter = new ArrayAdapter <String> (this,android.R.layout.simple_list_item_1, SAMPLELIST){
			@Override
			public View getView(int position, View convertView, ViewGroup parent){
				TextView textView = (TextView) super.getView(position, convertView, parent);
				// Only the text colour is changed; the rest of each row comes from
				// simple_list_item_1.
				textView.setTextColor(Color.parseColor("#FAFAFA"));				
				return textView;
			}
		};
		lvShablons = (ListView) findViewById(R.id.menu_list);
		lvShablons.setAdapter(menuAdapter);
		lvShablons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
					iIndex = position;
					showDial();
				}
			});
	}
	/**
	 * Appends to filesList without clearing it, so a second call would add duplicates. The scan
	 * does not recurse, and the ".sql" match is case-sensitive: "a.sql", "b.SQL" and a folder
	 * named "c.sql" yield only "a.sql".
	 */
	public void listBUPfiles(String directoryName, ArrayList<String> filesList) {
		File srcDir=new File(directoryName);
		File[] files = srcDir.listFiles();
		// The save folder may not exist yet
		if(files == null) return;
		for(File file : files) {
			if(file.isFile()){
				if(file.getName().endsWith(".sql")){filesList.add(file.getName());}
			}
		} 
	}
	/**
	 * Builds a new dialog on each call and reads iIndex, so iIndex must be set first.
	 */
	protected void showDial() {
		// Dim the main menu while the dialog is shown
		layout_MainMenu.getForeground().setAlpha(220); 					
		dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialogstartdb);

		Button bt_checkout = (Button) dialog.findViewById(R.id.btncheckin);
		Button btncancel = (Button) dialog.findViewById(R.id.btncancel);
		TextView tv0 = (TextView)dialog.findViewById(R.id.tv0);
		tv0.setText(sName);
		TextView tv = (TextView)dialog.findViewById(R.id.tv);
		// Shows the notice text, a blank line, then the selected file name.
		tv.setText(getString(R.string.NoticeOpen)+"\n\n"+SAMPLELIST.get(iIndex));
		btncancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View xview) {
					dialog.dismiss();
				}
			});
		bt_checkout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View xview) {
					Intent intent = new Intent();
					// Only the file name is returned, so the caller must rebuild the path under
					// the SAVE folder.
					intent.putExtra("SQLCOM", SAMPLELIST.get(iIndex));
					OpenActivity.this.setResult(RESULT_OK, intent);
					finish();
					// Dismissing fires the dismiss listener, which clears the dimming.
					dialog.dismiss();
				}
			});
		// Runs on every way the dialog closes: cancel button, confirm button, or cancel by
		// back/outside touch (cancelable is true). So the overlay is always cleared.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
				@Override
				public void onDismiss(DialogInterface dialog){
					layout_MainMenu.getForeground().setAlpha(0);
				}
			});
		dialog.show();
	}
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Uses the add_item id but shows a back icon; selecting it goes through onBackPressed.
		final MenuItem item = menu.add(Menu.NONE, R.id.add_item, Menu.NONE, R.string.add_item);
		item.setIcon(R.drawable.back);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.add_item:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Ends with RESULT_OK and an empty "SQLCOM" rather than RESULT_CANCELED, so the caller can
	 * tell "nothing chosen" only by the empty string.
	 */
	@Override public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("SQLCOM", "");
		OpenActivity.this.setResult(RESULT_OK, intent);
		finish();
	}
}
