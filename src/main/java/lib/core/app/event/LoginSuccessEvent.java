package lib.core.app.event;

/**
 * Posted on EventBus once the user has logged in.
 */
public class LoginSuccessEvent {
}
