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
    public void onInit(int i) {
        PhrasesAdapter.PhraseViewHolder holder = this.holder;
        String str = "Ошибка!";
        // Any status but SUCCESS logs the generic error.
        if (i == TextToSpeech.SUCCESS) {
            TextToSpeech textToSpeech = holder.tts;
            int language = textToSpeech.setLanguage(new Locale("ru"));
            TextToSpeech textToSpeech2 = holder.tts;
            // Pitch and rate are set before the language result is checked, so they apply even
            // when the language is rejected.
            textToSpeech2.setPitch(0.8f);
            TextToSpeech textToSpeech3 = holder.tts;
            textToSpeech3.setSpeechRate(0.8f);
            if (language == TextToSpeech.LANG_NOT_SUPPORTED || language == TextToSpeech.LANG_MISSING_DATA) {
                str = "Извините, этот язык не поддерживается";
            } else {
                // A supported language logs nothing.
                return;
            }
        }
        Log.e("TTS", str);
    }
}
