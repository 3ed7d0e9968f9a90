/*
 * A DwFragment subclass that adds only a TAG constant.
 */
package com.talvario.drivewell.app;

public class HaveQueryFragment extends DwFragment {
    public final static String TAG = "HaveQueryFragment";

}
