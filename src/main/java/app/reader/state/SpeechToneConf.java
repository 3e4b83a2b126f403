/*
 * Keeps the selected tone as one string in the speech_tone table, written and read under the
 * selected_tone key.
 */
package app.reader.state;

import app.router.store.annotation.Getter;
import app.router.store.annotation.Setter;
import app.router.annotation.Table;

@Table(name = "speech_tone")
public interface SpeechToneConf {

    @Setter(name = "selected_tone")
    void setSelectedTone(String tone);

    @Getter(name = "selected_tone")
    String getSelectedTone();
}
