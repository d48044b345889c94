/*
 * Runs a saved SQL script against the database chosen by the caller and reports how each batch
 * turned out. onCreate connects through ParseSQL using the sName and sFile extras, reads
 * script.txt, splits it into batches at GO separators, and passes each batch to ExecuteSQL.
 * ExecuteSQL counts totals and errors in shared fields. The per-batch log fills a scrollable
 * TextView, the connection is closed, and DialogOK shows the error and execution counts over a
 * dimmed screen. If the connection fails, a toast is shown and the activity finishes before any
 * script is read.
 */
package atabase.yuri;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ScriptExecuteActivity extends AppCompatActivity {
	String sName = "";
	String sFile = "";
	Dialog dialogOK;
	FrameLayout layout_MainMenu;
	TextView tv1; 
	String strCom = ""; 
	String[] part = new String[0];
	String scriptFile = "script.txt";
	String strText = "";
	ParseSQL pSQL;
	/**
	 * Holds the last status returned by ParseSQL. A value of 1 means success, and any other value
	 * is passed to eMessage for display.
	 */
	int iErrorCode;
	/**
	 * Data set number passed to every execSQL call. onCreate sets it to 1 before connecting.
	 */
	int iDataSet;
	/**
	 * Counts batches sent to execSQL, including failed ones; iError counts only those whose status
	 * was not 1.
	 */
	int iTotal;
	int iError;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_execute);
        
        iTotal = 0;
        iError = 0;
        iErrorCode = 1; //Ok

        layout_MainMenu = (FrameLayout) findViewById(R.id.mainmenu);
        // The layout must give this FrameLayout a foreground drawable. Its alpha is the dimming
        // that DialogOK raises to 220 and the dismiss listener resets to 0.
        layout_MainMenu.getForeground().setAlpha(0);

        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
         sName = extras.getString("sName"); 
         sFile = extras.getString("sFile"); 
        }       
        setTitle(getString(R.string.scripts));
        iDataSet = 1;
        pSQL = new ParseSQL(this);    
        // Batches need an open connection, so any status other than 1 ends the activity before the
        // file is read or the log view is set up.
        iErrorCode = pSQL.Connect(getFilesDir() + "/eATABASE",sFile,sName);
        if(iErrorCode!=1){
            Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tv1 = (TextView) findViewById(R.id.textView);
	    tv1.setMovementMethod(new ScrollingMovementMethod());
        
        strCom= readFromFile(scriptFile);
        // Turning newlines into spaces lets a GO on its own line match " GO " below. Because
        // readFromFile ends every line with a newline, a final GO line also gets a trailing space.
        // Only the case variants listed are folded to " go ", and a GO inside a line still needs a
        // space on each side.
        strText=strCom.replace('\n',' ');
        strText=strText.replace(" GO ", " go ");
        strText=strText.replace(" gO ", " go ");
        strText=strText.replace(" Go ", " go ");
        
        // Example: "SELECT 1\nGO\nSELECT 2\nGO\n" becomes "SELECT 1 go SELECT 2 go ", which splits
        // into "SELECT 1" and "SELECT 2". split drops the trailing empty piece.
        part = strText.split(" go ");
        strCom = "";
        for(int i=0;i<part.length;i++){
	        strText = part[i].trim();
	        // The prefix is the piece index, not a count of executed batches, so blank pieces are
	        // skipped but still use up a number. Each batch is sent with " GO" added back to its
	        // end.
	        if (strText.length()>0) strCom = strCom+i+". "+ExecuteSQL(strText+" GO") + "\n";              	
        } 
        tv1.setText(strCom);           
        // The return value overwrites iErrorCode and is not checked. The summary below uses only
        // iError and iTotal.
        iErrorCode = pSQL.Disconnect();
	    String sErrors = getString(R.string.Errors) + " " + iError + 
	    		"   " + getString(R.string.TotalExecuted) + " " + iTotal;
        DialogOK(sErrors);   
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
			// The back-icon item just closes this screen; every other item goes to the default
			// handling.
			case R.id.add_item: finish(); break;
			default: return super.onOptionsItemSelected(item);
    	}
		return true;
	}	
	
	/**
	 * Reads a file from the SAVE folder under eATABASE in internal storage, ending each line with
	 * a newline. Any IOException is swallowed and the text read so far is returned. A missing file
	 * therefore gives an empty string, and no batch runs.
	 */
	String readFromFile(String file) {
		 String ret = "";
		  try {
		   BufferedReader inputReader = new BufferedReader(new FileReader(getFilesDir() + "/eATABASE/SAVE/" + file));
		   String inputString;
		   while ((inputString = inputReader.readLine()) != null) {
		    ret += inputString + "\n";
		   }
		   inputReader.close();
		   }
		  catch (IOException e) {
		  }
		 return ret;
	}
	    
	/**
	 * Maps a ParseSQL status from 1 to 68 to the matching ERRnn string resource. Any other code
	 * yields an empty string, so ExecuteSQL would show "[]".
	 */
	String eMessage(int iErrorCode){
		switch(iErrorCode){	
            case 1: return getString(R.string.ERR01);
            case 2: return getString(R.string.ERR02);
            case 3: return getString(R.string.ERR03);
            case 4: return getString(R.string.ERR04);
            case 5: return getString(R.string.ERR05);
            case 6: return getString(R.string.ERR06);
            case 7: return getString(R.string.ERR07);
            case 8: return getString(R.string.ERR08);
            case 9: return getString(R.string.ERR09);
            case 10: return getString(R.string.ERR10);
            case 11: return getString(R.string.ERR11);
            case 12: return getString(R.string.ERR12);
            case 13: return getString(R.string.ERR13);
            case 14: return getString(R.string.ERR14);
            case 15: return getString(R.string.ERR15);
            case 16: return getString(R.string.ERR16);
            case 17: return getString(R.string.ERR17);
            case 18: return getString(R.string.ERR18);
            case 19: return getString(R.string.ERR19);
            case 20: return getString(R.string.ERR20);
            case 21: return getString(R.string.ERR21);
            case 22: return getString(R.string.ERR22);
            case 23: return getString(R.string.ERR23);
            case 24: return getString(R.string.ERR24);
            case 25: return getString(R.string.ERR25);
            case 26: return getString(R.string.ERR26);
            case 27: return getString(R.string.ERR27);
            case 28: return getString(R.string.ERR28);
            case 29: return getString(R.string.ERR29);
            case 30: return getString(R.string.ERR30);
            case 31: return getString(R.string.ERR31);
            case 32: return getString(R.string.ERR32);
            case 33: return getString(R.string.ERR33);
            case 34: return getString(R.string.ERR34);
            case 35: return getString(R.string.ERR35);
            case 36: return getString(R.string.ERR36);
            case 37: return getString(R.string.ERR37);
            case 38: return getString(R.string.ERR38);
            case 39: return getString(R.string.ERR39);
            case 40: return getString(R.string.ERR40);
            case 41: return getString(R.string.ERR41);
            case 42: return getString(R.string.ERR42);
            case 43: return getString(R.string.ERR43);
            case 44: return getString(R.string.ERR44);
            case 45: return getString(R.string.ERR45);
            case 46: return getString(R.string.ERR46);
            case 47: return getString(R.string.ERR47);
            case 48: return getString(R.string.ERR48);
            case 49: return getString(R.string.ERR49);
            case 50: return getString(R.string.ERR50);
            case 51: return getString(R.string.ERR51);
            case 52: return getString(R.string.ERR52);
            case 53: return getString(R.string.ERR53);
            case 54: return getString(R.string.ERR54);
            case 55: return getString(R.string.ERR55);
            case 56: return getString(R.string.ERR56);
            case 57: return getString(R.string.ERR57);
            case 58: return getString(R.string.ERR58);
            case 59: return getString(R.string.ERR59);
            case 60: return getString(R.string.ERR60);
            case 61: return getString(R.string.ERR61);
            case 62: return getString(R.string.ERR62);
            case 63: return getString(R.string.ERR63);
            case 64: return getString(R.string.ERR64);
            case 65: return getString(R.string.ERR65);
            case 66: return getString(R.string.ERR66);
            case 67: return getString(R.string.ERR67);
            case 68: return getString(R.string.ERR68);
		}
		return "";
	}	

	/**
	 * Runs one batch on iDataSet and returns the batch text, a newline, and then either the
	 * success string or the bracketed error message. It overwrites the shared iErrorCode on every
	 * call, bumps iTotal every time and bumps iError on each failure.
	 */
	String ExecuteSQL(String strCommand){		
      iTotal++;
	  String ret = "";
	  iErrorCode = pSQL.execSQL(iDataSet, strCommand);
	  if(iErrorCode!=1) {
		  ret = "[" + eMessage(iErrorCode) + "]";
	      iError++;
	  } else {
		  ret = getString(R.string.success);
	  }
	  return strCommand+"\n"+ret;
	}
	
	/**
	 * Shows the summary in a translucent, title-less dialog headed with the database name. The
	 * foreground is dimmed first and restored in the dismiss listener. Because the dialog is
	 * cancelable, that listener runs whether the button or a cancel closes it.
	 */
	protected void DialogOK(String strMessage){
	    layout_MainMenu.getForeground().setAlpha(220);
		dialogOK = new Dialog(this, android.R.style.Theme_Translucent);
		dialogOK.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogOK.setCancelable(true);
		dialogOK.setContentView(R.layout.dialogok);
	
		Button btnmore = (Button)dialogOK.findViewById(R.id.btnmore);
		
		TextView tv0 = (TextView)dialogOK.findViewById(R.id.tv0);
		tv0.setText(sName);
		TextView tv = (TextView)dialogOK.findViewById(R.id.tv);
		tv.setText("\n" + getString(R.string.ScriptExecuted) + "\n" + strMessage);

		btnmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
					// Dismissing rather than finishing keeps the batch log visible behind the
					// dialog.
					dialogOK.dismiss();
             		}
        });
        dialogOK.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface arg0) {
	        layout_MainMenu.getForeground().setAlpha( 0 );
		}
		});				
		dialogOK.show();
	}
}
