/*
 * Stand-in for the bug-report library's feature-request list callback (renamed into callback, not
 * served): what a row of the list reports.
 */
package callback;

import com.instabug.featuresrequest.d.b_2;

public interface FeatureRequestCallback {
    void onRequestClick(int position);

    void onVoteAdded(b_2 request);

    void onVoteRemoved(b_2 request);
}
