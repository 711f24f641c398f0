package com.valbevel.android.infrastructure.events;

// Event class indicating whether a background process has completed or failed
public abstract class FinishedEvent extends BaseEvent {

    public EventState state;

    /**
     * A subclass built with no arguments reports failure through this default.
     */
    public FinishedEvent() {
        this.state = EventState.FAILED;
    }

    public FinishedEvent(EventState state) {
        this.state = state;
    }

    // Returns true if process completed successfully, false otherwise
    public boolean succeeded() {
        // Any state other than COMPLETED counts as failure.
        return state == EventState.COMPLETED;
    }

}
