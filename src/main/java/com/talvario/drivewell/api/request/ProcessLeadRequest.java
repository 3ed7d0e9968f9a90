/*
 * Wraps one public processLead flag set by the constructor; toString prints it as true or false.
 */
package com.talvario.drivewell.api.request;

public class ProcessLeadRequest {

    public boolean processLead;

    public ProcessLeadRequest(boolean processLead) {
        this.processLead = processLead;
    }

    @Override
    public String toString() {
        return "ProcessLeadRequest{" +
                "processLead=" + processLead +
                '}';
    }
}
