/*
 * Stand-in for the bug-report library's com.instabug.library.model.State (not served): the device
 * and app state attached to a report, as key/value items.
 */
package com.instabug.library.model;

import java.util.ArrayList;

public class State {
    private final ArrayList<StateItem> logsItems = new ArrayList<>();

    public ArrayList<StateItem> getLogsItems() {
        return logsItems;
    }

    public static class StateItem<V> {
        private String key;
        private V value;

        public StateItem() {
        }

        public StateItem(String key, V value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public StateItem<V> setKey(String key) {
            this.key = key;
            return this;
        }

        public V getValue() {
            return value;
        }

        public StateItem<V> setValue(V value) {
            this.value = value;
            return this;
        }
    }
}
