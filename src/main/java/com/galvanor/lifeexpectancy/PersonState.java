package com.galvanor.lifeexpectancy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * captures the state of user answers and changes
 */
public class PersonState {
    public interface PersonStateListener {
        public void onValueChanged(PersonState state, PersonProperty property, Integer value);
    };

    /**
     * A missing key means unanswered, and null is never stored as a value.
     */
    private Map<PersonProperty, Integer> values = new HashMap<>();
    private List<PersonStateListener> listeners = new ArrayList<>();
    private SharedPreferences prefs;
    private boolean attached = false;

    public PersonState() {
        // empty
    }

    /**
     * Copies the values only, with no preferences and no listeners. Changes to the copy stay in
     * memory and notify no one.
     */
    public PersonState(PersonState other) {
        values.putAll(other.values);
    }

    /**
     * Only Integer entries are restored and unknown keys are skipped. Values are put directly, so
     * no listener is notified.
     */
    private void restoreValues() {
        if(prefs == null || !attached) {
            return;
        }
        Map<String, ?> map = prefs.getAll();
        for(String key: map.keySet()) {
            Object value = map.get(key);
            Log.i("PersonState", "restoring prop " + key + ": " + value);
            PersonProperty property = null;
            try {
                property = PersonProperty.valueOf(key);
            } catch (IllegalArgumentException e) {
                Log.w("PersonState", "Unrecognized property: " + key);
                continue;
            }
            if(value instanceof Integer) {
                values.put(property, (Integer) value);
            } else {
                Log.e("PersonState", "Unknown property type: " + key);
            }
        }
    }

    private void notifyListeners(PersonProperty property, Integer value) {
        for(PersonStateListener l : listeners) {
            l.onValueChanged(this, property, value);
        }
    }

    /**
     * Does nothing until attached. commit writes synchronously on the caller's thread.
     */
    private void saveValue(PersonProperty property, Integer value) {
        if(prefs == null || !attached) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        String key = property.name();
        Log.i("PersonState", "saving prop " + key + " = " + value);
        if(value != null) {
            editor.putInt(key, value);
        } else {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Find value with default fallback
     * @param property property to find
     * @param defaultValue fallback value to return if no property in state
     * @return value of the property, or default value
     */
    public int getValue(PersonProperty property, int defaultValue) {
        Integer value = findValue(property);
        return (value != null) ? value : defaultValue;
    }

    /**
     * Attach to the application "this" reference.
     * It will enable persistent storage and restore the values
     * @param activity some context-related object, preferably the main activity.
     *                 Will be used for persistent storage access.
     *                 Must not be null, but can be re-attached later.
     * @note method must be executed before setValue persists anything
     */
    public void attach(Context activity) {
        // attached has to be true before restoreValues runs, since it checks the flag. Restored
        // values overwrite in-memory values with the same key.
        attached = true;
        prefs = activity.getSharedPreferences("PersonState", Context.MODE_PRIVATE);
        restoreValues();
    }

    /**
     * Store property value, save in the persistent store
     * @param property property to store
     * @param value property value
     * @note notifies the listeners
     */
    public void setValue(PersonProperty property, Integer value) {
        // A null value clears the property both in memory and in preferences.
        if(value != null) {
            values.put(property, value);
        } else {
            values.remove(property);
        }
        saveValue(property, value);
        // Listeners run after saving, so they see the stored value.
        notifyListeners(property, value);
    }

    /**
     * Duplicates are not filtered, so adding a listener twice notifies it twice.
     */
    public void addListener(PersonStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PersonStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * @param property property to find
     * @return true if question was answered
     */
    public boolean hasValue(PersonProperty property) {
        return values.containsKey(property);
    }

    /**
     * @param property property to find
     * @return return user answer, null if unanswered
     */
    public Integer findValue(PersonProperty property) {
        return hasValue(property)
            ? values.get(property)
            : null;
    }
};
