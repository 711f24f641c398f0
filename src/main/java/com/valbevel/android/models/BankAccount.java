/*
 * Gson-mapped holder for a bank account; the annotations bind snake_case JSON keys such as
 * bank_name to the camelCase fields, while country and last4 bind by their own names.
 */
package com.valbevel.android.models;

import com.google.gson.annotations.SerializedName;

public class BankAccount {
	public String country;
	public String last4;

	@SerializedName("bank_name")
    public String bankName;
	
	@SerializedName("account_number")
    public String accountNumber;
	
	@SerializedName("branch_number")
    public String branchNumber;
	
	@SerializedName("institution_number")
    public String institutionNumber;
}
