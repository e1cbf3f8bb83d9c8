/*
 * Robolectric tests of ActivityCalculator covering keys, the percent forms, voice input, spoken
 * feedback, history and the banner. press maps characters to button ids. say clicks the mic and
 * feeds a recognizer answer back through the shadow. history opens ActivityHistory with the intent
 * the settings button starts and reads its list. The controller field builds a fresh activity for
 * each test.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoiceCalculatorTest {
    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    private final ActivityController<ActivityCalculator> controller = Robolectric.buildActivity(ActivityCalculator.class);
    private ActivityCalculator calculator = controller.setup().get();

    // Presses the keys written in text: digits, + - * / % . = C and A (for AC).
    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            // Every character not listed, A included, falls through to the AC button.
            int id = Character.isDigit(key) ? DIGITS[key - '0'] : key == '+' ? R.id.button_add
                    : key == '-' ? R.id.button_subtract : key == '*' ? R.id.button_multiply
                    : key == '/' ? R.id.button_divide : key == '%' ? R.id.button_percent
                    : key == '.' ? R.id.button_decimal : key == '=' ? R.id.button_equals
                    : key == 'C' ? R.id.buttonC : R.id.buttonAC;
            calculator.findViewById(id).performClick();
        }
    }

    private String primary() {
        return ((TextView) calculator.findViewById(R.id.display_primary)).getText().toString();
    }

    private String secondary() {
        return ((TextView) calculator.findViewById(R.id.display_secondary)).getText().toString();
    }

    // Taps the mic and answers the recognizer with the words, or with a bare result code.
    private void say(int resultCode, String words) {
        // The mic must start a speech-recognition request, and that intent is needed to route the
        // answer back.
        calculator.findViewById(R.id.voice_mic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(calculator).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // With null words only the result code is returned, with no data intent.
        Intent data = words == null ? null : new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(words)));
        // receiveResult matches the request by its intent and delivers the code and data to the
        // activity's onActivityResult.
        shadowOf(calculator).receiveResult(request.intent, resultCode, data);
    }

    private ArrayList<String> history() {
        calculator.findViewById(R.id.settings).performClick();
        Intent open = shadowOf(calculator).getNextStartedActivity();
        // The voice calculator's history is kept under the name STANDARD.
        assertEquals("STANDARD", open.getStringExtra("calcName"));
        // ActivityHistory is built with that exact intent, so it lists that name's entries.
        ListView list = Robolectric.buildActivity(ActivityHistory.class, open).setup().get().findViewById(R.id.listView);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((String) list.getAdapter().getItem(i));
        }
        return shown;
    }

    @Test
    public void keysShowTheLiveResultAndEqualsLogsIt() {
        press("12+3.5");
        assertEquals("12+3.5", primary());
        // 12 + 3.5 is shown evaluated live, before = is pressed.
        assertEquals("15.5", secondary());
        press("=");
        assertEquals("15.5", primary());
        // Each entry is written as the expression, " = ", then the result.
        assertEquals(Arrays.asList("12+3.5 = 15.5"), history());
        // Keys after = continue from the result: 15.5 × 2.
        press("*2");
        assertEquals("31", secondary());
    }

    @Test
    public void clearDeletesTheLastCharacterAndAllClearEverything() {
        // C removes the 4. Two more C remove the 3 and then the + token, and the value line
        // follows each change.
        press("12+34C");
        assertEquals("12+3", primary());
        press("CC");
        assertEquals("12", primary());
        assertEquals("12", secondary());
        press("A");
        assertEquals("", primary());
        assertEquals("", secondary());
    }

    @Test
    public void percentKeyAndEqualsWorkOutTheFormAndLogIt() {
        press("200+10%");
        assertEquals("200+10%", primary());
        // With a percent, + means 200 plus 10% of 200, which is 220. That matches
        // applyOperator(200, 10, '+') and is written as a double with .0.
        assertEquals("220.0", secondary());
        press("=");
        assertEquals(Arrays.asList("200+10% = 220.0"), history());
    }

    @Test
    public void equalsWorksOutDecimalAndZeroPercentFormsAndSkipsTextItCannotParse() {
        press("2.5*10%=");
        // 2.5 × 10 / 100 = 0.25.
        assertEquals("0.25", secondary());
        press("A5/0%=");
        // Percent division is a / b × 100, so 5 / 0% gives infinity rather than an error.
        assertEquals("Infinity", secondary());
        press("A5-3-10%=");
        press("A5/-2%=");
        // A negative percent operand is not worked out: the text stays on the display and nothing
        // is logged.
        assertEquals("5/-2%", primary());
        // Only the two forms that were worked out appear in the log; 5-3-10% added nothing.
        assertEquals(Arrays.asList("2.5*10% = 0.25", "5/0% = Infinity"), history());
    }

    @Test
    public void spokenPercentFormsTakeDecimalsAndExtendAResultOrShowError() {
        // "into" is taken as multiply: 2.5 × 10 / 100.
        say(Activity.RESULT_OK, "2.5 into 10 percent");
        assertEquals("0.25", secondary());
        press("A200+10%");
        // Speech that starts with an operator continues from the current result: 220 × 10% = 22.
        say(Activity.RESULT_OK, "into 10 percent");
        assertEquals("22", secondary());
        press("A");
        say(Activity.RESULT_OK, "5 divide minus 10 percent");
        // A minus before the percent operand cannot be worked out, so the primary display shows an
        // error.
        assertEquals("Error...", primary());
        // Only the continued form is logged, with spaces around the operator and the percent sign.
        assertEquals(Arrays.asList("220.0 * 10 % = 22"), history());
    }

    @Test
    public void percentFormulas() {
        // Percent formulas by operator, with a first and b second. * gives a × b / 100 (12 × 5 /
        // 100 = 0.6). + gives a + a × b / 100 (220). − gives a − a × b / 100 (180). / gives a / b
        // × 100 (12 / 5 × 100 = 240).
        assertEquals(0.6, calculator.applyOperator(12, 5, '*'), 1e-12);
        assertEquals(220.0, calculator.applyOperator(200, 10, '+'), 1e-12);
        assertEquals(180.0, calculator.applyOperator(200, 10, '-'), 1e-12);
        assertEquals(240.0, calculator.applyOperator(12, 5, '/'), 1e-12);
        // 1000 / 3 is not exact in binary, so this check uses a looser tolerance.
        assertEquals(1000.0 / 3, calculator.applyOperator(10, 3, '/'), 1e-9);
    }

    @Test
    public void spokenFeedbackIsKeptAcrossRestartsAndReadsKeys() {
        // Turns spoken feedback on.
        calculator.findViewById(R.id.speech).performClick();
        // A freshly built activity, not a recreated one, still shows the on icon, so the setting
        // is stored outside the activity's saved state.
        calculator = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        ImageView icon = calculator.findViewById(R.id.speech);
        assertEquals(R.drawable.sp_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        press("7");
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Each key is spoken as it is pressed.
        assertEquals("7", shadowOf(speech).getLastSpokenText());
        press("A");
        say(Activity.RESULT_OK, "5 plus 3");
        // A spoken calculation is read back as expression = result.
        assertEquals("5+3=8", shadowOf(speech).getLastSpokenText());
    }

    @Test
    public void voiceInputIsCalculatedShownAndLogged() {
        say(Activity.RESULT_OK, "5 plus 3");
        // Words become symbols ("plus" shows as +), and the value is computed at once.
        assertEquals("5+3", primary());
        assertEquals("8", secondary());
        // Speech starting with an operator extends the last result: 8 + 2.
        say(Activity.RESULT_OK, "plus 2");
        assertEquals("10", secondary());
        // Each spoken calculation is logged without pressing =.
        assertEquals(Arrays.asList("5+3 = 8", "8+2 = 10"), history());
    }

    @Test
    public void voiceWordMapping() {
        say(Activity.RESULT_OK, "12 into 5 percent");
        assertEquals("0.6", secondary());
        press("A");
        // "six thousand" is 6000 and "for" is taken as 4: 6000 / 4 = 1500.
        say(Activity.RESULT_OK, "six thousand divide for");
        assertEquals("1500", secondary());
        press("A");
        // "lac" multiplies by 100000: 500000 − 1.
        say(Activity.RESULT_OK, "5 lac minus 1");
        assertEquals("499999", secondary());
        // An unknown word shows a toast and leaves the previous value in place.
        say(Activity.RESULT_OK, "5 plus cat");
        assertEquals("Didn't get voice try again", ShadowToast.getTextOfLatestToast());
        assertEquals("499999", secondary());
    }

    @Test
    public void voiceCancelChangesNothingAndAFailureShowsError() {
        press("4");
        // A cancelled recognizer leaves the expression alone.
        say(Activity.RESULT_CANCELED, null);
        assertEquals("4", primary());
        // Any other non-OK result code replaces the expression with Error and empties the value
        // line.
        say(Activity.RESULT_FIRST_USER, null);
        assertEquals("Error", primary());
        assertEquals("", secondary());
    }

    @Test
    public void historyListsSaysWhenEmptyAndClearsAfterConfirmation() {
        // With no entries, the list shows a single message item, written with a double space.
        assertEquals(Arrays.asList("There is  no history yet"), history());
        press("2*3=");
        calculator.findViewById(R.id.settings).performClick();
        ActivityHistory screen = Robolectric.buildActivity(ActivityHistory.class,
                shadowOf(calculator).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals("2*3 = 6", list.getAdapter().getItem(0));

        screen.findViewById(R.id.clear).performClick();
        // Clearing asks for confirmation first; the positive button confirms it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted after confirming, before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("There is  no history yet", list.getAdapter().getItem(0));
        // The stored history itself is gone, not just the list on screen.
        assertEquals(Arrays.asList("There is  no history yet"), history());

        screen.findViewById(R.id.ivback).performClick();
        // The back icon finishes the history screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void expressionSurvivesRecreation() {
        press("9-4");
        calculator = controller.recreate().get();
        assertEquals("9-4", primary());
        // Both the expression and its live value survive recreation.
        assertEquals("5", secondary());
    }

    @Test
    public void bannerOnlyWhileAdsAreOn() {
        RelativeLayout banner = calculator.findViewById(R.id.adView);
        // While online, the banner container holds a view labelled Ad.
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        ConnectivityManager connectivity = (ConnectivityManager) calculator.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a newly built activity adds nothing to the banner container.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        calculator = Robolectric.buildActivity(ActivityCalculator.class).setup().get();
        assertNull(((RelativeLayout) calculator.findViewById(R.id.adView)).getChildAt(0));
    }
}
