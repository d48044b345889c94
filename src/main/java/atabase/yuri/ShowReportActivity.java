/*
 * Displays report.html from the external download folder in a WebView. When a report body is
 * supplied, it also offers to e-mail the report with the file attached. The TITLE, RTITLE and
 * RBODY extras set the screen title, mail subject and mail body. The file is deleted once the
 * activity finishes.
 */
package atabase.yuri;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public class ShowReportActivity extends AppCompatActivity {
	WebView wv;
	String sTitle = "";
	String sRTitle = "";
	String sRBody = "";
	File filFile;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_report);

		Bundle extras = getIntent().getExtras();
		if(extras !=null)
		{
			sTitle = extras.getString("TITLE");
			sRTitle = extras.getString("RTITLE");
			// RBODY defaults to an empty string, which hides the share item. RTITLE has no default
			// and is upper-cased unconditionally, so a caller passing extras must include it.
			sRBody = extras.getString("RBODY", "");			
		} 
		sRTitle = sRTitle.toUpperCase();
		setTitle(sTitle);
		
		wv = (WebView)findViewById(R.id.webview);
		// The path is built here and reused by onDestroy. sendEMAIL_HTML builds the same path
		// again on its own.
		filFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/download", "report.html");
		wv.loadUrl("file:"+filFile);
	}
	
	void sendEMAIL_HTML(String sRTitle, String sRBody) {
		try{				
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			// ACTION_SENDTO with a bare mailto: URI targets mail apps and leaves the recipient for
			// the user to fill in.
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, sRTitle);
			emailIntent.putExtra(Intent.EXTRA_TEXT   , sRBody);		
			emailIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+ "/download/report.html"));
			startActivityForResult(emailIntent, 234);
		}catch(Throwable t){
			// Any Throwable, such as no app handling the intent, is reported in a long toast and
			// the activity stays open.
			Toast.makeText(this,"Send error!"+"\n"+ t.toString(),Toast.LENGTH_LONG).show();
		}	
	}
	
	@Override
	public void onDestroy() {
	  super.onDestroy();
	  // Only a real finish deletes the report. Destruction for a configuration change keeps the
	  // file, so the recreated activity can load it again.
	  if (isFinishing()) filFile.delete();
	  finish();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// sub_item is added only when the body is non-empty, and before add_item, so share appears
		// first.
		if (sRBody.length()>0){
		    MenuItem m2	= menu.add(0,R.id.sub_item,0, R.string.sub_item);
	        m2.setIcon(R.drawable.share);
			m2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);        
		}
		
	    MenuItem m1	= menu.add(0,R.id.add_item,0, R.string.add_item);
        m1.setIcon(R.drawable.back);
		m1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);        
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	switch (item.getItemId()) {
			case R.id.add_item: finish(); break;
			case R.id.sub_item: 
				sendEMAIL_HTML(sRTitle,sRBody);
				break;
    	}
    	// Both handled items still fall through to super, whose result is returned.
    	return super.onOptionsItemSelected(item);
	}	
}
