package com.valbevel.android.models;

import com.google.b.a.c_2;

/**
 * Plain holder with public fields and no checks; each string stays null until something sets it.
 */
public class BankAccount {
	public String country;
	public String last4;

	@c_2(a = "bank_name")
    public String bankName;
	
	@c_2(a = "account_number")
    public String accountNumber;
	
	@c_2(a = "branch_number")
    public String branchNumber;
	
	@c_2(a = "institution_number")
    public String institutionNumber;
}
