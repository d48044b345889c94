/*
 * Exports the tables of one database as ';'-separated CSV files into the download folder of
 * external storage. onCreate reads the database name and file from the intent extras, checks a
 * connection to the system database, then reFresh fills a grid with the database's table names. A
 * tap on a table icon, routed by ExportTablesGridViewAdapter to onImageClick, opens a confirmation
 * dialog whose confirm button runs doExport, or opens a notice if that CSV already exists. Every
 * database step connects, works and disconnects on its own, and a Connect or execSQL result of 1
 * counts as success.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ExportActivity extends AppCompatActivity {
	
	List<String> lObjectTitles = new ArrayList<>();

	TextView tv1;
	
	private GridView gridView;
	private ExportTablesGridViewAdapter customGridAdapter;
	
	List<String> lDBTitles = new ArrayList<>();
	List<String> lDBFiles = new ArrayList<>();
	String sName, sFile, sTable;
	
	ParseSQL SQL;
	int iErrorCode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_export);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			sName = extras.getString("sName");
			sFile = extras.getString("sFile");

		}	
			
			tv1 = (TextView) findViewById(R.id.textView);
			tv1.setText(sName);
			
		setTitle(getString(R.string.title_activity_export));
		
		layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
		layout_MainMenu.getForeground().setAlpha(0);
		
		SQL = new ParseSQL(ExportActivity.this);
		// This connect to the SysDB file only checks that the system database can be reached; any
		// other result toasts the code and closes the activity.
		iErrorCode = SQL.Connect(getFilesDir()+"/eATABASE", "SysDB", "System DB");
		if(iErrorCode != 1)
		{
			Toast.makeText(getApplicationContext(), "***"+iErrorCode, Toast.LENGTH_SHORT).show();
			finish();


		}

		gridView = (GridView) findViewById(R.id.gridView);
		// The adapter gets lObjectTitles itself, so reFresh refills that same list in place and
		// only has to call notifyDataSetChanged to redraw the grid.
		customGridAdapter = new ExportTablesGridViewAdapter(this, R.layout.tables_grid, lObjectTitles);
		gridView.setAdapter(customGridAdapter);

		
		// Taps on a cell do nothing; exports start only from the icon click that the adapter
		// routes to onImageClick.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			}
		});
		
		if(lDBFiles.size()>0)
		{
			sName = lDBTitles.get(0);
			sFile = lDBFiles.get(0);
		}
		
		reFresh();
		// An empty list at this point, whether the database has no tables or its connect failed,
		// brings up the create-table notice.
		if(lObjectTitles.size() == 0)
			DialogOK("No table to export!", getString(R.string.createtable));
	}
		
	/**
	 * Opens the database named by sFile and sName, rebuilds the title list from its table entries
	 * and disconnects; after a failed connect only the error code is shown and the old list stays.
	 */
	void reFresh()
	{
		iErrorCode = SQL.Connect(getFilesDir()+"/eATABASE", sFile, sName);
		if(iErrorCode != 1)
	        Toast.makeText(getApplicationContext(), "***"+iErrorCode, Toast.LENGTH_SHORT).show();
		else
		{
			lObjectTitles.clear();
	        for( int i=0; i< SQL.getDBTablesCount(); i++)
	        {
                String s = SQL.getDBTable(i);
                // the table name is the first '|'-separated field
                String [] ss = s.split("[|]");
	        	// For an entry such as "orders|rest" only "orders" is kept.
	        	lObjectTitles.add(ss[0]);
	        }
			customGridAdapter.notifyDataSetChanged();
			iErrorCode = SQL.Disconnect();
		}
	}

	/**
	 * Looks up the tapped title by exact, case-sensitive match: with titles [a, b, c] a tap on "b"
	 * gives j = 1, while a title with no match leaves j at 0 and picks the first table.
	 */
	void onImageClick(String sTitle)
	{	
		int j=0;
		for(int i=0; i<lObjectTitles.size(); i++)
			if(sTitle.contentEquals(lObjectTitles.get(i)))
			{
				j = i;
				break;
			}
		// sTable is kept in a field because the confirm button in showDial exports sTable later,
		// not the title it was handed.
		sTable = lObjectTitles.get(j);
		// An existing download/<table>.csv is never overwritten; the user only gets the
		// file-exists notice.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download", sTable+".csv");
		if(!file.exists())
			showDial(sTable);
		else
			DialogOK("download/"+sTable+".csv", getString(R.string.fileexists)+sTable+".csv");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		super.onCreateOptionsMenu(menu);

		// The single menu item reuses the add_item id but shows a back icon, and
		// onOptionsItemSelected closes the activity when it is chosen.
		MenuItem menuItem = menu.add(Menu.NONE, R.id.add_item, Menu.NONE, R.string.add_item);
		menuItem.setIcon(R.drawable.back);
		menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case R.id.add_item:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The file is opened first, so a failure stops the export before the database is touched. iRows
	 * counts data rows only: a 3-row table gives a 4-line file and reports 3.
	 */
	void doExport(String sTableName)
	{
		FileOutputStream fOut = null;
		OutputStreamWriter myOutWriter = null;
		IOException eWrite = null;
		File file;
		// iRows grows only after a row has been written without error.
		int iRows=0;
        try
        {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download", sTableName+".csv");
            fOut = new FileOutputStream(file.getAbsolutePath());
            // Text is encoded as Windows-1251; a charset the platform lacks throws here and is
            // handled like a file that cannot be opened.
            myOutWriter =new OutputStreamWriter(fOut,"Windows-1251");
        }
        catch(Exception e)
        {
	    	Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	    	return;
        }

		iErrorCode = SQL.Connect(getFilesDir()+"/eATABASE", sFile, sName);
		if(iErrorCode != 1)
	        Toast.makeText(getApplicationContext(), "***"+iErrorCode, Toast.LENGTH_SHORT).show();
		else
			if((iErrorCode = SQL.execSQL(1, "SELECT * FROM "+sTableName)) == 1)
			{
				// header line with column names, then one ';'-separated line per row
				String sData = SQL.getColumnAliasName(1, 0);
				// Column 0 is written before the loop so the ';' goes only between names: columns
				// id and name give "id;name".
				for(int iCol=1; iCol<SQL.getColumnCount( 1 );iCol++)
					sData += ";"+SQL.getColumnAliasName(1, iCol);
				// A failed write is stored in eWrite instead of ending the export; later rows are
				// still tried, and the last failure is the one shown.
				try	{	myOutWriter.write( sData+"\n");
				}
				catch (IOException e)	{ eWrite = e; }
				// The result is walked from First until Eof, one line per row, each built the same
				// way as the header.
				for(SQL.First(1);!SQL.Eof(1);SQL.Next(1))
				{
					sData = SQL.getDataByColumnNumber(1, 0);
					for(int iCol=1; iCol<SQL.getColumnCount( 1 );iCol++)
						sData += ";"+SQL.getDataByColumnNumber(1, iCol);
					try	{	myOutWriter.write( sData+"\n");
							iRows++;
					}
					catch (IOException e)	{ eWrite = e; }
				}
			}
			else
		        Toast.makeText(getApplicationContext(), "***"+iErrorCode, Toast.LENGTH_SHORT).show();
		// Disconnect runs on every path that gets past opening the file, including a failed
		// connect.
		SQL.Disconnect();
		// Closing the writer writes its last buffered rows, so a failure there fails the export too.
		try {
	        myOutWriter.close();
			}
		catch (IOException e)	{ eWrite = e; }
		try {
			fOut.close();
			}
		catch (IOException e)	{}
		// A failed connect, query or write leaves no CSV behind, which would block a later export
		// of the table, and shows no summary.
		if(iErrorCode != 1 || eWrite != null)
		{
			if(eWrite != null)
				Toast.makeText(getApplicationContext(), eWrite.getMessage(), Toast.LENGTH_SHORT).show();
			// file is always set here, because a failure to create it returned before the database
			// step.
			file.delete();
			return;
		}
		// For 3 rows of table orders the message is 3, then the lines, exported and into-file
		// strings, ORDERS.CSV, the from-table string and ORDERS.
		DialogOK(sTableName, iRows+" "+getString(R.string.lines)+" "+getString(R.string.exported)+" "+getString(R.string.intofile)+" "+sTableName.toUpperCase()+".CSV "+getString(R.string.fromtable)+" "+sTableName.toUpperCase());
	}
	
	Dialog dialog, dialogOK;
	FrameLayout layout_MainMenu;
	
	/**
	 * Shows the export confirmation with sTitle as its heading; the main layout's foreground is
	 * darkened to alpha 220 while it is open and reset to 0 by the dismiss listener, whether it is
	 * cancelled, declined or confirmed.
	 */
	protected void showDial(String sTitle)
    {
		layout_MainMenu.getForeground().setAlpha(220);
    	dialog = new Dialog(ExportActivity.this, android.R.style.Theme_Translucent);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setCancelable(true); 
		dialog.setContentView(R.layout.dialogstartdb);
		
		Button btncheckin = (Button)dialog.findViewById(R.id.btncheckin);
		Button btncancel = (Button)dialog.findViewById(R.id.btncancel);
		
		TextView tv0 = (TextView)dialog.findViewById(R.id.tv0);
		tv0.setText(sTitle);
		
		TextView tv = (TextView)dialog.findViewById(R.id.tv);
		tv.setText("\n"+getString(R.string.NoticeExport)+"\n");

        btncancel.setOnClickListener(new Button.OnClickListener() 
        { 
        	public void onClick(View v) 
            { 
        		dialog.dismiss(); 
            } 
        });
        btncheckin.setOnClickListener(new Button.OnClickListener() 
        { 
        	public void onClick(View v) 
            { 
        		// doExport completes, including opening its own summary or error dialog, before
        		// this dialog is dismissed.
        		doExport(sTable);
        		dialog.dismiss();
            } 
        });
        
        dialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				layout_MainMenu.getForeground().setAlpha(0);
			}
		});
        
		dialog.show();
    }
	
	/**
	 * Shows a one-button notice with sTitle as heading and s as body, dimming and restoring the
	 * layout the same way showDial does; dialogOK is a field so the button listener can reach it.
	 */
	protected void DialogOK(String sTitle, String s)
    {
		layout_MainMenu.getForeground().setAlpha(220);
		dialogOK = new Dialog(ExportActivity.this, android.R.style.Theme_Translucent);
		dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialogOK.setCancelable(true); 
		dialogOK.setContentView(R.layout.dialogok);
		
		Button btncancel = (Button)dialogOK.findViewById(R.id.btnmore);

		TextView tv0 = (TextView)dialogOK.findViewById(R.id.tv0);
		tv0.setText(sTitle);
		
        TextView tv = (TextView)dialogOK.findViewById(R.id.tv);
        tv.setText("\n"+s+"\n");

        btncancel.setOnClickListener(new Button.OnClickListener() 
        { 
        	public void onClick(View v) 
            { 
        		dialogOK.dismiss(); 
            } 
        });
        dialogOK.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface arg0) {
				layout_MainMenu.getForeground().setAlpha(0);
			}
		});
        
        dialogOK.show();            	
    }
}
