/*
 * Lets the user pick a city and returns it to the caller. loadCities fills two parallel lists,
 * names and codes, from the city table before the adapter is built over names. A tap returns the
 * name and code at the same index.
 */
package com.zalrador.labour.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.db.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市: lists the cities of the bundled city.db (the table GetCityUtils reads) and returns the
 * one tapped as the "name" and "code" extras, which Perfectdata2Activity and AlterinfoActivity read
 * (the code then picks the city's areas through GetCityUtils.getCityAreaDatas).
 */
public class ChoiceCityActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private ListView lvCity;
    /**
     * names and codes are filled together row by row, so index i in each belongs to the same city.
     */
    private List<String> names = new ArrayList<>();
    private List<String> codes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_city);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvBack.setOnClickListener(this);
        lvCity = (ListView) findViewById(R.id.lv_choice_city);
        // Runs before setAdapter so the list shows every city from its first layout.
        loadCities();
        lvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("name", names.get(position));
                intent.putExtra("code", codes.get(position));
                // Only a tap sets RESULT_OK; leaving by the back button sets no result, so the
                // caller gets RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadCities() {
        SQLiteDatabase db = DataBaseHelper.openDatabase(this);
        // If the database cannot be opened, the list stays empty and no message is shown.
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Column 0 is the code and column 1 the name; ordering by code keeps the list in the
            // same order on every visit.
            cursor = db.rawQuery("SELECT code, name FROM city ORDER BY code", null);
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
        }
    }
}
