package com.talvario.drivewell.databinding;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add-driver form's data binding shows the driver and writes what is typed back to it. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryDriverFormBindingTest {

    @Test
    public void formBindsTheNewDriverBothWays() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        FragmentAddSecondaryDriverBinding binding = FragmentAddSecondaryDriverBinding.inflate(inflater);
        NewAdditionalDriver driver = new NewAdditionalDriver("Ann", "Lee", "8001015009087", "ann@example.com", "0821234567", new java.util.ArrayList<>());

        binding.setNewAdditionalDriver(driver);
        binding.executePendingBindings();
        assertEquals("Ann", binding.editTextFirstName.getText().toString());
        assertEquals("8001015009087", binding.editTextIdNumber.getText().toString());
        assertEquals("0821234567", binding.editTextMobileNumber.getText().toString());

        binding.editTextLastName.setText("Smith");
        binding.editTextEmailAddress.setText("ann.smith@example.com");
        assertEquals("Smith", driver.getLastName());
        assertEquals("ann.smith@example.com", driver.getEmailAddress());

        driver.setFirstName("Anna");
        binding.executePendingBindings();
        assertEquals("Anna", binding.editTextFirstName.getText().toString());
    }
}
