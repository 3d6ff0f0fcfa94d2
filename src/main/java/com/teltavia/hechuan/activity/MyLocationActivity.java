/*
 * Lets the user pick a place from a keyword search. A search runs when the screen opens and on
 * each button press; the returned JSON array is kept in places and listed as name over address. A
 * tap sends the element at that position back to the caller. Each reply replaces both places and
 * the list's adapter at once, which keeps screen positions aligned with array indexes.
 */
package com.teltavia.hechuan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teltavia.hechuan.R;
import com.teltavia.hechuan.net.Net;
import com.teltavia.hechuan.net.NetCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks a place from the backend's list (place/search.html, by keyword). Finishes with RESULT_OK,
 * extra "location" (the place's name) and "locationJsonString" (the place as a JSON object:
 * name, address, lat, lng).
 */
public class MyLocationActivity extends BaseActivity implements View.OnClickListener {

    @ID
    private EditText et_search;
    @ID
    private Button btn_search;
    @ID
    private ListView lv_places;
    /**
     * Replaced whole by each reply; positions in lv_places index straight into it.
     */
    private JsonArray places = new JsonArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_location);
        btn_search.setOnClickListener(this);
        lv_places.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonObject place = places.get(position).getAsJsonObject();
                // Only "name" is read here, and the whole object goes back as JSON text for the
                // caller to parse.
                setResult(RESULT_OK, new Intent().putExtra("location", place.get("name").getAsString())
                        .putExtra("locationJsonString", place.toString()));
                finish();
            }
        });
        // Calls onClick directly to run the first search as soon as the screen opens, with
        // whatever the search box holds at that point.
        onClick(btn_search);
    }

    @Override
    public void onClick(View v) {
        NetCall.post(this, Net.URL + "place/search.html", Collections.singletonMap("keyword", et_search.getText().toString()), new NetCall.OnData() {
            @Override
            public void onData(JsonElement data, String message) {
                // The reply's data must be a JSON array of objects, each with string "name" and
                // "address"; anything else makes getAsJsonArray, getAsJsonObject or getAsString
                // throw.
                places = data.getAsJsonArray();
                List<String> rows = new ArrayList<>();
                for (JsonElement e : places) {
                    rows.add(e.getAsJsonObject().get("name").getAsString() + "\n" + e.getAsJsonObject().get("address").getAsString());
                }
                // Each reply gets a new adapter; the rows are built from places in the same order,
                // so on-screen position p is places.get(p).
                lv_places.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, rows));
            }
        });
    }
}
