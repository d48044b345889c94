/*
 * Opens the database named in the starting intent and lists its tables and views in a grid. Given
 * an object's index, onImageClick shows a translucent dialog with that object's columns or view
 * text. reFresh fills four parallel lists from the ParseSQL object, holding titles, raw structure
 * text, type (0 table, 1 view) and index, then disconnects. onImageClick parses the chosen
 * object's stored structure into MenuList, which the dialog's list adapter displays.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class DataBaseStructActivity extends AppCompatActivity {

	/**
	 * Lines shown in the structure dialog, rebuilt by onImageClick before each showing.
	 */
	ArrayList <String> MenuList = new ArrayList <> ( );
	ParseSQL SQL;
	/**
	 * These four lists are parallel: the same position refers to the same database object.
	 */
	List<String> lObjectTitles= new ArrayList<String>();
	List<String> lObjectStruct= new ArrayList<String>();
	List<Integer> lObjectTypes= new ArrayList<Integer>();
	List<String> lObjectIndex= new ArrayList<String>();
	private GridView gridView;
	private DatabaseStructGridViewAdapter customGridAdapter;
	
	String sName, sFile;
	List <String> lDBTitles= new ArrayList <>();
	List <String> lDBFiles= new ArrayList <>();
	/**
	 * reFresh treats 1 from Connect as success.
	 */
	int iErrorCode= 1;
	Dialog dialog;
	FrameLayout layout_MainMenu;
	ArrayAdapter <String> menuAdapter;
	ListView lvMenu;

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_base_struct);
		setTitle(getString(R.string.title_activity_data_base_struct));

		layout_MainMenu= (FrameLayout )findViewById(R.id.mainmenu);
		// The main layout's foreground starts fully transparent and is darkened while a dialog is
		// open.
		layout_MainMenu.getForeground().setAlpha(0);

		Bundle extras = getIntent( ).getExtras( );
		if(extras != null) {
			sName=extras.getString("sName");
			sFile=extras.getString("sFile");
		}

		TextView tv= (TextView)findViewById(R.id.tv);
		tv.setText(sName);

		SQL= new ParseSQL(DataBaseStructActivity.this);// <<< SQL parser
		gridView = (GridView) findViewById(R.id.gridView);
		
		customGridAdapter = new DatabaseStructGridViewAdapter(this, R.layout.db_objects_grid, lObjectTitles, lObjectTypes, lObjectIndex);
        gridView.setAdapter(customGridAdapter);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            	
            }
        });


		if(lDBFiles.size()>0) {
			sName= lDBTitles.get(0);
			sFile= lDBFiles.get(0);
		}
		reFresh();

		menuAdapter = new ArrayAdapter <String>(this,
				android.R.layout.simple_list_item_1, MenuList) {
			@Override
			public View getView( int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView textView = (TextView) view;
				textView.setTextSize(18);
				textView.setTextColor(Color.parseColor("#FFFFFF"));
				return view;
			}
		};

	}
	
	void reFresh( ){
		// Opens the file under the eATABASE folder in the app's files directory. Any result other
		// than 1 shows a toast and leaves the lists as they were.
		iErrorCode= SQL.Connect(getFilesDir() + "/eATABASE",sFile, sName);
		if (iErrorCode != 1) {
			Toast.makeText(getApplicationContext(), "Database open error!",
					Toast.LENGTH_SHORT).show();
		} else {
			lObjectTitles.clear();
			lObjectStruct.clear();
			lObjectTypes.clear();
			lObjectIndex.clear();
			String[] stt;
			int iI=0;
			int iD= SQL.getDBTablesCount( );
			String sData;
			for (int i = 0; i < iD; i++) {			
				sData= SQL.getDBTable(i);
				// Each entry is split at literal '|' characters into name and structure. An entry
				// without one makes stt[1] throw.
				stt= sData.split("[|]"); 
				
				lObjectTitles.add(stt[0]);
				lObjectStruct.add(stt[1]);
				lObjectTypes.add(0);
				// Tables are numbered from 0 and views continue from the table count iD, so each
				// index equals the object's position in the lists.
				lObjectIndex.add(String.valueOf(iI));
				
				iI++;
			}
			for (int i = 0; i < SQL.getDBViewsCount( ); i++) {
				sData= SQL.getDBView(i);
				stt= sData.split("[|]"); 
				
				// Strips the first and last character of the view name, then one more pair if the
				// result starts with a single quote. For example, "'v1'" becomes 'v1' and then v1.
				String s= stt[0].substring(1, stt[0].length()-1);
				if (s.startsWith("'")) {
					s= s.substring(1,s.length()-1);
				}
				lObjectTitles.add(s);
				lObjectStruct.add(stt[1]);
				lObjectTypes.add(1);
				lObjectIndex.add(String.valueOf(iD));
				
				iD++;
				
			}
			// The grid adapter was built on these same lists, so notifying it is enough to show
			// the new contents.
			customGridAdapter.notifyDataSetChanged();
			iErrorCode= SQL.Disconnect();
		}

	}
	
	void onImageClick(String id) {
		String tStruct;
		String ss;
		// The id must be one of the index strings from reFresh, whose number is the object's
		// position in the parallel lists.
		int objId= Integer.parseInt(id);
		String[] columnDefs;
		ss= lObjectStruct.get(objId);
		// Drops the first and last character and splits at commas. For example, (id INTEGER, name
		// TEXT) gives "id INTEGER" and " name TEXT".
		tStruct= ss.substring(1, ss.length()-1);
		columnDefs=tStruct.split(",");
		MenuList.clear();
		
		if(lObjectTypes.get(objId)==0){
			for (int i=0; i<columnDefs.length; i++) {
				// Each column piece, trimmed of the blank an imported header may leave after a
				// comma, needs at least two space-separated words. With three or more,
				// the third word is printed before the second with no space between them.
				String[]ATTR=columnDefs[i].trim().split(" "); 
				String s= (i+1)+") "+ATTR[0];
				if(ATTR.length >2) {
					MenuList.add(s+" "+ATTR[2]+ATTR[1]);
				} else {
					MenuList.add(s+" "+ATTR[1]);
				}
				
			}
			showInfo(objId,0);
		} else {
			// For a view, the whole stripped text becomes a single line.
			MenuList.add(tStruct);
			showInfo(objId,1);
		}
	}
	
	void showInfo(int objId, int sign) {
		// Darkens the main layout behind the dialog; the dismiss listener restores full
		// transparency.
		layout_MainMenu.getForeground().setAlpha(220);
		dialog= new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialogstruct);
		Button btnOk = (Button) dialog.findViewById(R.id.btncancel);
		TextView tv2 = (TextView) dialog.findViewById(R.id.tv2);
		TextView tv = (TextView) dialog.findViewById(R.id.tv);
		tv2.setText(lObjectTitles.get(objId));
		lvMenu = (ListView) dialog.findViewById(R.id.menu_list);
		// Every dialog reuses the same adapter, so MenuList must be filled before this call.
		lvMenu.setAdapter(menuAdapter);
		menuAdapter.notifyDataSetChanged();
		if (sign==0) {
			tv.setText(getString(R.string.Table));
		} else {
			tv.setText(getString(R.string.View));
		}
		  
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				layout_MainMenu.getForeground().setAlpha(0);
			}});
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// The single menu item, shown with a back icon, closes the activity.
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

}
