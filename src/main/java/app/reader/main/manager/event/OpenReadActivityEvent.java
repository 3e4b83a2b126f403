package app.reader.main.manager.event;

/**
 * EventBus event: the reader was opened, so prompts that offer to continue reading can close.
 */
public class OpenReadActivityEvent {
}
