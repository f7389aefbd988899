/*
 * When run, hides the splash view with GONE so it no longer covers or takes touches from the top
 * screen; TopScreenActivity posts it after a delay.
 */
package jp.co.zallanor.photodec.ui;

import android.view.View;

/**
 * Takes the splash off the top screen.
 */
class SplashHideRunnable implements Runnable
{
    private final View splash;

    SplashHideRunnable(View splash)
    {
        this.splash = splash;
    }

    public void run()
    {
        splash.setVisibility(View.GONE);
    }
}
