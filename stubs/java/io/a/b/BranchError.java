// Stand-in for io.branch.referral.BranchError (Branch deep links; its obfuscated name does not
// appear in the code): why a session could not start.
package io.a.b;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    /**
     * getMessage()
     */
    public String a() {
        return message;
    }
}
