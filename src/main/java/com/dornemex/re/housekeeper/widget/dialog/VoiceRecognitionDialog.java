/*
 * Bottom sheet that runs Android's SpeechRecognizer while shown. onCreateDialog builds the view
 * and, only if recognition is available, the recognizer. onStart starts listening and the wave
 * animation, partial and final results overwrite mText and the shown text, and onDestroy releases
 * both. The finish button stops listening, passes the latest mText to the listener and closes.
 * No-match and timeout errors restart listening, so the sheet keeps waiting for speech.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogVoiceRecognitionBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Speech to text for the H5 pages (bridge call getRecognizeText). Listens while the sheet is
 * shown, shows what was heard so far, and the finish button hands the text to the listener.
 */
public class VoiceRecognitionDialog extends BottomSheetDialogFragment {

    public interface OnRecognizeResultListener {
        void onResult(String text);
    }

    private OnRecognizeResultListener mResultListener;
    private DialogVoiceRecognitionBinding binding;
    private SpeechRecognizer mRecognizer;
    /**
     * Starts empty, so finishing before any result reports an empty string, never null.
     */
    private String mText = "";

    public void setOnRecognizeResultListener(OnRecognizeResultListener listener) {
        mResultListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the screen awake while the user is speaking.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = DialogVoiceRecognitionBinding.inflate(LayoutInflater.from(getContext()));
        dialog.setContentView(binding.getRoot());
        // The text handed over is whatever mText held when the button was pressed; results
        // arriving after stopListening are not waited for.
        binding.btnRecordFinish.setOnClickListener(v -> {
            if (mRecognizer != null) {
                mRecognizer.stopListening();
            }
            if (mResultListener != null) {
                mResultListener.onResult(mText);
            }
            dismiss();
        });
        // Without a recognition service mRecognizer stays null and every later use is skipped. The
        // sheet still shows, and finish reports an empty string.
        if (SpeechRecognizer.isRecognitionAvailable(requireContext())) {
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(requireContext());
            mRecognizer.setRecognitionListener(new Listener());
        }
        return dialog;
    }

    @Override
    public void onStart() {
        // Runs on every start, so returning to the sheet begins a new listening session.
        super.onStart();
        binding.waveLineView.startAnim();
        if (mRecognizer != null) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            // Asks for recognition in the zh-CN locale with free-form wording.
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
            // Partial results make onPartialResults fire, so the text updates while the user is
            // still talking.
            intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
            mRecognizer.startListening(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is null if the fragment is destroyed before onCreateDialog ran.
        if (binding != null) {
            binding.waveLineView.release();
        }
        if (mRecognizer != null) {
            // Nulling the field after destroy stops the finish button and the error handler from
            // using a released recognizer.
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    private void showText(Bundle results) {
        // Either bundle may lack the list. The first entry is taken as the best match, and an
        // empty or missing list leaves the previous text in place.
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty()) {
            mText = texts.get(0);
            binding.tvRecognizeResult.setText(mText);
        }
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // rmsdB can be negative, so it is scaled by 10 and floored at 0. For example, 3.2
            // gives volume 32 and -2 gives 0.
            binding.waveLineView.setVolume((int) Math.max(0, rmsdB * 10));
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onError(int error) {
            // Every error shows the fixed message, but mText keeps its last value, so finish still
            // reports the earlier text.
            binding.tvRecognizeResult.setText("没有听清，请再说一遍");
            // Only no-match and speech timeout restart listening, using the same intent settings
            // as onStart. Other errors leave the recognizer stopped until the sheet starts again.
            if (mRecognizer != null && (error == SpeechRecognizer.ERROR_NO_MATCH
                    || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
                intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
                mRecognizer.startListening(intent);
            }
        }

        @Override
        public void onResults(Bundle results) {
            showText(results);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            showText(partialResults);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
