package billing;

/**
 * Billing callbacks whose lambda R8 merged into ui.callback.ActionDispatcher (kind 14); its body
 * was not kept.
 */
public interface BillingCallbacks {
}
