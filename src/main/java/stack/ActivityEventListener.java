/*
 * Callback that receives each event ActivityStack.post hands to the registered listeners.
 */
package stack;

import event.ActivityEvent;

public interface ActivityEventListener {
    void onActivityEvent(ActivityEvent event);
}
