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
        // Status 0 is TextToSpeech.SUCCESS; any other status logs the generic error.
        if (i == 0) {
            TextToSpeech textToSpeech = holder.tts;
            int language = textToSpeech.setLanguage(new Locale("ru"));
            TextToSpeech textToSpeech2 = holder.tts;
            // Pitch and rate are set before the language result is checked, so they apply even
            // when the language is rejected.
            textToSpeech2.setPitch(0.8f);
            TextToSpeech textToSpeech3 = holder.tts;
            textToSpeech3.setSpeechRate(0.8f);
            // -1 and -2 mean missing data or an unsupported language
            if (language == -2 || language == -1) {
                str = "Извините, этот язык не поддерживается";
            } else {
                // A supported language logs nothing.
                return;
            }
        }
        Log.e("TTS", str);
    }
}
