/*
 * Reads every Student row ordered by id and joins name and age with a line break into one string
 * per row. It then hands those strings to a plain single-line list adapter.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved distances, one line each with its name, in the order they were saved.
 */
public class sacuvanestvari extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sacuvanestvari);

        List<String> redovi = new ArrayList<>();
        // Cursor, database and helper all close before the adapter is set, which works because the
        // rows are already copied into Strings. An empty table gives an empty list.
        try (DBHelper helper = new DBHelper(this);
             SQLiteDatabase db = helper.getReadableDatabase();
             Cursor c = db.query("Student", new String[]{"name", "age"}, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                redovi.add(c.getString(0) + "\n" + c.getString(1));
            }
        }
        ((ListView) findViewById(R.id.lista)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, redovi));
    }
}
