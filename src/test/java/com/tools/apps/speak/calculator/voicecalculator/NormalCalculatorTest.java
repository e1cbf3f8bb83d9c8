/*
 * Drives NormalCalcyActivity through its buttons and reads both displays, checking the engine's
 * rules end to end. press maps each character of a string to a button through the parallel KEYS
 * and IDS tables. valueOf instead loads a whole expression with restoreExpression and reads the
 * value line. Each test gets a fresh activity from the controller field.
 */
package com.tools.apps.speak.calculator.voicecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NormalCalculatorTest {
    /**
     * Position i of KEYS names the button at IDS[i], so both tables must keep the same order and
     * length, 29 entries each.
     */
    private static final String KEYS = "0123456789+-*/^sctnl\u221A\u03C0e!().=D";
    private static final int[] IDS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9,
            R.id.button_add, R.id.button_subtract, R.id.button_multiply, R.id.button_divide,
            R.id.button_exponent, R.id.button_sin, R.id.button_cos, R.id.button_tan, R.id.button_ln,
            R.id.button_log, R.id.button_square_root, R.id.button_pi, R.id.button_e,
            R.id.button_factorial, R.id.button_start_parenthesis, R.id.button_end_parenthesis,
            R.id.button_decimal, R.id.button_equals, R.id.button_delete};

    private final ActivityController<NormalCalcyActivity> controller = Robolectric.buildActivity(NormalCalcyActivity.class);
    /**
     * Not final, because the recreation test replaces it with the recreated instance.
     */
    private NormalCalcyActivity calculator = controller.setup().get();

    // Presses the keys written in text; D is delete.
    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            // A character missing from KEYS gives index -1 and an ArrayIndexOutOfBoundsException.
            calculator.findViewById(IDS[KEYS.indexOf(key)]).performClick();
        }
    }

    private String primary() {
        return ((TextView) calculator.findViewById(R.id.display_primary)).getText().toString();
    }

    private String secondary() {
        return ((TextView) calculator.findViewById(R.id.display_secondary)).getText().toString();
    }

    // The value that the secondary display shows for an expression in the engine's text form.
    private String valueOf(String text) {
        // The text may contain spaces, as in the evaluationRules cases.
        calculator.restoreExpression(text);
        return secondary();
    }

    @Test
    public void scientificKeysAndEquals() {
        // Worked value: √(16) = 4; 3! = 6 binds before ^, so 2^6 = 64; log(100) = 2. That gives 4
        // + 64 − 2 = 66. Function keys show with their own ( and are closed with ).
        press("\u221A16)+2^3!-l100)");
        assertEquals("\u221A(16)+2^3!\u2212log(100)", primary());
        assertEquals("66", secondary());
        press("=");
        assertEquals("66", primary());
        // cos(0) = 1 and ln(e) = 1 keep the value at 66. n( opens two groups and only one is
        // closed here, yet the open one closes implicitly for the live value.
        press("*c0)*n(e)");
        assertEquals("66", secondary());
        press(")*\u03C0");
        // Closing ln and multiplying by π gives 66π = 207.345115137…, rounded to 10 significant
        // digits.
        assertEquals("207.3451151", secondary());
    }

    @Test
    public void deleteRemovesACharacterAndALongPressClearsTheDisplay() {
        press("s12D");
        // D removes the 2. Two more deletes remove the 1 and then the whole sin token, leaving the
        // display empty.
        assertEquals("sin(1", primary());
        press("DD");
        assertEquals("", primary());
        press("45");
        // A long press on delete clears both displays; the one-second idle lets any work it posted
        // on the main looper run first.
        calculator.findViewById(R.id.button_delete).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", primary());
        assertEquals("", secondary());
    }

    @Test
    public void expressionSurvivesRecreation() {
        press("(2+3");
        calculator = controller.recreate().get();
        // The open group survives recreation, and its live value of 5 is computed as if the group
        // were closed.
        assertEquals("(2+3", primary());
        assertEquals("5", secondary());
    }

    @Test
    public void evaluationRules() {
        assertEquals("14", valueOf("2 + 3 * 4"));
        // ^ is right-associative: 3 ^ 2 first, then 2 ^ 9.
        assertEquals("512", valueOf("2 ^ 3 ^ 2"));
        // Unary minus binds below ^: −(2 ^ 2).
        assertEquals("\u22124", valueOf("-2 ^ 2"));
        assertEquals("\u221215", valueOf("5 * -3"));
        assertEquals("8", valueOf("5 - -3"));
        assertEquals("20", valueOf("( 2 + 3 ) * 4"));
        assertEquals("5", valueOf("( 2 + 3"));
        // 0.30000000000000004, rounded to 10 significant digits.
        assertEquals("0.3", valueOf("0.1 + 0.2"));
        // % divides its number by 100: 12 × 0.05.
        assertEquals("0.6", valueOf("12 * 5%"));
        assertEquals("8", valueOf("5+3"));
        // For infinite and NaN values the value line shows words instead of digits.
        assertEquals("Infinity", valueOf("5 / 0"));
        assertEquals("Undefined", valueOf("2.5 !"));
        assertEquals("1", valueOf("0 !"));
        assertEquals("", valueOf("5 +"));
        assertEquals("", valueOf("Error"));
        // Text that cannot be typed key by key stays on the primary display as given.
        assertEquals("Error", primary());
    }

    @Test
    public void keysThatDoNotFitChangeNothing() {
        // +, *, ) and ! are all rejected on an empty display; . alone becomes 0.
        press("+*)!.");
        assertEquals("0.", primary());
        // D removes the point. * after + replaces it, and the display shows its own minus and
        // times signs.
        press("D-5+*");
        assertEquals("0\u22125\u00D7", primary());
        // - after × starts a negative number, . becomes 0., and the second . is rejected.
        press("-.2.");
        assertEquals("0\u22125\u00D7\u22120.2", primary());
        // After ! only an operator fits: 3, ) with no group open, and e are all rejected.
        press("!3)e");
        assertEquals("0\u22125\u00D7\u22120.2!", primary());
    }
}
