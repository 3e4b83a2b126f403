package app.reader.setting.event;

/**
 * Channel of the font download state: 0 when the chosen font file is missing.
 */
public class FontEvent {
}
