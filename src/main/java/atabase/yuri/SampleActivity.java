/*
 * Shows a list of saved SQL commands and hands the picked one back to the calling activity. The
 * list comes from a text file in eATABASE/SAVE, named by the DBFIL extra plus .txt, one command
 * per line. A tap returns that line under the SQLCOM extra, while the back button and the
 * action-bar item return an empty SQLCOM. All three use RESULT_OK, so the caller can tell a cancel
 * from a choice only by the empty string.
 */
package atabase.yuri;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SampleActivity extends AppCompatActivity {

    ListView lvShablons;
    ArrayAdapter<String> menuAdapter;
    String sCommand = "";
    ArrayList<String> SAMPLELIST = new ArrayList<>();
    String sFile = "";

    //---------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        setTitle(getString(R.string.title_activity_sample));

        Bundle sp = getIntent().getExtras();
        if(sp != null)
        {
            // Without extras sFile stays empty and the path read later ends in just .txt.
            sFile = sp.getString("DBFIL");
        }

        readSAMPLELIST();

        menuAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, SAMPLELIST){

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextColor(Color.parseColor("#FAFAFA"));
                return view;
            }
        };
        lvShablons = (ListView)findViewById(R.id.menu_list);
        lvShablons.setAdapter(menuAdapter);

        lvShablons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = new Intent();
                sCommand = SAMPLELIST.get(position);
                // Any entry containing the top100 text is replaced with the EnterSQL string, so
                // picking the placeholder never returns it as a command.
                if(sCommand.indexOf(getString(R.string.top100)) >= 0) sCommand = getString(R.string.EnterSQL);
                returnIntent.putExtra("SQLCOM", sCommand);
                setResult(RESULT_OK,returnIntent);
                finish();
            }
        });
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onBackPressed(){
        Intent returnIntent = new Intent();
        // Back returns RESULT_OK with an empty command rather than a cancelled result.
        returnIntent.putExtra("SQLCOM", ""); setResult(RESULT_OK,returnIntent); finish();
    }

    //---------------------------------------------------------------------------------------------
    void readSAMPLELIST(){
        String str = ""; InputStream in; InputStreamReader streamReader; BufferedReader reader;

        try {
            in = new FileInputStream(getFilesDir() + "/eATABASE/SAVE/" + sFile + ".txt");
            // i counts lines added and the loop runs while i is at most 100, so at most 101 lines
            // are read: after the 101st add, i is 101 and the loop ends.
            streamReader = new InputStreamReader(in); reader = new BufferedReader(streamReader); int i=0;
            do {
                str = reader.readLine(); if(str==null)break; i++; SAMPLELIST.add(str);
            } while (i<=100);
            reader.close(); streamReader.close(); in.close();
        } catch (Exception e){}

        // An empty list gets one placeholder entry, so the list never shows blank.
        if(SAMPLELIST.size() == 0)SAMPLELIST.add(getString(R.string.top100));
    }

    //---------------------------------------------------------------------------------------------
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem menu_item1 = menu.add(0, R.id.add_item, 0, R.string.add_item);
        menu_item1.setIcon(R.drawable.back);
        menu_item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    //---------------------------------------------------------------------------------------------
    public boolean onOptionsItemSelected(MenuItem item)  {
        switch (item.getItemId()){
            case R.id.add_item:
                // Same empty result as the back button.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("SQLCOM", "");
                setResult(RESULT_OK,returnIntent);
                finish();

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    //---------------------------------------------------------------------------------------------
}
