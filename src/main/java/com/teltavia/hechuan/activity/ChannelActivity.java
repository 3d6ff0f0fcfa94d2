package com.teltavia.hechuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.hechuan.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The column editor: the shown columns ("iteminformation") and the hidden ones
 * ("iteminformationother"), by name. A tap on a shown column hides it, a tap on a hidden one
 * shows it at the end, a long press moves a shown column up one place. Done or back hands both
 * lists back with RESULT_OK under the same keys.
 */
public class ChannelActivity extends BaseActivity {
    @ID
    private ListView lv_channel_shown;
    @ID
    private ListView lv_channel_hidden;
    @ID
    private TextView tv_channel_done;
    private ArrayList<String> shown;
    private ArrayList<String> hidden;
    private ArrayAdapter<String> shownAdapter;
    private ArrayAdapter<String> hiddenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        shown = getIntent().getStringArrayListExtra("iteminformation");
        hidden = getIntent().getStringArrayListExtra("iteminformationother");
        // Lists of its own: the tab clears the lists it handed over before it reads the result.
        shown = shown == null ? new ArrayList<String>() : new ArrayList<>(shown);
        hidden = hidden == null ? new ArrayList<String>() : new ArrayList<>(hidden);
        shownAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown);
        hiddenAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hidden);
        lv_channel_shown.setAdapter(shownAdapter);
        lv_channel_hidden.setAdapter(hiddenAdapter);
        lv_channel_shown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hidden.add(shown.remove(position));
                changed();
            }
        });
        lv_channel_hidden.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shown.add(hidden.remove(position));
                changed();
            }
        });
        lv_channel_shown.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) Collections.swap(shown, position, position - 1);
                changed();
                return true;
            }
        });
        tv_channel_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void changed() {
        shownAdapter.notifyDataSetChanged();
        hiddenAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra("iteminformation", shown);
        data.putStringArrayListExtra("iteminformationother", hidden);
        setResult(RESULT_OK, data);
        finish();
    }
}
