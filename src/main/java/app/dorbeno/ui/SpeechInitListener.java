/*
 * Configures the holder's TextToSpeech engine once it finishes initialising: Russian locale, with
 * pitch and rate both 0.8. It logs an error when initialisation fails or Russian is unavailable.
 */
package app.dorbeno.ui;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    public final PhrasesAdapter.PhraseViewHolder holder;

    public SpeechInitListener(PhrasesAdapter.PhraseViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInit(int status) {
        String message = "Ошибка!";
        // Any status but SUCCESS logs the generic error.
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a status code, and the pitch and rate are set whatever that code
            // is.
            int language = holder.tts.setLanguage(new Locale("ru"));
            holder.tts.setPitch(0.8f);
            holder.tts.setSpeechRate(0.8f);
            // Only these two codes count as failure; any other result returns without logging.
            if (language == TextToSpeech.LANG_NOT_SUPPORTED || language == TextToSpeech.LANG_MISSING_DATA) {
                message = "Извините, этот язык не поддерживается";
            } else {
                return;
            }
        }
        Log.e("TTS", message);
    }
}
