/*
 * Starts the rate-us screen's entry animations once its views have been laid out. RateUsFragment
 * registers it on the title view's tree observer with three animations already set up. On the
 * first callback it unregisters itself and starts each animation on whichever of the image, title
 * and message views exist. A missing view only skips that view's animation.
 */
package survey.rateus.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

public final class AnimationStartListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RateUsFragment fragment;
    public final Animation thanksImageAnimation;
    public final Animation titleAnimation;
    public final Animation messageAnimation;

    public AnimationStartListener(
        RateUsFragment fragment,
        Animation thanksImageAnimation,
        Animation titleAnimation,
        Animation messageAnimation
    ) {
        this.fragment = fragment;
        this.thanksImageAnimation = thanksImageAnimation;
        this.titleAnimation = titleAnimation;
        this.messageAnimation = messageAnimation;
    }

    /**
     * The listener removes itself on the first layout pass, so the three animations start only once.
     */
    @Override
    public final void onGlobalLayout() {
        // Tries the thanks image first, then the title, then the message. If all three are null,
        // nothing is unregistered.
        View anchor = fragment.thanksImage != null ? fragment.thanksImage
            : fragment.titleView != null ? fragment.titleView : fragment.messageView;
        if (anchor != null) {
            anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // Staggering comes from the start offsets set in RateUsFragment, so all three animations
        // are started together here.
        if (fragment.thanksImage != null) {
            fragment.thanksImage.startAnimation(thanksImageAnimation);
        }
        if (fragment.titleView != null) {
            fragment.titleView.startAnimation(titleAnimation);
        }
        if (fragment.messageView != null) {
            fragment.messageView.startAnimation(messageAnimation);
        }
    }
}
