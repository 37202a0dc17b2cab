/*
 * Checks how PersonState persists its values. A state writes changes to the PersonState shared
 * preferences only after attach, and attach reads the saved answers back. A state made with the
 * copy constructor keeps the values but neither saves nor calls the original's listeners.
 */
package com.galvanor.lifeexpectancy;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonStateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("PersonState", Context.MODE_PRIVATE);

    @Test
    public void attachedStateSavesAndRestoresItsAnswers() {
        PersonState state = new PersonState();
        state.setValue(PersonProperty.SLEEP, 4);
        // Nothing is saved before attach.
        assertFalse(prefs.contains("SLEEP"));
        // attach saves only later changes, so SLEEP, set before it, stays unsaved.
        state.attach(context);
        state.setValue(PersonProperty.AGE, 40);
        state.setValue(PersonProperty.SEX, 1);
        // Setting null removes the answer, so the restored state has no SEX.
        state.setValue(PersonProperty.SEX, null);
        // These entries bypass the state: AGE_OLD names no property, and RACE holds text, not an
        // int.
        prefs.edit().putString("AGE_OLD", "x").putString("RACE", "white").commit();

        PersonState restored = new PersonState();
        restored.attach(context);
        // Attaching reads the saved keys back, so AGE is 40 again.
        assertEquals(Integer.valueOf(40), restored.findValue(PersonProperty.AGE));
        assertFalse(restored.hasValue(PersonProperty.SEX));
        assertFalse(restored.hasValue(PersonProperty.SLEEP));
        // Unknown keys and values that are no numbers are skipped.
        assertFalse(restored.hasValue(PersonProperty.RACE));
    }

    @Test
    public void copyKeepsValuesButNeitherSavesNorNotifies() {
        PersonState state = new PersonState();
        state.attach(context);
        List<PersonProperty> changes = new ArrayList<>();
        // Records each changed property; only the original's AGE change is expected.
        state.addListener((s, property, value) -> changes.add(property));
        state.setValue(PersonProperty.AGE, 40);

        PersonState copy = new PersonState(state);
        copy.setValue(PersonProperty.INCOME, 100);
        // getValue returns the copied 40, with 0 as the default when no value is set.
        assertEquals(40, copy.getValue(PersonProperty.AGE, 0));
        // The copy's INCOME change reaches neither the listener, the preferences nor the original.
        assertEquals(1, changes.size());
        assertTrue(prefs.contains("AGE"));
        assertFalse(prefs.contains("INCOME"));
        assertNull(state.findValue(PersonProperty.INCOME));
    }
}
