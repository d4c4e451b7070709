package com.zalvotro.mabeef.ui

import android.os.Bundle
import d.h_2
import minerguchi.one.block.skyblock.R

/**
 * Only sets the activity_main layout as content; everything else comes from h_2.
 */
class MainActivity : h_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
