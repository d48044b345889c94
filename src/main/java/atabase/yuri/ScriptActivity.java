package atabase.yuri;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The SQL console of the database named in the extras. Run executes the editor's text and lists
 * a result set in padded columns, or shows the statement's message. Templates, History and Open
 * fill the editor from their pickers; Save writes it to SAVE/<name>.sql and SAVE/script.txt.
 */
public class ScriptActivity extends AppCompatActivity implements View.OnClickListener {
	static final int TEMPLATES = 1, HISTORY = 2, OPEN = 3;
	String sName = "";
	String sFile = "";
	String sSavePath = "";
	ParseSQL pSQL;
	int iErrorCode = 1;
	int iDataSet = 1;
	EditText etSQL;
	TextView tvResult;
	/**
	 * One '|'-joined row per list line: the column names first, then the records.
	 */
	List<String> lBody = new ArrayList<>();
	BrowseCustomTableList ListBodyAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_script);
		setTitle(getString(R.string.title_activity_script));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sName = extras.getString("sName");
			sFile = extras.getString("sFile");
		}
		sSavePath = getFilesDir() + "/eATABASE/SAVE/";
		pSQL = new ParseSQL(this);
		iErrorCode = pSQL.Connect(getFilesDir() + "/eATABASE", sFile, sName);
		if (iErrorCode != 1) {
			Toast.makeText(getApplicationContext(), eMessage(iErrorCode), Toast.LENGTH_SHORT).show();
			finish();
		}
		((TextView) findViewById(R.id.database)).setText(sName);
		etSQL = (EditText) findViewById(R.id.invalue);
		tvResult = (TextView) findViewById(R.id.tableView);
		ListBodyAdapter = new BrowseCustomTableList(this, lBody);
		((ListView) findViewById(R.id.body)).setAdapter(ListBodyAdapter);
		findViewById(R.id.btn0).setOnClickListener(this);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.btn3).setOnClickListener(this);
		findViewById(R.id.btn4).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		pSQL.Disconnect();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn0: runSQL(); break;
			case R.id.btn1: startActivityForResult(new Intent(this, MultipleParallaxExpandableListView.class), TEMPLATES); break;
			case R.id.btn2: startActivityForResult(new Intent(this, SampleActivity.class).putExtra("DBFIL", sFile), HISTORY); break;
			case R.id.btn3: startActivityForResult(new Intent(this, OpenActivity.class).putExtra("sName", sName).putExtra("sFile", sFile), OPEN); break;
			case R.id.btn4: saveScript(); break;
		}
	}

	/**
	 * The engine drops newlines, so they become spaces first. A successful statement is added at
	 * the top of the history that SampleActivity offers, which keeps at most 100 lines.
	 */
	void runSQL() {
		String s = etSQL.getText().toString().replace('\n', ' ').trim();
		lBody.clear();
		iErrorCode = pSQL.execSQL(iDataSet, s);
		if (iErrorCode != 1) {
			tvResult.setText("[" + eMessage(iErrorCode) + "]");
		} else {
			if (pSQL.getColumnCount(iDataSet) > 0) {
				readResult();
			} else {
				tvResult.setText(getString(R.string.success));
			}
			String[] lHistory = readFromFile(sFile + ".txt").split("\n");
			StringBuilder sb = new StringBuilder(s + "\n");
			for (int i = 0; i < lHistory.length && i < 99; i++) {
				if (lHistory[i].length() > 0) sb.append(lHistory[i]).append("\n");
			}
			writeToFile(sFile + ".txt", sb.toString());
		}
		// Setting the adapter again starts the list afresh for the new result.
		((ListView) findViewById(R.id.body)).setAdapter(ListBodyAdapter);
	}

	/**
	 * Pads every cell to its column's widest text; int and numeric values are right-aligned.
	 */
	void readResult() {
		int iColCount = pSQL.getColumnCount(iDataSet);
		List<String[]> lRows = new ArrayList<>();
		int[] iWidths = new int[iColCount];
		String[] row = new String[iColCount];
		for (int i = 0; i < iColCount; i++) row[i] = pSQL.getColumnAliasName(iDataSet, i);
		lRows.add(row);
		pSQL.First(iDataSet);
		while (!pSQL.Eof(iDataSet)) {
			row = new String[iColCount];
			for (int i = 0; i < iColCount; i++) row[i] = pSQL.getDataByColumnNumber(iDataSet, i);
			lRows.add(row);
			pSQL.Next(iDataSet);
		}
		for (String[] r : lRows) {
			for (int i = 0; i < iColCount; i++) iWidths[i] = Math.max(iWidths[i], r[i].length());
		}
		for (int j = 0; j < lRows.size(); j++) {
			String s = "";
			for (int i = 0; i < iColCount; i++) {
				String sType = pSQL.getSelectColumnType(iDataSet, i);
				boolean bRight = j > 0 && (sType.equals("int") || sType.equals("numeric"));
				s += (i > 0 ? "|" : "") + String.format(Locale.US, "%" + (bRight ? "" : "-") + (iWidths[i] + 1) + "s", lRows.get(j)[i]);
			}
			lBody.add(s);
		}
		tvResult.setText(pSQL.recordCount(iDataSet) + " " + getString(R.string.record_count));
		pSQL.Close(iDataSet);
	}

	/**
	 * Every picker answers RESULT_OK, with "" when nothing was chosen. Open returns a file name
	 * in SAVE, whose text is loaded; the others return SQL text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String s = data == null ? null : data.getStringExtra("SQLCOM");
		if (s == null || s.length() == 0) return;
		if (requestCode == OPEN) s = readFromFile(s);
		if (s.equals(getString(R.string.EnterSQL))) etSQL.setHint(s); else etSQL.setText(s);
	}

	/**
	 * Asks for a name, then writes the editor's text to SAVE/<name>.sql and to SAVE/script.txt,
	 * the script that ScriptExecuteActivity runs.
	 */
	void saveScript() {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.dialognewdb);
		((TextView) dialog.findViewById(R.id.tv)).setText(getString(R.string.ScriptName));
		final EditText etName = (EditText) dialog.findViewById(R.id.invalue);
		Button btnIn = (Button) dialog.findViewById(R.id.btncheckin);
		btnIn.setText(getString(R.string.Save));
		btnIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sN = etName.getText().toString().trim();
				if (sN.length() > 0) {
					writeToFile(sN + ".sql", etSQL.getText().toString());
					writeToFile("script.txt", etSQL.getText().toString());
					Toast.makeText(getApplicationContext(), getString(R.string.Saved) + " " + sN + ".sql", Toast.LENGTH_SHORT).show();
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btncancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	String readFromFile(String file) {
		StringBuilder sb = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new FileReader(sSavePath + file))) {
			String s;
			while ((s = reader.readLine()) != null) sb.append(s).append("\n");
		} catch (IOException e) {
			// A missing file reads as ""
		}
		return sb.toString();
	}

	void writeToFile(String file, String s) {
		try (FileWriter writer = new FileWriter(sSavePath + file, false)) {
			writer.write(s);
		} catch (IOException e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Codes 1 to 68 map to the ERR01 to ERR68 strings, and any other value returns "".
	 */
	String eMessage(int i) {
		int id = getResources().getIdentifier(String.format(Locale.US, "ERR%02d", i), "string", getPackageName());
		return id == 0 ? "" : getString(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuItem m1 = menu.add(0, R.id.add_item, 0, R.string.add_item);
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
