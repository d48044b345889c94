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

/**
 * Offers the names passed under "MENU" and returns the chosen one's 1-based position under
 * "menuSelect", or 0 on back (request 444 of TablesOrViewsGridActivity).
 */
public class MenuSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample);
        setTitle(getString(R.string.title_activity_graph));

        ListView lvMenu = (ListView) findViewById(R.id.menu_list);
        lvMenu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getIntent().getStringArrayListExtra("MENU")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view).setTextColor(Color.parseColor("#FAFAFA"));
                return view;
            }
        });
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position + 1);
            }
        });
    }

    // An Intent is always returned, because the caller reads it.
    void select(int iIndex) {
        setResult(RESULT_OK, new Intent().putExtra("menuSelect", iIndex));
        finish();
    }

    @Override
    public void onBackPressed() {
        select(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem mi = menu.add(0, R.id.add_item, 0, R.string.add_item);
        mi.setIcon(R.drawable.back);
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_item) {
            select(0);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
