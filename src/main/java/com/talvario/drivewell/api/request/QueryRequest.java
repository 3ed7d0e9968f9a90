/*
 * Carries an email, query text and a client enquiry code, all private and set by the constructor.
 * toString quotes the two strings but prints the code without quotes, for example
 * clientEnquiryCd=4.
 */
package com.talvario.drivewell.api.request;

public class QueryRequest {

    private String email;

    private String query;

    private int clientEnquiryCd;

    public QueryRequest(String email, String query, int clientEnquiryCd) {
        this.email = email;
        this.query = query;
        this.clientEnquiryCd = clientEnquiryCd;
    }

    @Override
    public String toString() {
        return "QueryRequest{" +
                "email='" + email + '\'' +
                ", query='" + query + '\'' +
                ", clientEnquiryCd=" + clientEnquiryCd +
                '}';
    }
}
