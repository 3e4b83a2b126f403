package com.evveza.common.eventbus;

/**
 * EventBus message asking the personal page to load its data again.
 */
public class RefreshPersonalEvent {
}
