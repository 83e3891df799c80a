/*
 * Drives the resend cooldown: while it counts down, timerText shows the remaining time as minutes
 * and seconds, and when it ends the text is hidden and resendButton is shown.
 */
package app.dialogs;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Countdown timer for the resend button cooldown.
 * 2-minute countdown, 1-second ticks.
 */
public final class ResendCountdownTimer extends CountDownTimer {

    public final TextView timerText;
    public final Button resendButton;

    public ResendCountdownTimer(TextView timerText, Button resendButton) {
        super(2 * 60 * 1000, 1000);
        this.timerText = timerText;
        this.resendButton = resendButton;
    }

    @Override
    public final void onFinish() {
        timerText.setVisibility(View.INVISIBLE);
        resendButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: 95000 ms left gives 1 minute and 35 seconds, shown as 1:35, and 61000 ms shows
        // as 1:01 because seconds are zero-padded.
        long minutes = (millisUntilFinished / 60000);
        long seconds = (millisUntilFinished % 60000 / 1000);
        timerText.setText(String.format("%d:%02d", minutes, seconds));
    }
}
