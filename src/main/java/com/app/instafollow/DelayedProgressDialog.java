/*
 * Puts off showing a non-cancelable ProgressBar dialog. show only stores the manager and tag and
 * posts showRunnable to the main looper 500 ms ahead; the real DialogFragment.show runs from that
 * post. Calling show again removes the pending post first, so the wait restarts and the dialog is
 * never queued twice. cancel removes the post, clears the manager and dismisses only when the
 * dialog was added, so it can follow show at any point.
 */
package com.app.instafollow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A spinner that appears only when the work outlasts a short delay, so quick work does not flash
 * it. cancel is harmless when the spinner was never shown.
 */
public class DelayedProgressDialog extends DialogFragment {
    private static final int DELAY_MILLISECOND = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentManager fragmentManager;
    private String tag;

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // A null manager means cancel came first. Checking isStateSaved keeps the show from
            // committing a fragment transaction after the host saved its state, which Android
            // rejects with an exception.
            if (fragmentManager != null && !fragmentManager.isStateSaved())
                DelayedProgressDialog.super.show(fragmentManager, tag);
        }
    };

    @Override
    public void show(FragmentManager manager, String tag) {
        this.fragmentManager = manager;
        this.tag = tag;
        handler.removeCallbacks(showRunnable);
        handler.postDelayed(showRunnable, DELAY_MILLISECOND);
    }

    public void cancel() {
        handler.removeCallbacks(showRunnable);
        fragmentManager = null;
        if (isAdded())
            dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return new ProgressBar(inflater.getContext());
    }
}
