/*
 * Bank account request body with two factory methods, one per account format. Each factory fills
 * only the fields its format uses and leaves the rest null.
 */
package com.valbevel.android.network.requests.payment;

import com.google.gson.annotations.SerializedName;

public class CreateBankRequest {

    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "given_name")
    public String firstName;
    @SerializedName(value = "family_name")
    public String lastName;
    @SerializedName(value = "routing_number")
    public String routing;
    @SerializedName(value = "account_number")
    public String account;
    @SerializedName(value = "institution_number")
    public String institutionNumber;
    @SerializedName(value = "branch_number")
    public String branchNumber;

    /**
     * Sends the account holder's given and family names with the institution, branch and account
     * numbers, while routing stays null.
     */
    public static CreateBankRequest buildCARequest(String firstName, String lastName, String instNumber, String branch, String account){
        CreateBankRequest request = new CreateBankRequest();
        request.firstName = firstName;
        request.lastName = lastName;
        request.institutionNumber = instNumber;
        request.branchNumber = branch;
        request.account = account;
        return request;
    }

    /**
     * Needs only the routing and account numbers and tags the country as US, while the holder name
     * fields stay null.
     */
    public static CreateBankRequest buildUSRequest(String routing, String account){
        CreateBankRequest request = new CreateBankRequest();
        request.routing = routing;
        request.account = account;
        request.country = "US";
        return request;
    }
}
