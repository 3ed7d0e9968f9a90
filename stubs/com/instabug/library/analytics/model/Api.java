/*
 * Stand-in for the bug-report library's com.instabug.library.analytics.model.Api (not served): one
 * recorded call of a public SDK method, its parameters and how often it was called.
 */
package com.instabug.library.analytics.model;

import java.util.ArrayList;
import java.util.List;

public class Api {
    private String apiName;
    private boolean deprecated;
    private int count = 1;
    private List<Parameter> parameters = new ArrayList<>();

    public String getApiName() {
        return apiName;
    }

    public Api setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public Api setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }

    public int getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public Api setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
        return this;
    }

    public static class Parameter {
        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public Parameter setName(String name) {
            this.name = name;
            return this;
        }

        public String getType() {
            return type;
        }

        public Parameter setType(Class type) {
            this.type = type == null ? null : type.getSimpleName();
            return this;
        }
    }
}
