package com.zalvotro.mabeef.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import minerguchi.one.block.skyblock.R

/**
 * Only sets the activity_main layout as content; everything else comes from AppCompatActivity.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
