/*
 * Shows the passed-in distance text and, when sacuvaj is pressed, inserts it with the typed name
 * as one new Student row through DBHelper, then closes the screen.
 */
package com.norsadex.argus.gpsdistancemeterp;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Saves the distance handed over in the extra "dalj" under a name the user types: name goes to
 * Student.name, the distance text to Student.age.
 */
public class StudentDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_detail);

        final String dalj = getIntent().getStringExtra("dalj");
        ((TextView) findViewById(R.id.udaljenost)).setText(dalj);
        final EditText ime = findViewById(R.id.ime);

        findViewById(R.id.sacuvaj).setOnClickListener(v -> {
            ContentValues values = new ContentValues();
            values.put("name", ime.getText().toString());
            values.put("age", dalj);
            // Helper and database close as soon as the insert returns. insert gives -1 on failure
            // and the screen closes either way. An empty name is stored as an empty string.
            try (DBHelper helper = new DBHelper(this); SQLiteDatabase db = helper.getWritableDatabase()) {
                db.insert("Student", null, values);
            }
            finish();
        });
    }
}
