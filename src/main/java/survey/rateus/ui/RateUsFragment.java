/*
 * Shows a survey's thank-you screen. onCreate retains the fragment and reads the question from its
 * arguments. initViews finds the views, tints the image and title with the primary color, and
 * loads three entry animations. It hands these to an AnimationStartListener, which starts them
 * after the first layout. onResume fills in the title and message text, using fallbacks when the
 * survey gives none.
 */
package survey.rateus.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.util.Colorizer;
import com.instabug.survey.R;
import com.instabug.survey.models.b_2;

import compat.DrawableLoader;
import surveyui.BaseSurveyFragment;

@SuppressLint("ERADICATE_FIELD_NOT_INITIALIZED")
public abstract class RateUsFragment extends BaseSurveyFragment {

    public TextView titleView;
    public ImageView thanksImage;

    @Override
    public final String getTitle() {
        // Null when onCreate found no arguments to read a question from.
        if (question == null) {
            return null;
        }
        return question.a();
    }

    @Override
    public final int getLayout() {
        return R.layout.survey_rate_us_fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        messageView = view.findViewById(R.id.txt_rate_us_question);
        titleView = view.findViewById(R.id.txt_rate_us_title);
        thanksImage =  view.findViewById(R.id.instabug_img_thanks);
        if (thanksImage != null) {
            thanksImage.setColorFilter(InstabugCore.getPrimaryColor());
            if (getContext() != null) {
                // The tinted background is applied only when a context exists and the drawable
                // resolves.
                Drawable backgroundDrawable = DrawableLoader.getDrawable(getContext(), R.drawable.ibg_survey_ic_thanks_background);
                if (backgroundDrawable != null) {
                    thanksImage.setBackgroundDrawable(Colorizer.getPrimaryColorTintedDrawable(backgroundDrawable));
                }
            }
        }
        if (titleView != null) {
            titleView.setTextColor(InstabugCore.getPrimaryColor());
        }
        if (getContext() != null) {
            Animation thanksImageAnimation = AnimationUtils.loadAnimation(
                getContext(),
                R.anim.ib_srv_anim_fade_in_scale
            );
            // The title and message load the same animation separately because each needs its own
            // start offset.
            Animation titleAnimation = AnimationUtils.loadAnimation(
                getContext(),
                R.anim.ib_srv_anim_fly_in
            );
            Animation messageAnimation = AnimationUtils.loadAnimation(
                getContext(),
                R.anim.ib_srv_anim_fly_in
            );
            // The image starts at once, the title after 300 ms and the message after 400 ms.
            titleAnimation.setStartOffset(300);
            messageAnimation.setStartOffset(400);
            // Without a title view no listener is registered, so none of the animations start.
            if (titleView != null) {
                titleView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new AnimationStartListener(
                        this,
                        thanksImageAnimation,
                        titleAnimation,
                        messageAnimation
                    )
                );
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps the question and views' state across configuration changes.
        setRetainInstance(true);
        if (getArguments() != null) {
            // Expects a serializable b_2 under "question"; any other type fails the cast.
            question = (b_2) getArguments().getSerializable("question");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is optional, but without a message view no text is set at all.
        if (survey == null || messageView == null || question == null) {
            return;
        }
        if (survey.getThankYouTitle() != null) {
            if (titleView != null) {
                titleView.setText(survey.getThankYouTitle());
            }
        } else if (titleView != null) {
            titleView.setText(R.string.instabug_custom_survey_thanks_title);
        }
        // The survey's message comes first, then question.h(), otherwise the layout's own text
        // stays.
        if (survey.getThankYouMessage() != null) {
            messageView.setText(survey.getThankYouMessage());
        } else if (question.h() != null){
            messageView.setText(question.h());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing to the base class's onViewCreated.
        super.onViewCreated(view, savedInstanceState);
    }
}
