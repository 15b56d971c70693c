/*
 * An empty activity that adds nothing to the AppCompatActivity defaults.
 */
package com.ralralor.dca.uipack.components.uitest

import androidx.appcompat.app.AppCompatActivity

class TestFragmentActivity : AppCompatActivity()
