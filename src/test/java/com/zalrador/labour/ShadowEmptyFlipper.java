package com.zalrador.labour;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Robolectric's ViewAnimator shadow divides by the child count when it flips; Android's ViewAnimator
 * flips an empty one to nothing. The home page's notice flipper starts with no notices when the
 * server has none, so tests that stay past its first flip use this shadow.
 */
@Implements(ViewAnimator.class)
public class ShadowEmptyFlipper extends ShadowViewAnimator {

    @RealObject
    private ViewAnimator real;

    @Implementation
    @Override
    protected void showNext() {
        if (real.getChildCount() > 0) {
            super.showNext();
        }
    }
}
