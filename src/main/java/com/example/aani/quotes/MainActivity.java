/*
 * Prepares the database before any screen is built, then switches the container between three list
 * fragments on tab clicks. A fresh fragment is created on each click, so its list is read again.
 */
package com.example.aani.quotes;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.aani.quotes.database.DatabaseHelper;
import com.example.aani.quotes.fragment.FavouriteFragment;
import com.example.aani.quotes.fragment.Quotes1Fragment;
import com.example.aani.quotes.fragment.Quotes2Fragment;

import java.io.IOException;

/**
 * The launcher activity: copies the quotes database on first run, then shows Quotes1, Quotes2 or
 * Favourite, as the buttons at the top choose.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The copy must finish before setContentView and the first fragment, which read the
        // database; a failed copy ends the app with an Error.
        try {
            new DatabaseHelper(this).createDataBase();
        } catch (IOException e) {
            throw new Error("Error copying database");
        }
        setContentView(R.layout.activity_main);

        findViewById(R.id.tab_quotes1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new Quotes1Fragment());
            }
        });
        findViewById(R.id.tab_quotes2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new Quotes2Fragment());
            }
        });
        findViewById(R.id.tab_favourite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(new FavouriteFragment());
            }
        });

        // Only a fresh start adds Quotes1; after recreation, the fragment manager restores
        // whatever screen was shown.
        if (savedInstanceState == null) {
            show(new Quotes1Fragment());
        }
    }

    void show(Fragment fragment) {
        // commitNow replaces the fragment synchronously, so its views exist as soon as show
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
