package com.talvario.drivewell.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.sdk.types.Vehicle;

/**
 * The add-vehicle form: make, model, nickname and registration, the fields upsertVehicle sends and
 * VehicleDetailFragment shows. The button is enabled once make and model are filled.
 */
public class AddVehicleFormFragment extends AddVehicleFragment implements TextWatcher {
    EditText mMake;
    EditText mModel;
    EditText mNickname;
    EditText mRegistration;

    @Override
    public void configureUI() {
        LinearLayout form = (LinearLayout) mScrollView.getChildAt(0);
        View fields = getLayoutInflater().inflate(R.layout.fragment_add_vehicle_form, form, false);
        form.addView(fields, 0);
        mMake = fields.findViewById(R.id.add_vehicle_make);
        mModel = fields.findViewById(R.id.add_vehicle_model);
        mNickname = fields.findViewById(R.id.add_vehicle_nickname);
        mRegistration = fields.findViewById(R.id.add_vehicle_registration);
        mMake.addTextChangedListener(this);
        mModel.addTextChangedListener(this);
    }

    @Override
    public Vehicle getVehicle() {
        Vehicle vehicle = new Vehicle();
        vehicle.make = text(mMake);
        vehicle.model = text(mModel);
        vehicle.nickname = text(mNickname);
        vehicle.registration = text(mRegistration);
        return vehicle;
    }

    /** The field's trimmed text, or null when it is empty (not sent). */
    private static String text(EditText field) {
        String value = field.getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mButton.setEnabled(text(mMake) != null && text(mModel) != null);
    }
}
