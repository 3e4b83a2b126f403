package com.evveza.common.eventbus;

/**
 * EventBus event: the user signed in for today (daily sign-in succeeded).
 */
public class SignSuccessEvent {
}
