package com.talvario.drivewell.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import com.talvario.drivewell.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every view-binding class inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayoutWithEachBoundView() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        File dir = new File("target/classes/com/talvario/drivewell/databinding");
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String name : dir.list()) {
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> c = Class.forName("com.talvario.drivewell.databinding." + name.replace(".class", ""));
            if (c == ActivityMainSecondaryDriverBinding.class || c == ActivityMapBinding.class) {
                continue; // its NavHostFragment (the map's SupportMapFragment) needs a FragmentActivity
            }
            if (c == CardPermissionsBinding.class || c == FragmentDashboardBinding.class || c == FragmentAvisDashboardBinding.class) {
                continue; // its ActivityRecognitionWarningTextView needs its DwApp host (the dashboards include the card)
            }
            try {
                Object binding;
                try {
                    binding = c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException merged) {
                    // a <merge> layout is inflated into its parent
                    binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                View root = (View) c.getMethod("getRoot").invoke(binding);
                assertNotNull(root);
                for (Field f : c.getFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    Object value = f.get(binding);
                    if (value == null) {
                        failures.add(c.getSimpleName() + "." + f.getName() + " is null");
                    }
                }
                checked++;
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                failures.add(c.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(checked > 200);
    }
}
