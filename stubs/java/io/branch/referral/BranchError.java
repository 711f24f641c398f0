// Stand-in for io.branch.referral.BranchError (Branch deep links): why a session could not start.
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    /**
     * getMessage()
     */
    public String getMessage() {
        return message;
    }
}
