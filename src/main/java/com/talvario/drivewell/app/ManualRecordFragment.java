/*
 * Test screen that starts and stops the recording service and mock drives through MockTripManager.
 * A spinner picks the drive method: manual, or tag or automatic depending on whether the account
 * is a tag user. The choice is kept in mMethod. The single start/stop button reads
 * mRecordingLevel: at LOW it starts a mock drive of the chosen method, and at HIGH it stops one.
 * Recording level and service state come in as bus events, and onResume also pulls them. Both
 * paths go through the same handlers, which set the button's label and colour and the yes/no
 * status texts.
 */
package com.talvario.drivewell.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talvario.drivewell.R;
import com.talvario.sdk.CLog;
import com.talvario.sdk.CmtService;
import com.talvario.sdk.MockTripManager;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.types.ServiceRunningState;

import java.util.ArrayList;
import java.util.List;

import com.squareup.otto.Subscribe;

/**
 * Mock trip / manual testing framework.
 */
public class ManualRecordFragment extends DwFragment implements View.OnClickListener {

    public static final String TAG = "ManualRecordFragment";
    MockTripManager mMockTripManager;

    TextView mIsTripRecording;
    TextView mIsServiceRunning;
    Spinner mSpinner;
    Button mStartStopButton;

    /**
     * Starts at LOW, so the button starts a drive until onResume or a level event supplies the
     * real level.
     */
    RecordingLevel mRecordingLevel = RecordingLevel.LOW;
    /**
     * Assigned only in the spinner's onItemSelected; onClick switches on it.
     */
    DriveStartStopMethod mMethod;

    public static ManualRecordFragment newInstance() {
        ManualRecordFragment frag = new ManualRecordFragment();
        CLog.v(TAG, "ManualRecordFragment newInstance");
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = R.layout.fragment_manual_record;
        mTitleResId = R.string.menu_manual_record;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CLog.v(TAG, "onActivityCreated");

        // Every service and drive action on this screen goes through this manager.
        mMockTripManager = MockTripManager.get(this.getContext());

        mIsServiceRunning = (TextView) mFragmentView.findViewById(R.id.isServiceRunning);

        mIsTripRecording = (TextView) mFragmentView.findViewById(R.id.isTripRecording);

        mFragmentView.findViewById(R.id.startStopServiceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides at click time from CmtService.isRunning; the yes/no text changes only
                // when onServiceReadyChanged runs.
                if (CmtService.isRunning()) {
                    mMockTripManager.stopService();
                    toast(TAG, "Stopping service", Toast.LENGTH_LONG);
                } else {
                    mMockTripManager.startService();
                    toast(TAG, "Starting service", Toast.LENGTH_LONG);
                }
            }
        });

        mStartStopButton = (Button) mFragmentView.findViewById(R.id.startStopButton);

        mSpinner = (Spinner) mFragmentView.findViewById(R.id.manual_spinner);

        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.manualRecordManual));
        // The second spinner entry depends on isTagUser, and onItemSelected checks isTagUser again
        // for position 1, so the label and the chosen method rely on the two calls agreeing.
        if (mModel.getAccountManager().isTagUser()) {
            list.add(getString(R.string.mockTagTrip));
        } else {
            list.add(getString(R.string.mockAutomaticTrip));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinner.setAdapter(dataAdapter);

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Positions follow the list order built above: 0 is manual and 1 is tag or
                // automatic. Any other position leaves mMethod unchanged.
                switch (position) {
                    case 0:
                        mMethod = DriveStartStopMethod.MANUAL;
                        break;
                    case 1:
                        if (mModel.getAccountManager().isTagUser()) {
                            mMethod = DriveStartStopMethod.TAG;
                        } else {
                            mMethod = DriveStartStopMethod.AUTOMATIC;
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        mStartStopButton.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        CLog.v(TAG, "onClick, service running=" + CmtService.isRunning());
        int id = v.getId();
        if (id == R.id.startStopButton) {
            CLog.v(TAG, "startStopButton clicked ");
            // HIGH means a drive is recording, so the press stops it; LOW starts one. Any other
            // level makes the press do nothing.
            if (mRecordingLevel == RecordingLevel.HIGH) {

                switch (mMethod) {
                    case MANUAL:
                        // Manual drives end through stopDriveManually; tag and automatic drives go
                        // through stopMockDrive with their method.
                        mMockTripManager.stopDriveManually();
                        break;
                    case AUTOMATIC:
                        mMockTripManager.stopMockDrive(DriveStartStopMethod.AUTOMATIC);
                        break;
                    case TAG:
                        mMockTripManager.stopMockDrive(DriveStartStopMethod.TAG);
                        break;
                    default:
                        break;
                }
            } else if (mRecordingLevel == RecordingLevel.LOW) {

                switch (mMethod) {
                    case MANUAL:
                        EditText cannedTripText = (EditText) mFragmentView.findViewById(R.id.cannedTripIdentifier);
                        // MockTripManager's start takes no canned trip id, so the field is only
                        // cleared.
                        mMockTripManager.startMockDrive(DriveStartStopMethod.MANUAL);
                        cannedTripText.setText("");
                        break;
                    case AUTOMATIC:
                        mMockTripManager.startMockDrive(DriveStartStopMethod.AUTOMATIC);
                        break;
                    case TAG:
                        mMockTripManager.startMockDrive(DriveStartStopMethod.TAG);
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Subscribe
    public void onServiceReadyChanged(ServiceRunningState ready) {
        // Any state other than RUNNING, including null, shows "no".
        mIsServiceRunning.setText((ready == ServiceRunningState.RUNNING) ? R.string.yes : R.string.no);
    }

    @Subscribe
    public void onRecordingLevelChanged(RecordingLevel level) {
        CLog.v(TAG, "onRecordingLevelChanged " + level);
        // A null level is ignored, so the previous level, button and status text stay as they
        // were.
        if (level == null) {
            return;
        } else {
            mRecordingLevel = level;
        }

        // Only HIGH and LOW restyle the button. Any other level is still stored and shows "no"
        // below, but keeps the previous button look.
        switch (level) {
            case HIGH:
                showStopButton();
                break;

            case LOW:
                showStartButton();
                break;
        }

        // update UI for trip status
        mIsTripRecording.setText((level == RecordingLevel.HIGH) ? R.string.yes : R.string.no);
    }


    /**
     * Both button styles re-enable the button and make it visible; only the label and background
     * differ.
     */
    private void showStartButton() {
        mStartStopButton.setText(R.string.manualRecordStart);
        mStartStopButton.setBackgroundResource(R.drawable.manual_record_button_green);
        mStartStopButton.setEnabled(true);
        mStartStopButton.setVisibility(View.VISIBLE);
    }

    private void showStopButton() {
        mStartStopButton.setText(R.string.manualRecordStop);
        mStartStopButton.setBackgroundResource(R.drawable.manual_record_button_red);
        mStartStopButton.setEnabled(true);
        mStartStopButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Feeds the current level and the running flag through the same handlers the events use,
        // so the screen matches the actual state on return.
        onRecordingLevelChanged(mModel.getServiceManager().getRecordingLevel());
        onServiceReadyChanged(CmtService.isRunning() ? ServiceRunningState.RUNNING : ServiceRunningState.NOT_RUNNING);
    }

}
