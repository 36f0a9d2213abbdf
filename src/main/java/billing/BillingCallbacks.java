package billing;

/**
 * Billing callbacks that a ui.callback.ActionDispatcher can hold (kind 14); the dispatcher runs
 * nothing for them.
 */
public interface BillingCallbacks {
}
