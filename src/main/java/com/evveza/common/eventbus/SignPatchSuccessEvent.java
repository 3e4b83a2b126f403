package com.evveza.common.eventbus;

/**
 * EventBus event: a missed sign-in day was made up (patch sign-in succeeded).
 */
public class SignPatchSuccessEvent {
}
