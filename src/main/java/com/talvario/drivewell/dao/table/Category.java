/*
 * Plain holder pairing a client enquiry code with its description; both fields are public and
 * mutable.
 */
package com.talvario.drivewell.dao.table;

public class Category {
    public int clientEnquiryCd;
    public String clientEnquiryDescr;

    public Category(int clientEnquiryCd, String clientEnquiryDescr) {
        this.clientEnquiryCd = clientEnquiryCd;
        this.clientEnquiryDescr = clientEnquiryDescr;
    }
}
