package com.jaldator.es;

import android.content.Context;

import com.jaldator.axs.ApplicationStateBase;

/**
 * The state of this app while it runs.
 */
public class ESApplicationState extends ApplicationStateBase {
    public ESApplicationState(Context androidApplicationContext) {
        super(androidApplicationContext);
    }
}
