/*
 * Application subclass that adds nothing to the inherited platform behavior.
 */
package com.torvoto;

import android.app.Application;

public class TorvoToBase extends Application {}
