/*
 * Declares a TabLayout tab-selection listener type that adds no members.
 */
package com.torvoto.utils

import android.support.design.widget.TabLayout

interface TabSelectedListener: TabLayout.OnTabSelectedListener
