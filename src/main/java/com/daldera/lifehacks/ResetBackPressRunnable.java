/*
 * Posted 2000 ms after the first back press; clears backPressedOnce so a later press shows the
 * hint again.
 */
package com.daldera.lifehacks;

class ResetBackPressRunnable implements Runnable {

    final MainActivity activity;

    ResetBackPressRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
